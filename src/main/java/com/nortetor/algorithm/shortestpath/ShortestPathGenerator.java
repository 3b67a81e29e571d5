package com.nortetor.algorithm.shortestpath;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Shortest path between two points that stays inside a polygon and out of its holes.
 */
public class ShortestPathGenerator {

    /**
     * @param holes polygons to go around; null for none
     * @return the path from start to end, both included
     */
    public static List<Point> generateShortestPath(OrderedListPolygon polygon, Point start, Point end,
                                                   List<OrderedListPolygon> holes) {
        List<OrderedListPolygon> inner = holes == null ? new ArrayList<OrderedListPolygon>() : holes;
        return new ShortestPathFinder(polygon, inner).calculateShortestPath(start, end);
    }
}
