// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by Maven Central: the legend (off in the app).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private float mFormSize = 8f;

    public void setFormSize(float size) {
        mFormSize = size;
    }
}
