/*
 * Callback that receives the chosen attribute id, attribute value id and a price range from first
 * to last, all as strings.
 */
package com.ixdano.jyfz.myinterface;

public interface OnFilterListener {
    void onFilter(String attributesValueIdAttr, String attributesValueIdAttrValue, String firstPrice, String lastPrice);
}
