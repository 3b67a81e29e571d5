/*
 * Stores a line as Ax + By + C = 0, normalized on each coefficient-setting constructor so (A, B)
 * has unit length and A is positive, or B positive when A is zero. Equal lines thus get equal
 * coefficients up to rounding, and A*x + B*y + C is a signed distance. The no-argument constructor
 * leaves all three zero, which isUndefined detects. Intersections are delegated to
 * LinesIntersection and LineSegmentIntersection.
 */
package com.nortetor.algorithm.geometry;

import com.nortetor.algorithm.util.MathUtils;
import com.nortetor.algorithm.util.intersections.LineSegmentIntersection;
import com.nortetor.algorithm.util.intersections.LinesIntersection;

/**
 * class represents algebraic equation of a line:
 * Ax + By + C = 0
 */
public class Line{
    private double A, B, C;

    public Line(){}

    public Line(double a, double b, double c){
        A = a;
        B = b;
        C = c;
        normalize();
    }

    public Line(Point p1, Point p2){
        A = p1.y - p2.y;
        B = p2.x - p1.x;
        C = p1.x*p2.y - p2.x*p1.y;
        normalize();
    }

    public Line(Point p, double angle){
        A = Math.tan(angle);
        B = -1.0;
        C = -Math.tan(angle)*p.x + p.y;
        normalize();
    }

    /**
     * Example: (-3, 4, -10) scales by 5 to (-0.6, 0.8, -2), then flips to (0.6, -0.8, 2), the same
     * as for (3, -4, 10). A and B must not both be zero, since a zero length turns each
     * coefficient into NaN.
     */
    private void normalize(){
        double length = Math.sqrt(A*A + B*B);
        A /= length;
        B /= length;
        C /= length;
        if (A < 0) {
            A = -A;
            B = -B;
            C = -C;
        }else if(A == 0 && B < 0) {
            B = -B;
            C = -C;
        }
    }

    public Line(Segment segment){
        this(segment.begin, segment.end);
    }

    public double getA() {
        return A;
    }

    public double getB() {
        return B;
    }

    public double getC() {
        return C;
    }

    /**
     * Divides by A, so it needs a non-horizontal line; YforX likewise needs B nonzero.
     */
    public double XforY(double y) {
        return (-C - B * y) / A;
    }

    public double YforX(double x) {
        return (-C - A * x) / B;
    }

    public boolean containsPoint(Point point) {
        return MathUtils.doubleZero(A * point.x + B * point.y + C);
    }

    /**
     * Vertical lines (B == 0) count as both ascending and descending.
     */
    public boolean isAscending() {
        return B == 0 || (-A/B) >= 0;
    }

    public boolean isVertical() {
        return B == 0 && A != 0;
    }

    public boolean isDescending() {
        return B == 0 || (-A/B) < 0;
    }

    public boolean isHorizontal() {
        return A == 0 && B != 0;
    }

    public boolean isUndefined() {
        return A == 0 && B == 0 && C == 0;
    }

    /**
     * Result lies in [0, π): (0.707, 0.707) gives atan(-1) = -π/4, shifted to 3π/4.
     */
    public double getAngle() {
        if (isVertical()) {
            return Math.PI / 2;
        }
        else{
            double res = Math.atan(-A/B);
            return res < 0 ? res + Math.PI : res;
        }
    }

    public double getAngleForDegrees() {
        if (isVertical()) {
            return 90.0;
        }
        else{
            double res = Math.atan(-A/B);
            return Math.toDegrees(res < 0 ? res + Math.PI : res);
        }
    }

    public double distance(Point point) {
        return Math.abs(point.x*A + point.y*B +C)/Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2));
    }

    public double getK() {
        return -A/B;
    }

    /**
     * Normal (B, -A) is perpendicular to (A, B), and C is chosen so the point satisfies the new
     * equation.
     */
    public Line getPerpendicularLine(Point point) {
        return new Line(B, -A, -B*point.x + A*point.y);
    }

    public boolean isLeftPoint(Point point){
        return point.x < XforY(point.y);
    }

    public boolean isRightPoint(Point point){
        return point.x > XforY(point.y);
    }

    /**
     * Sign tells which side of the line the point lies on; values within 0.01 are snapped to zero.
     */
    public double pointShift(Point point){
        double res = A*point.getX() + B*point.getY() + C;
        if (Math.abs(res) < 0.01) res = 0.0;
        return res;
    }

    public static Point intersection(Line line1, Line line2){
        return LinesIntersection.findIntersection(line1, line2);
    }

    /**
     * Zero cross product of the two normals means the directions match.
     */
    public boolean isParallel(Line line){
        return MathUtils.doubleZero(getA() * line.getB() - getB() * line.getA());
    }

    public Point intersect(Line line){
        return LinesIntersection.findIntersection(this, line);
    }

    public Point intersect(Segment segment){
        return LineSegmentIntersection.findIntersection(this, segment);
    }

    @Override
    public String toString() {
        return A + "*x + " + B + "*y + " + C + " = 0.0";
    }

    @Override
    public Line clone() {
        return new Line(A, B, C);
    }
}
