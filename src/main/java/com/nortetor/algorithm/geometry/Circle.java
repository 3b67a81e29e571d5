/*
 * Models a circle as a center point and radius, and finds where it meets segments and lines. The
 * three-point constructor gets the center by intersecting two perpendicular bisectors through
 * Line.intersection. All three intersection methods run the same steps: take a unit direction from
 * a start point, project the center onto it, and solve for the parameter values at distance
 * radius, keeping those within the stretch, widened by EPS at each end.
 */
package com.nortetor.algorithm.geometry;

import com.nortetor.algorithm.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class Circle {
    /**
     * Tolerance on the segment-end test in the intersection methods, so a crossing up to 1e-5 past
     * either end is still kept.
     */
    static double EPS = 1e-5;
    private Point center;
    private double radius;

    public Circle(Point center, double radius) {
        this.center = center;
        this.radius = radius;
    }

    /**
     * Each Line is the set of points equally far from point1 and from point2 (or point3), with the
     * squared terms cancelled, so their crossing is the center.
     */
    public Circle(Point point1, Point point2, Point point3) {
        this.center = Line.intersection(new Line(point1.x * 2 - point2.x * 2, point1.y * 2 - point2.y * 2, point2.x * point2.x - point1.x * point1.x + point2.y * point2.y - point1.y * point1.y),
                new Line(point1.x * 2 - point3.x * 2, point1.y * 2 - point3.y * 2, point3.x * point3.x - point1.x * point1.x + point3.y * point3.y - point1.y * point1.y));
        this.radius = center.distanceTo(point1);
    }

    public Point getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    /**
     * Whether given point is inside circle
     * @param point
     * @return true if distance between given point and center is less than circle radius
     */
    public boolean isInside(Point point){
        // Strict comparison: a point exactly on the circle gives false here and in isOutside.
        return center.distanceTo(point) < this.radius;
    }

    /**
     * Whether given point is outside circle
     * @param point
     * @return true if distance between given point and center is greater than circle radius
     */
    public boolean isOutside(Point point){
        return center.distanceTo(point) > this.radius;
    }

    /**
     * return tangent line to point
     * @param point point on the circle
     * @return tangent Line through the given point
     */
    public Line getTangent(Point point){
        // Normal (a, b) runs along the radius to the point and c makes the point satisfy the
        // equation, so the line is perpendicular to the radius there.
        double a = point.x - center.x;
        double b = point.y - center.y;
        double c = -(point.y - center.y) * point.y - (point.x - center.x) * point.x;
        return new Line(a, b, c);
    }

    public List<Point> intersection(Segment segment){
        List<Point> result = new ArrayList<>();
        Point seg_ps = segment.begin;
        Point seg_pt = segment.end;
        Point circle_center = this.center;
        // Example: segment (0,0)-(4,0) and center (2,0), radius 1 give lineLen 4, d (1,0), e
        // (2,0), a 2, b_2 4, delta_2 1, so t is 1 and 3, giving (1,0) and (3,0).
        double lineLen = Math.sqrt((seg_pt.x - seg_ps.x) * (seg_pt.x - seg_ps.x) + (seg_pt.y - seg_ps.y) * (seg_pt.y - seg_ps.y));
        Point d = new Point((seg_pt.x - seg_ps.x) / lineLen, (seg_pt.y - seg_ps.y) / lineLen);
        Point e = new Point(circle_center.x - seg_ps.x, circle_center.y - seg_ps.y);
        double a = e.x * d.x + e.y * d.y;
        double b_2 = e.x * e.x + e.y * e.y;
        // b_2 - a*a is the squared distance from the center to the line, so delta_2 is negative
        // exactly when the line misses the circle.
        double delta_2 = this.radius * this.radius - b_2 + a * a;
        if (delta_2 < 0){
            return result;
        }
        double delta = Math.sqrt(delta_2);
        double t1 = a - delta;
        // When delta is 0 (tangent), t1 equals t2 and the same point is added twice; t1 is tested
        // first, so points come ordered from begin toward end.
        if (t1 - 0 > -EPS && (t1 - lineLen) < EPS){
            Point int1 = new Point(seg_ps.x + d.x * t1, seg_ps.y + d.y * t1);
            result.add(int1);
        }
        double t2 = a + delta;
        if (t2 - 0 > -EPS && (t2 - lineLen) < EPS){
            Point int2 = new Point(seg_ps.x + d.x * t2, seg_ps.y + d.y * t2);
            result.add(int2);
        }
        return result;
    }

    public List<Point> intersection(Line line) {
        List<Point> result = new ArrayList<>();
        Point seg_ps, seg_pt;
        Point circle_center = this.center;

        // Samples two points on the line at the centre's x plus and minus (radius + 1) (y when B
        // is about 0), so every crossing lies between them, and runs the segment test between them.
        double span = this.radius + 1;
        if (MathUtils.doubleZero(line.getB())) {
            seg_pt = new Point(line.XforY(circle_center.y + span), circle_center.y + span);
            seg_ps = new Point(line.XforY(circle_center.y - span), circle_center.y - span);
        }
        else{
            seg_pt = new Point(circle_center.x + span, line.YforX(circle_center.x + span));
            seg_ps = new Point(circle_center.x - span, line.YforX(circle_center.x - span));
        }
        // From here the steps match intersection(Segment), with seg_ps and seg_pt as the ends, so
        // results come ordered from the lower sampled x (or y).
        double lineLen = Math.sqrt((seg_pt.x - seg_ps.x) * (seg_pt.x - seg_ps.x) + (seg_pt.y - seg_ps.y) * (seg_pt.y - seg_ps.y));
        Point d = new Point((seg_pt.x - seg_ps.x) / lineLen, (seg_pt.y - seg_ps.y) / lineLen);
        Point e = new Point(circle_center.x - seg_ps.x, circle_center.y - seg_ps.y);
        double a = e.x * d.x + e.y * d.y;
        double b_2 = e.x * e.x + e.y * e.y;
        double delta_2 = this.radius * this.radius - b_2 + a * a;
        if (delta_2 < 0){
            return result;
        }
        double delta = Math.sqrt(delta_2);
        double t1 = a - delta;
        if (t1 - 0 > -EPS && (t1 - lineLen) < EPS){
            Point int1 = new Point(seg_ps.x + d.x * t1, seg_ps.y + d.y * t1);
            result.add(int1);
        }
        double t2 = a + delta;
        if (t2 - 0 > -EPS && (t2 - lineLen) < EPS){
            Point int2 = new Point(seg_ps.x + d.x * t2, seg_ps.y + d.y * t2);
            result.add(int2);
        }
        return result;
    }

    /**
     * Keeps only crossings between one and two, using the same projection steps as
     * intersection(Segment).
     */
    public List<Point> intersection(Line line, Point one, Point two) {
        List<Point> result = new ArrayList<>();
        Point circle_center = this.center;

        double lineLen = Math.sqrt((two.x - one.x) * (two.x - one.x) + (two.y - one.y) * (two.y - one.y));
        Point d = new Point((two.x - one.x) / lineLen, (two.y - one.y) / lineLen);
        Point e = new Point(circle_center.x - one.x, circle_center.y - one.y);
        double a = e.x * d.x + e.y * d.y;
        double b_2 = e.x * e.x + e.y * e.y;
        double delta_2 = this.radius * this.radius - b_2 + a * a;
        if (delta_2 < 0){
            return result;
        }
        double delta = Math.sqrt(delta_2);
        double t1 = a - delta;
        if (t1 - 0 > -EPS && (t1 - lineLen) < EPS){
            Point int1 = new Point(one.x + d.x * t1, one.y + d.y * t1);
            result.add(int1);
        }
        double t2 = a + delta;
        if (t2 - 0 > -EPS && (t2 - lineLen) < EPS){
            Point int2 = new Point(one.x + d.x * t2, one.y + d.y * t2);
            result.add(int2);
        }
        return result;
    }
}
