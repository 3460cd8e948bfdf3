/*
 * Carries one credential record: flags, ids, number and date strings, image references, a nested
 * extras bean, a URL bean and a list of per-field entries. Every member is a plain getter/setter
 * pair with no checks, so values leave exactly as stored, and the list and bean getters hand back
 * the live reference. The class and its three nested classes implement Serializable, so the whole
 * graph can go through Java serialization as long as the list instances stored here are
 * serializable too. No method reads another field, so calls can come in any order.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;

public class CredentialsBean implements Serializable {

    /**
     * The two booleans start false and are independent of the string fields: need_number being
     * true does not require credentials_number to be set, nor does need_end require
     * credentials_end.
     */
    private boolean need_number;
    private boolean need_end;
    /**
     * Kept apart from credentials_number; writing one leaves the other untouched, so code reading
     * one must not expect the other to follow.
     */
    private String credentials_num;
    private int id;
    private int buyer_role_id;
    private String credentials_type;
    /**
     * Stored as an int rather than a boolean, so any integer is accepted; an unset value reads 0.
     */
    private int is_required;
    private int sort;
    private int buyer_join_id;
    private String credentials_name;
    private String credentials_number;
    /**
     * Start and end stay raw strings with no parsing or ordering check, so an end earlier than the
     * start is stored as given.
     */
    private String credentials_start;
    private String credentials_end;
    private String credentials_image;
    /**
     * Null until set, so a call such as getCredentials_extends().getLegal_person() needs a null
     * check first.
     */
    private CredentialsExtendsBean credentials_extends;
    private String created_at;
    private String updated_at;
    private int store_role_id;
    /**
     * Holds its own credentials_image inside UrlBean, separate from the top-level
     * credentials_image field; neither is copied into the other.
     */
    private UrlBean url;
    /**
     * Stored by reference, so changes made through the returned list show up in this bean; null
     * until set.
     */
    private List<String> credentials_images;
    /**
     * Same reference rule as credentials_images: null until set, and edits to the returned list
     * change this bean directly.
     */
    private List<FieldsBean> fields;

    /**
     * The is-prefix on a boolean getter lets JavaBeans introspection report a property named
     * need_number.
     */
    public boolean isNeed_number() {
        return need_number;
    }

    public void setNeed_number(boolean need_number) {
        this.need_number = need_number;
    }

    public boolean isNeed_end() {
        return need_end;
    }

    public void setNeed_end(boolean need_end) {
        this.need_end = need_end;
    }

    public String getCredentials_num() {
        return credentials_num;
    }

    public void setCredentials_num(String credentials_num) {
        this.credentials_num = credentials_num;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBuyer_role_id() {
        return buyer_role_id;
    }

    public void setBuyer_role_id(int buyer_role_id) {
        this.buyer_role_id = buyer_role_id;
    }

    public String getCredentials_type() {
        return credentials_type;
    }

    public void setCredentials_type(String credentials_type) {
        this.credentials_type = credentials_type;
    }

    public int getIs_required() {
        return is_required;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBuyer_join_id() {
        return buyer_join_id;
    }

    public void setBuyer_join_id(int buyer_join_id) {
        this.buyer_join_id = buyer_join_id;
    }

    public String getCredentials_name() {
        return credentials_name;
    }

    public void setCredentials_name(String credentials_name) {
        this.credentials_name = credentials_name;
    }

    public String getCredentials_number() {
        return credentials_number;
    }

    public void setCredentials_number(String credentials_number) {
        this.credentials_number = credentials_number;
    }

    public String getCredentials_start() {
        return credentials_start;
    }

    public void setCredentials_start(String credentials_start) {
        this.credentials_start = credentials_start;
    }

    public String getCredentials_end() {
        return credentials_end;
    }

    public void setCredentials_end(String credentials_end) {
        this.credentials_end = credentials_end;
    }

    public String getCredentials_image() {
        return credentials_image;
    }

    public void setCredentials_image(String credentials_image) {
        this.credentials_image = credentials_image;
    }

    public CredentialsExtendsBean getCredentials_extends() {
        return credentials_extends;
    }

    public void setCredentials_extends(CredentialsExtendsBean credentials_extends) {
        this.credentials_extends = credentials_extends;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }


    public List<String> getCredentials_images() {
        return credentials_images;
    }

    public void setCredentials_images(List<String> credentials_images) {
        this.credentials_images = credentials_images;
    }

    public List<FieldsBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldsBean> fields) {
        this.fields = fields;
    }


    /**
     * Typed holder with a single string; no other extra value has a place here.
     */
    public static class CredentialsExtendsBean implements Serializable {

        private String legal_person;

        public String getLegal_person() {
            return legal_person;
        }

        public void setLegal_person(String legal_person) {
            this.legal_person = legal_person;
        }
    }


    public int getStore_role_id() {
        return store_role_id;
    }

    public void setStore_role_id(int store_role_id) {
        this.store_role_id = store_role_id;
    }

    /**
     * Serializable like its parent, so a non-null url does not stop the parent from serializing.
     */
    public static class UrlBean implements Serializable {

        private String credentials_image;

        public String getCredentials_image() {
            return credentials_image;
        }

        public void setCredentials_image(String credentials_image) {
            this.credentials_image = credentials_image;
        }
    }

    /**
     * One entry of the fields list; buyer_join_credentials_id is a plain int, and nothing here
     * checks it against the parent's id.
     */
    public static class FieldsBean implements Serializable {

        /**
         * Starts as an empty string, so a fresh entry returns "" rather than null from getRule;
         * setRule(null) still stores null.
         */
        private String rule = "";
        private int id;
        private int buyer_join_credentials_id;
        private String key;
        private String name;
        private String value;



        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBuyer_join_credentials_id() {
            return buyer_join_credentials_id;
        }

        public void setBuyer_join_credentials_id(int buyer_join_credentials_id) {
            this.buyer_join_credentials_id = buyer_join_credentials_id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns value as stored, null until set, with no fallback to rule or name.
         */
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
