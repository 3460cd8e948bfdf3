/*
 * Read-only pay-status result: scan_at plus two nested records, order_pay and recharge_order_pay,
 * each with a single is_paid flag. The two records are separate classes of the same shape; either
 * can be null, and is_paid reads false when absent, so false alone does not show that the source
 * reported unpaid.
 */
package com.ixdano.jyfz.bean;

public class HelpPayQueryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int scan_at;
        private OrderPayBean order_pay;
        private RechargeOrderPayBean recharge_order_pay;

        public int getScan_at() {
            return scan_at;
        }

        public OrderPayBean getOrder_pay() {
            return order_pay;
        }

        public RechargeOrderPayBean getRecharge_order_pay() {
            return recharge_order_pay;
        }

        public static class OrderPayBean {

            private boolean is_paid;

            public boolean isIs_paid() {
                return is_paid;
            }
        }

        public static class RechargeOrderPayBean {

            private boolean is_paid;

            public boolean isIs_paid() {
                return is_paid;
            }
        }
    }
}
