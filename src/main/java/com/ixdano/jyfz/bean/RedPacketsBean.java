package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;

public class RedPacketsBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    /**
     * A red packet row. The fields shared with RedPacketBean (id, code, label, intro, price,
     * useend_at, isChoose) come from it; the ones read only by the take list are added here. Like
 * RedPacketBean it is Serializable, so DetailsBean is too.
     */
    public static class DataBean extends RedPacketBean {

        private String start_at;
        private int num;
        private int taked_num;
        private int limit_take_num;
        private int details_count;
        private List<DetailsBean> details;

        public String getStart_at() {
            return start_at;
        }

        public int getNum() {
            return num;
        }

        public int getTaked_num() {
            return taked_num;
        }

        public int getLimit_take_num() {
            return limit_take_num;
        }

        public int getDetails_count() {
            return details_count;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean implements Serializable {

            private boolean is_used;

            public boolean isIs_used() {
                return is_used;
            }
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
