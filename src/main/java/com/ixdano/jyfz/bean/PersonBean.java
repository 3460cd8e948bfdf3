/*
 * Holds a user profile: name and phone, and integer flags for phone verification and for whether
 * the name, password and pay password are set. It also has boolean buyer and seller roles, a
 * coupon count, an account with money and points, and a buyer block with a contact's name, phone,
 * qq and wechat.
 */
package com.ixdano.jyfz.bean;

public class PersonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String phone;
        /**
         * These set-flags are ints, not booleans, so callers compare them to a number.
         */
        private int phone_verified;
        private int is_set_name;
        private int is_set_password;
        private int is_set_pay_password;
        private boolean is_buyer;
        private boolean is_seller;
        /**
         * The coupon count arrives as a String; parse it before numeric use.
         */
        private String coupons_count;
        private AccountBean account;
        private BuyerBean buyer;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getPhone_verified() {
            return phone_verified;
        }

        /**
         * The only setter in this class; it changes the flag in place, so every holder of this
         * same instance sees the new value.
         */
        public void setPhone_verified(int phone_verified) {
            this.phone_verified = phone_verified;
        }

        public int getIs_set_name() {
            return is_set_name;
        }

        public int getIs_set_password() {
            return is_set_password;
        }

        public int getIs_set_pay_password() {
            return is_set_pay_password;
        }

        public boolean isIs_buyer() {
            return is_buyer;
        }

        public boolean isIs_seller() {
            return is_seller;
        }

        public String getCoupons_count() {
            return coupons_count;
        }

        public AccountBean getAccount() {
            return account;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public static class AccountBean {

            /**
             * Money and points are kept as strings as received.
             */
            private String money;
            private String points;

            public String getMoney() {
                return money;
            }

            public String getPoints() {
                return points;
            }
        }

        public static class BuyerBean {

            private KefuBean kefu;

            public KefuBean getKefu() {
                return kefu;
            }

            public static class KefuBean {

                private String name;
                private String phone;
                private String qq;
                private String wechat;

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public String getQq() {
                    return qq;
                }

                public String getWechat() {
                    return wechat;
                }
            }
        }
    }
}
