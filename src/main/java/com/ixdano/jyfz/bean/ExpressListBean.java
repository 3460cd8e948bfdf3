/*
 * Flat list of int id and name pairs, the same shape as AreaInfoBean's entries but a separate
 * type.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ExpressListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
