/*
 * Exercises OrderedListPolygonHelper's shrink, intersection, union, split and convexity checks,
 * and OrderedListPolygon's containment and simplicity rules. Polygons are built from flat x,y
 * lists. Results are checked mostly by shoelace area, vertex counts and point containment rather
 * than by exact coordinate lists.
 */
package com.nortetor.algorithm.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polygon shrink, intersection, union and split, under the app's host (the union is JavaFX's
 * Shape.union, which links there only with the host's set-up, HostConfigurer).
 */
@RunWith(RobolectricTestRunner.class)
public class PolygonOpsTest {

    /**
     * Reads xy as consecutive x,y pairs; an odd count throws ArrayIndexOutOfBoundsException at the
     * last x.
     */
    private static OrderedListPolygon polygon(double... xy) {
        List<Point> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            list.add(new Point(xy[i], xy[i + 1]));
        }
        return new OrderedListPolygon(list);
    }

    /**
     * Shoelace formula over the edges; the absolute value makes the result independent of winding.
     * For the 10 by 10 square the edge terms are 0, 100, 100 and 0, giving 200 / 2 = 100.
     */
    private static double area(OrderedListPolygon p) {
        double sum = 0;
        for (Segment s : p.getEdges()) {
            sum += s.begin.x * s.end.y - s.end.x * s.begin.y;
        }
        return Math.abs(sum) / 2;
    }

    @Test
    public void shrinkMovesEveryEdgeInwardByItsOwnMarginInBothWindings() {
        // The same five points run counterclockwise with y up; cw gets the reversed order, so each
        // shrink check runs once per winding.
        OrderedListPolygon ccw = polygon(0, 0, 50, -5, 70, 30, 30, 50, -10, 25);
        OrderedListPolygon cw = polygon(0, 0, 50, -5, 70, 30, 30, 50, -10, 25);
        cw.reverse();
        // isClockwise reports -1 for counterclockwise and 1 for clockwise.
        assertEquals(-1, ccw.isClockwise());
        assertEquals(1, cw.isClockwise());
        for (OrderedListPolygon original : new OrderedListPolygon[]{ccw, cw}) {
            // Margins are keyed by edge index; edges 1 and 4 are absent and count as margin 0 in
            // the check below.
            Map<Integer, Float> margins = new HashMap<>();
            margins.put(0, 2f);
            margins.put(2, 5f);
            margins.put(3, 1f);
            OrderedListPolygon shrunk = OrderedListPolygonHelper.shrink(original, margins);
            assertEquals(original.size(), shrunk.size());
            for (int i = 0; i < original.size(); i++) {
                double margin = margins.containsKey(i) ? margins.get(i) : 0;
                Segment moved = shrunk.getEdges().get(i);
                // Both ends of shrunk edge i lie exactly its margin from the original edge's line,
                // so the edge moved parallel by that margin.
                assertEquals(margin, original.getEdges().get(i).getLine().distance(moved.begin), 1e-9);
                assertEquals(margin, original.getEdges().get(i).getLine().distance(moved.end), 1e-9);
                // Vertices next to a zero-margin edge stay on that edge's line, so the boundary
                // must count as inside here.
                assertTrue(original.containsPoint(shrunk.getPoint(i), true));
            }
            // one distance for all edges: negative moves inward, as getUnplanPolygon(-width) uses it
            assertEquals(8 * 8, area(OrderedListPolygonHelper.shrink(polygon(0, 0, 10, 0, 10, 10, 0, 10), -1)), 1e-9);
            // A positive distance moves outward: each side of the 10 square goes out by 1, giving
            // 12 by 12 = 144.
            assertEquals(12 * 12, area(OrderedListPolygonHelper.shrink(polygon(0, 0, 10, 0, 10, 10, 0, 10), 1)), 1e-9);
        }
    }

    @Test
    public void shrinkCutsOutTheLoopOfEdgesThatPassEachOther() {
        // the short top edge turns over when shrunk by 4 and the sides cross
        OrderedListPolygon trapezoid = polygon(0, 0, 30, 0, 16, 10, 14, 10);
        // The result must be simple with 3 vertices, each strictly inside the trapezoid with its
        // boundary excluded.
        OrderedListPolygon shrunk = OrderedListPolygonHelper.shrink(trapezoid, -4);
        assertTrue(shrunk.isSimple());
        assertEquals(3, shrunk.size());
        for (Point p : shrunk.getPoints()) {
            assertTrue(trapezoid.containsPoint(p, false));
        }
    }

    @Test
    public void intersectionOfOverlappingConcaveAndContainedPolygons() {
        OrderedListPolygon a = polygon(0, 0, 10, 0, 10, 10, 0, 10);
        // Squares offset by 5 overlap in the 5 by 5 square from (5,5) to (10,10), area 25, centred
        // on (7.5, 7.5).
        List<OrderedListPolygon> overlap = OrderedListPolygonHelper.getPolygonIntersection(a, polygon(5, 5, 15, 5, 15, 15, 5, 15));
        assertEquals(1, overlap.size());
        assertEquals(25, area(overlap.get(0)), 1e-9);
        assertTrue(overlap.get(0).containsPoint(new Point(7.5, 7.5), false));

        // a band across both arms of a U gives two pieces
        OrderedListPolygon u = polygon(0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30);
        // The band at y 20..25 meets the arms at x 0..10 and 20..30 above the notch, giving two
        // pieces of 10 by 5 = 50.
        List<OrderedListPolygon> pieces = OrderedListPolygonHelper.getPolygonIntersection(u, polygon(-5, 20, 35, 20, 35, 25, -5, 25));
        assertEquals(2, pieces.size());
        assertEquals(50, area(pieces.get(0)), 1e-9);
        assertEquals(50, area(pieces.get(1)), 1e-9);

        // A triangle lying fully inside comes back as itself: legs 2 and 2, area 2.
        List<OrderedListPolygon> inner = OrderedListPolygonHelper.getPolygonIntersection(a, polygon(2, 2, 4, 2, 4, 4));
        assertEquals(1, inner.size());
        assertEquals(2, area(inner.get(0)), 1e-9);
    }

    @Test
    public void unionKeepsEveryCornerOfTheOutline() {
        // The outline of the two offset squares has 8 corners, (0,0), (10,0), (10,5), (15,5),
        // (15,15), (5,15), (5,10) and (0,10), and area 100 + 100 - 25 = 175.
        List<OrderedListPolygon> union = OrderedListPolygonHelper.getPolygonConvergence(
                polygon(0, 0, 10, 0, 10, 10, 0, 10), polygon(5, 5, 15, 5, 15, 15, 5, 15));
        assertEquals(1, union.size());
        assertEquals(8, union.get(0).size());
        assertTrue(union.get(0).containsVertex(new Point(0, 0)));
        assertEquals(175, area(union.get(0)), 1e-9);
    }

    @Test
    public void splitCutsThePolygonAlongTheSegment() throws Exception {
        // The vertical line x = 3 reaches past both sides, cutting the square into 3 by 10 and 7
        // by 10 pieces.
        List<OrderedListPolygon> halves = OrderedListPolygonHelper.splitPolygons(
                polygon(0, 0, 10, 0, 10, 10, 0, 10), new Segment(new Point(3, -1), new Point(3, 11)));
        assertEquals(2, halves.size());
        assertEquals(70 + 30, area(halves.get(0)) + area(halves.get(1)), 1e-9);
        assertEquals(30, Math.min(area(halves.get(0)), area(halves.get(1))), 1e-9);
    }

    @Test
    public void pointShapeAndCornerRules() {
        OrderedListPolygon u = polygon(0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30);
        // In the U, (5,25) lies in the left arm, (15,25) in the notch, and (15,10) on the notch
        // floor, which is inside only when the boundary flag is true.
        assertTrue(u.containsPoint(new Point(5, 25), false));
        assertFalse(u.containsPoint(new Point(15, 25), true));
        assertTrue(u.containsPoint(new Point(15, 10), true));
        assertFalse(u.containsPoint(new Point(15, 10), false));

        assertTrue(u.isSimple());
        // The vertex order (0,0), (10,10), (10,0), (0,10) makes the first and third edges cross,
        // forming a bowtie.
        assertFalse(polygon(0, 0, 10, 10, 10, 0, 0, 10).isSimple());

        assertFalse(OrderedListPolygonHelper.isConvexPolygon(u));
        assertTrue(OrderedListPolygonHelper.isConvexPolygon(polygon(0, 0, 10, 0, 12, 8, 3, 12)));
        // (30,30) is an outer corner of the U and convex; (20,10) is a corner of the notch floor
        // and reflex.
        assertTrue(OrderedListPolygonHelper.isConvexPoint(u, new Point(30, 30)));
        assertFalse(OrderedListPolygonHelper.isConvexPoint(u, new Point(20, 10)));
    }
}
