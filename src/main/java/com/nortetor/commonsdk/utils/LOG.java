/*
 * Wraps android.util.Log behind a debug switch: every public log method passes an INFO, DEBUG or
 * ERROR priority, an optional class tag and a message to logInternal. The Throwable overloads
 * first append a newline and a stack trace text built by getStackTraceString. logInternal drops
 * everything unless IS_DEBUG is set, then prefixes the caller's file, line, running count and
 * method, and writes to logcat. The static counter sLogCount is the only state shared across
 * calls.
 */
package com.nortetor.commonsdk.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class LOG {

    private static boolean IS_DEBUG; //是否是调试模式
    /**
     * Number of lines written so far; printLineNum reads it before logInternal increments it, so
     * the first line shows [0].
     */
    private static int sLogCount;
    private static final String TAG = "SampleDev";
    /**
     * Priority codes used only to pick the android.util.Log method in logInternal.
     */
    private static final int INFO = 0;
    private static final int DEBUG = 1;
    private static final int ERROR = 2;

    public static void logI(String msg) {
        logI(null, msg);
    }

    public static void logI(String classTag, String msg) {
        logInternal(INFO, classTag, msg);
    }

    public static void logD(String msg) {
        logD(null, msg);
    }

    public static void logD(String classTag, String msg) {
        logInternal(DEBUG, classTag, msg);
    }

    public static void logE(String msg) {
        logE(null, msg);
    }

    public static void logE(String classTag, String msg) {
        logInternal(ERROR, classTag, msg);
    }

    public static void ligI(String msg, Throwable tr) {
        logI(null, msg, tr);
    }

    public static void logI(String classTag, String msg, Throwable tr) {
        logInternal(INFO, classTag, msg + "\n" + getStackTraceString(tr));
    }

    public static void logD(String msg, Throwable tr) {
        logD(null, msg, tr);
    }

    public static void logD(String classTag, String msg, Throwable tr) {
        logInternal(DEBUG, classTag, msg + "\n" + getStackTraceString(tr));
    }

    public static void logE(String msg, Throwable tr) {
        logE(null, msg, tr);
    }

    public static void logE(String classTag, String msg, Throwable tr) {
        logInternal(ERROR, classTag, msg + "\n" + getStackTraceString(tr));
    }

    /**
     * Returns empty text for null, or when any exception in the cause chain is an
     * UnknownHostException, so the caller logs just the message and a trailing newline; otherwise
     * it returns the full printed trace.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        // No stack trace when an UnknownHostException is in the cause chain
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            tr.printStackTrace(pw);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sw.toString();
    }

    private static void logInternal(int priority, String classTag, String msg) {
        if (!IS_DEBUG) {
            return;
        }
        // Example: classTag "Map" gives tag "SampleDev$Map", while a null or empty classTag keeps
        // "SampleDev".
        String finalTag = TAG;
        if (classTag != null && !classTag.isEmpty()) {
            finalTag = TAG + "$" + classTag;
        }
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append(printLineNum()).append(msg);
        msg = sb.toString();
        sLogCount++;
        // A priority outside the three codes still bumps the count but writes nothing.
        switch (priority) {
            case INFO:
                Log.i(finalTag, msg);
                break;
            case DEBUG:
                Log.d(finalTag, msg);
                break;
            case ERROR:
                Log.e(finalTag, msg);
                break;
        }
    }


    /**
     * Describes the first caller outside this class.
     *
     * @return String[fileName:lineNum][logCount][methodName]
     */
    private static String printLineNum() {
        StringBuilder sb = new StringBuilder();
        // Walks the stack from the top, skipping frames whose file name contains "LOG", so the
        // first remaining frame is the code that called a public log method; example output:
        // [MainActivity.java:42][3][onCreate].
        StackTraceElement[] traces = new Exception().getStackTrace();
        for (StackTraceElement element : traces) {
            if (element.getFileName().contains(LOG.class.getSimpleName())) {
                continue;
            }
            sb.append("[").append(element.getFileName()).append(":").append(element.getLineNumber()).append("]").append("[").append(sLogCount).append("]").append("[").append(element.getMethodName()).append("]");
            break;
        }
        return sb.toString();
    }


    public static void printByte(String msg, byte data[], int count) {
        StringBuilder sb = new StringBuilder();
        // Only logs a notice when count is smaller than the array; the notice goes through logI,
        // so it is also subject to IS_DEBUG.
        if (count < data.length) {
            logI("输出byte数组异常,输入长度：" + count + " 实际bytes长度：" + data.length);
        }
        if (msg != null) {
            sb.append(msg);
        }
        // Caps output at 200 values; e.g. count 500 prints only data[0] to data[199].
        int maxCount = count > 200 ? 200 : count;
        for (int i = 0; i < maxCount; i++) {
            sb.append(data[i]).append(" ");
        }
        logI(" print bytes content ：" + sb.toString());
    }

    public static void printByte(byte data[], int count) {
        StringBuilder sb = new StringBuilder();
        if (count < data.length) {
            logI("输出byte数组异常,输入长度：" + count + " 实际bytes长度：" + data.length);
        }
        // No cap here; an exception from indexing past the array is caught and printed, and the
        // values appended before it are still logged.
        try {
            for (int i = 0; i < count; i++) {
                sb.append(data[i]).append(" ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logI(" print bytes content ：" + sb.toString());
    }


}
