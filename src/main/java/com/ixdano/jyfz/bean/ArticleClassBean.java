/*
 * Two-level list of article categories. Each DataBean is a titled group, and its children each
 * carry an int id and a title.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ArticleClassBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private List<ChildrenBean> children;

        public String getTitle() {
            return title;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Nested here, so inside DataBean the name ChildrenBean means this class and not the
         * top-level area ChildrenBean in the same package. Code outside must name it as
         * ArticleClassBean.DataBean.ChildrenBean to reach this one.
         */
        public static class ChildrenBean {

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
