/*
 * Holds one page of tally orders, each with ids, order and tally numbers, a status code, int
 * amounts and a creation time, plus paging metadata in meta. All values are read-only through
 * getters.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class TallyOrderListBean {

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
        private int order_id;
        private String order_sn;
        private String tally_sn;
        private int tally_status;
        private int tally_amount;
        private int tally_refund_amount;
        /**
         * A separate field; nothing here derives it from tally_amount and tally_refund_amount, so
         * 100 and 30 are not turned into 70 here.
         */
        private int balance_amount;
        private String created_at;

        public int getId() {
            return id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTally_sn() {
            return tally_sn;
        }

        public int getTally_status() {
            return tally_status;
        }

        public int getTally_amount() {
            return tally_amount;
        }

        public int getTally_refund_amount() {
            return tally_refund_amount;
        }

        public int getBalance_amount() {
            return balance_amount;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class MetaBean {

        /**
         * Last page number, used to stop paging through the list.
         */
        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
