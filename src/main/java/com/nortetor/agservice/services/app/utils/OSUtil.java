/*
 * Reads screen metrics and connectivity through the application context.
 */
package com.nortetor.agservice.services.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortetor.commonsdk.AppContext;

/**
 * Screen size and network state of the device the app runs on.
 */
public class OSUtil {

    public static int dpToPixel(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 is 15,
        // and 3 dp is 4.5 + 0.5 = 5.
        return (int) (dp * AppContext.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return AppContext.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when the service or the active network is absent, or when the network is
        // not connected.
        return info != null && info.isConnected();
    }
}
