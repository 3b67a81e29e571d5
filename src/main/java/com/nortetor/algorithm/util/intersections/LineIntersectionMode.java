/*
 * Accepts every parameter value, so the intersection treats that line as infinite.
 */
package com.nortetor.algorithm.util.intersections;

public class LineIntersectionMode implements IntersectionMode {

    @Override
    public boolean test(double value) {
        return true;
    }
}
