/*
 * Holds one page of a store's coupons as a list of entries plus paging metadata, whose last_page
 * gives the highest page number. Each entry carries its discount settings, issue and take counts,
 * and validity times as strings. Apart from details_count, which has a setter, every value is
 * read-only through getters.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class StoreCouponBean {

    /**
     * Stays null when the source gives no list, so check before iterating.
     */
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int id;
        private String label;
        private int discount_type;
        private int discount_data;
        private int can_overlay;
        private int num;
        /**
         * num, taked_num and limit_take_num are plain counts, and nothing here compares them.
         */
        private int taked_num;
        private int limit_take_num;
        private int details_count;
        /**
         * The three time fields stay raw strings, with no parsing or validation here.
         */
        private String usestart_at;
        private String useend_at;
        private String end_at;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public int getDiscount_type() {
            return discount_type;
        }

        public int getDiscount_data() {
            return discount_data;
        }

        public int getCan_overlay() {
            return can_overlay;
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

        /**
         * The only setter in the class; a caller can overwrite the count after loading.
         */
        public void setDetails_count(int details_count) {
            this.details_count = details_count;
        }

        public String getUsestart_at() {
            return usestart_at;
        }

        public String getUseend_at() {
            return useend_at;
        }

        public String getEnd_at() {
            return end_at;
        }
    }

    public static class MetaBean {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
