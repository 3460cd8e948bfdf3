/*
 * Wraps a reply whose nested data object carries a single url, read as getData().getUrl().
 */
package com.ixdano.jyfz.bean;

public class ShareUrlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
