/*
 * Holds one page of the user's coupons plus meta.last_page for paging. Each entry pairs its own
 * code and end time with a nested coupon that carries the store id, label, discount kind and
 * amount, overlay flag, target kind and its own start and end times.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class MyCouponBean {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class DataBean {

        private String code;
        /**
         * End time on the entry itself; the nested coupon keeps a separate useend_at, and nothing
         * here keeps the two equal.
         */
        private String useend_at;
        private CouponBean coupon;

        public String getCode() {
            return code;
        }

        public String getUseend_at() {
            return useend_at;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private int store_id;
            private String label;
            private int discount_type;
            private int discount_data;
            private int can_overlay;
            private int targe_type;
            private String usestart_at;
            private String useend_at;

            public int getStore_id() {
                return store_id;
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

            /**
             * Returns the int field as stored despite the is prefix, so callers test it as a
             * number rather than as a boolean.
             */
            public int isCan_overlay() {
                return can_overlay;
            }

            public int getTarge_type() {
                return targe_type;
            }

            public String getUsestart_at() {
                return usestart_at;
            }

            public String getUseend_at() {
                return useend_at;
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
