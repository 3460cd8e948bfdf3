/*
 * Holds a single pay_amount string inside data. Reading it as getData().getPay_amount() throws
 * NullPointerException if data was never filled.
 */
package com.ixdano.jyfz.bean;

public class ConfirmOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pay_amount;

        public String getPay_amount() {
            return pay_amount;
        }
    }
}
