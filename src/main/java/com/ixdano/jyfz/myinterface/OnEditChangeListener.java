/*
 * Callback contract through which an implementer receives a position and accompanying text.
 */
package com.ixdano.jyfz.myinterface;

public interface OnEditChangeListener {
    void onListener(int position, String text);
}
