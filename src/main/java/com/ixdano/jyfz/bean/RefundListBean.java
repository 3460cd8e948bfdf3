/*
 * Models one page of refund requests. data holds a DataBean per request, and meta carries
 * last_page for paging. Each DataBean holds the request's status codes, amount and buyer message,
 * plus a StoreBean with only the store name and an OrderGoodsBean reduced to its image. It shares
 * no types with RefundDetailBean, so a list row and a detail response are parsed into separate
 * classes.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class RefundListBean {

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
        private String type;
        private int status;
        /**
         * status and intervention_status are separate int codes, while ship_status is a String.
         * Code that branches on them must handle each in its own type.
         */
        private int intervention_status;
        private String ship_status;
        /**
         * amount is a String, as in the detail bean, so it must be parsed before any arithmetic.
         */
        private String amount;
        /**
         * goods_name sits on the row itself, while the goods image is reached through
         * order_goods.url.
         */
        private String goods_name;
        private String buyer_message;
        private StoreBean store;
        private OrderGoodsBean order_goods;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getIntervention_status() {
            return intervention_status;
        }

        public String getShip_status() {
            return ship_status;
        }

        public String getAmount() {
            return amount;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public StoreBean getStore() {
            return store;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public static class StoreBean {

            private String store_name;

            public String getStore_name() {
                return store_name;
            }
        }

        /**
         * Only the image is kept from the order goods. A caller reads it as
         * getOrder_goods().getUrl().getGoods_image(), and any step returns null when its part is
         * absent.
         */
        public static class OrderGoodsBean {

            private UrlBean url;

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
