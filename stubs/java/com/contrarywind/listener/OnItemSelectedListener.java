// Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind), which no registry
// here serves; only the member this app calls.
package com.contrarywind.listener;

/** Told the index a {@link com.contrarywind.view.WheelView} settles on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
