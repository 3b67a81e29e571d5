/*
 * Classifies three points by the sign of a cross product: 0 for colinear, 1 or 2 for the two
 * turns.
 */
package com.nortetor.algorithm.convexhull;

import android.graphics.Point;

public class Primitives {

    public static int orientation(Point p, Point q, Point r) {
        // The long casts keep large coordinate products from overflowing; p=(0,0), q=(1,0),
        // r=(1,1) gives -1, so the result is 2.
        long val = (long)(q.y - p.y) * (r.x - q.x) -
                (long)(q.x - p.x) * (r.y - q.y);

        if (val == 0) return 0;  // colinear

        return (val > 0)? 1: 2; // clock or counterclock wise
    }
}
