/*
 * Holds a list of name and value string pairs under data. The pairs have setters so they can be
 * edited after loading, while the outer list has only a getter and reads as null when absent.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GoodAttributeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
