/*
 * Builds GradientDrawable backgrounds in code: a fully rounded one for a dialog body, and
 * pressed/normal state lists for buttons. Only the bottom corners of a button are rounded, and
 * position picks which ones.
 */
package com.nortetor.agservice.gcs.app.weight.basedialog.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded backgrounds for the alert dialogs.
 */
public class CornerUtils {

    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * A button background, pressed colour while pressed. position 0: bottom-left button, 1:
     * bottom-right, -1: one button rounded at both bottom corners (by radius).
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int position) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, bottomCorners(radius, pressColor, position));
        // The empty state set matches every state, so it must come after the pressed entry;
        // StateListDrawable uses the first entry that matches.
        bg.addState(new int[]{}, bottomCorners(radius, normalColor, position));
        return bg;
    }

    private static Drawable bottomCorners(float r, int color, int position) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        float left = position == 0 || position == -1 ? r : 0;
        float right = position == 1 || position == -1 ? r : 0;
        // Radii run in x,y pairs clockwise from top-left, so the last four entries are
        // bottom-right and then bottom-left. Position 1 rounds only bottom-right, and any value
        // other than 0, 1 or -1 rounds nothing.
        d.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        return d;
    }
}
