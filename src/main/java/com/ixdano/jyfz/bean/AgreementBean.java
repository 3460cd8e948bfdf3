/*
 * Wraps a reply with a boolean status, a message and one DataBean holding a title and body text.
 * The body is stored in the field conetent and is read only through getConetent.
 */
package com.ixdano.jyfz.bean;

public class AgreementBean {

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

        private String title;
        private String conetent;

        public String getTitle() {
            return title;
        }

        public String getConetent() {
            return conetent;
        }
    }
}
