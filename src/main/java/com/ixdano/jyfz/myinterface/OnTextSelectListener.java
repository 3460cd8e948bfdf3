/*
 * Callback with no arguments, fired only to signal that a text selection changed.
 */
package com.ixdano.jyfz.myinterface;

public interface OnTextSelectListener {
    void dataChange();
}
