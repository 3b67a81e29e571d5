package com.nortetor.newui.view.utils;

import android.content.Context;

/**
 * Display helpers of the newui views.
 */
public class DeviceUtils {

    /** dp to pixels for the current display density, not rounded. */
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
