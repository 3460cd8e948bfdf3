/*
 * Callback that receives the chosen area id, free-shipping flag and level string as one filter
 * choice.
 */
package com.ixdano.jyfz.myinterface;

public interface OnFilterStoreListener {
    void onListener(String areaId, String isFreeShip, String levelStr);
}
