/*
 * Holds one goods line of an after-sale request as mutable fields, each with a getter and a
 * setter, so the building code fills it field by field. Counts and money are all Strings here, so
 * any sum or comparison must parse them first. can_choose and is_choose stay false until they are
 * set.
 */
package com.ixdano.jyfz.bean;

import java.io.Serializable;

/**
 * One goods line of an after-sale request, built from the order or refund detail. Serializable
 * because SelectRefundGoodsActivity hands the list back in a Bundle.
 */
public class RefundGoodsBean implements Serializable {

    private String goods_id;
    private String goods_img;
    private String goods_name;
    /**
     * num and refund_num are separate Strings. No setter checks that either is numeric or compares
     * one against the other.
     */
    private String num;
    private String refund_num;
    /**
     * money and refund_money are also Strings and are not checked against each other.
     */
    private String money;
    private String refund_money;
    /**
     * can_choose and is_choose are independent. setIs_choose(true) does not consult can_choose, so
     * callers must gate selection themselves.
     */
    private boolean can_choose;
    private boolean is_choose;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(String refund_money) {
        this.refund_money = refund_money;
    }

    public boolean isCan_choose() {
        return can_choose;
    }

    public void setCan_choose(boolean can_choose) {
        this.can_choose = can_choose;
    }

    public boolean isIs_choose() {
        return is_choose;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }
}
