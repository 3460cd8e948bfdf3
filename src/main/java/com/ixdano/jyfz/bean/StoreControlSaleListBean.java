/*
 * Models one page of store-controlled sale entries. data holds a DataBean per entry, and meta
 * carries last_page for paging. Each entry carries three price strings, a list of areas with
 * untyped elements, a relation flag and a pending join count, plus nested goods and sku objects.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class StoreControlSaleListBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int id;
        private int goods_id;
        private int sku_id;
        /**
         * price, user_price, area_price and sku.sku_price are four separate Strings. Nothing here
         * chooses among them, so the price a caller shows depends on which getter it reads.
         */
        private String price;
        private String user_price;
        private String area_price;
        /**
         * areas is typed List<Object>, so its elements come in whatever shape the parser builds
         * and must be cast or inspected before use.
         */
        private List<Object> areas;
        private boolean is_relation;
        /**
         * join_pending_count is a plain int and reads 0 when never set, which cannot be told apart
         * from a real zero.
         */
        private int join_pending_count;
        private GoodsBean goods;
        private SkuBean sku;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getPrice() {
            return price;
        }

        public String getUser_price() {
            return user_price;
        }

        public String getArea_price() {
            return area_price;
        }

        public List<Object> getAreas() {
            return areas;
        }

        public boolean isIs_relation() {
            return is_relation;
        }

        public int getJoin_pending_count() {
            return join_pending_count;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public SkuBean getSku() {
            return sku;
        }

        public static class GoodsBean {

            private int goods_id;
            private String goods_name;
            private UrlBean url;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public UrlBean getUrl() {
                return url;
            }

            /**
             * Holds only goods_image, reached as getGoods().getUrl().getGoods_image(). Any step
             * returns null when its part is absent.
             */
            public static class UrlBean {

                private String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }

        /**
         * This sku keeps only a price and a limit, with no stock count as in the seckill and cart
         * beans.
         */
        public static class SkuBean {

            private String sku_price;
            private int sku_limit_num;

            public String getSku_price() {
                return sku_price;
            }

            public int getSku_limit_num() {
                return sku_limit_num;
            }
        }
    }

    /**
     * last_page is an int and reads 0 when never set.
     */
    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
