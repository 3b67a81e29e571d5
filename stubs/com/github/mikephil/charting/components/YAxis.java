// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by Maven Central: a y axis (left or right). Without a fixed minimum, spaceBottom percent of the range is added below.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private final AxisDependency mAxisDependency;
    private int mZeroLineColor = Color.GRAY;
    private boolean mDrawZeroLine = false;
    private float mSpacePercentBottom = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    public float[] range(float dataMin, float dataMax) {
        float[] r = super.range(dataMin, dataMax);
        if (mAxisMinimum == null) {
            r[0] -= (r[1] - r[0]) * mSpacePercentBottom / 100f;
        }
        return r;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
