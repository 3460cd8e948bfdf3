/*
 * Holds what a tally payment needs: the user's balance and whether a pay password is set, a
 * two-level map of payment options, and the orders being paid with their amounts. All values are
 * read-only through getters.
 */
package com.ixdano.jyfz.bean;

import java.util.List;
import java.util.Map;

public class TallyPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        /**
         * Outer keys pick a payment entry and inner maps hold that entry's string fields. Looking
         * up a key that is absent returns null at either level, so check each get before using it.
         */
        private Map<String, Map<String, String>> payments;
        private List<OrderDataBean> order_data;

        public UserBean getUser() {
            return user;
        }

        public Map<String, Map<String, String>> getPayments() {
            return payments;
        }

        public List<OrderDataBean> getOrder_data() {
            return order_data;
        }

        public static class UserBean {

            /**
             * The balance is a string, so parse it before comparing it with the int order amounts.
             */
            private String money;
            private boolean set_pay_password;

            public String getMoney() {
                return money;
            }

            public boolean isSet_pay_password() {
                return set_pay_password;
            }
        }

        public static class OrderDataBean {

            private int id;
            private String order_sn;
            private String tally_sn;
            /**
             * amount sits beside tally_amount and tally_refund_amount, and nothing here derives
             * one from the others.
             */
            private int amount;
            private int tally_amount;
            private int tally_refund_amount;
            private String created_at;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getTally_sn() {
                return tally_sn;
            }

            public int getAmount() {
                return amount;
            }

            public int getTally_amount() {
                return tally_amount;
            }

            public int getTally_refund_amount() {
                return tally_refund_amount;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
