// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.TimePickerBuilder), not served by Maven Central:
// builds a date picker that starts at setDate() (today if none) and reports the chosen day.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Columns to show: year, month, day, hour, minute, second. This picker shows the date
     * columns only.
     */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, date == null ? Calendar.getInstance() : date, listener);
    }
}
