/*
 * Callback that passes a coupon pick as type, position, status, canuse, start, end and couponId
 * values.
 */
package com.ixdano.jyfz.myinterface;

public interface OnSelectCouponListener {
    void select_coupon(int type,int position,int status,String canuse,String start,String end,String couponId);
}
