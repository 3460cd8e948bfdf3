/*
 * Holds a token answer: a message, plus a token type and an access token string under data.
 */
package com.ixdano.jyfz.bean;

public class TokenBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Type and token are kept apart; nothing here joins them into a header value.
         */
        private String token_type;
        private String access_token;

        public String getToken_type() {
            return token_type;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
