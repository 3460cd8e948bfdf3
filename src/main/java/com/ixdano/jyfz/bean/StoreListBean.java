/*
 * Holds one page of a store listing. Each store carries int flags for own shop, top placement,
 * ranking ad, recommendation and price visibility, plus a list of its goods, each with a price,
 * attribute values and an image path. Paging metadata in meta gives the last page number. All
 * values are read-only through getters, and unlike StoreInfoBean none of these types is
 * Serializable.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class StoreListBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int store_id;
        private String store_name;
        /**
         * is_own_shop, is_top, rank_ad and store_recommend are int flags whose values are not
         * checked here.
         */
        private int is_own_shop;
        private int is_top;
        private int rank_ad;
        private int store_recommend;
        private boolean is_buyer_relation;
        /**
         * Store-level price visibility is an int, while each goods entry has its own boolean
         * show_price; the two are stored separately and nothing here reconciles them.
         */
        private int is_show_price;
        private List<GoodsBean> goods;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getIs_own_shop() {
            return is_own_shop;
        }

        public int getIs_top() {
            return is_top;
        }

        public int getRank_ad() {
            return rank_ad;
        }

        public int getStore_recommend() {
            return store_recommend;
        }

        public boolean isIs_buyer_relation() {
            return is_buyer_relation;
        }

        public int getIs_show_price() {
            return is_show_price;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int goods_id;
            private String goods_name;
            /**
             * The price is a string, so it keeps the source's formatting and needs parsing before
             * any arithmetic.
             */
            private String goods_price;
            private boolean show_price;
            /**
             * Code, name and value triples, kept in the order received.
             */
            private List<AttributeValuesBean> attribute_values;
            /**
             * The image path is wrapped in its own object, so reading it takes
             * getUrl().getGoods_image(), and either level may be null.
             */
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

            public UrlBean getUrl() {
                return url;
            }

            public static class AttributeValuesBean {

                private String code;
                private String name;
                private String value;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }

            public static class UrlBean {

                private String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
