/*
 * Fans each log call out to the switched-on printers: d, w and e fix the level at 1, 3 or 4 and
 * use TAG unless a tag is given, then print checks the global switch and calls each printer in the
 * order it was first registered. Registering and printing share the class lock, so a printer is
 * never added while a message is being sent.
 */
package com.nortetor.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK log. Messages go to every printer switched on with usePrinter; levels are 0 verbose,
 * 1 debug, 2 info, 3 warn, 4 error. setEnable(false) silences all of them.
 */
public class Log {
    public static final String TAG = "TXGSDK";

    public interface Printer {
        void print(int level, String tag, String message);
    }

    /**
     * Prints through android.util.Log, or to the console where the Android runtime is absent.
     */
    public static final Printer ANDROID = new Printer() {
        @Override
        public void print(int level, String tag, String message) {
            try {
                // android.util.Log priorities run from VERBOSE 2 to ERROR 6, so level 0 maps to 2
                // and level 4 to 6.
                android.util.Log.println(level + 2, tag, message);
            } catch (LinkageError | RuntimeException e) {
                System.out.println(tag + ": " + message);
            }
        }
    };

    /**
     * Insertion-ordered; usePrinter with false keeps a printer's slot but mutes it.
     */
    private static final Map<Printer, Boolean> printers = new LinkedHashMap<>();
    private static boolean enable = true;

    static {
        printers.put(ANDROID, true);
    }

    public static synchronized void usePrinter(Printer printer, boolean use) {
        printers.put(printer, use);
    }

    public static void setEnable(boolean enable) {
        Log.enable = enable;
    }

    private static synchronized void print(int level, String tag, String message) {
        if (!enable) {
            return;
        }
        for (Map.Entry<Printer, Boolean> entry : printers.entrySet()) {
            if (entry.getValue()) {
                entry.getKey().print(level, tag, message);
            }
        }
    }

    public static void d(String message) {
        print(1, TAG, message);
    }

    public static void d(String tag, Object message) {
        print(1, tag, String.valueOf(message));
    }

    public static void d(Exception e) {
        print(1, TAG, String.valueOf(e));
    }

    public static void w(String message) {
        print(3, TAG, message);
    }

    public static void w(String tag, String message) {
        print(3, tag, message);
    }

    public static void e(String message) {
        print(4, TAG, message);
    }

    public static void e(String tag, String message) {
        print(4, tag, message);
    }
}
