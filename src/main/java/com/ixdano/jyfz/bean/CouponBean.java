/*
 * Describes one coupon: ids, code, label, discount type and amount, a minimum price string,
 * overlay and target settings, issue and take counts, claim and use time strings, and the issued
 * codes in details. Most fields are read-only, but code, details_count, can_choose and isChoose
 * have setters, so they can be changed on the object itself. DiscountBean's nested CouponBean
 * extends this class, so every field and method here also applies to coupons inside a discount
 * reply.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class CouponBean {

    private int id;
    private int discount_id;
    private String code;
    private String label;
    private int discount_type;
    /**
     * Int amount whose meaning depends on discount_type. This class does not interpret the pair.
     */
    private int discount_data;
    /**
     * A String, unlike discount_data, so comparing it with an order total needs parsing first.
     */
    private String limit_price;
    private int can_overlay;
    private int targe_type;
    private String targe_data;
    /**
     * num, taked_num and limit_take_num are separate ints. Nothing here keeps taked_num at or
     * below num.
     */
    private int num;
    private int taked_num;
    private int limit_take_num;
    private String end_at;
    private String usestart_at;
    private String useend_at;
    /**
     * Count of issued codes, settable apart from details, so it can differ from the size of
     * details once changed.
     */
    private int details_count;
    private List<DetailsBean> details;
    /**
     * can_choose and isChoose are ints rather than booleans. Their setters accept any value, and
     * what each number means is left to the callers.
     */
    private int can_choose;
    private int isChoose;

    public int getId() {
        return id;
    }

    public int getDiscount_id() {
        return discount_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getLimit_price() {
        return limit_price;
    }

    public int getCan_overlay() {
        return can_overlay;
    }

    public int getTarge_type() {
        return targe_type;
    }

    public String getTarge_data() {
        return targe_data;
    }

    public int getNum() {
        return num;
    }

    public int getTaked_num() {
        return taked_num;
    }

    public int getLimit_take_num() {
        return limit_take_num;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getUsestart_at() {
        return usestart_at;
    }

    public String getUseend_at() {
        return useend_at;
    }

    public int getDetails_count() {
        return details_count;
    }

    public void setDetails_count(int details_count) {
        this.details_count = details_count;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public int getCan_choose() {
        return can_choose;
    }

    public void setCan_choose(int can_choose) {
        this.can_choose = can_choose;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Each entry holds one issued code string.
     */
    public static class DetailsBean {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
