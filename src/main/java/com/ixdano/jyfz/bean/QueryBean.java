/*
 * Models a response made of a message and a data block. The data block holds a paid flag, a list
 * of group-buy share entries and a list of stores. Callers reach the lists through getData() and
 * then walk them. Every field is read-only except StoresBean.join, which has a setter so other
 * code can change it after the object is built.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class QueryBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean is_paid;
        /**
         * Each element wraps a single boolean. The list has no initializer, so it stays null
         * unless it is set.
         */
        private List<GroupbuyShareBean> groupbuy_share;
        private List<StoresBean> stores;

        public boolean isIs_paid() {
            return is_paid;
        }

        public List<GroupbuyShareBean> getGroupbuy_share() {
            return groupbuy_share;
        }

        public List<StoresBean> getStores() {
            return stores;
        }

        public static class GroupbuyShareBean {

            private boolean can_share_groupbuy;

            public boolean isCan_share_groupbuy() {
                return can_share_groupbuy;
            }
        }

        public static class StoresBean {

            private int store_id;
            private String store_name;
            /**
             * join is the one field in the whole response that can be changed through a setter.
             */
            private String join;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getJoin() {
                return join;
            }

            public void setJoin(String join) {
                this.join = join;
            }
        }
    }
}
