/*
 * Single name and value string pair, shared by BrowseRecordBean and CollectiveListBean for goods
 * attributes.
 */
package com.ixdano.jyfz.bean;

public class AttributeValuesBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
