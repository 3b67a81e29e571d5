/*
 * Segment helpers. One translates a segment. The other decides whether a segment lies inside an
 * ordered-list polygon by counting its endpoints inside the polygon and its distinct crossings
 * with the polygon's edges.
 */
package com.nortetor.algorithm.helpers;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;

import java.util.ArrayList;
import java.util.List;

public class SegmentHelper {

    /**
     * Returns a new segment with both ends shifted by the same (moveX, moveY).
     */
    public static Segment move2New(Segment oldSegment, double moveX, double moveY) {
        Point p1 = new Point(oldSegment.begin.x + moveX, oldSegment.begin.y + moveY);
        Point p2 = new Point(oldSegment.end.x + moveX, oldSegment.end.y + moveY);
        return new Segment(p1, p2);
    }

    /**
     * Gathers inside endpoints plus distinct edge crossings. More than two points gives false.
     * Exactly two is decided by whether the midpoint is inside. Fewer than two needs both
     * endpoints inside.
     */
    public static boolean isInsideOrderedListPolygon(Segment segment, OrderedListPolygon polygon) {
        List<Point> insidePoints = new ArrayList<>();
        if (polygon.containsPoint(segment.begin, true)) {
            insidePoints.add(segment.begin);
        }
        if (polygon.containsPoint(segment.end, true)) {
            insidePoints.add(segment.end);
        }
        for (Segment edge : polygon.getEdges()) {
            Point[] intersections = edge.intersect(segment, true);
            if (intersections != null) {
                for (Point p : intersections) {
                    boolean flag = false;
                    // Duplicates, by Point.equals, are skipped, so a crossing at an inside
                    // endpoint counts once.
                    for (Point exist : insidePoints) {
                        if (p.equals(exist)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        insidePoints.add(p);
                    }
                }
            }
        }
        if (insidePoints.size() > 2) {
            return false;
        } else if (insidePoints.size() == 2) {
            return polygon.containsPoint(new Point((segment.begin.x + segment.end.x) / 2, (segment.begin.y + segment.end.y) / 2), true);
        } else if (!polygon.containsPoint(segment.begin, true) || !polygon.containsPoint(segment.end, true)) {
            return false;
        } else {
            return true;
        }

    }
}
