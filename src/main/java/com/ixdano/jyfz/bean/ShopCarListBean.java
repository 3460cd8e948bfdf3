/*
 * Models the shopping cart as a list of store groups. Each group is a DataBean with the store, its
 * flags and a list of cart lines. Selection state lives on two levels, an int isChoose on the
 * group and another on each ListBean, both with setters. The two are not linked: setting one never
 * changes the other, so code that selects a store must update its lines itself. A line's num is
 * also settable, while its purchase rules come from the nested SkuBean and are not checked by the
 * setter.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ShopCarListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private boolean status;
        private boolean can_merge_pay;
        /**
         * isChoose is an int, not a boolean, and starts at 0. The class places no limit on which
         * ints may be stored.
         */
        private int isChoose;
        private StoreBean store;
        private List<ListBean> list;

        public boolean isStatus() {
            return status;
        }

        public boolean isCan_merge_pay() {
            return can_merge_pay;
        }

        public int getIsChoose() {
            return isChoose;
        }

        public void setIsChoose(int isChoose) {
            this.isChoose = isChoose;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class StoreBean {

            private int store_id;
            private String store_name;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }
        }

        public static class ListBean {

            private int id;
            private int goods_id;
            private String name;
            /**
             * setNum accepts any int. It does not compare the value against sku_stock,
             * sku_limit_num or the multiple fields, so callers must enforce those rules.
             */
            private int num;
            private int isChoose;
            private SkuBean sku;
            private UrlBean url;

            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(int isChoose) {
                this.isChoose = isChoose;
            }

            public SkuBean getSku() {
                return sku;
            }

            public UrlBean getUrl() {
                return url;
            }

            public static class SkuBean {

                private String sku_price;
                private int sku_stock;
                private int sku_limit_num;
                /**
                 * sku_need_multiple and sku_multiple_num are stored as plain ints, and no code
                 * here applies them to num.
                 */
                private int sku_need_multiple;
                private int sku_multiple_num;
                /**
                 * sku_prices pairs min_num thresholds with a sku_price. The class neither sorts
                 * the list nor picks an entry for a given quantity.
                 */
                private List<SkuPricesBean> sku_prices;
                private GoodsBean goods;

                public String getSku_price() {
                    return sku_price;
                }

                public int getSku_stock() {
                    return sku_stock;
                }

                public int getSku_limit_num() {
                    return sku_limit_num;
                }

                public int getSku_need_multiple() {
                    return sku_need_multiple;
                }

                public int getSku_multiple_num() {
                    return sku_multiple_num;
                }

                public List<SkuPricesBean> getSku_prices() {
                    return sku_prices;
                }

                public GoodsBean getGoods() {
                    return goods;
                }

                public static class SkuPricesBean {

                    private int min_num;
                    private String sku_price;

                    public int getMin_num() {
                        return min_num;
                    }

                    public String getSku_price() {
                        return sku_price;
                    }
                }

                public static class GoodsBean {

                    /**
                     * goods_status and goods_verify are raw int codes with no constants defined
                     * here.
                     */
                    private int goods_status;
                    private int goods_verify;

                    public int getGoods_status() {
                        return goods_status;
                    }

                    public int getGoods_verify() {
                        return goods_verify;
                    }
                }
            }

            /**
             * This image field is named image, not goods_image as in the other beans, so code
             * shared between them cannot read it by the same name.
             */
            public static class UrlBean {

                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
