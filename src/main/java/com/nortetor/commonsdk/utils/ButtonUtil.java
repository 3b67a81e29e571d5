/*
 * Debounces taps by comparing SystemClock.elapsedRealtime, which ignores wall-clock changes, with
 * the time of the previous tap. One shared timestamp serves the global check, and a weak map keeps
 * one time per view, so views that are collected drop out of the map.
 */
package com.nortetor.commonsdk.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells a second tap within {@link #INTERVAL_MS} from the one before, globally or per button.
 */
public class ButtonUtil {
    private static final long INTERVAL_MS = 1000;
    private static long lastClickTime;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private ButtonUtil() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    public static synchronized boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(view);
        // The time is stored even when the tap is judged fast, so a burst of taps 900 ms apart
        // keeps being rejected.
        LAST_CLICKS.put(view, now);
        return last != null && now - last < INTERVAL_MS;
    }

    public static boolean isNotFastDoubleClick(View view) {
        return !isFastDoubleClick(view);
    }
}
