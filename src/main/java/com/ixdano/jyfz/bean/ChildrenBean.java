/*
 * Middle level of the area tree under AeraJsonBean. It has the same id, name and deep fields, with
 * ChildrenBeanX leaves below.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ChildrenBean {

    private int id;
    private String name;
    private String deep;
    private List<ChildrenBeanX> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeep() {
        return deep;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }
}
