/*
 * Formats millisecond timestamps as dot-separated dates and parses date strings back to
 * milliseconds. Other helpers move a Calendar to the start or end of its day and compute dates a
 * number of days from now. The two shared formatters use the default locale and time zone.
 */
package com.nortetor.agservice.services.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 默认显示 2018.07.07  12:23:45 格式
 */
public class TimeUtils {

    private static final SimpleDateFormat FULL_DATE = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");

    private static final SimpleDateFormat YEAR_MONTH_DAY = new SimpleDateFormat("yyyy.MM.dd");


    public static String stampToDate(long dateStamp) {
        Date date = new Date(dateStamp);
        return YEAR_MONTH_DAY.format(date);
    }

    public static String getDetailedTime(long stamp) {
        Date date = new Date(stamp);
        return FULL_DATE.format(date);
    }

    public static long getStringToDate(String time, String timeFormat){
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        // Starts as the current time, so a string that fails to parse yields now instead of an
        // error.
        Date date = new Date();
        try{
            date = sdf.parse(time);
        } catch (ParseException e){
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getYearMonthDay(long time) {
        Calendar cal = Calendar.getInstance();
        // The argument is taken as seconds, so 1,530,000,000 becomes 1,530,000,000,000 ms, and the
        // result uses the full date-and-time pattern.
        cal.setTimeInMillis(time * 1000);
        return FULL_DATE.format(cal.getTime());
    }
    public static String getYearMonthDay(Calendar cal) {
        if (cal == null) {
            return "";
        }
        return YEAR_MONTH_DAY.format(cal.getTime());
    }

    /**
     * 一天的开始时间
     *
     * @param cal
     */
    public static long getDayBegin(Calendar cal) {
        if (cal == null) {
            return System.currentTimeMillis();
        }
        // Changes the caller's calendar in place, and a null calendar gives the current time
        // instead.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 一天的结束时间
     *
     * @param cal
     */
    public static long getDayEnd(Calendar cal) {
        if (cal == null) {
            return System.currentTimeMillis();
        }
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTimeInMillis();
    }
    public static String beforeAfterDate(int days) {
        long datetime = System.currentTimeMillis();
        // The L suffixes make the product a long. For example, days = -1 gives now minus
        // 86,400,000 ms, formatted as month/day.
        long beforeTime = datetime+days*24L*60L*60L*1000L;
        return getStrTime(String.valueOf(beforeTime), "MM/dd");
    }
    public static Date beforeDate(int days) {
        long datetime = System.currentTimeMillis();
        long beforeTime = datetime+days*24L*60L*60L*1000L;
        return new Date(beforeTime);
    }
    public static String getStrTime(String cc_time, String dateFormat) {
        String re_StrTime="";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // A string that is not a number throws NumberFormatException to the caller.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }
    public static Calendar getCalendar(){
        long datetime = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        // Seven days is 604,800,000 ms, which still fits in an int, and the sum passes through a
        // string and back unchanged.
        long sevend = 1000*60*60*24*7;
        String str = String.valueOf(datetime+sevend);
        cal.setTimeInMillis(Long.parseLong(str));
        return cal;
    }
}
