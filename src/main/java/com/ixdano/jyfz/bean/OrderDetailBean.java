/*
 * Holds the full detail of a single order: amounts as strings, payment and lifecycle times, the
 * buyer message, a receiver and shipping block, the store, price adjustments and each goods line
 * with its refund state. Nothing is computed here; every getter hands back the field as read, so
 * screens format the amounts and choose which times to show. Two nested classes share the simple
 * name ExtendsXBean, one for the order and one for each goods line, holding store and goods
 * qualifications respectively.
 */
package com.ixdano.jyfz.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail. Serializable (with every nested class) because OrderDetailActivity passes it
 * to CheckShippingActivity under the "bean" extra.
 */
public class OrderDetailBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int order_id;
        private String order_sn;
        private String order_status;
        private String payment;
        /**
         * Four amounts kept as strings; the class does not check that goods, shipping and
         * adjustments add up to order_amount or payed_amount.
         */
        private String goods_amount;
        private String shipping_amount;
        private String order_amount;
        private String payed_amount;
        private String buyer_message;
        private boolean can_pay;
        private boolean can_share_groupbuy;
        /**
         * Timestamps are strings as received; any that the response leaves out stay null.
         */
        private String created_at;
        private String submit_at;
        private String payed_at;
        private String finished_at;
        private String canceled_at;
        /**
         * Gson maps the JSON key extends here, because extends is a Java keyword and can't be a
         * field name.
         */
        @SerializedName("extends")
        private ExtendsXBean extendsX;
        /**
         * Receiver and shipping fields live in this nested block, so reads go through
         * getOrder_normal() first and need a null check.
         */
        private OrderNormalBean order_normal;
        private StoreBean store;
        /**
         * Each adjustment holds only an amount string; any sum over them is left to callers.
         */
        private List<AdjustmentsBean> adjustments;
        private List<OrderGoodsBean> order_goods;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPayment() {
            return payment;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getShipping_amount() {
            return shipping_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getPayed_amount() {
            return payed_amount;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public boolean isCan_pay() {
            return can_pay;
        }

        public boolean isCan_share_groupbuy() {
            return can_share_groupbuy;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getSubmit_at() {
            return submit_at;
        }

        public String getPayed_at() {
            return payed_at;
        }

        public String getFinished_at() {
            return finished_at;
        }

        public String getCanceled_at() {
            return canceled_at;
        }

        public ExtendsXBean getExtendsX() {
            return extendsX;
        }

        public OrderNormalBean getOrder_normal() {
            return order_normal;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<AdjustmentsBean> getAdjustments() {
            return adjustments;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        /**
         * Order-level ExtendsXBean; the goods-level class with the same simple name is
         * OrderGoodsBean.ExtendsXBean, so a reference must name the right one.
         */
        public static class ExtendsXBean implements Serializable {

            private String store_qualifications;

            public String getStore_qualifications() {
                return store_qualifications;
            }
        }

        public static class OrderNormalBean implements Serializable {

            private String recever_name;
            private String recever_phone;
            private String recever_address;
            /**
             * Shipping type, code and memo are plain strings; the bean holds no carrier list or
             * tracking state.
             */
            private String shipping_type;
            private String shipping_code;
            private String shipping_memo;

            public String getRecever_name() {
                return recever_name;
            }

            public String getRecever_phone() {
                return recever_phone;
            }

            public String getRecever_address() {
                return recever_address;
            }

            public String getShipping_type() {
                return shipping_type;
            }

            public String getShipping_code() {
                return shipping_code;
            }

            public String getShipping_memo() {
                return shipping_memo;
            }
        }

        public static class StoreBean implements Serializable {

            private int store_id;
            private String store_name;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }
        }

        public static class AdjustmentsBean implements Serializable {

            private String amount;

            public String getAmount() {
                return amount;
            }
        }

        public static class OrderGoodsBean implements Serializable {

            /**
             * Three separate ids: the line's own id, goods_id and the owning order_id; they are
             * not interchangeable.
             */
            private int id;
            private int order_id;
            private int goods_id;
            private String goods_name;
            private String goods_price;
            private int num;
            /**
             * refund_num and can_refund_amount are ints and can_refund is a separate boolean; the
             * bean derives none of them from the others.
             */
            private int refund_num;
            private int can_refund_amount;
            private boolean can_refund;
            /**
             * Same keyword mapping as the order-level field, but the type here is the nested
             * OrderGoodsBean.ExtendsXBean.
             */
            @SerializedName("extends")
            private ExtendsXBean extendsX;
            /**
             * refund stays null when nothing fills it, so check it before calling getId().
             */
            private RefundBean refund;
            private UrlBean url;

            public int getId() {
                return id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public int getGoods_id() {
                return goods_id;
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

            public int getRefund_num() {
                return refund_num;
            }

            public int getCan_refund_amount() {
                return can_refund_amount;
            }

            public boolean isCan_refund() {
                return can_refund;
            }

            public ExtendsXBean getExtendsX() {
                return extendsX;
            }

            public RefundBean getRefund() {
                return refund;
            }

            public UrlBean getUrl() {
                return url;
            }

            /**
             * Carries goods_qualifications for this goods line only.
             */
            public static class ExtendsXBean implements Serializable {

                private String goods_qualifications;

                public String getGoods_qualifications() {
                    return goods_qualifications;
                }
            }

            public static class RefundBean implements Serializable {

                private int id;

                public int getId() {
                    return id;
                }
            }

            /**
             * A separate class from the url wrapper in MyOrderBean; this one implements
             * Serializable.
             */
            public static class UrlBean implements Serializable {

                private String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }
    }
}
