package com.nortetor.open.api.impl.camera;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The timestamp is converted into a formatted date string. The default format is yyyy-MM-dd HH:mm:ss
     */
    public static String timestamp2Date(long timestamp, String pattern) {
        // A null or empty pattern falls back to DATE_FORMAT.
        if (null == pattern || true == pattern.isEmpty()) {
            pattern = DATE_FORMAT;
        }

        // The timestamp is taken as epoch milliseconds and formatted in the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Converts the date string of the specified format to a timestamp.
     */
    public static long date2Timestamp(String date, String pattern) {
        // Stays 0 when the pattern or date is invalid, so a failed parse looks like the epoch
        // itself.
        long ts = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date d = sdf.parse(date);
            ts = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ts;
    }
}
