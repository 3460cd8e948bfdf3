/*
 * Bottom level of the area tree. It has no children list, so the tree always ends here.
 */
package com.ixdano.jyfz.bean;

public class ChildrenBeanX {

    private int id;
    private String name;
    private String deep;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeep() {
        return deep;
    }
}
