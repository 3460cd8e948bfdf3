/*
 * Holds a store's tally figures: the credit limit and the used amount as strings, plus the store
 * name in a nested object, all read-only.
 */
package com.ixdano.jyfz.bean;

public class TallyOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both amounts are strings, so parse them before working out what remains, for example 500
         * minus 120 gives 380.
         */
        private String tally_credit_money;
        private String tally_used_money;
        private StoreBean store;

        public String getTally_credit_money() {
            return tally_credit_money;
        }

        public String getTally_used_money() {
            return tally_used_money;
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
}
