// Stand-in for Android-PickerView's WheelAdapter (com.contrarywind), which no registry here
// serves; only the members this app's code needs.
package com.contrarywind.adapter;

/** The items a {@link com.contrarywind.view.WheelView} shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
