// Stand-in for com.esri.android.map.event.OnPinchListener of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map.event;

/**
 * Two-finger gestures: the two pointers' screen positions and the zoom factor. The stand-in's
 * MapView reads no pinches, so it never calls these.
 */
public interface OnPinchListener {
    void prePointersDown(float x1, float y1, float x2, float y2, double factor);

    void postPointersDown(float x1, float y1, float x2, float y2, double factor);

    void prePointersMove(float x1, float y1, float x2, float y2, double factor);

    void postPointersMove(float x1, float y1, float x2, float y2, double factor);

    void prePointersUp(float x1, float y1, float x2, float y2, double factor);

    void postPointersUp(float x1, float y1, float x2, float y2, double factor);
}
