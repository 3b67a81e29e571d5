// Stand-in for com.esri.android.map.event.OnZoomListener of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map.event;

/** Before and after the map zooms about the screen pivot by the factor (new scale / old scale). */
public interface OnZoomListener {
    void preAction(float pivotX, float pivotY, double factor);

    void postAction(float pivotX, float pivotY, double factor);
}
