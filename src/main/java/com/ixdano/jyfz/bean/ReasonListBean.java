/*
 * Holds a list of reasons, each an id paired with its reason text. getData() returns the stored
 * list as is, so it is null when no data was set.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ReasonListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String reason;

        public int getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }
    }
}
