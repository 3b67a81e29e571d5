// Stand-in for com.esri.android.map.event.OnLongPressListener of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map.event;

/** A long press on the map, at screen pixels x, y; true when the press is used up. */
public interface OnLongPressListener {
    boolean onLongPress(float x, float y);
}
