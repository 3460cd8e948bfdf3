/*
 * Models a checkout response carrying an int code, a message and, in data, an order_id and a
 * random_token, both kept as Strings.
 */
package com.ixdano.jyfz.bean;

public class SeckillCheckOutOrderBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * order_id is a String here, unlike the int ids in the list beans, so it must be parsed
         * before any numeric use.
         */
        private String order_id;
        private String random_token;

        public String getOrder_id() {
            return order_id;
        }

        public String getRandom_token() {
            return random_token;
        }
    }
}
