/*
 * Holds a week's begin and end instants and formats them as a dotted year.month.day range joined
 * by a hyphen.
 */
package com.nortetor.agservice.services.app.ui.view.weekpicker.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One week, Monday 00:00:00 to Sunday 23:59:59.
 */
public class Week {
    private final Date weekBeginDate;
    private final Date weekEndDate;

    public Week(Date weekBeginDate, Date weekEndDate) {
        this.weekBeginDate = weekBeginDate;
        this.weekEndDate = weekEndDate;
    }

    public Date getWeekBeginDate() {
        return weekBeginDate;
    }

    public Date getWeekEndDate() {
        return weekEndDate;
    }

    /** "yyyy.MM.dd-yyyy.MM.dd" */
    public String getSelectWeekBeginAndEnd() {
        // A new formatter is made on each call because SimpleDateFormat instances are not safe to
        // share between threads. Digits follow the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return format.format(weekBeginDate) + "-" + format.format(weekEndDate);
    }
}
