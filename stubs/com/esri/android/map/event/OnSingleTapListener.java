// Stand-in for com.esri.android.map.event.OnSingleTapListener of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map.event;

/** A tap on the map, at screen pixels x, y. */
public interface OnSingleTapListener {
    void onSingleTap(float x, float y);
}
