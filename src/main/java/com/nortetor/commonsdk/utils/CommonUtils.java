package com.nortetor.commonsdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of numbers, sizes and times, and the text log that work and calibration screens
 * append to (initFile, then writeTxtToFile).
 */
public class CommonUtils {
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NorteTorCache/log/";
    private static File logFile;

    private CommonUtils() {
    }

    public static float keep2Decimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static double keep7Decimal(double value) {
        return new BigDecimal(Double.toString(value)).setScale(7, RoundingMode.HALF_UP).doubleValue();
    }

    /** Bytes as B, KB, MB or GB with two decimals. */
    public static String FormentFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }

    public static String GetCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String GetCurrentTimeDetail() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /** The current time as a file-name part. */
    public static String GetCurrentTimeDetail2() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** A time in milliseconds as a date and time. */
    public static String TimestampToData2(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(timestamp));
    }

    /** The SHA-256 digest of the text, in lower-case hex. */
    public static String hmacSHA256(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Starts the log file of today in {@link #LOG_DIR}. */
    public static boolean initFile() {
        return initFile(LOG_DIR, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".txt");
    }

    /** Makes dir/name the file that writeTxtToFile appends to; false when it cannot be created. */
    public static synchronized boolean initFile(String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        logFile = file;
        return true;
    }

    /** Appends one line to the file set by initFile; nothing happens before initFile. */
    public static synchronized void writeTxtToFile(String content) {
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(content + "\r\n");
        } catch (IOException ignored) {
            // a log line that cannot be written is dropped
        }
    }
}
