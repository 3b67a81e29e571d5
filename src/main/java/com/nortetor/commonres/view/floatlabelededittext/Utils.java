/*
 * Hands out unique view IDs, using the platform generator on API 17 and later and a shared atomic
 * counter on older versions.
 */
package com.nortetor.commonres.view.floatlabelededittext;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 生成ViewId
 */

public class Utils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Lock-free retry loop: reads the counter, computes its successor and retries if another
     * thread changed it first; returns the value read, so the first call yields 1.
     */
    private static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Keeps IDs within 1 to 0x00ffffff.
            if (newValue > 0x00ffffff) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @SuppressLint("NewApi")
    public static int generateId() {
        if (Build.VERSION.SDK_INT < 17) {
            return generateViewId();
        } else {
            return View.generateViewId();
        }
    }
}
