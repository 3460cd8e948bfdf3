// Stand-in for Android-PickerView's OptionsPickerView, which no registry here serves; only the
// members this app calls. Built on the platform's NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One to three linked wheels: the second shows options2.get(first index), the third
 * options3.get(first).get(second); moving a wheel reloads the ones after it at index 0. Items are
 * shown by IPickerViewData.getPickerViewText() when they implement it, else by toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean isDialog) {
        super(context, isDialog);
        this.listener = listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, level2(newVal));
                fill(wheel3, level3(newVal, 0));
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel3, level3(wheel1.getValue(), newVal));
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        fill(wheel1, options1);
        fill(wheel2, level2(0));
        fill(wheel3, level3(0, 0));
        wheel2.setVisibility(options2 != null ? NumberPicker.VISIBLE : NumberPicker.GONE);
        wheel3.setVisibility(options3 != null ? NumberPicker.VISIBLE : NumberPicker.GONE);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(),
                    options2 != null ? wheel2.getValue() : 0,
                    options3 != null ? wheel3.getValue() : 0,
                    null);
        }
    }

    private List<T> level2(int index1) {
        if (options2 != null && index1 >= 0 && index1 < options2.size()) {
            return options2.get(index1);
        }
        return null;
    }

    private List<T> level3(int index1, int index2) {
        if (options3 != null && index1 >= 0 && index1 < options3.size()) {
            List<List<T>> second = options3.get(index1);
            if (second != null && index2 >= 0 && index2 < second.size()) {
                return second.get(index2);
            }
        }
        return null;
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows items on the wheel, at index 0; an empty wheel shows one blank row. */
    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
