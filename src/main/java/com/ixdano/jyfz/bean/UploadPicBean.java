/*
 * Holds the path string returned for an uploaded picture, nested under data.
 */
package com.ixdano.jyfz.bean;

public class UploadPicBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String path;

        public String getPath() {
            return path;
        }
    }
}
