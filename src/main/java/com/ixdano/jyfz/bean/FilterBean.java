/*
 * Mutable holder of one filter attribute: an id, a display name, a type and its list of selectable
 * values, each value with its own id, desc_id, key and value. Unlike the read-only response beans
 * around it, every field has a setter, so instances can be built or edited in code as well as
 * filled from JSON.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class FilterBean {

    private int id;
    private String name;
    /**
     * Set by FilterPopuWindow and filled by Gson when an attribute is copied in; no caller reads
     * it.
     */
    private String type;
    /**
     * Null until set or filled, so callers that iterate it must check first.
     */
    private List<ValuesBean> values;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * Carries desc_id and key, which GoodsFilterBean's value entries lack, so a value copied
         * in from there keeps 0 and null in them.
         */
        private int id;
        private int desc_id;
        private String key;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDesc_id() {
            return desc_id;
        }

        public void setDesc_id(int desc_id) {
            this.desc_id = desc_id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
