/*
 * Holds one page of store links plus meta.last_page. Each entry has a store id and name, a status,
 * a review message and time, a nested store with its own name, and a pivot with a second status
 * and a creation time.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class PurchaseRelatedBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int store_id;
        private String store_name;
        /**
         * status appears both here and in pivot; the bean does not reconcile them, so a caller
         * must pick which one to show.
         */
        private String status;
        private String shenhe_message;
        private String shenhe_at;
        private StoreBean store;
        private PivotBean pivot;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStatus() {
            return status;
        }

        public String getShenhe_message() {
            return shenhe_message;
        }

        public String getShenhe_at() {
            return shenhe_at;
        }

        public StoreBean getStore() {
            return store;
        }

        public PivotBean getPivot() {
            return pivot;
        }

        public static class StoreBean {

            private String store_name;

            public String getStore_name() {
                return store_name;
            }
        }

        public static class PivotBean {

            private String status;
            private String created_at;

            public String getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }

    public static class MetaBean {

        /**
         * Unlike the other list beans, last_page is a String here, so it must be parsed before it
         * is compared with an int page.
         */
        private String last_page;

        public String getLast_page() {
            return last_page;
        }
    }
}
