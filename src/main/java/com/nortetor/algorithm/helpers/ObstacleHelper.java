/*
 * Tests a point or a segment against a list of obstacles. Each obstacle is a circle (type 0) or a
 * polygon (type 1), and the first hit returns true. Other type values are skipped, and an empty
 * list gives false.
 */
package com.nortetor.algorithm.helpers;

import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.routeplan.ObstaclePoint;

import java.util.List;

public class ObstacleHelper {
    /**
     * The loop stops at the first obstacle that contains the point, so the list order changes only
     * how many obstacles are checked.
     */
    public static boolean containsPoint(List<ObstaclePoint> obstacles, Point point) {
        for (ObstaclePoint p : obstacles) {
            if (p.obstacleType == 0) {
                if (p.circle.isInside(point)) {
                    return true;
                }
            } else if (p.obstacleType == 1) {
                if (p.polygon.containsPoint(point, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A circle counts as hit when its intersection list is non-null and non-empty. A polygon
     * counts only when some returned array has entries 0, 1 and 2 all non-null. Null results from
     * either shape are treated as no hit.
     */
    public static boolean hasIntersection(List<ObstaclePoint> obstacles, Segment segment) {
        for (ObstaclePoint p : obstacles) {
            if (p.obstacleType == 0) {
                List<Point> points = p.circle.intersection(segment);
                if (points != null && points.size()>0) {
                    return true;
                }
            } else if (p.obstacleType == 1) {
                List<Point[]> intersectPoints = p.polygon.intersect(segment, false);
                if (intersectPoints != null) {
                    for (Point[] intersactPoint : intersectPoints) {
                        if (intersactPoint[0] != null
                                && intersactPoint[1] != null
                                && intersactPoint[2] != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

}
