/*
 * Holds a list of key and name pairs in the order received; duplicate keys stay as separate
 * entries, since nothing here builds a map from them.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class TipsDescBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
