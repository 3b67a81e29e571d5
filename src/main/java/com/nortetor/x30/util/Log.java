package com.nortetor.x30.util;

/**
 * Plain logger for the camera and radio code, which also runs outside Android.
 * Lines go to standard out (debug) or standard error (warnings and errors).
 */
public class Log {

    public static boolean enable = true;

    public static void d(String tag, String msg) {
        if (enable) {
            System.out.println("D/" + tag + ": " + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enable) {
            System.err.println("W/" + tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enable) {
            System.err.println("E/" + tag + ": " + msg);
        }
    }
}
