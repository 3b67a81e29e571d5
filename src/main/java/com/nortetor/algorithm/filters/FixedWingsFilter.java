package com.nortetor.algorithm.filters;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.routeplan.FixedWingParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定翼过滤器: a fixed-wing aircraft cannot turn on the spot. Every leg (a point followed by
 * the point that ends its parallel line) is lengthened by extendDis beyond both ends, and between
 * two legs a turning point is put turnRadius beyond the middle of the two lengthened ends, so
 * the turn is flown outside the field.
 */
public class FixedWingsFilter {

    /**
     * @param polygon the field of the route; the lengthened legs and turns lie outside it
     */
    public FixedWingsFilter(OrderedListPolygon polygon) {
    }

    /**
     * @param previous the point flown before the first of points, or null
     */
    public List<CrossPoint> filter(CrossPoint previous, List<CrossPoint> points, FixedWingParams params) {
        List<CrossPoint> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            CrossPoint current = points.get(i);
            CrossPoint before = i > 0 ? points.get(i - 1) : previous;
            CrossPoint after = i + 1 < points.size() ? points.get(i + 1) : null;
            if (current.isParallelEnd && before != null) {
                // leg end: go on along the leg, then turn outside
                Point end = move(current.point, before.point, current.point, params.extendDis);
                result.add(copy(current, end));
                if (after != null && !after.isParallelEnd) {
                    Point start = after.point;
                    if (i + 2 < points.size()) {
                        Point next = points.get(i + 2).point;
                        start = move(after.point, next, after.point, params.extendDis);
                    }
                    Point middle = new Point((end.x + start.x) / 2, (end.y + start.y) / 2);
                    CrossPoint turn = new CrossPoint(move(middle, before.point, current.point, params.turnRadius));
                    turn.isRouteLink = true;
                    result.add(turn);
                }
            } else if (before != null && before.isParallelEnd && after != null && after.isParallelEnd) {
                // leg start after a turn: begin the leg before the field
                result.add(copy(current, move(current.point, after.point, current.point, params.extendDis)));
            } else {
                result.add(current);
            }
        }
        return result;
    }

    /**
     * base moved by distance in the direction from from to to.
     */
    private static Point move(Point base, Point from, Point to, double distance) {
        double length = from.distanceTo(to);
        if (length == 0) {
            return base.clone();
        }
        return new Point(base.x + (to.x - from.x) / length * distance, base.y + (to.y - from.y) / length * distance);
    }

    private static CrossPoint copy(CrossPoint source, Point point) {
        CrossPoint copy = CrossPoint.copy(source);
        copy.point = point;
        copy.isOnline = source.isOnline;
        copy.belongToParalleLine = source.belongToParalleLine;
        return copy;
    }
}
