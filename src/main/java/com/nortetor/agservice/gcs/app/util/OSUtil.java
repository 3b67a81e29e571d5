/*
 * Screen metric and connectivity helpers. dpToPixel and getScreenWidth read the system Resources
 * metrics, which need no Context, while getRealScreenSize needs an Activity.
 */
package com.nortetor.agservice.gcs.app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nortetor.commonsdk.AppContext;

public class OSUtil {
    public static float dpToPixel(float dp) {
        // For example, 10 dp at density 2.0 gives 20 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** {width, height} of the whole display, bars included. */
    public static int[] getRealScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean hasInternet() {
        // Uses the application context from AppContext, so callers need not pass one.
        return CommonUtil.isNetworkConnected(AppContext.getInstance());
    }
}
