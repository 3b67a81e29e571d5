package com.nortetor.algorithm.filters;

import com.nortetor.algorithm.routeplan.CrossPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 距离过滤器: drops route points that lie too close to the point kept before them.
 */
public class DistanceFilter {

    public static List<CrossPoint> filter(List<CrossPoint> points, double minDistance) {
        List<CrossPoint> result = new ArrayList<>();
        for (CrossPoint point : points) {
            if (result.isEmpty() || result.get(result.size() - 1).point.distanceTo(point.point) >= minDistance) {
                result.add(point);
            }
        }
        return result;
    }
}
