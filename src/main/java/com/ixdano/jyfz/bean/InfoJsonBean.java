/*
 * Groups credential entries in a map keyed by string, each entry a nested JsonBean with a number,
 * one image, an image list, start and end strings and a string-to-string extras map. The getters
 * hand back the stored map and lists by reference, so changes through them alter this bean. Unlike
 * CredentialsBean, extras here are an open map rather than a typed holder, and neither class here
 * implements Serializable.
 */
package com.ixdano.jyfz.bean;

import java.util.List;
import java.util.Map;

/**
 * json转实体
 */

public class InfoJsonBean {

    /**
     * Inside this class, JsonBean means the nested InfoJsonBean.JsonBean, not the empty top-level
     * com.ixdano.jyfz.bean.JsonBean. The map is null until set.
     */
    private Map<String ,JsonBean> credentials;


    /**
     * Returns the map as stored; a caller looking up a key must handle both a null map and a null
     * result for an absent key.
     */
    public Map<String, JsonBean> getCredentials() {
        return credentials;
    }

    public void setCredentials(Map<String, JsonBean> credentials) {
        this.credentials = credentials;
    }



    public static class JsonBean{
        private String credentials_number;
        private String credentials_image;
        private List<String>credentials_images;
        private String credentials_end;
        private String credentials_start;
        /**
         * Any key may appear with any string value; no key is required and none is checked.
         */
        private Map<String,String> credentials_extends;

        public String getCredentials_number() {
            return credentials_number;
        }

        public void setCredentials_number(String credentials_number) {
            this.credentials_number = credentials_number;
        }

        public String getCredentials_image() {
            return credentials_image;
        }

        public void setCredentials_image(String credentials_image) {
            this.credentials_image = credentials_image;
        }

        public List<String> getCredentials_images() {
            return credentials_images;
        }

        public void setCredentials_images(List<String> credentials_images) {
            this.credentials_images = credentials_images;
        }

        public String getCredentials_end() {
            return credentials_end;
        }

        public void setCredentials_end(String credentials_end) {
            this.credentials_end = credentials_end;
        }

        public Map<String, String> getCredentials_extends() {
            return credentials_extends;
        }

        public void setCredentials_extends(Map<String, String> credentials_extends) {
            this.credentials_extends = credentials_extends;
        }

        public String getCredentials_start() {
            return credentials_start;
        }

        public void setCredentials_start(String credentials_start) {
            this.credentials_start = credentials_start;
        }
    }
}
