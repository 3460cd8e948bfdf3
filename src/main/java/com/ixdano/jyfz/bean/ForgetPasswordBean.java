/*
 * Wraps a single verify_token string under data; getData() is null when the data object is absent.
 */
package com.ixdano.jyfz.bean;

public class ForgetPasswordBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String verify_token;

        public String getVerify_token() {
            return verify_token;
        }
    }
}
