/*
 * Models one page of recharge orders. data holds one DataBean per order, and meta carries
 * last_page, which a caller can compare with its current page to know when to stop loading. Each
 * order keeps its amount and timestamp as Strings and nests a UrlBean that holds pay_certificate.
 */
package com.ixdano.jyfz.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeOrderBean {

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
        private int pay_id;
        private String order_sn;
        private String order_status;
        /**
         * The amount is a String, so any sum or comparison must parse it first.
         */
        private String amount;
        private String recharge_type;
        private String payment_code;
        private String created_at;
        /**
         * The JSON key is extends, which is a reserved word in Java. The field is therefore named
         * extendsX, and Gson's SerializedName maps the key onto it. Its type is Object, so the
         * value arrives in whatever shape Gson builds for it.
         */
        @SerializedName("extends")
        private Object extendsX;
        private UrlBean url;

        public int getId() {
            return id;
        }

        public int getPay_id() {
            return pay_id;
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

        public String getRecharge_type() {
            return recharge_type;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getExtendsX() {
            return extendsX;
        }

        public UrlBean getUrl() {
            return url;
        }

        public static class UrlBean {

            private String pay_certificate;

            public String getPay_certificate() {
                return pay_certificate;
            }
        }
    }

    public static class MetaBean {

        /**
         * last_page is an int, so it reads 0 when it is never set.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
