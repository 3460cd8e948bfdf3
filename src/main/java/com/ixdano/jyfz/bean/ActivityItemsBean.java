/*
 * Holds a list of entries, each pairing an int recharge_value with an int give_value and a
 * start_at and end_at string. There are no setters or constructors, so the fields can only be
 * filled by reflection, such as a JSON parser, and are read-only after that.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ActivityItemsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int recharge_value;
        private int give_value;
        private String start_at;
        private String end_at;

        public int getRecharge_value() {
            return recharge_value;
        }

        public int getGive_value() {
            return give_value;
        }

        public String getStart_at() {
            return start_at;
        }

        public String getEnd_at() {
            return end_at;
        }
    }
}
