/*
 * Holds one page of messages plus meta.last_page, the final page number, which a pager can compare
 * with its current page to stop loading. Each entry carries an id, content, creation time and an
 * integer read flag.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class MessageBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int id;
        private String content;
        private String created_at;
        private int is_read;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_read() {
            return is_read;
        }

        /**
         * The only setter in the file; it changes the read flag in place on an entry already held
         * in the list.
         */
        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
