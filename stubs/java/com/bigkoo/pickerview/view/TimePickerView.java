// Stand-in for Android-PickerView's TimePickerView, which no registry here serves; only the
// members this app calls. Built on the platform's DatePicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Year/month/day wheels (a spinner DatePicker) starting at the given date and kept within the
 * given range. The range is narrowed to 1900-2100, the years a DatePicker handles. Confirm hands
 * the picked day, with the start date's time of day, to the listener.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;
    private final Calendar date;

    @SuppressWarnings("deprecation")
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate, Calendar endDate) {
        super(context, false);
        this.listener = listener;
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();

        Calendar floor = Calendar.getInstance();
        floor.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar ceiling = Calendar.getInstance();
        ceiling.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        long min = floor.getTimeInMillis();
        long max = ceiling.getTimeInMillis();
        if (startDate != null) {
            min = Math.min(Math.max(min, startDate.getTimeInMillis()), max);
        }
        if (endDate != null) {
            max = Math.max(Math.min(max, endDate.getTimeInMillis()), min);
        }
        long start = Math.max(min, Math.min(max, this.date.getTimeInMillis()));
        this.date.setTimeInMillis(start);

        datePicker = new DatePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
        datePicker.setCalendarViewShown(false);
        datePicker.setMinDate(min);
        datePicker.setMaxDate(max);
        datePicker.init(this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH), null);
        wheels.addView(datePicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            Calendar picked = (Calendar) date.clone();
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            Date result = picked.getTime();
            listener.onTimeSelect(result, null);
        }
    }
}
