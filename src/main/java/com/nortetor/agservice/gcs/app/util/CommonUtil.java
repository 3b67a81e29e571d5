/*
 * Static helpers for the app: network and location-provider checks, a per-key change detector and
 * a click debouncer that keep shared static state, JSON-based copies through Gson, and number and
 * duration formatting. The change detector guards its map by locking on that map. The click
 * debouncer keeps one timestamp shared by every caller, so a click on one screen counts against
 * the next check on any other.
 */
package com.nortetor.agservice.gcs.app.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具
 */
public class CommonUtil {
    /**
     * Last value stored per key by isDataChange; nothing here removes entries, so each distinct
     * key stays for the life of the process.
     */
    private static final Map<String, Object> lastValues = new HashMap<>();
    /**
     * Elapsed-realtime of the previous isFastClick call from any caller; 0 means there has been
     * none yet.
     */
    private static long lastClickTime;

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network location provider being enabled counts as on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Runs the action only when the value under this key differs from the one seen last time.
     */
    public static void isDataChange(String key, Object value, Runnable action) {
        synchronized (lastValues) {
            // The key is checked before put because put returns null both for a stored null and
            // for an absent key; this way the first call for a key always runs the action, even
            // when the value is null.
            boolean known = lastValues.containsKey(key);
            Object old = lastValues.put(key, value);
            // Equal values, with null equal only to null, skip the action; the new value is stored
            // either way.
            if (known && (old == null ? value == null : old.equals(value))) {
                return;
            }
        }
        // Runs outside the lock, so the action can call isDataChange again or do slow work without
        // holding lastValues.
        action.run();
    }

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    /** true when the last click was less than the given milliseconds ago. */
    public static boolean isFastClick(int millis) {
        long now = SystemClock.elapsedRealtime();
        // The first call is never fast. The timestamp is updated on every call, fast or not, so
        // with 1000 ms, clicks 800 ms apart all stay fast after the first one.
        boolean fast = lastClickTime != 0 && now - lastClickTime < millis;
        lastClickTime = now;
        return fast;
    }

    /** A copy through JSON of the whole object graph (fields marked transient are left out). */
    public static <T> T cloneTo(T src) {
        if (src == null) {
            return null;
        }
        Gson gson = new Gson();
        @SuppressWarnings("unchecked")
        T copy = (T) gson.fromJson(gson.toJson(src), src.getClass());
        return copy;
    }

    public static <T> List<T> deepCopy(List<T> src) {
        if (src == null) {
            return null;
        }
        Gson gson = new Gson();
        // Empty input gives a new empty ArrayList, not the list that was passed in.
        if (src.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        // Every element is parsed back as the runtime class of the first element.
        Class<?> type = src.get(0).getClass();
        List<T> copy = gson.fromJson(gson.toJson(src), TypeToken.getParameterized(List.class, type).getType());
        // a waypoint's WGS pointer is transient: rebuilt from the copied latitude and longitude
        for (T item : copy) {
            if (item instanceof com.nortetor.agservice.gcs.app.model.WayPoint) {
                ((com.nortetor.agservice.gcs.app.model.WayPoint) item).init();
            }
        }
        return copy;
    }

    public static float keep2Decimal(float value) {
        // new BigDecimal(float) takes the float's exact binary value, rounds it half up to two
        // places and converts back; for example 3.14159f gives 3.14f.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** seconds as HH:mm:ss */
    public static String getKeepFormatTime(long seconds) {
        // Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
