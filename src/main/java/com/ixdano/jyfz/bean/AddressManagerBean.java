/*
 * Carries a list of saved address entries, each with ids, area text, contact name, phone and
 * address, zip and a default flag. The outer class and its DataBean both implement Serializable,
 * so a whole reply or a single entry can go through Java serialization.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;

public class AddressManagerBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must stay Serializable along with the outer class. A non-serializable field added here would
     * make serializing the reply throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int address_id;
        private int area_id;
        private String area_info;
        private String contact_name;
        private String contact_phone;
        private String contact_address;
        private String zip;
        /**
         * Boolean flag whose getter is isIs_default, because the field name itself already starts
         * with is_.
         */
        private boolean is_default;

        public int getAddress_id() {
            return address_id;
        }

        public int getArea_id() {
            return area_id;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getContact_address() {
            return contact_address;
        }

        public String getZip() {
            return zip;
        }

        public boolean isIs_default() {
            return is_default;
        }
    }
}
