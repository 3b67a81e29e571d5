// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by Maven Central: one bar (x, height).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
