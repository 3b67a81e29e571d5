package com.nortetor.algorithm.filters;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.shortestpath.ShortestPathGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域内连接: the turning points that keep the link between two route points inside the zone.
 */
public class InzoneFilter {

    /**
     * @return the points strictly between from and to on the shortest path inside polygon; empty
     * when the straight link stays inside
     */
    public static List<CrossPoint> getInZonePoints(CrossPoint from, CrossPoint to, OrderedListPolygon polygon) {
        List<CrossPoint> result = new ArrayList<>();
        List<Point> path = ShortestPathGenerator.generateShortestPath(polygon, from.point, to.point, null);
        for (int i = 1; i < path.size() - 1; i++) {
            result.add(new CrossPoint(path.get(i).x, path.get(i).y));
        }
        return result;
    }
}
