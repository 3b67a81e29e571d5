// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), not served by Maven Central: a
// dialog with the platform DatePicker; OK hands the chosen day (at the start time's hour and minute) to the
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final AlertDialog dialog;
    private final DatePicker picker;

    public TimePickerView(Context context, final Calendar start, final OnTimeSelectListener listener) {
        picker = new DatePicker(context);
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = (Calendar) start.clone();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (listener != null) {
                            listener.onTimeSelect(chosen.getTime(), picker);
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
