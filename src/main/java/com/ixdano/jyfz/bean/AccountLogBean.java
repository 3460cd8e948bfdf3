/*
 * Holds one page of account log entries read from JSON. Each row has a type code, a message, money
 * and points as strings, and a creation time; meta.last_page gives the number of pages. Only
 * getters exist, so every value comes from the parser.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class AccountLogBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int type;
        private String message;
        private String money;
        private String points;
        private String created_at;

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public String getMoney() {
            return money;
        }

        public String getPoints() {
            return points;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
