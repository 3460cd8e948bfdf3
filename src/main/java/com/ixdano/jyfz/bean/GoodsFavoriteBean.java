/*
 * Read-only page of favorited goods: data holds the items and meta the paging, of which only
 * last_page is kept. Each item carries its id, name, price string, a show_price flag, attribute
 * values of the shared AttributeValuesBean type, a small store record and the image URL.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GoodsFavoriteBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int goods_id;
        private String goods_name;
        private String goods_price;
        /**
         * A boolean, while StoreBean.is_show_price is an int; both are read as given.
         */
        private boolean show_price;
        private List<AttributeValuesBean> attribute_values;
        private StoreBean store;
        private UrlBean url;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public boolean isShow_price() {
            return show_price;
        }

        public List<AttributeValuesBean> getAttribute_values() {
            return attribute_values;
        }

        public StoreBean getStore() {
            return store;
        }

        public UrlBean getUrl() {
            return url;
        }

        public static class StoreBean {

            private boolean is_buyer_relation;
            private int is_show_price;

            public boolean isIs_buyer_relation() {
                return is_buyer_relation;
            }

            public int getIs_show_price() {
                return is_show_price;
            }
        }

        public static class UrlBean {

            private String goods_image;

            public String getGoods_image() {
                return goods_image;
            }
        }
    }

    public static class MetaBean {

        /**
         * The only paging value kept; with no meta object getMeta() returns null, and a missing
         * last_page reads as 0.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
