/*
 * Holds a data block whose only field is a list of CredentialsBean entries, with no paging meta.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class MyQualificationBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CredentialsBean> credentials;

        public List<CredentialsBean> getCredentials() {
            return credentials;
        }
    }
}
