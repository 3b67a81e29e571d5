/*
 * Builds parallel lines at a given angle that cover the span from a base point to a last point.
 * The lines are lineSpace apart, start half a space from the base line, and are shifted toward
 * lastPoint.
 */
package com.nortetor.algorithm.helpers;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.routeplan.ParalleLine;

import java.util.ArrayList;
import java.util.List;

public class ParalleLineHelper {
    public static List<ParalleLine> getParalleLineListByAngle(double lineAngle, Point basePoint, Point lastPoint, double lineSpace) {
        List<ParalleLine> paralleLineList = new ArrayList<>();

        Line baseLine = new Line(basePoint, lineAngle);
        double d = baseLine.distance(lastPoint);

        // A distance of 10 and a space of 3 give num 3, so four lines at offsets 1.5, 4.5, 7.5 and
        // 10.5.
        int num = (int) (d / lineSpace);

        for (int i = 0; i < num + 1; i++) {
            Line paralleLine = LineHelper.move2New(baseLine, i * lineSpace + lineSpace / 2, lastPoint);
            paralleLineList.add(new ParalleLine(paralleLine));
        }
        return paralleLineList;
    }
}
