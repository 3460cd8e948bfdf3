/*
 * List of roles, each with an int id, a role_name, a role_type string and a list of
 * CredentialsBean entries. All of it is Serializable, so one role or the whole list can go through
 * Java serialization.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;

public class BuyerRolesBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String role_name;
        private String role_type;
        /**
         * Null when the input has no credentials key, and possibly empty, so check both before
         * iterating.
         */
        private List<CredentialsBean> credentials;

        public int getId() {
            return id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getRole_type() {
            return role_type;
        }

        public List<CredentialsBean> getCredentials() {
            return credentials;
        }
    }
}
