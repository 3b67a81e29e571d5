// Stand-in for com.esri.core.geometry.Point of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/**
 * A point, x east and y north in the units of its spatial reference. A point with a NaN coordinate is
 * not valid (GeometryEngine.project returns one where a coordinate cannot be projected).
 */
public class Point extends Geometry {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isValid() {
        return !Double.isNaN(x) && !Double.isNaN(y);
    }

    @Override
    public Envelope envelope() {
        return isValid() ? new Envelope(x, y, x, y) : null;
    }

    @Override
    Geometry transform(GeometryEngine.Transform transform) {
        return transform.apply(this);
    }

    @Override
    public String toString() {
        return "Point(" + x + ", " + y + ")";
    }
}
