// Stand-in for com.esri.core.geometry.Envelope of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.geometry;

/**
 * An axis-aligned rectangle. The corners may be given in any order; they are sorted so that
 * xmin <= xmax and ymin <= ymax.
 */
public class Envelope extends Geometry {
    private final double xmin;
    private final double ymin;
    private final double xmax;
    private final double ymax;

    public Envelope(double x1, double y1, double x2, double y2) {
        this.xmin = Math.min(x1, x2);
        this.ymin = Math.min(y1, y2);
        this.xmax = Math.max(x1, x2);
        this.ymax = Math.max(y1, y2);
    }

    public double getWidth() {
        return xmax - xmin;
    }

    public double getHeight() {
        return ymax - ymin;
    }

    public Point getCenter() {
        return new Point((xmin + xmax) / 2, (ymin + ymax) / 2);
    }

    Envelope merge(Envelope other) {
        if (other == null) {
            return this;
        }
        return new Envelope(Math.min(xmin, other.xmin), Math.min(ymin, other.ymin),
                Math.max(xmax, other.xmax), Math.max(ymax, other.ymax));
    }

    @Override
    public Envelope envelope() {
        return this;
    }

    @Override
    Geometry transform(GeometryEngine.Transform transform) {
        Point a = transform.apply(new Point(xmin, ymin));
        Point b = transform.apply(new Point(xmax, ymax));
        return new Envelope(a.getX(), a.getY(), b.getX(), b.getY());
    }
}
