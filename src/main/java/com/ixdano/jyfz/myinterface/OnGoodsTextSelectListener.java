/*
 * Callback that reports a chosen SKU id together with its skuItem string.
 */
package com.ixdano.jyfz.myinterface;

public interface OnGoodsTextSelectListener {
    void dataChange(String skuId, String skuItem);
}
