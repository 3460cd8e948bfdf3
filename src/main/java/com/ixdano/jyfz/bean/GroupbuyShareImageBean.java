/*
 * Keeps the response's status flag and message along with data, unlike most beans here, which keep
 * data alone; data holds one share_image string.
 */
package com.ixdano.jyfz.bean;

public class GroupbuyShareImageBean {

    private boolean status;
    private String message;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String share_image;

        public String getShare_image() {
            return share_image;
        }
    }
}
