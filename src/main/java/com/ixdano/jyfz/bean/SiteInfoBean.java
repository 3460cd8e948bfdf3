/*
 * Holds the site-wide settings response as one DataBean, which other code reads through getData().
 * Its settings come in two forms. pay_closed, is_show_price and
 * show_cart_btn_with_special_discount are ints, while can_register, register_need_referrer,
 * address_limit_level, recharge_order_max and hot_keywords are Strings, so a caller must compare
 * each in its own type. A nested BankBean carries the bank details as Strings.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

/**
 * Site settings, kept in AppConfig.siteInfoBean.
 */
public class SiteInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These three are ints and read 0 when absent, so an absent value looks the same as a
         * stored 0.
         */
        private int pay_closed;
        private int is_show_price;
        private int show_cart_btn_with_special_discount;
        /**
         * These settings are Strings even where the names read like flags or numbers, so they must
         * be parsed or compared as text. A missing one is null, not false or 0.
         */
        private String can_register;
        private String register_need_referrer;
        private String address_limit_level;
        private String recharge_order_max;
        /**
         * hot_keywords is one String, not a list, so any splitting into separate words happens
         * elsewhere.
         */
        private String hot_keywords;
        /**
         * seckill_interval is a list of Strings, and the class does not parse or order its
         * entries.
         */
        private List<String> seckill_interval;
        private BankBean bank;

        public int getPay_closed() {
            return pay_closed;
        }

        public int getIs_show_price() {
            return is_show_price;
        }

        public int getShow_cart_btn_with_special_discount() {
            return show_cart_btn_with_special_discount;
        }

        public String getCan_register() {
            return can_register;
        }

        public String getRegister_need_referrer() {
            return register_need_referrer;
        }

        public String getAddress_limit_level() {
            return address_limit_level;
        }

        public String getRecharge_order_max() {
            return recharge_order_max;
        }

        public String getHot_keywords() {
            return hot_keywords;
        }

        public List<String> getSeckill_interval() {
            return seckill_interval;
        }

        public BankBean getBank() {
            return bank;
        }

        public static class BankBean {

            private String bank_name;
            /**
             * Kept as a String, so leading zeros survive, which a numeric type would drop.
             */
            private String bank_card_number;
            private String bank_card_name;
            private String bank_address;
            private String bank_card_branch;
            private String bank_code;

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_card_number() {
                return bank_card_number;
            }

            public String getBank_card_name() {
                return bank_card_name;
            }

            public String getBank_address() {
                return bank_address;
            }

            public String getBank_card_branch() {
                return bank_card_branch;
            }

            public String getBank_code() {
                return bank_code;
            }
        }
    }
}
