/*
 * Holds the home page under data: a name and the list of ItemDataBean modules, each of which picks
 * its own view type.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class HomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<ItemDataBean> items;

        public String getName() {
            return name;
        }

        public List<ItemDataBean> getItems() {
            return items;
        }
    }
}
