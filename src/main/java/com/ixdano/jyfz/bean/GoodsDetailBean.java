/*
 * Read-only model of one goods record under data: names, prices, sale and status counters, dates,
 * the store, the main image, a media gallery and the SKU structure. The SKU structure comes in two
 * parts side by side: sku_items lists the spec groups with their selectable values, and skus lists
 * each concrete SKU with price, stock, ordering limits and tiered prices. Only getters exist, so
 * every field keeps its Java default (0, false or null) when the source omits it.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GoodsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String goods_name;
        private String goods_jingle;
        /**
         * Prices are Strings, not numbers, so any arithmetic needs parsing first; goods_price and
         * retail_price are separate values and nothing here ties them together.
         */
        private String goods_price;
        private String retail_price;
        private int goods_salenum;
        private int goods_status;
        private int goods_verify;
        /**
         * A boolean, while StoreBean has its own is_show_price as an int; the two are read
         * separately and nothing here reconciles them.
         */
        private boolean show_price;
        private boolean is_favorite;
        /**
         * Dates are raw Strings in whatever format the source sends; each SKU also carries its own
         * pair of dates.
         */
        private String production_date;
        private String expiry_date;
        private StoreBean store;
        private UrlBean url;
        /**
         * Gallery entries use GoodsMediasBean.UrlBean with a path, a different class from
         * DataBean.UrlBean, which holds goods_image.
         */
        private List<GoodsMediasBean> goods_medias;
        private List<SkuItemsBean> sku_items;
        private List<SkusBean> skus;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_jingle() {
            return goods_jingle;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public int getGoods_salenum() {
            return goods_salenum;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public int getGoods_verify() {
            return goods_verify;
        }

        public boolean isShow_price() {
            return show_price;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public String getProduction_date() {
            return production_date;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public StoreBean getStore() {
            return store;
        }

        public UrlBean getUrl() {
            return url;
        }

        public List<GoodsMediasBean> getGoods_medias() {
            return goods_medias;
        }

        public List<SkuItemsBean> getSku_items() {
            return sku_items;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        /**
         * Store summary; is_buyer_relation is a boolean but is_show_price an int, so the latter is
         * compared with numbers, not true or false.
         */
        public static class StoreBean {

            private int store_id;
            private String store_name;
            private boolean is_buyer_relation;
            private int is_show_price;
            private int buy_limit_type;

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

            public int getBuy_limit_type() {
                return buy_limit_type;
            }
        }

        /**
         * Same simple name as the UrlBean nested in GoodsMediasBean but a separate class; inside
         * GoodsMediasBean the name UrlBean resolves to that inner one.
         */
        public static class UrlBean {

            private String goods_image;

            public String getGoods_image() {
                return goods_image;
            }
        }

        public static class GoodsMediasBean {

            private UrlBean url;

            public UrlBean getUrl() {
                return url;
            }

            public static class UrlBean {

                private String path;

                public String getPath() {
                    return path;
                }
            }
        }

        /**
         * A spec group: sp_id and sp_name name the group, and sp_items lists its values, each with
         * an id and a display name.
         */
        public static class SkuItemsBean {

            private int sp_id;
            private String sp_name;
            private List<SpItemsBean> sp_items;

            public int getSp_id() {
                return sp_id;
            }

            public String getSp_name() {
                return sp_name;
            }

            public List<SpItemsBean> getSp_items() {
                return sp_items;
            }

            public static class SpItemsBean {

                private int sp_value_id;
                private String sp_value_name;

                public int getSp_value_id() {
                    return sp_value_id;
                }

                public String getSp_value_name() {
                    return sp_value_name;
                }
            }
        }

        /**
         * One concrete SKU, with goods_id pointing back to its goods; sku and sku_str are two
         * separate strings and nothing here derives one from the other.
         */
        public static class SkusBean {

            private int sku_id;
            private int goods_id;
            private String sku;
            private String sku_str;
            private String sku_price;
            /**
             * Stock and the three ordering fields are plain ints that default to 0 when absent, so
             * a sent 0 cannot be told apart from a missing value.
             */
            private int sku_stock;
            private int sku_limit_num;
            private int sku_need_multiple;
            private int sku_multiple_num;
            private int is_link;
            private String sku_production_date;
            private String sku_expiry_date;
            /**
             * Tiered prices kept next to the flat sku_price; the list stays in the order received
             * and nothing here sorts it by min_num.
             */
            private List<SkuPricesBean> sku_prices;

            public int getSku_id() {
                return sku_id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getSku() {
                return sku;
            }

            public String getSku_str() {
                return sku_str;
            }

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

            public int getIs_link() {
                return is_link;
            }

            public String getSku_production_date() {
                return sku_production_date;
            }

            public String getSku_expiry_date() {
                return sku_expiry_date;
            }

            public List<SkuPricesBean> getSku_prices() {
                return sku_prices;
            }

            /**
             * One tier: a min_num threshold with its price as a String.
             */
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
        }
    }
}
