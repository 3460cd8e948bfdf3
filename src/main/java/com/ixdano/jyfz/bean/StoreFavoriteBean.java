/*
 * Holds one page of store entries, each with an id, a name and an int status code, plus paging
 * metadata in meta. All values are read-only through getters.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class StoreFavoriteBean {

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
        private int store_status;

        public int getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getStore_status() {
            return store_status;
        }
    }

    public static class MetaBean {

        /**
         * Highest page number available, used to tell when paging has reached the end.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
