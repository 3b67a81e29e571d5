/*
 * Decides whether a parameter along a segment, 0 at its begin and 1 at its end, counts as on it,
 * allowing a small rounding tolerance.
 */
package com.nortetor.algorithm.util.intersections;

/**
 * Accepts parameters on the segment: [0, 1] with the end points, (0, 1) without them.
 */
public class LineSegmentIntersectionMode implements IntersectionMode {

    private static final double TOLERANCE = 1e-9;

    private final boolean withEnds;

    public LineSegmentIntersectionMode(boolean withEnds) {
        this.withEnds = withEnds;
    }

    @Override
    public boolean test(double value) {
        if (withEnds) {
            return value >= -TOLERANCE && value <= 1 + TOLERANCE;
        }
        // Without ends, 0.5 passes but 0 and 1 fail.
        return value > TOLERANCE && value < 1 - TOLERANCE;
    }
}
