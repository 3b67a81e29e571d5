/*
 * Checks three shortest-path routines on a 100 by 60 field or a U. ShortestPathFilter, built once
 * here and queried several times, returns only the turning points between start and end.
 * ShortestPathGenerator returns the full path including both ends.
 * ObstacleFilter.getShortestPathOnPolygon walks the obstacle outline and may be kept inside a
 * given field.
 */
package com.nortetor.algorithm.shortestpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortetor.algorithm.filters.ObstacleFilter;
import com.nortetor.algorithm.filters.ShortestPathFilter;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.routeplan.CrossPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shortest paths inside a field and around obstacles (Graph logs through android.util.Log). */
@RunWith(RobolectricTestRunner.class)
public class ShortestPathTest {

    private static OrderedListPolygon polygon(double... xy) {
        List<Point> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            list.add(new Point(xy[i], xy[i + 1]));
        }
        return new OrderedListPolygon(list);
    }

    @Test
    public void pathGoesAroundTheObstacleOnItsShorterSide() {
        ShortestPathFilter filter = new ShortestPathFilter(polygon(0, 0, 100, 0, 100, 60, 0, 60),
                Arrays.asList(polygon(40, 20, 60, 20, 60, 50, 40, 50)));

        // From y = 30, the way under the block turns at y = 20, which is 10 off the line, against
        // 20 over the top at y = 50, so it goes below.
        List<CrossPoint> below = filter.getShortestPath(new CrossPoint(20, 30), new CrossPoint(80, 30));
        assertEquals(2, below.size());
        assertEquals(new Point(40, 20), below.get(0).point);
        assertEquals(new Point(60, 20), below.get(1).point);

        // the same graph answers the next query
        List<CrossPoint> above = filter.getShortestPath(new CrossPoint(20, 45), new CrossPoint(80, 45));
        assertEquals(2, above.size());
        assertEquals(new Point(40, 50), above.get(0).point);
        assertEquals(new Point(60, 50), above.get(1).point);

        // At y = 10 the straight line passes under the block, so there is no turning point.
        assertTrue(filter.getShortestPath(new CrossPoint(20, 10), new CrossPoint(80, 10)).isEmpty());
    }

    @Test
    public void pathMayStartAtACornerOfTheObstacle() {
        ShortestPathFilter filter = new ShortestPathFilter(polygon(0, 0, 100, 0, 100, 60, 0, 60),
                Arrays.asList(polygon(40, 20, 60, 20, 60, 50, 40, 50)));

        // The start corner itself is not repeated in the path.
        List<CrossPoint> path = filter.getShortestPath(new CrossPoint(40, 20), new CrossPoint(80, 30));
        assertEquals(1, path.size());
        assertEquals(new Point(60, 20), path.get(0).point);
    }

    @Test
    public void pathStaysInsideAConcaveField() {
        OrderedListPolygon u = polygon(0, 0, 100, 0, 100, 70, 65, 70, 65, 30, 35, 30, 35, 70, 0, 70);
        // The straight line would cross the notch, so the path bends at the notch's two floor
        // corners.
        List<Point> path = ShortestPathGenerator.generateShortestPath(u, new Point(10, 60), new Point(90, 60), null);
        assertEquals(Arrays.asList(new Point(10, 60), new Point(35, 30), new Point(65, 30), new Point(90, 60)), path);
    }

    @Test
    public void detourAlongTheObstacleTakesTheSideThatStaysInTheField() throws Exception {
        OrderedListPolygon block = polygon(40, 10, 60, 10, 60, 50, 40, 50);
        // from the left edge to the right edge: the bottom is shorter
        List<Point> path = ObstacleFilter.getShortestPathOnPolygon(new Point(40, 20), new Point(60, 20), block, null);
        assertEquals(Arrays.asList(new Point(40, 10), new Point(60, 10)), path);
        // a field ending at y = 15 leaves only the way over the top
        path = ObstacleFilter.getShortestPathOnPolygon(new Point(40, 20), new Point(60, 20), block, polygon(0, 15, 100, 15, 100, 80, 0, 80));
        // This field excludes the bottom corners at y = 10.
        assertEquals(Arrays.asList(new Point(40, 50), new Point(60, 50)), path);
    }
}
