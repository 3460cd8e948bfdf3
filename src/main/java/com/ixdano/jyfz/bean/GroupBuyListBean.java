/*
 * Read-only page of group-buy offers: data holds one entry per SKU and meta keeps last_page. Each
 * entry has the SKU id, the offer price and end time as Strings, and three nested records for the
 * goods, the SKU and the store. Every nested object can be null when the source omits it, so
 * chains such as getGoods().getUrl().getGoods_image() need a check at each step.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GroupBuyListBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int sku_id;
        /**
         * The offer price, distinct from SkuBean.sku_price; both are Strings and nothing here
         * relates them.
         */
        private String price;
        /**
         * Raw String; any countdown needs it parsed first.
         */
        private String end_at;
        private GoodsBean goods;
        private SkuBean sku;
        private StoreBean store;

        public int getSku_id() {
            return sku_id;
        }

        public String getPrice() {
            return price;
        }

        public String getEnd_at() {
            return end_at;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public SkuBean getSku() {
            return sku;
        }

        public StoreBean getStore() {
            return store;
        }

        /**
         * Goods part of the offer; it has no price field of its own, since prices sit on the entry
         * and on SkuBean.
         */
        public static class GoodsBean {

            private int goods_id;
            private String goods_name;
            private boolean show_price;
            private List<AttributeValuesBean> attribute_values;
            private UrlBean url;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public boolean isShow_price() {
                return show_price;
            }

            public List<AttributeValuesBean> getAttribute_values() {
                return attribute_values;
            }

            public UrlBean getUrl() {
                return url;
            }

            public static class UrlBean {

                private String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }

        public static class SkuBean {

            private String sku_price;

            public String getSku_price() {
                return sku_price;
            }
        }

        /**
         * Store record with id and name, plus is_buyer_relation as a boolean and is_show_price as
         * an int.
         */
        public static class StoreBean {

            private int store_id;
            private String store_name;
            private boolean is_buyer_relation;
            private int is_show_price;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public boolean isIs_buyer_relation() {
                return is_buyer_relation;
            }

            public int getIs_show_price() {
                return is_show_price;
            }
        }
    }

    public static class MetaBean {

        /**
         * Only paging value kept; reads 0 when absent.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
