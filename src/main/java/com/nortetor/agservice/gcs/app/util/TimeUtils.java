package com.nortetor.agservice.gcs.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** The current time as a default name, e.g. 20240315_142530. */
    public static String getFileNameToTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }
}
