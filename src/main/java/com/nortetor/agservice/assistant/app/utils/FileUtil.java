package com.nortetor.agservice.assistant.app.utils;

import java.util.Locale;

/**
 * File helpers of the tuning panel.
 */
public class FileUtil {

    /**
     * Byte count as text with the largest fitting unit, e.g. 1536 gives "1.50KB".
     */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
