/*
 * Models a list of credential types. Each has a type, a name, two requirement flags, an int get
 * that other code may overwrite through its setter, and a nested map of fields.
 */
package com.ixdano.jyfz.bean;

import java.util.List;
import java.util.Map;

public class RolesCredentialsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type;
        private String name;
        private boolean need_number;
        private boolean need_end;
        /**
         * get is the only field with a setter, so it is the one value other code can change on an
         * entry after it is built.
         */
        private int get;
        /**
         * A two-level map from a key to a map of string pairs. The getter returns the stored map
         * itself, so edits by a caller change this object.
         */
        private Map<String, Map<String, String>> fields;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isNeed_number() {
            return need_number;
        }

        public boolean isNeed_end() {
            return need_end;
        }

        public int getGet() {
            return get;
        }

        public void setGet(int get) {
            this.get = get;
        }

        public Map<String, Map<String, String>> getFields() {
            return fields;
        }
    }
}
