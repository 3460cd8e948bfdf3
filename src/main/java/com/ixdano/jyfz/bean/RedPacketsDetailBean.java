/*
 * Models the detail of one red packet: its code, label and intro; price figures as ints; an
 * integer status and target type; four time strings; take counts; and a list of per-item used
 * flags. It mirrors the fields of RedPacketsBean.DataBean but does not extend RedPacketBean.
 * Neither it nor its DetailsBean implements Serializable, unlike the nested types in
 * RedPacketsBean.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class RedPacketsDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String label;
        private String intro;
        /**
         * Both price fields are plain ints and read 0 when never set. By contrast, amounts in the
         * recharge beans are Strings.
         */
        private int price;
        private int limit_price;
        /**
         * status and targe_type are raw int codes, and this class defines no constants for them.
         */
        private int status;
        private int targe_type;
        /**
         * The four time fields are kept as raw strings, and nothing in this class parses or
         * compares them.
         */
        private String start_at;
        private String end_at;
        private String usestart_at;
        private String useend_at;
        private int num;
        private int taked_num;
        private int limit_take_num;
        /**
         * details_count is stored apart from details, so nothing here keeps it equal to
         * details.size().
         */
        private int details_count;
        private List<DetailsBean> details;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public String getIntro() {
            return intro;
        }

        public int getPrice() {
            return price;
        }

        public int getLimit_price() {
            return limit_price;
        }

        public int getStatus() {
            return status;
        }

        public int getTarge_type() {
            return targe_type;
        }

        public String getStart_at() {
            return start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getUsestart_at() {
            return usestart_at;
        }

        public String getUseend_at() {
            return useend_at;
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

        /**
         * Unlike RedPacketsBean's DetailsBean, this one is not Serializable, so it cannot be put
         * in a Bundle as a Serializable.
         */
        public static class DetailsBean {

            private boolean is_used;

            public boolean isIs_used() {
                return is_used;
            }
        }
    }
}
