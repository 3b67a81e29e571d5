/*
 * Builds one ShortestPathFinder from an outer polygon and its inner polygons, then returns the
 * interior points of the path it finds between two waypoints as new CrossPoints. The endpoints
 * themselves are excluded, so the caller can splice the result between them.
 */
package com.nortetor.algorithm.filters;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.shortestpath.ShortestPathFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收航点最短路径滤波器
 */
public class ShortestPathFilter
{
    OrderedListPolygon outPolygon;
    List<OrderedListPolygon> innerPolygons;
    ShortestPathFinder shortestPathFinder;

    public ShortestPathFilter(OrderedListPolygon outPolygon, List<OrderedListPolygon> innerPolygons)
    {
        this.outPolygon = outPolygon;
        this.innerPolygons  = innerPolygons;
        this.shortestPathFinder = new ShortestPathFinder(outPolygon, innerPolygons);
    }

    public List<CrossPoint> getShortestPath(CrossPoint a, CrossPoint b)
    {
        List<CrossPoint> crossPoints = new ArrayList<CrossPoint>();
        //找最短路径
        List<Point> path = shortestPathFinder.calculateShortestPath(a.point, b.point);

        // A null path yields an empty list. Skipping index 0 and the last index leaves out a and
        // b, which the caller already holds.
        if (path != null) {
            for (int i = 0; i < path.size(); i++)
            {
                if (i > 0 && i < path.size() - 1)
                {
                    Point p = path.get(i);
                    CrossPoint point = new CrossPoint(p.getX(), p.getY());
                    crossPoints.add(point);
                }
            }
        }
        return crossPoints;
    }
}
