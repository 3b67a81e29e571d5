package com.nortetor.algorithm.geometry;

/**
 * Unit normal of a polygon edge.
 */
public class EdgeNormal {

    public final double x;
    public final double y;

    public EdgeNormal(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
