/*
 * Wraps one image under data: its int id and a nested url object whose path is its only field;
 * either level can be null when absent.
 */
package com.ixdano.jyfz.bean;

public class ImageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private UrlBean url;

        public int getId() {
            return id;
        }

        public UrlBean getUrl() {
            return url;
        }

        public static class UrlBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
