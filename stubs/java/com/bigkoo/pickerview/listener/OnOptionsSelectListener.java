// Stand-in for Android-PickerView's OnOptionsSelectListener, which no registry here serves; only
// the member this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the picked index of each wheel when an options picker is confirmed (0 for wheels not
 * used). v is always null here.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
