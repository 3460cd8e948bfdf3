/*
 * Wraps a single recharge record with its id and its recharge value. The value is kept as a
 * String, not a number.
 */
package com.ixdano.jyfz.bean;

public class RechargeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String recharge_value;

        public int getId() {
            return id;
        }

        public String getRecharge_value() {
            return recharge_value;
        }
    }
}
