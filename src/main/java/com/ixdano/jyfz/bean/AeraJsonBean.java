/*
 * Top level of a three-level area tree. Each node has an id, a name and a deep string, its
 * children are ChildrenBean nodes, and those hold ChildrenBeanX leaves.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class AeraJsonBean {

    private int id;
    private String name;
    private String deep;
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDeep() {
        return deep;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }
}
