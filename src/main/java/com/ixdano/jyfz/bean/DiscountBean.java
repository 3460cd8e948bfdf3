package com.ixdano.jyfz.bean;

import java.util.List;

public class DiscountBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int order_id;
        private String total;
        private List<DiscountsBean> discounts;
        private List<ExecuteDiscountsBean> execute_discounts;

        public int getOrder_id() {
            return order_id;
        }

        public String getTotal() {
            return total;
        }

        public List<DiscountsBean> getDiscounts() {
            return discounts;
        }

        public List<ExecuteDiscountsBean> getExecute_discounts() {
            return execute_discounts;
        }

        public static class DiscountsBean {

            private String variant_type;
            private CouponBean coupon;

            public String getVariant_type() {
                return variant_type;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            /**
             * The same coupon object as the top-level CouponBean: OrderConfirmActivity copies it
             * into one through Gson, and the coupon pop-up then reads all of its fields, so it
             * keeps them all.
             */
            public static class CouponBean extends com.ixdano.jyfz.bean.CouponBean {
            }
        }

        public static class ExecuteDiscountsBean {

            private int discount_id;

            public int getDiscount_id() {
                return discount_id;
            }
        }
    }
}
