/*
 * Holds the answer to placing or paying an order: a message and a data block with the order id, a
 * paid flag, a pay serial string and pay_info with a url and a result string. With no setters,
 * every field stays at its default (0, false or null) unless a parser fills it.
 */
package com.ixdano.jyfz.bean;

public class MakeOrderPayBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private boolean is_paid;
        private String pay_sn;
        private PayInfoBean pay_info;

        public int getId() {
            return id;
        }

        public boolean isIs_paid() {
            return is_paid;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        public static class PayInfoBean {

            private String url;
            private String result;

            public String getUrl() {
                return url;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
