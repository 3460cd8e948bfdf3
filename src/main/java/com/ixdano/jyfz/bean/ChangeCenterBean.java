/*
 * One page of code entries, each with an event type, an expiry string, an is_get int and a
 * redpacket holding a label and an int price, plus meta with last_page. Only code and is_get have
 * setters, so a listed entry can be updated in place without reloading the page.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ChangeCenterBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private String code;
        private String event_type;
        private String expired_at;
        /**
         * An int flag, not a boolean. Its setter accepts any value and does no range check.
         */
        private int is_get;
        private RedpacketBean redpacket;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getEvent_type() {
            return event_type;
        }

        public String getExpired_at() {
            return expired_at;
        }

        public int getIs_get() {
            return is_get;
        }

        public void setIs_get(int is_get) {
            this.is_get = is_get;
        }

        public RedpacketBean getRedpacket() {
            return redpacket;
        }

        public static class RedpacketBean {

            private String label;
            /**
             * A whole number, so no fractional amount can be held here.
             */
            private int price;

            public String getLabel() {
                return label;
            }

            public int getPrice() {
                return price;
            }
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
