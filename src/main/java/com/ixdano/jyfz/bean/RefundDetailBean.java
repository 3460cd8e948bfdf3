/*
 * Models the detail of one refund request, wrapped in data. DataBean holds the request's own
 * figures and flags, a single OrderGoodsBean for the goods line it concerns, and three lists:
 * logs, payment entries and return shippings. Money comes in mixed forms. amount and goods_price
 * are Strings while can_refund_amount is an int, so a caller comparing them must convert one side
 * first. Nothing in the class sets defaults, so an absent object or list reads as null, and absent
 * numbers and flags read as 0 or false.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class RefundDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * order_id refers to the order only by number; the order itself is not embedded here.
         */
        private int order_id;
        private String type;
        /**
         * status and goods_received_status are raw int codes. This class defines no constants for
         * them, so their meaning lives with the code that reads them.
         */
        private int status;
        private String amount;
        private int num;
        private String reason;
        private String buyer_message;
        private int goods_received_status;
        /**
         * These two booleans are stored values; nothing here derives them from status.
         */
        private boolean buyer_can_intervention;
        private boolean can_add_consult;
        private String balanced_at;
        private String updated_at;
        private OrderGoodsBean order_goods;
        /**
         * The three lists may each be null or empty independently. Each getter returns the stored
         * list without copying it, so changes a caller makes to the list show in this object.
         */
        private List<RefundLogsBean> refund_logs;
        private List<RefundPaymentsBean> refund_payments;
        private List<RefundShippingsBean> refund_shippings;

        public int getId() {
            return id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public int getNum() {
            return num;
        }

        public String getReason() {
            return reason;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public int getGoods_received_status() {
            return goods_received_status;
        }

        public boolean isBuyer_can_intervention() {
            return buyer_can_intervention;
        }

        public boolean isCan_add_consult() {
            return can_add_consult;
        }

        public String getBalanced_at() {
            return balanced_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public List<RefundLogsBean> getRefund_logs() {
            return refund_logs;
        }

        public List<RefundPaymentsBean> getRefund_payments() {
            return refund_payments;
        }

        public List<RefundShippingsBean> getRefund_shippings() {
            return refund_shippings;
        }

        /**
         * num and refund_num are separate counts, and this class never checks refund_num against
         * num.
         */
        public static class OrderGoodsBean {

            private int id;
            private String goods_name;
            private String goods_price;
            private int num;
            private int refund_num;
            /**
             * Unlike the String amount on DataBean, this value is an int, so mixing the two needs
             * a conversion.
             */
            private int can_refund_amount;
            private UrlBean url;

            public int getId() {
                return id;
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

            public UrlBean getUrl() {
                return url;
            }

            /**
             * Holds only the goods image. It is reached as
             * getOrder_goods().getUrl().getGoods_image(), and any step in that chain returns null
             * when its part is absent.
             */
            public static class UrlBean {

                private String goods_image;

                public String getGoods_image() {
                    return goods_image;
                }
            }
        }

        /**
         * One entry of the refund history. roler and roler_name are kept as given, content and
         * consult are separate strings, and url carries the consult_images list for the entry.
         */
        public static class RefundLogsBean {

            private String roler;
            private String roler_name;
            private String content;
            private String consult;
            private String created_at;
            private UrlBean url;

            public String getRoler() {
                return roler;
            }

            public String getRoler_name() {
                return roler_name;
            }

            public String getContent() {
                return content;
            }

            public String getConsult() {
                return consult;
            }

            public String getCreated_at() {
                return created_at;
            }

            public UrlBean getUrl() {
                return url;
            }

            public static class UrlBean {

                private List<String> consult_images;

                public List<String> getConsult_images() {
                    return consult_images;
                }
            }
        }

        /**
         * Each payment entry is a single string, kept without parsing.
         */
        public static class RefundPaymentsBean {

            private String payment;

            public String getPayment() {
                return payment;
            }
        }

        /**
         * express_id and express_name are stored side by side and are never checked against each
         * other.
         */
        public static class RefundShippingsBean {

            private int id;
            private int express_id;
            private String express_name;
            private String shipping_code;

            public int getId() {
                return id;
            }

            public int getExpress_id() {
                return express_id;
            }

            public String getExpress_name() {
                return express_name;
            }

            public String getShipping_code() {
                return shipping_code;
            }
        }
    }
}
