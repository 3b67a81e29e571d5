/*
 * Operations on OrderedListPolygon. It offsets edges (shrink) and untangles a self-crossing result
 * by dropping the trapped edges. It also translates, tests convexity, intersects two polygons by
 * walking merged vertex and crossing lists, unites them through JavaFX shapes, and splits one by a
 * segment. isConvexPolygon, getPolygonConvergence and splitPolygons may reverse the polygon passed
 * in, in place, to fix its orientation, so callers see that change. getPolygonIntersection works
 * on copies instead.
 */
package com.nortetor.algorithm.helpers;

import com.nortetor.algorithm.geometry.IntersectionPoint;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.geometry.StatePoint;
import com.nortetor.algorithm.routeplan.CrossPoint;
import com.nortetor.algorithm.routeplan.Edge;
import com.nortetor.algorithm.util.GeneratorUtils;
import com.nortetor.algorithm.util.intersections.LineSegmentIntersection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javafx.scene.shape.ClosePath;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.PathElement;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Shape;

public class OrderedListPolygonHelper {

    /**
     * Shrink modes. All moves every edge by the same distance. Single reads a per-edge distance
     * from a map keyed by edge index.
     */
    public interface RetentionStrategy {
        int All = 0;
        int Single = 1;
    }

    /**
     * Uses the All mode, so every edge moves by -distance along its chosen normal.
     */
    public static OrderedListPolygon shrink(OrderedListPolygon polygon, double distance) {
        return shrink(polygon, distance, RetentionStrategy.All, null);
    }

    /**
     * Edges missing from the map stay in place with distance 0. Map values are used as given,
     * without the negation that the All mode applies.
     */
    public static OrderedListPolygon shrink(OrderedListPolygon polygon, Map<Integer, Float> retentions) {
        return shrink(polygon, 0, RetentionStrategy.Single, retentions);
    }

    /**
     * First moves each edge along a normal picked by orientation. It then rebuilds each vertex as
     * the crossing of consecutive moved edge lines, and passes a self-crossing result to beSimple.
     */
    private static OrderedListPolygon shrink(OrderedListPolygon polygon, double distance, int strategy, Map<Integer, Float> retentions) {
        List<Segment> segments = new LinkedList<>();
        double distant;
        for (int i = 0; i < polygon.getEdges().size(); i++) {
            // Reset on every pass: the All mode uses -distance, and the Single mode overrides it
            // just below.
            distant = -distance;
            Segment s = polygon.getEdges().get(i);
            if (strategy == RetentionStrategy.Single) {
                if (retentions.get(i) != null) {
                    distant = retentions.get(i);
                } else {
                    distant = 0;
                }
            }

            double moveX = 0;
            double moveY = 0;
            // Orientation -1 takes the inward normal and any other value takes the outward normal.
            // The signed distance is applied against whichever normal was picked.
            if (polygon.isClockwise() == -1) {
                moveX = s.getInwardEdgeNormal().x * distant;
                moveY = s.getInwardEdgeNormal().y * distant;
            } else {
                moveX = s.getOutwardEdgeNormal().x * distant;
                moveY = s.getOutwardEdgeNormal().y * distant;
            }
            s = SegmentHelper.move2New(s, moveX, moveY);
            segments.add(s);
        }
        OrderedListPolygon shrinkPolygon = new OrderedListPolygon();
        int segmentNums = segments.size();
        for (int i = 0; i < segments.size(); i++) {
            Segment current = segments.get(i);
            // The index wraps so that edge 0 pairs with the last edge. With 4 edges, i=0 meets
            // edge 3 with edge 0, which gives vertex 0.
            Segment pre = segments.get((segmentNums + i - 1) % segmentNums);
            Point p = Line.intersection(current.getLine(), pre.getLine());
            // When neighbouring lines give no point or a NaN coordinate, that vertex is dropped,
            // so the result can have fewer vertices than the input.
            if (p != null && !Double.isNaN(p.x)) {
                shrinkPolygon.addPoint(p);
            }
        }
        if (shrinkPolygon.isSimple() == false) {
            shrinkPolygon = beSimple(shrinkPolygon);
        }
        return shrinkPolygon;
    }

    /**
     * For each crossing pair of edges, drops the edges on the shorter side between them. It then
     * rebuilds the vertices from the remaining edge lines, the same way shrink does.
     */
    private static OrderedListPolygon beSimple(OrderedListPolygon raw) {
        List<Integer[]> keys = raw.findIntersections();
        List<Segment> segmentSequence = raw.getEdges();
        int segCount = segmentSequence.size();
        List<Segment> removeSegs = new ArrayList<>();
        for (Integer[] key : keys) {
            int key0 = key[0];
            int key1 = key[1];
            // Orders each pair so that key0 < key1; the gap counts below rely on this.
            if (key0 > key1) {
                key0 = key[1];
                key1 = key[0];
            }
            // The forward gap holds key1-key0-1 edges. If that is at most (segCount-2)/2, the
            // edges strictly between the pair go. For example, segCount 10, key0 2 and key1 5
            // remove edges 3 and 4.
            if (key1 - key0 - 1 <= (segCount - 2) / 2) {
                for (int i = key0; i < key1 - 1; i++) {
                    removeSegs.add(segmentSequence.get(i+1));
                }
            } else {
                // This walks forward from key1 with wraparound until the index reaches key0.
                // E.g. segCount 10, key0 1, key1 8: edges 9 and 0 are removed.
                int i = key1;
                while (true) {
                    i++;
                    if (i % segCount == key0) {
                        break;
                    }
                    removeSegs.add(segmentSequence.get(i % segCount));
                }
            }
        }
        // Removal waits until every pair has been read, so the indices from findIntersections
        // still refer to the unchanged sequence while the list is filled.
        for (Segment s : removeSegs) {
            segmentSequence.remove(s);
        }
        OrderedListPolygon result = new OrderedListPolygon();
        int segments = segmentSequence.size();
        for (int i = 0; i < segments; i++) {
            Segment current = segmentSequence.get(i);
            Segment pre = segmentSequence.get((segments + i - 1) % segments);
            Point p = Line.intersection(current.getLine(), pre.getLine());
            if (p != null) {
                result.addPoint(p);
            }
        }
        return result;
    }

    /**
     * Returns a new polygon with every vertex shifted by (moveX, moveY); the input polygon is not
     * touched.
     */
    public static OrderedListPolygon move(OrderedListPolygon polygon, double moveX, double moveY) {
        OrderedListPolygon result = new OrderedListPolygon();
        for (Point point : polygon.getPoints()) {
            result.addPoint(new Point(point.x + moveX, point.y + moveY));
        }
        return result;
    }

    /**
     * Compares each vertex's offset from vertex 0 in both polygons, and a sign flip on either axis
     * gives true. For example, origin x 0 and 5 with target x 0 and -1 gives (0-5)·(0+1) = -5 < 0.
     * The target needs at least as many vertices as the origin.
     */
    public static boolean isShrinkOver(OrderedListPolygon origin, OrderedListPolygon target) {
        Point p0 = origin.getPoints().get(0);
        Point pt = target.getPoints().get(0);
        for (int i = 0; i < origin.getPoints().size(); i++) {
            Point point = origin.getPoint(i);
            Point tPoint = target.getPoint(i);
            if ((p0.x - point.x) * (pt.x - tPoint.x) < 0 || (p0.y - point.y) * (pt.y - tPoint.y) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reorients orientation -1 in place. The polygon is then convex only when the convex hull
     * keeps as many points as the polygon has; any point lost to the hull gives false.
     */
    public static boolean isConvexPolygon(OrderedListPolygon polygon) {
        if (polygon.isClockwise() == -1) {
            polygon.reverse();
        }
        List<Point> pts = polygon.getPoints();
        if (GeneratorUtils.convexHull(pts).size() == pts.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the point is a vertex of the convex hull of the polygon's points.
     */
    public static boolean isConvexPoint(OrderedListPolygon polygon, Point point) {
        if (GeneratorUtils.convexHull(polygon.getPoints()).containsVertex(point)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works on copies, both with orientation 1. It collects edge crossings, each tagged with its
     * two edges, and returns the inner polygon when one contains the other. Otherwise it builds a
     * vertex list per polygon with crossings slotted into their edges, then walks between the two
     * lists to trace the output rings.
     */
    public static List<OrderedListPolygon> getPolygonIntersection(OrderedListPolygon p1, OrderedListPolygon p2) {
        OrderedListPolygon left = new OrderedListPolygon(p1.getPoints());
        OrderedListPolygon right = new OrderedListPolygon(p2.getPoints());
        if (left.isClockwise() != 1) {
            left.reverse();
        }
        if (right.isClockwise() != 1) {
            right.reverse();
        }
        List<OrderedListPolygon> result = new ArrayList<>();
        List<Segment> leftEdges = new ArrayList<>(left.getEdges());
        List<Segment> rightEdges = new ArrayList<>(right.getEdges());

        List<IntersectionPoint> intersectionPoints = new ArrayList<>();
        for (Segment s1 : leftEdges) {
            for (Segment s2 : rightEdges) {
                // Only the first returned point of an edge pair is kept, with both edges recorded
                // so that later lookups by edge find it.
                Point[] intersectionPoint = s1.intersect(s2, true);
                if (intersectionPoint != null && intersectionPoint.length > 0) {
                    IntersectionPoint inter = new IntersectionPoint(intersectionPoint[0].x, intersectionPoint[0].y);
                    List<Segment> list = new ArrayList<>();
                    list.add(s1);
                    list.add(s2);
                    inter.setBeLongTo(list);
                    intersectionPoints.add(inter);
                }
            }
        }

        // Full containment makes the inner polygon the whole answer, returned as a fresh copy. The
        // list walk below is skipped.
        if (left.containsPolygon(right)) {
            result.add(new OrderedListPolygon(right.getPoints()));
            return result;
        }
        if (right.containsPolygon(left)) {
            result.add(new OrderedListPolygon(left.getPoints()));
            return result;
        }
        LinkedList<StatePoint> leftIntersectFinal = new LinkedList<>();
        LinkedList<StatePoint> rightIntersectFinal = new LinkedList<>();
        List<IntersectionPoint> intersectionsOfOneEdge = new ArrayList<>();
        for (Segment s1 : leftEdges) {
            // Each edge adds its start vertex, then its crossings, so the list runs around the
            // polygon with the crossings in place.
            leftIntersectFinal.add(new StatePoint(s1.begin));
            intersectionsOfOneEdge.clear();
            for (IntersectionPoint e : intersectionPoints) {
                if (e.getBeLongTo().contains(s1)) {
                    intersectionsOfOneEdge.add(e);
                }
            }
            // Ascending by distance from the edge start, with the difference scaled by 1000 before
            // the int cast. Crossings at 2.0 and 0.5 from the start come out as 0.5, then 2.0.
            Collections.sort(intersectionsOfOneEdge, new Comparator<IntersectionPoint>() {
                @Override
                public int compare(IntersectionPoint o1, IntersectionPoint o2) {
                    return -(int) ((o2.distanceTo(s1.begin) - o1.distanceTo(s1.begin)) * 1000);
                }
            });
            leftIntersectFinal.addAll(intersectionsOfOneEdge);
        }
        for (Segment s2 : rightEdges) {
            // Same layout for the right polygon. Crossing objects are shared with the left list,
            // which lets the walk below switch lists at a crossing.
            rightIntersectFinal.add(new StatePoint(s2.begin));
            intersectionsOfOneEdge.clear();
            for (IntersectionPoint e : intersectionPoints) {
                if (e.getBeLongTo().contains(s2)) {
                    intersectionsOfOneEdge.add(e);
                }
            }
            Collections.sort(intersectionsOfOneEdge, new Comparator<IntersectionPoint>() {
                @Override
                public int compare(IntersectionPoint o1, IntersectionPoint o2) {
                    return -(int) ((o2.distanceTo(s2.begin) - o1.distanceTo(s2.begin)) * 1000);
                }
            });
            rightIntersectFinal.addAll(intersectionsOfOneEdge);
        }

        //所有交点未标记为被使用之前，开始遍历，找到一个未使用的点，开始遍历
        for (int s = 0; s < leftIntersectFinal.size(); ) {
            // Scans from the head of the left list and marks every unused point it passes as used.
            // It stops at one that is a crossing or lies inside right, which starts a new ring.
            // Reaching the used last element means no ring remains.
            StatePoint p = leftIntersectFinal.getFirst();
            while (true) {
                if (p.isEffective()) {
                    p.setEffective(false);
                    s++;
                    if (p instanceof IntersectionPoint || right.containsPoint(p, true)) {
                        break;
                    }
                }
                p = leftIntersectFinal.get((leftIntersectFinal.indexOf(p) + 1) % leftIntersectFinal.size());
                if(p.isEffective() == false && p == leftIntersectFinal.getLast()){
                    return result;
                }
            }
            OrderedListPolygon polygonLeft = new OrderedListPolygon();
            StatePoint first = p;
            List<StatePoint> list = leftIntersectFinal;

            int loop = 0;
            // Adds points and marks them used. At each crossing other than the start it switches
            // lists, continuing after that same shared crossing in the other list. The walk stops
            // on getting back to the start, or after more steps than the current list holds.
            while (true) {
                polygonLeft.addPoint(p);
                p.setEffective(false);
                if (list == leftIntersectFinal) {
                    // Only left-list steps count, keeping s in line with the outer loop bound.
                    s++;
                }
                if (p instanceof IntersectionPoint && p != first) {
                    if (list == leftIntersectFinal) {
                        list = rightIntersectFinal;
                    } else {
                        list = leftIntersectFinal;
                    }
                    if (list == leftIntersectFinal) {
                        s++;
                    }
                }
                p = list.get((list.indexOf(p) + 1) % list.size());
                if (p == first) break;
                if (loop++ >= list.size()) {
                    break;
                }
            }
            result.add(polygonLeft);
        }
        return result;
    }

    /**
     * Union via JavaFX Shape.union. The inputs are first reoriented in place, then their vertices
     * are copied into JavaFX polygons, and each closed sub-path of the resulting Path becomes one
     * polygon.
     */
    public static List<OrderedListPolygon> getPolygonConvergence(OrderedListPolygon p1, OrderedListPolygon p2) {
        if (p1.isClockwise() != 1) {
            p1.reverse();
        }
        if (p2.isClockwise() != 1) {
            p2.reverse();
        }

        Polygon polygon1 = new Polygon();
        for (Point p : p1.getPoints()) {
            // JavaFX Polygon stores its coordinates as a flat x,y list, so each vertex adds two
            // entries.
            polygon1.getPoints().add(p.x);
            polygon1.getPoints().add(p.y);
        }
        Polygon polygon2 = new Polygon();
        for (Point p : p2.getPoints()) {
            polygon2.getPoints().add(p.x);
            polygon2.getPoints().add(p.y);
        }

        Shape merge = Shape.union(polygon1, polygon2);
        OrderedListPolygon path = new OrderedListPolygon();
        List<OrderedListPolygon> polygons = new ArrayList<>();
        if (merge instanceof Path) {
            for (PathElement pathElement : ((Path) merge).getElements()) {
                // MoveTo starts a new ring at its own coordinates. LineTo adds a vertex, and
                // ClosePath stores the ring. A non-Path result gives an empty list.
                if (pathElement instanceof MoveTo) {
                    path = new OrderedListPolygon();
                    path.addPoint(new Point(((MoveTo) pathElement).getX(), ((MoveTo) pathElement).getY()));
                } else if (pathElement instanceof LineTo) {
                    LineTo point = (LineTo) pathElement;
                    path.addPoint(new Point(point.getX(), point.getY()));
                } else if (pathElement instanceof ClosePath) {
                    polygons.add(path);
                }
            }
        }
        return polygons;
    }

    /**
     * Cuts a polygon by a segment into two polygons. It throws when both segment ends are inside,
     * and throws when there are more than 2 crossings. Fewer than 2 crossings return an empty
     * list. The polygon is reoriented in place first.
     */
    public static List<OrderedListPolygon> splitPolygons(OrderedListPolygon polygon, Segment segment) throws Exception {
        List<OrderedListPolygon> list = new ArrayList<>();
        if (polygon.isClockwise() != 1) {
            polygon.reverse();
        }
        if (polygon.containsPoint(segment.begin, true) && polygon.containsPoint(segment.end, true)) {
            throw new Exception("无法切割");
        }

        int count = 0;
        List<CrossPoint> points = new ArrayList<>();
        // Interleaves each edge's start vertex with that edge's crossing. Crossings are flagged as
        // obstacles so the split loop can tell them apart from vertices.
        for (Segment edge : polygon.getEdges()) {
            points.add(new CrossPoint(edge.begin));
            Point result = LineSegmentIntersection.findIntersection(edge, segment);
            if (result != null) {
                CrossPoint crossPoint = new CrossPoint(result);
                crossPoint.setBelongToEdge(new Edge(edge));
                crossPoint.setObstacle(true);
                points.add(crossPoint);
                count++;
            }
        }
        if (count != 2) {
            if (count > 2) {
                throw new Exception("交点过多");
            }
            return list;
        }
        List<Point> first = new ArrayList<>();
        List<Point> second = new ArrayList<>();
        boolean isFirst = false;
        // After the first crossing, vertices go to first until the second crossing, and every
        // other vertex goes to second. Both crossings go into both lists, so each half closes
        // along the cut. For example, A,X,B,C,Y,D gives X,B,C,Y and A,X,Y,D.
        for (CrossPoint point : points) {
            if (point.isObstacle() && !isFirst) {
                first.add(point.point);
                second.add(point.point);
                isFirst = true;
                continue;
            }
            if (!point.isObstacle() && isFirst) {
                first.add(point.point);
                continue;
            }
            if (point.isObstacle() && isFirst) {
                first.add(point.point);
                second.add(point.point);
                isFirst = false;
                continue;
            }
            second.add(point.point);
        }
        list.add(new OrderedListPolygon(first));
        list.add(new OrderedListPolygon(second));
        return list;
    }
}
