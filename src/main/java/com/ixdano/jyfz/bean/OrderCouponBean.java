/*
 * Pairs an order id with a list of CouponBean entries and a money string that starts as "0.00", so
 * getMoney returns that before any setter runs.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class OrderCouponBean {
    private List<CouponBean> couponBeans;
    private int order_id;
    private String money = "0.00";

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<CouponBean> getCouponBeans() {
        return couponBeans;
    }

    public void setCouponBeans(List<CouponBean> couponBeans) {
        this.couponBeans = couponBeans;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
