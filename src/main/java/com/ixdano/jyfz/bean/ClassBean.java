/*
 * Two-level goods category list. Each DataBean has gc_id, gc_name and child categories, and each
 * child adds an image address through UrlBean. Only the second level carries an image, the top
 * level has none.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ClassBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int gc_id;
        private String gc_name;
        private List<ChildrenBean> children;

        public int getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Nested, so inside DataBean the name ChildrenBean means this class and not the top-level
         * area ChildrenBean in the same package.
         */
        public static class ChildrenBean {

            private int gc_id;
            private String gc_name;
            private UrlBean url;

            public int getGc_id() {
                return gc_id;
            }

            public String getGc_name() {
                return gc_name;
            }

            public UrlBean getUrl() {
                return url;
            }

            public static class UrlBean {

                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
