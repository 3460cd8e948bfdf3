/*
 * Wraps one mobile_body string under data; getData() is null when the data object is absent.
 */
package com.ixdano.jyfz.bean;

public class GoodsDetailWebBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile_body;

        public String getMobile_body() {
            return mobile_body;
        }
    }
}
