/*
 * Models the detail of one recharge order, wrapped in a data field. Its DataBean repeats the order
 * fields of RechargeOrderBean.DataBean and adds give_value. The two types are unrelated, though,
 * so a change to one field set is not carried over to the other.
 */
package com.ixdano.jyfz.bean;

public class RechargeOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String order_sn;
        private String order_status;
        private String amount;
        /**
         * Kept as a String like amount, so callers must parse it before doing arithmetic.
         */
        private String give_value;
        private String recharge_type;
        private String payment_code;
        private String created_at;
        private UrlBean url;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getAmount() {
            return amount;
        }

        public String getGive_value() {
            return give_value;
        }

        public String getRecharge_type() {
            return recharge_type;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public UrlBean getUrl() {
            return url;
        }

        /**
         * This is a separate nested class from RechargeOrderBean's UrlBean, even though both hold
         * the same single field.
         */
        public static class UrlBean {

            private String pay_certificate;

            public String getPay_certificate() {
                return pay_certificate;
            }
        }
    }
}
