/*
 * Holds one page of the user's orders plus meta.last_page for paging. Each order carries its id,
 * serial number, and its type, status and amount as strings. It also has a set of boolean can_
 * flags that tell which actions apply, and a list of goods with name, price, count and an image
 * path nested under url.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class MyOrderBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int order_id;
        private String order_sn;
        private String order_type;
        private String order_status;
        /**
         * Amount is a String; parse it before any arithmetic.
         */
        private String order_amount;
        /**
         * These flags arrive ready-made; the bean derives none of them from order_status, so a
         * screen that offers actions reads them directly.
         */
        private boolean can_pay;
        private boolean can_cancel;
        private boolean can_receive;
        private boolean can_evaluate;
        private boolean can_paycancel_rollback;
        private boolean can_share_groupbuy;
        private List<OrderGoodsBean> order_goods;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public boolean isCan_pay() {
            return can_pay;
        }

        public boolean isCan_cancel() {
            return can_cancel;
        }

        public boolean isCan_receive() {
            return can_receive;
        }

        public boolean isCan_evaluate() {
            return can_evaluate;
        }

        public boolean isCan_paycancel_rollback() {
            return can_paycancel_rollback;
        }

        public boolean isCan_share_groupbuy() {
            return can_share_groupbuy;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {

            /**
             * Each goods line repeats the parent order's id; nothing here checks that the two
             * match.
             */
            private int order_id;
            private String goods_name;
            private String goods_price;
            private int num;
            /**
             * url stays null unless filled, so check it before reading the image path through
             * getUrl().getGoods_image().
             */
            private UrlBean url;

            public int getOrder_id() {
                return order_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getNum() {
                return num;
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
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
