package com.nortetor.x30.util;

import com.nortetor.x30.pojo.R1.WirelessStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    /**
     * Time format of the camera, as set by setLocalesConfig (Locales.TimeFormat).
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Current local time in the camera's time format.
     */
    public static String GetCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /**
     * Camera time text to epoch milliseconds; 0 when it cannot be read.
     */
    public static long DataToTimestamp(String data) {
        if (data == null || data.isEmpty()) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(data.trim()).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Radio RSSI in dBm to a signal quality from 0 to 100, linear over
     * WirelessStatus.MIN_RSSI..MAX_RSSI.
     */
    public static int calculateSignalLevel(int rssi) {
        if (rssi <= WirelessStatus.MIN_RSSI) {
            return 0;
        }
        if (rssi >= WirelessStatus.MAX_RSSI) {
            return 100;
        }
        return (rssi - WirelessStatus.MIN_RSSI) * 100 / (WirelessStatus.MAX_RSSI - WirelessStatus.MIN_RSSI);
    }
}
