/*
 * Callback that passes a red-packet pick as its click type, redpackage_id and type string.
 */
package com.ixdano.jyfz.myinterface;

public interface OnSelectRedPackListener {
    void select_redpack(int clickType, String redpackage_id, String type);
}
