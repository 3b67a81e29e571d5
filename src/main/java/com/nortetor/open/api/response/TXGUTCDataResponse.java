/*
 * Carries a UTC time split into six ints. The constructor sets them once together with control
 * 129, and there are no setters, so an instance never changes.
 */
package com.nortetor.open.api.response;

/**
 * 功 能：飞控UTC时间响应类
 */
public class TXGUTCDataResponse extends TXGResponse {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Fields are stored as given, with no range check, so a month of 13 or a second of 60 passes
     * through unchanged.
     */
    public TXGUTCDataResponse(int year, int month, int day, int hour, int minute, int second, long timeInterval) {
        setControl(129);
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        setTimeInterval(timeInterval);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
