package com.nortetor.algorithm.geometry;

import com.nortetor.algorithm.util.MathUtils;

/**
 * A point of the plane (in the app: Mercator metres, x east, y north).
 */
public class Point implements Comparable<Point>, Cloneable {

    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y) {
        this((double) x, (double) y);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double distanceTo(Point other) {
        return Math.hypot(other.x - x, other.y - y);
    }

    public double distanceTo(Line line) {
        return line.distance(this);
    }

    /**
     * Orders by x, then by y, both within the shared tolerance.
     */
    @Override
    public int compareTo(Point other) {
        int res = MathUtils.doubleCompare(x, other.x);
        return res != 0 ? res : MathUtils.doubleCompare(y, other.y);
    }

    /**
     * Equal coordinates within the shared tolerance, like CrossPoint.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Point)) {
            return false;
        }
        Point other = (Point) object;
        return MathUtils.doubleEquals(x, other.x) && MathUtils.doubleEquals(y, other.y);
    }

    @Override
    public int hashCode() {
        // equals works within a tolerance, so only a constant hash agrees with it
        return 0;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }

    @Override
    public Point clone() {
        return new Point(x, y);
    }
}
