/*
 * Read-only group-buy share data: a share_url plus three nested records for the ordered goods, the
 * group-buy offer and the buyer's group-buy code. Any of the three can be null when absent, and
 * their numeric fields default to 0.
 */
package com.ixdano.jyfz.bean;

public class GroupbuyShareBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String share_url;
        private OrderGoodsBean order_goods;
        private GroupbuyBean groupbuy;
        private GroupbuyCodeBean groupbuy_code;

        public String getShare_url() {
            return share_url;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public GroupbuyBean getGroupbuy() {
            return groupbuy;
        }

        public GroupbuyCodeBean getGroupbuy_code() {
            return groupbuy_code;
        }

        public static class OrderGoodsBean {

            private int goods_id;
            private int sku_id;
            private String goods_name;
            /**
             * An int, unlike the String prices in the other beans, so it holds no decimal part as
             * given; any conversion is left to the reader.
             */
            private int pay_price;
            private UrlBean url;

            public int getGoods_id() {
                return goods_id;
            }

            public int getSku_id() {
                return sku_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getPay_price() {
                return pay_price;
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

        /**
         * group_num and saled_num are separate ints and end_at a raw String; nothing here derives
         * one count from the other.
         */
        public static class GroupbuyBean {

            private int group_num;
            private int saled_num;
            private String end_at;

            public int getGroup_num() {
                return group_num;
            }

            public int getSaled_num() {
                return saled_num;
            }

            public String getEnd_at() {
                return end_at;
            }
        }

        public static class GroupbuyCodeBean {

            /**
             * order_num is the only field kept for the code.
             */
            private int order_num;

            public int getOrder_num() {
                return order_num;
            }
        }
    }
}
