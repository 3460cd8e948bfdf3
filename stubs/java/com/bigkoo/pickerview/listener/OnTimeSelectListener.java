// Stand-in for Android-PickerView's OnTimeSelectListener, which no registry here serves; only the
// member this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the picked date when a time picker is confirmed. v is always null here. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
