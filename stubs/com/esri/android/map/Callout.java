// Stand-in for com.esri.android.map.Callout of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map;

import android.view.View;
import android.view.ViewGroup;

import com.esri.core.geometry.Point;

/** A view shown over the map, its bottom centre at a map point. Each MapView has one. */
public class Callout {
    private final MapView map;
    private View content;
    private Point anchor;

    Callout(MapView map) {
        this.map = map;
    }

    public void setContent(View view) {
        boolean showing = isShowing();
        hide();
        content = view;
        if (showing) {
            show(anchor);
        }
    }

    /** Shows the content at the point (map coordinates). */
    public void show(Point point) {
        anchor = point;
        if (content == null) {
            return;
        }
        if (content.getParent() != map) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            map.addView(content);
        }
        map.requestLayout();
    }

    public void animatedHide() {
        hide();
    }

    public void hide() {
        if (content != null && content.getParent() == map) {
            map.removeView(content);
        }
    }

    public boolean isShowing() {
        return content != null && content.getParent() == map;
    }

    View getContent() {
        return content;
    }

    Point getAnchor() {
        return anchor;
    }
}
