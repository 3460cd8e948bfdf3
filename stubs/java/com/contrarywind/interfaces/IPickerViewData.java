// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind), which no registry here
// serves; only the member this app calls.
package com.contrarywind.interfaces;

/** An item that names itself for a picker wheel; other items are shown by toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
