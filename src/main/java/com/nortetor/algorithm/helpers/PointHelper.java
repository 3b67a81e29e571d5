/*
 * Orders two points by where the parallel lines through them fall at a given angle, and derives a
 * direction angle in [0, 2π) for a pair of points. getAngleByPoints finds the line angle, orders
 * the points across its perpendicular with sortByAngleVerticalDirection, and may turn the angle by
 * π.
 */
package com.nortetor.algorithm.helpers;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;

public class PointHelper {

    /**
     * Compares the c terms of the two lines at lineAngle, divided by b for angles that are not
     * exactly π/2 or 3π/2. The points are swapped when comparable ends up true. The four branches
     * cover every angle.
     */
    public static Point[] sortByAngle(Point point1, Point point2, double lineAngle) {
        Point[] points = new Point[2];
        Line pointline1 = new Line(point1, lineAngle);
        Line pointline2 = new Line(point2, lineAngle);

        boolean comparable = false;

        // 按角度所在象限比较两条平行线
        if (lineAngle < Math.PI / 2 || lineAngle > 3 * Math.PI / 2) {
            // For angles in the other open range the c/b comparison is reversed, so the swap rule
            // changes across π/2 and 3π/2.
            comparable = pointline1.getC() / pointline1.getB() < pointline2.getC() / pointline2.getB();
        } else if (lineAngle > Math.PI / 2 && lineAngle < 3 * Math.PI / 2) {
            comparable = pointline1.getC() / pointline1.getB() > pointline2.getC() / pointline2.getB();
        } else if (lineAngle == Math.PI / 2) {
            comparable = pointline1.getC() > pointline2.getC();
        } else if (lineAngle == 3 * Math.PI / 2) {
            comparable = pointline1.getC() < pointline2.getC();
        }

        if (comparable) {
            Point temporaryPoint = point1;
            point1 = point2;
            point2 = temporaryPoint;
        }
        points[0] = point1;
        points[1] = point2;

        return points;
    }

    //按照垂直于给定直线的新直线的角度进行排序，该新直线的角度等于  lineAngle + Math.PI/2
    public static Point[] sortByAngleVerticalDirection(Point point1, Point point2, double lineAngle) {
        // Rotates by π/2, then wraps into [0, 2π). For example, 7π/4 becomes 9π/4 and then π/4.
        // Only one 2π is added, so the rotated angle must be at least -2π.
        lineAngle = lineAngle + Math.PI / 2;
        if (lineAngle < 0) {
            lineAngle += 2 * Math.PI;
        }
        if (lineAngle >= 2 * Math.PI) {
            lineAngle = lineAngle % (2 * Math.PI);
        }
        Point[] points = new Point[2];
        Line pointline1 = new Line(point1, lineAngle);
        Line pointline2 = new Line(point2, lineAngle);

        boolean comparable = false;

        // 按角度所在象限比较两条平行线
        if (lineAngle < Math.PI / 2 || lineAngle > 3 * Math.PI / 2) {
            comparable = pointline1.getC() / pointline1.getB() < pointline2.getC() / pointline2.getB();
        } else if (lineAngle > Math.PI / 2 && lineAngle < 3 * Math.PI / 2) {
            comparable = pointline1.getC() / pointline1.getB() > pointline2.getC() / pointline2.getB();
        } else if (lineAngle == Math.PI / 2) {
            comparable = pointline1.getC() > pointline2.getC();
        } else if (lineAngle == 3 * Math.PI / 2) {
            comparable = pointline1.getC() < pointline2.getC();
        }

        if (comparable) {
            Point temporaryPoint = point1;
            point1 = point2;
            point2 = temporaryPoint;
        }
        points[0] = point1;
        points[1] = point2;
        return points;
    }

    /**
     * The angle is wrapped into [0, 2π) and then set by the order of the points across the
     * perpendicular, so swapping p1 and p2 turns the result by π. direction is unboxed, so it must
     * not be null.
     */
    public static double getAngleByPoints(Point p1, Point p2, Boolean direction) {
        Line line = new Segment(p1, p2).getLine();
        double angle = line.getAngle();
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        if (angle >= 2 * Math.PI) {
            angle = angle % (2 * Math.PI);
        }
        Point[] sortPoint = sortByAngleVerticalDirection(p1, p2, angle);
        if (sortPoint != null && sortPoint.length > 1) {
            // If p2 sorts first, the angle turns by π; for example, π/4 becomes 5π/4.
            if (sortPoint[0].equals(p2)) {
                angle = (angle + Math.PI) % (2 * Math.PI);
            }
        }
        // With direction false the angle is turned by π.
        if (!direction) {
            if (angle < Math.PI)
                angle = angle + Math.PI;
            else if (angle >= Math.PI)
                angle = angle - Math.PI;
        }
        return angle;
    }
}
