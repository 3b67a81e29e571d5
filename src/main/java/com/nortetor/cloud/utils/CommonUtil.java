/*
 * Static helpers with no shared state. The connectivity checks read the active network from the
 * system ConnectivityManager, and the version comes from the PackageManager entry of the running
 * package. The byte helpers turn numbers into low-byte-first arrays, or bytes into hex text.
 */
package com.nortetor.cloud.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks, the app version and the byte helpers of the data-center files. The number
 * helpers write the low byte first; callers reverse the bytes where a field wants the other order.
 */
public class CommonUtil {

    /**
     * Returns false rather than throwing when the context, the connectivity service or the active
     * network is missing.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasInternet(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Never returns null: a missing context, a missing version name and an unknown package all
     * give an empty string.
     */
    public static String getPackageVerson(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, masked to 0..255 so that negative bytes are not
     * sign-extended; for example {0x0A, (byte) 0xFF} gives "0aff". Null or empty input returns
     * null, not an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Byte i holds bits 8i to 8i+7, so 0x0102L gives {02, 01, 0, 0, 0, 0, 0, 0}.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Swaps the ends in place, working toward the middle, which turns the number helpers' output
     * into high-byte-first order; in an odd-length array the middle byte stays put.
     */
    public static void reverseByteArray(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte t = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = t;
        }
    }
}
