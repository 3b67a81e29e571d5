/*
 * Intersects an infinite line with a segment by checking which side of the line each endpoint lies
 * on, then runs that test both ways to intersect two segments.
 */
package com.nortetor.algorithm.util.intersections;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;

public class LineSegmentIntersection {

    /**
     * 直线与线段的交点
     * @param line 直线
     * @param line0 线段
     */
    public static Point findIntersection(Line line, Segment line0) {
        // Both endpoints on the line means the segment lies along it, which is reported as null
        // rather than as a point.
        if (line.containsPoint(line0.begin) && line.containsPoint(line0.end)) {
            return null;
        }

        if (line.containsPoint(line0.begin)) {
            return line0.begin;
        }
        if (line.containsPoint(line0.end)) {
            return line0.end;
        }


        // Shifts of opposite sign, or a zero product, put the endpoints on different sides, so the
        // two full lines are intersected.
        if (line.pointShift(line0.begin) * line.pointShift(line0.end) <= 0) // 在直线两端
        {
            return LinesIntersection.findIntersection(line, line0.getLine());
        }

        return null;
    }

    /**
     * 获取两个线段的交点
     */
    public static Point findIntersection(Segment line1, Segment line2){
        Point p1 = LineSegmentIntersection.findIntersection(line1.getLine(), line2);
        Point p2 = LineSegmentIntersection.findIntersection(line2.getLine(), line1);

        if (p1 == null || p2 == null) {
            return null;
        }
        return p1;
    }
}
