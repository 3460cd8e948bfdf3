/*
 * Plain data holder for a response made of a numeric code, a status flag, a message and a nested
 * block of counters plus an order total, with no logic beyond getters and setters. If Gson fills
 * it with default settings, as it fills the other beans in this code, each JSON key must match a
 * field name exactly. Renaming a field, even to camel case, would then leave that field at its
 * default.
 */
package com.ixdano.jyfz.bean;

public class StatisticsBean {

    /**
     * Unset ints stay 0, the boolean stays false and object fields stay null, so a missing key
     * cannot be told apart from an explicit zero or false.
     */
    private int code;
    private boolean status;
    private String message;
    /**
     * Null when the response carries no data block, so callers must check it before reading any
     * counter.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int redpacket_codes_count;
        private int redpacket_details_count;
        private int pending_count;
        private int payed_count;
        private int shipping_count;
        private int refund_process_count;
        private int return_process_count;
        /**
         * The total is kept as text rather than a number, so any arithmetic or formatting on it
         * must parse it first and handle null.
         */
        private String order_amount_sum;

        public int getRedpacket_codes_count() {
            return redpacket_codes_count;
        }

        public void setRedpacket_codes_count(int redpacket_codes_count) {
            this.redpacket_codes_count = redpacket_codes_count;
        }

        public int getRedpacket_details_count() {
            return redpacket_details_count;
        }

        public void setRedpacket_details_count(int redpacket_details_count) {
            this.redpacket_details_count = redpacket_details_count;
        }

        public int getPending_count() {
            return pending_count;
        }

        public void setPending_count(int pending_count) {
            this.pending_count = pending_count;
        }

        public int getPayed_count() {
            return payed_count;
        }

        public void setPayed_count(int payed_count) {
            this.payed_count = payed_count;
        }

        public int getShipping_count() {
            return shipping_count;
        }

        public void setShipping_count(int shipping_count) {
            this.shipping_count = shipping_count;
        }

        public int getRefund_process_count() {
            return refund_process_count;
        }

        public void setRefund_process_count(int refund_process_count) {
            this.refund_process_count = refund_process_count;
        }

        public int getReturn_process_count() {
            return return_process_count;
        }

        public void setReturn_process_count(int return_process_count) {
            this.return_process_count = return_process_count;
        }

        public String getOrder_amount_sum() {
            return order_amount_sum;
        }

        public void setOrder_amount_sum(String order_amount_sum) {
            this.order_amount_sum = order_amount_sum;
        }
    }
}
