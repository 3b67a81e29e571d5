/*
 * Runs RoutePlanner2 and the older RoutePlanner over rectangles and U-shaped fields, shifted by
 * X0, Y0 and sometimes turned, and checks the returned CrossPoint lists against geometric rules
 * instead of fixed coordinates. assertLines requires leg ends on evenly spaced lines parallel to
 * the start edge, with every line used. assertInside keeps points and hops within the shrunk
 * field, and assertAround keeps hops clear of obstacles grown by their margin. Further cases cover
 * side rings from getRoutePointsForGroundSlide and getUnplanPolygon, ObstacleFilter merging
 * touching obstacles, and fields too narrow for a single line.
 */
package com.nortetor.algorithm.routeplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortetor.algorithm.filters.ObstacleFilter;
import com.nortetor.algorithm.geometry.Circle;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.helpers.OrderedListPolygonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Parallel-line spray routes over Mercator-sized coordinates, as RouteSettingMod plans them
 * (per-edge margins, obstacles with a margin). The planners log through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerTest {

    /**
     * Added to every generated point, so fields lie at coordinates in the millions while their
     * shapes are written in small local numbers.
     */
    private static final double X0 = 12600000;
    private static final double Y0 = 3500000;

    /** Points relative to (X0, Y0), turned by angle (radians) about it. */
    private static List<Point> field(double angle, double... xy) {
        List<Point> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            list.add(at(angle, xy[i], xy[i + 1]));
        }
        return list;
    }

    /**
     * Rotates (x, y) about the origin, then shifts by (X0, Y0); with angle π/2, local (1, 0)
     * becomes (X0, Y0 + 1).
     */
    private static Point at(double angle, double x, double y) {
        return new Point(X0 + x * Math.cos(angle) - y * Math.sin(angle), Y0 + x * Math.sin(angle) + y * Math.cos(angle));
    }

    /**
     * Gives every edge index 0..edges-1 the same margin, the per-edge form that both shrink and
     * getRoutePoints take.
     */
    private static Map<Integer, Float> margins(int edges, float margin) {
        Map<Integer, Float> map = new HashMap<>();
        for (int i = 0; i < edges; i++) {
            map.put(i, margin);
        }
        return map;
    }

    /**
     * Leg ends lie on lines parallel to the start edge, spacing apart, the first one margin plus
     * half a spacing in; every line across the field is flown.
     */
    private static void assertLines(List<CrossPoint> route, Segment startEdge, double margin, double spacing, int lines) {
        Line edgeLine = startEdge.getLine();
        TreeSet<Long> flown = new TreeSet<>();
        for (CrossPoint p : route) {
            // Only leg ends count; link points are skipped.
            if (p.isParallelEnd && !p.isRouteLink) {
                // Turns the distance from the start edge's line into a line number: with margin 2
                // and spacing 6, a distance of 5 gives 0 and 77 gives 12. A value more than 1e-3
                // from a whole number fails the next assert.
                double index = (edgeLine.distance(p.point) - margin - spacing / 2) / spacing;
                assertEquals("leg end " + p.point + " off its line", Math.round(index), index, 1e-3);
                flown.add(Math.round(index));
            }
        }
        // Distinct whole numbers whose smallest is 0, whose largest is lines - 1 and whose count
        // is lines must be exactly 0..lines-1, so no line is skipped.
        assertEquals(0L, (long) flown.first());
        assertEquals(lines - 1, (long) flown.last());
        assertEquals(lines, flown.size());
    }

    /** Every point and every hop stays inside the shrunk field. */
    private static void assertInside(List<CrossPoint> route, OrderedListPolygon shrunk) {
        for (int i = 0; i < route.size(); i++) {
            // The boundary counts as inside, so points on the shrunk outline pass.
            assertTrue("outside: " + route.get(i).point, shrunk.containsPoint(route.get(i).point, true));
            if (i > 0) {
                Segment hop = new Segment(route.get(i - 1).point, route.get(i).point);
                // Repeated points give zero-length hops, which are skipped.
                if (hop.getLength() > 0) {
                    // The midpoint test catches a hop between two inside points that cuts across a
                    // concave notch; crosses catches any hop that passes through the border.
                    assertTrue("hop leaves the field: " + hop, shrunk.containsPoint(hop.getMidPoint(), true));
                    assertFalse("hop crosses the border: " + hop, crosses(shrunk, hop));
                }
            }
        }
    }

    private static void assertAround(List<CrossPoint> route, Circle circle, OrderedListPolygon block) {
        for (int i = 1; i < route.size(); i++) {
            Segment hop = new Segment(route.get(i - 1).point, route.get(i).point);
            if (hop.getLength() == 0) {
                continue;
            }
            // Allows 1e-6 below the radius for rounding at these coordinates. The block test
            // excludes its boundary, so hops may run along the grown obstacle's edge.
            assertTrue("hop cuts the circle: " + hop, distance(circle.getCenter(), hop) >= circle.getRadius() - 1e-6);
            assertFalse("hop enters the obstacle: " + hop, block.containsPoint(hop.getMidPoint(), false));
            assertFalse("hop crosses the obstacle: " + hop, crosses(block, hop));
        }
    }

    private static boolean crosses(OrderedListPolygon polygon, Segment hop) {
        // Only entries with all three points set count as a crossing; any other entry is ignored.
        for (Point[] hit : polygon.intersect(hop, true)) {
            if (hit[0] != null && hit[1] != null && hit[2] != null) {
                return true;
            }
        }
        return false;
    }

    private static double distance(Point p, Segment s) {
        double dx = s.end.x - s.begin.x;
        double dy = s.end.y - s.begin.y;
        // Projects p onto the segment and clamps t to 0..1 so the nearest point stays between the
        // ends; p (5,5) against (0,0)-(10,0) gives t = 0.5 and distance 5. The segment needs a
        // nonzero length, which assertAround checks first.
        double t = Math.max(0, Math.min(1, ((p.x - s.begin.x) * dx + (p.y - s.begin.y) * dy) / (dx * dx + dy * dy)));
        return Math.hypot(s.begin.x + t * dx - p.x, s.begin.y + t * dy - p.y);
    }

    /**
     * Counts points whose isObstacle flag equals the argument; count(route, true) > 0 shows the
     * route actually met an obstacle.
     */
    private static int count(List<CrossPoint> route, boolean obstacle) {
        int n = 0;
        for (CrossPoint p : route) {
            if (p.isObstacle == obstacle) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void convexFieldKeepsSpacingInsideAndAroundObstacles() {
        List<Point> rect = field(0, 0, 0, 120, 0, 120, 80, 0, 80);
        List<ObstaclePoint> obstacles = new ArrayList<>();
        // With margin 1, assertAround checks the radius-5 circle as radius 6 and the 75..95 by
        // 25..50 shed as 74..96 by 24..51.
        ObstaclePoint pit = new ObstaclePoint(new Circle(at(0, 40, 40), 5));
        pit.setMargin(1);
        obstacles.add(pit);
        ObstaclePoint shed = new ObstaclePoint(new OrderedListPolygon(field(0, 75, 25, 95, 25, 95, 50, 75, 50)));
        shed.setMargin(1);
        obstacles.add(shed);

        RoutePlanner2 planner = new RoutePlanner2(rect, obstacles);
        // start on the bottom edge, which runs exactly along x
        List<CrossPoint> route = new ArrayList<>(planner.getRoutePoints(0, 0, 6, margins(4, 2f), null));

        OrderedListPolygon field = new OrderedListPolygon(rect);
        Segment startEdge = field.getEdges().get(0);
        // The first point lies margin 2 plus half of spacing 6, that is 5, from the start edge.
        assertEquals(5, startEdge.getLine().distance(route.get(0).point), 1e-6);
        // shrunk height 76: lines at 5, 11 ... 77
        assertLines(route, startEdge, 2, 6, 13);
        assertInside(route, OrderedListPolygonHelper.shrink(field, margins(4, 2f)));
        assertAround(route, new Circle(at(0, 40, 40), 6), new OrderedListPolygon(field(0, 74, 24, 96, 24, 96, 51, 74, 51)));
        assertTrue(count(route, true) > 0);
    }

    @Test
    public void concaveFieldKeepsSpacingInsideAndAroundObstacles() {
        // The 20 degree turn keeps the legs off the axes. These obstacles have no margin set, so
        // assertAround checks their plain shapes.
        double turn = Math.toRadians(20);
        List<Point> u = field(turn, 0, 0, 100, 0, 100, 70, 65, 70, 65, 30, 35, 30, 35, 70, 0, 70);
        List<ObstaclePoint> obstacles = new ArrayList<>();
        obstacles.add(new ObstaclePoint(new Circle(at(turn, 82, 15), 4)));
        obstacles.add(new ObstaclePoint(new OrderedListPolygon(field(turn, 10, 40, 25, 40, 25, 55, 10, 55))));

        // lines along the right side, flown right to left across the notch
        List<CrossPoint> route = new ArrayList<>(new RoutePlanner2(u, obstacles).getRoutePoints(1, 0, 5, margins(8, 1.5f), null));

        OrderedListPolygon field = new OrderedListPolygon(u);
        // shrunk width 97: lines at 4, 9 ... 94 from the right side
        assertLines(route, field.getEdges().get(1), 1.5, 5, 19);
        assertInside(route, OrderedListPolygonHelper.shrink(field, margins(8, 1.5f)));
        assertAround(route, new Circle(at(turn, 82, 15), 4), new OrderedListPolygon(field(turn, 10, 40, 25, 40, 25, 55, 10, 55)));
        assertTrue(count(route, true) > 0);
    }

    @Test
    public void olderPlannerCutsTheRouteAroundObstaclesInAConcaveField() {
        double turn = Math.toRadians(-35);
        List<Point> u = field(turn, 0, 0, 100, 0, 100, 70, 65, 70, 65, 30, 35, 30, 35, 70, 0, 70);
        List<ObstaclePoint> obstacles = new ArrayList<>();
        obstacles.add(new ObstaclePoint(new Circle(at(turn, 82, 15), 4)));
        obstacles.add(new ObstaclePoint(new OrderedListPolygon(field(turn, 10, 40, 25, 40, 25, 55, 10, 55))));

        // The older RoutePlanner, turned by -35 degrees and starting from edge 0, must meet the
        // same rules.
        List<CrossPoint> route = new ArrayList<>(new RoutePlanner(u, obstacles).getRoutePoints(0, 0, 5, margins(8, 1.5f), null));

        OrderedListPolygon field = new OrderedListPolygon(u);
        // shrunk height 67: lines at 4, 9 ... 64 from the bottom
        assertLines(route, field.getEdges().get(0), 1.5, 5, 13);
        assertInside(route, OrderedListPolygonHelper.shrink(field, margins(8, 1.5f)));
        assertAround(route, new Circle(at(turn, 82, 15), 4), new OrderedListPolygon(field(turn, 10, 40, 25, 40, 25, 55, 10, 55)));
        assertTrue(count(route, true) > 0);
    }

    @Test
    public void aPlannerGivenNoObstacleListPlansTheWholeField() {
        List<Point> rect = field(0, 0, 0, 100, 0, 100, 60, 0, 60);
        OrderedListPolygon field = new OrderedListPolygon(rect);
        // Built from the polygon alone, with no obstacle list.
        List<CrossPoint> route = new ArrayList<>(new RoutePlanner2(field).getRoutePoints(0, 0, 10, margins(4, 2f), null));

        // shrunk height 56: lines at 7, 17 ... 57
        assertLines(route, field.getEdges().get(0), 2, 10, 6);
        assertInside(route, OrderedListPolygonHelper.shrink(field, margins(4, 2f)));
    }

    @Test
    public void sideRoutesRingTheFieldInwardAndLeaveTheRestUnplanned() {
        List<Point> rect = field(0, 0, 0, 100, 0, 100, 60, 0, 60);
        RoutePlanner2 planner = new RoutePlanner2(rect, new ArrayList<ObstaclePoint>());
        // two rings 5 apart, from the start of edge 1, forward
        List<CrossPoint> route = planner.getRoutePointsForGroundSlide(1, 0, 5, 10, null);
        List<Point> expected = field(0, 100, 0, 100, 60, 0, 60, 0, 0, 100, 0,
                95, 5, 95, 55, 5, 55, 5, 5, 95, 5);
        // Compared point by point in order: the outer ring on the field edge runs from (100,0)
        // back to (100,0), then the ring 5 inside runs from (95,5) back to (95,5).
        assertEquals(expected.size(), route.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), route.get(i).point);
        }
        // what is left inside the 10 wide side sweep
        OrderedListPolygon unplanned = planner.getUnplanPolygon(-10);
        // Shrinking by 10 on every side leaves the 80 by 40 rectangle from (10,10) to (90,50),
        // compared vertex by vertex from its first point.
        assertEquals(new OrderedListPolygon(field(0, 10, 10, 90, 10, 90, 50, 10, 50)).getPoints(), unplanned.getPoints());
    }

    @Test
    public void obstacleReachingOutOfTheFieldLeavesNoPointOutside() {
        List<Point> rect = field(0, 0, 0, 100, 0, 100, 60, 0, 60);
        List<ObstaclePoint> obstacles = new ArrayList<>();
        // The obstacle spans x 90..110, past the field's right edge at 100.
        obstacles.add(new ObstaclePoint(new OrderedListPolygon(field(0, 90, 20, 110, 20, 110, 40, 90, 40))));

        List<CrossPoint> route = new ArrayList<>(new RoutePlanner2(rect, obstacles).getRoutePoints(0, 0, 10, margins(4, 2f), null));

        OrderedListPolygon field = new OrderedListPolygon(rect);
        assertLines(route, field.getEdges().get(0), 2, 10, 6);
        assertInside(route, OrderedListPolygonHelper.shrink(field, margins(4, 2f)));
        // The circle sits far outside the field, so only the block part of assertAround applies.
        assertAround(route, new Circle(at(0, -50, -50), 1), new OrderedListPolygon(field(0, 90, 20, 110, 20, 110, 40, 90, 40)));
        // the lines through the obstacle stop at its edge inside the field
        assertTrue(count(route, true) > 0);
    }

    @Test
    public void obstaclesRingingAPatchMergeIntoTheirOuterOutline() {
        List<ObstaclePoint> ring = new ArrayList<>();
        // Four bars form a 30 by 30 frame around the 10 by 10 hole from (10,10) to (20,20), all
        // inside a much larger boundary.
        ring.add(new ObstaclePoint(new OrderedListPolygon(field(0, 0, 0, 30, 0, 30, 10, 0, 10))));
        ring.add(new ObstaclePoint(new OrderedListPolygon(field(0, 20, 0, 30, 0, 30, 30, 20, 30))));
        ring.add(new ObstaclePoint(new OrderedListPolygon(field(0, 0, 20, 30, 20, 30, 30, 0, 30))));
        ring.add(new ObstaclePoint(new OrderedListPolygon(field(0, 0, 0, 10, 0, 10, 30, 0, 30))));

        List<ObstaclePoint> merged = new ObstacleFilter(new OrderedListPolygon(field(0, -50, -50, 80, -50, 80, 80, -50, 80))).checkObstacle(ring);
        assertEquals(1, merged.size());
        OrderedListPolygon outer = new OrderedListPolygon(field(0, 0, 0, 30, 0, 30, 30, 0, 30));
        // The hole's corners would lie strictly inside the outer square; the outer corners lie on
        // its boundary and pass.
        for (Point p : merged.get(0).polygon.getPoints()) {
            assertFalse("inner point " + p, outer.containsPoint(p, false));
        }
    }

    @Test
    public void fieldTooSmallForOneLineGivesNoRoute() {
        // 6 wide, 1 margin each side: 4 left, the first line would lie 5 in
        List<Point> strip = field(0.3, 0, 0, 100, 0, 100, 6, 0, 6);
        // Both planners must return an empty list.
        assertTrue(new RoutePlanner2(strip, new ArrayList<ObstaclePoint>()).getRoutePoints(0, 0, 10, margins(4, 1f), null).isEmpty());
        assertTrue(new RoutePlanner(strip, new ArrayList<ObstaclePoint>()).getRoutePoints(0, 0, 10, margins(4, 1f), null).isEmpty());
        // 12 wide leaves 10: one line
        List<Point> wider = field(0.3, 0, 0, 100, 0, 100, 12, 0, 12);
        // One line gives two points, its two ends: 12 - 2 leaves 10, and the line lies 1 + 5 = 6
        // in.
        assertEquals(2, new RoutePlanner2(wider, new ArrayList<ObstaclePoint>()).getRoutePoints(0, 0, 10, margins(4, 1f), null).size());
    }
}
