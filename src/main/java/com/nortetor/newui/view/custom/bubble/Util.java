/*
 * Rounds dp times display density to whole pixels: 1.5 dp at density 2 gives 3.
 */
package com.nortetor.newui.view.custom.bubble;

import android.content.Context;

/**
 * Sizes for the bubble builder.
 */
public class Util {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
