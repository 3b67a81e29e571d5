// Stand-in for com.esri.core.symbol.MarkerSymbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

/**
 * A symbol drawn at a point: centred on it, shifted by the offsets (dp; x to the right, y up) and
 * turned clockwise by the angle in degrees.
 */
public abstract class MarkerSymbol implements Symbol {
    private float angle;
    private float offsetX;
    private float offsetY;

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
