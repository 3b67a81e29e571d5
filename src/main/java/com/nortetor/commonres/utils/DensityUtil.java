package com.nortetor.commonres.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions between dp, sp and pixels, and the size of the display, for the current
 * display metrics. Conversions round to the nearest pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full width of the screen, bars included where the window manager tells it. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = realMetrics(context);
        return dm == null ? getDisplayWidth(context) : dm.widthPixels;
    }

    /** The full height of the screen, bars included where the window manager tells it. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = realMetrics(context);
        return dm == null ? getDisplayHeight(context) : dm.heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
