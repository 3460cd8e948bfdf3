/*
 * Holds one page of stores with tally accounts: the credit limit and used money, a billing type
 * with two day settings, and the store name, plus paging metadata. All values are read-only
 * through getters.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class TallyStoreListBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private int store_id;
        /**
         * Money values are strings, unlike the int store_id, so parse them before any arithmetic.
         */
        private String tally_credit_money;
        private String tally_used_money;
        /**
         * bill_type is an int code; bill_cycle_day and bill_fixed_day are both strings, and
         * nothing here ties either one to bill_type.
         */
        private int bill_type;
        private String bill_cycle_day;
        private String bill_fixed_day;
        private StoreBean store;

        public int getStore_id() {
            return store_id;
        }

        public String getTally_credit_money() {
            return tally_credit_money;
        }

        public String getTally_used_money() {
            return tally_used_money;
        }

        public int getBill_type() {
            return bill_type;
        }

        public String getBill_cycle_day() {
            return bill_cycle_day;
        }

        public String getBill_fixed_day() {
            return bill_fixed_day;
        }

        public StoreBean getStore() {
            return store;
        }

        public static class StoreBean {

            private String store_name;

            public String getStore_name() {
                return store_name;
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
