package com.nortetor.algorithm.util;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratorUtils {

    /**
     * Convex hull by the monotone chain, counter-clockwise; points inside it or on a hull edge
     * between two corners are left out. The input list is not changed.
     */
    public static OrderedListPolygon convexHull(List<Point> points) {
        List<Point> sorted = new ArrayList<>(points);
        Collections.sort(sorted);
        int n = sorted.size();
        OrderedListPolygon hull = new OrderedListPolygon();
        if (n < 3) {
            for (Point p : sorted) {
                hull.addPoint(p);
            }
            return hull;
        }
        Point[] chain = new Point[2 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && cross(chain[k - 2], chain[k - 1], sorted.get(i)) <= 0) {
                k--;
            }
            chain[k++] = sorted.get(i);
        }
        for (int i = n - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && cross(chain[k - 2], chain[k - 1], sorted.get(i)) <= 0) {
                k--;
            }
            chain[k++] = sorted.get(i);
        }
        // the last point repeats the first
        for (int i = 0; i < k - 1; i++) {
            hull.addPoint(chain[i]);
        }
        return hull;
    }

    private static double cross(Point o, Point a, Point b) {
        double value = (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
        return Math.abs(value) < Constants.EPS ? 0 : value;
    }
}
