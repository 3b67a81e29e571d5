// Stand-in for com.esri.android.map.MapOnTouchListener of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The map's touch handling: a tap goes to the map's OnSingleTapListener, a long press to its
 * OnLongPressListener, and a drag pans the map. Subclasses override onTouch and call super for
 * what they do not take.
 */
public class MapOnTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public MapOnTouchListener(Context context, final MapView view) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                view.singleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                view.longPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                view.pan(distanceX, distanceY);
                return true;
            }
        });
        // no double-tap zoom: a tap is reported as soon as the finger lifts
        detector.setOnDoubleTapListener(null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
