// Stand-in for zhy AutoLayout (com.zhy.autolayout.utils.AutoLayoutHelper), not served by Maven Central: scales
// the fixed pixel width, height and margins that children were laid out with for the design screen
// (meta-data "design_width" and "design_height" of the application, in px) to the actual screen. Without
// those meta-data the sizes stay as given.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoLayoutHelper {

    private final ViewGroup mHost;

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    public void adjustChildren() {
        float[] scale = scale(mHost.getContext());
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View view = mHost.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams(params, scale[0], scale[1]);
                }
            }
        }
    }

    /** Width and height factors from the design screen to this one; 1 where no design size is given. */
    static float[] scale(Context context) {
        float[] scale = {1f, 1f};
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (meta != null && meta.getInt("design_width") > 0 && meta.getInt("design_height") > 0) {
                int w = Math.min(dm.widthPixels, dm.heightPixels);
                int h = Math.max(dm.widthPixels, dm.heightPixels);
                int dw = Math.min(meta.getInt("design_width"), meta.getInt("design_height"));
                int dh = Math.max(meta.getInt("design_width"), meta.getInt("design_height"));
                scale[0] = w / (float) dw;
                scale[1] = h / (float) dh;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep 1:1
        }
        return scale;
    }

    public static AutoLayoutInfo getAutoLayoutInfo(ViewGroup.LayoutParams params) {
        return new AutoLayoutInfo(params);
    }

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /** The sizes a child was given in the layout, kept so that each pass scales from them again. */
    public static class AutoLayoutInfo {
        private final int width, height, left, top, right, bottom;

        AutoLayoutInfo(ViewGroup.LayoutParams params) {
            width = params.width;
            height = params.height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                left = mp.leftMargin;
                top = mp.topMargin;
                right = mp.rightMargin;
                bottom = mp.bottomMargin;
            } else {
                left = top = right = bottom = 0;
            }
        }

        void fillLayoutParams(ViewGroup.LayoutParams params, float sx, float sy) {
            if (width > 0) params.width = Math.round(width * sx);
            if (height > 0) params.height = Math.round(height * sy);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(Math.round(left * sx), Math.round(top * sy),
                        Math.round(right * sx), Math.round(bottom * sy));
            }
        }
    }
}
