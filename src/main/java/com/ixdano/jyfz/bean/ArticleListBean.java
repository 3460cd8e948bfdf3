/*
 * One page of article entries, each an int id and a title, plus a meta object carrying last_page.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ArticleListBean {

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
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class MetaBean {

        /**
         * Left at 0 if the input has no last_page, since int fields default to 0.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
