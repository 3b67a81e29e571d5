/*
 * Lists fifty-two Monday-to-Sunday weeks in a dialog, ending with the week that holds the given
 * day, each labelled with Week's begin-end string. Picking a row hands the matching Week to the
 * listener. The dialog is built once in the constructor and shown on demand.
 */
package com.nortetor.agservice.services.app.ui.view.weekpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.weekpicker.entity.Week;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks one of the weeks before and including the week of the given day, latest first.
 */
public class WeekPickerDialog {

    public interface OnWeekSelectListener {
        void onWeekSelect(Week week);
    }

    static final int WEEK_COUNT = 52;

    private final AlertDialog mDialog;

    public WeekPickerDialog(Activity activity, Calendar day, final OnWeekSelectListener listener) {
        // weeks and items share the same order, so the dialog's which index selects the week shown
        // on that row.
        final List<Week> weeks = weeksUpTo(day, WEEK_COUNT);
        String[] items = new String[weeks.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = weeks.get(i).getSelectWeekBeginAndEnd();
        }
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.services_please_select_time)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onWeekSelect(weeks.get(which));
                    }
                })
                .create();
    }

    /** count weeks, Monday to Sunday, the first one holding day. */
    static List<Week> weeksUpTo(Calendar day, int count) {
        // Cloned so the caller's Calendar is not moved.
        Calendar begin = (Calendar) day.clone();
        // days since Monday: Monday 0 ... Sunday 6
        begin.add(Calendar.DAY_OF_MONTH, -((begin.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so for Wednesday (4 + 5) % 7 = 2 days
        // back. The time is then cut to midnight so begin is Monday 00:00:00.000.
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        List<Week> weeks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar end = (Calendar) begin.clone();
            // The end is one millisecond before the next Monday, i.e. Sunday 23:59:59.999.
            // Day-based add keeps this correct across month and year boundaries.
            end.add(Calendar.DAY_OF_MONTH, 7);
            end.add(Calendar.MILLISECOND, -1);
            weeks.add(new Week(begin.getTime(), end.getTime()));
            // Steps to the previous Monday, so index 0 is the newest week and the list runs
            // backwards in time.
            begin.add(Calendar.DAY_OF_MONTH, -7);
        }
        return weeks;
    }

    public void show() {
        mDialog.show();
    }
}
