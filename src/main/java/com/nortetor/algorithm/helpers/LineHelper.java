/*
 * Builds a line parallel to a·x+b·y+c=0, shifted by a distance toward the side where a reference
 * point lies. Only c changes.
 */
package com.nortetor.algorithm.helpers;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.Point;

public class LineHelper {

    public static Line move2New(Line line, double distance, Point p) {
        double a = line.getA();
        double b = line.getB();
        double c = getLineParaC(line.getA(), line.getB(), line.getC(), p, distance);
        return new Line(a, b, c);
    }

    // 将直线向给定点所在一侧平移 distance
    private static double getLineParaC(double a, double b, double c, Point midPoint, double distance) {
        double d = Math.sqrt(a * a + b * b);
        double p = d * distance;
        // The sign of a·x+b·y+c at the point tells its side. Shifting c by distance·sqrt(a²+b²)
        // moves the line by exactly that distance toward the point.
        if ((a * midPoint.x + b * midPoint.y + c) > 0) {
            return c - p;
        } else {
            return c + p;
        }
    }
}
