// Stand-in for com.esri.core.symbol.PictureMarkerSymbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

import android.graphics.drawable.Drawable;

/** A marker drawn as a picture, at the picture's own size. */
public class PictureMarkerSymbol extends MarkerSymbol {
    private final Drawable drawable;

    public PictureMarkerSymbol(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public float getWidth() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
    }

    public float getHeight() {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }
}
