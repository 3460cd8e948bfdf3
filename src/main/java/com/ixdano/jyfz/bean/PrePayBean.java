/*
 * Holds the amount to pay as a string, whether store tally payment is allowed, the offered
 * payments, the red packets, a behalf-pay code and url, and the user's balance with a flag for
 * whether a pay password is set.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of pre_pay. Serializable (with every nested class) because it is passed to
 * PayStyleActivity under the "bean" extra.
 */
public class PrePayBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String pay_amount;
        private boolean can_store_tallypay;
        /**
         * A map of string-keyed maps; both levels come straight from the response, so any key
         * lookup may give null.
         */
        private Map<String, Map<String, String>> payments;
        private List<RedPacketBean> redpackets;
        private BehalfPayBean behalf_pay;
        private UserBean user;

        public String getPay_amount() {
            return pay_amount;
        }

        public boolean isCan_store_tallypay() {
            return can_store_tallypay;
        }

        public Map<String, Map<String, String>> getPayments() {
            return payments;
        }

        public List<RedPacketBean> getRedpackets() {
            return redpackets;
        }

        public BehalfPayBean getBehalf_pay() {
            return behalf_pay;
        }

        public UserBean getUser() {
            return user;
        }

        public static class BehalfPayBean implements Serializable {

            private String code;
            private String url;

            public String getCode() {
                return code;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class UserBean implements Serializable {

            /**
             * Balance as a string; compare it with pay_amount only after parsing both.
             */
            private String money;
            private boolean set_pay_password;

            public String getMoney() {
                return money;
            }

            /**
             * Boolean here, unlike PersonBean's integer is_set_pay_password, so the two are read
             * differently.
             */
            public boolean isSet_pay_password() {
                return set_pay_password;
            }
        }
    }
}
