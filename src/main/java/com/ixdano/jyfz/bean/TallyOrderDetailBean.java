/*
 * Holds the details of one tally order: its numbers, status code, amounts, payment name and times,
 * the store name, and lists of log entries, refunds and payments. The lists are independent of the
 * totals: nothing here checks that refunds add up to tally_refund_amount or payments to
 * tally_amount. All values are read-only through getters.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class TallyOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int order_id;
        private String order_sn;
        private String tally_sn;
        /**
         * A raw int status code with no range check.
         */
        private int tally_status;
        /**
         * Amounts here are ints, unlike the string amounts in TallyOrderBean, so they can be
         * summed without parsing.
         */
        private int tally_amount;
        private int tally_refund_amount;
        private String payment;
        /**
         * Times are kept as strings with no parsing; balanced_at may be null when the source omits
         * it.
         */
        private String created_at;
        private String balanced_at;
        private StoreBean store;
        /**
         * Each list is null when the source omits it and may also be empty, so guard before
         * iterating.
         */
        private List<LogsBean> logs;
        private List<RefundsBean> refunds;
        private List<PaymentsBean> payments;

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

        public String getPayment() {
            return payment;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getBalanced_at() {
            return balanced_at;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public List<RefundsBean> getRefunds() {
            return refunds;
        }

        public List<PaymentsBean> getPayments() {
            return payments;
        }

        public static class StoreBean {

            private String store_name;

            public String getStore_name() {
                return store_name;
            }
        }

        public static class LogsBean {

            private String created_at;
            /**
             * Name of whoever wrote the log line, shown as received.
             */
            private String roler_name;
            private String content;

            public String getCreated_at() {
                return created_at;
            }

            public String getRoler_name() {
                return roler_name;
            }

            public String getContent() {
                return content;
            }
        }

        public static class RefundsBean {

            private String refund_sn;
            private String type;
            /**
             * An int, like the order totals, so refund amounts can be summed directly.
             */
            private int amount;
            private String finished_at;

            public String getRefund_sn() {
                return refund_sn;
            }

            public String getType() {
                return type;
            }

            public int getAmount() {
                return amount;
            }

            public String getFinished_at() {
                return finished_at;
            }
        }

        public static class PaymentsBean {

            private String pay_sn;
            private String payment;
            /**
             * An int, so summing pay_amount over payments needs no parsing.
             */
            private int pay_amount;
            private String created_at;

            public String getPay_sn() {
                return pay_sn;
            }

            public String getPayment() {
                return payment;
            }

            public int getPay_amount() {
                return pay_amount;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
