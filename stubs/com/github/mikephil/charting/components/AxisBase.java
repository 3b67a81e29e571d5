// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by Maven Central: an axis with its line, labels, grid and optional fixed range.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    protected int mGridColor = Color.GRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The fixed range where set, else the data's range (equal ends widened by one). */
    public float[] range(float dataMin, float dataMax) {
        float min = mAxisMinimum != null ? mAxisMinimum : (dataMin > dataMax ? 0 : dataMin);
        float max = mAxisMaximum != null ? mAxisMaximum : (dataMin > dataMax ? 1 : dataMax);
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }
}
