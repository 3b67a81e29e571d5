package com.nortetor.algorithm.geometry;

import com.nortetor.algorithm.util.Constants;
import com.nortetor.algorithm.util.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A polygon given by its vertices in boundary order; edge i runs from vertex i to vertex i + 1,
 * the last edge closes the ring. The edge segments are kept until the vertices change, so the
 * same edge is the same Segment instance on every call.
 */
public class OrderedListPolygon {

    /**
     * Distance within which a point counts as on an edge, as in Line.pointShift and
     * Segment.isPointOnSegment: crossings computed at Mercator scale are off by up to a few
     * tenths of a millimetre.
     */
    private static final double ON_EDGE = 0.01;

    private final List<Point> points = new ArrayList<>();

    private List<Segment> edges;

    public OrderedListPolygon() {
    }

    public OrderedListPolygon(List<Point> points) {
        this.points.addAll(points);
    }

    public void addPoint(Point point) {
        points.add(point);
        edges = null;
    }

    public int size() {
        return points.size();
    }

    public Point getPoint(int index) {
        return points.get(index);
    }

    public List<Point> getPoints() {
        return Collections.unmodifiableList(points);
    }

    /**
     * Index taken modulo the vertex count, so -1 is the last vertex and size() the first.
     */
    public int getIndexInRange(int index) {
        int n = points.size();
        return ((index % n) + n) % n;
    }

    public Point getPointInRange(int index) {
        return points.get(getIndexInRange(index));
    }

    public int indexOfPoint(Point point) {
        return points.indexOf(point);
    }

    public boolean containsVertex(Point point) {
        return points.contains(point);
    }

    /**
     * A fresh list of the cached edge segments (none for fewer than two vertices).
     */
    public List<Segment> getEdges() {
        if (edges == null) {
            List<Segment> list = new ArrayList<>();
            int n = points.size();
            if (n >= 2) {
                for (int i = 0; i < n; i++) {
                    list.add(new Segment(points.get(i), points.get((i + 1) % n)));
                }
            }
            edges = list;
        }
        return new ArrayList<>(edges);
    }

    public void reverse() {
        Collections.reverse(points);
        edges = null;
    }

    /**
     * Winding in x-right, y-up coordinates: 1 clockwise, -1 counter-clockwise, 0 without area.
     */
    public int isClockwise() {
        double sum = 0;
        int n = points.size();
        for (int i = 0; i < n; i++) {
            Point a = points.get(i);
            Point b = points.get((i + 1) % n);
            sum += a.x * b.y - b.x * a.y;
        }
        if (sum < 0) {
            return 1;
        }
        return sum > 0 ? -1 : 0;
    }

    /**
     * Even-odd test; a point on an edge counts as inside only when withBoundary is true.
     */
    public boolean containsPoint(Point point, boolean withBoundary) {
        int location = locate(point);
        return location == 1 || (location == 0 && withBoundary);
    }

    /**
     * 1 inside, 0 on an edge, -1 outside.
     */
    private int locate(Point point) {
        for (Segment edge : getEdges()) {
            if (distanceToSegment(point, edge) < ON_EDGE) {
                return 0;
            }
        }
        boolean inside = false;
        int n = points.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Point a = points.get(i);
            Point b = points.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside ? 1 : -1;
    }

    /**
     * True when every vertex of the other polygon is inside or on this one and no edges cross.
     */
    public boolean containsPolygon(OrderedListPolygon other) {
        for (Point p : other.getPoints()) {
            if (!containsPoint(p, true)) {
                return false;
            }
        }
        for (Segment edge : other.getEdges()) {
            for (Point[] hit : intersect(edge, true)) {
                if (hit[0] != null && hit[1] != null && hit[2] != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The edge that holds the point, each edge taken without its end vertex (which belongs to the
     * next edge); null when the point is on no edge.
     */
    public Segment getEdgePointOnExceptEnd(Point point) {
        for (Segment edge : getEdges()) {
            if (edge.end.distanceTo(point) >= ON_EDGE && distanceToSegment(point, edge) < ON_EDGE) {
                return edge;
            }
        }
        return null;
    }

    public List<Point[]> intersect(Segment segment) {
        return intersect(segment, false);
    }

    /**
     * Where the segment meets the boundary, one entry per meeting:
     * {point, edge begin, edge end} where it crosses the boundary (at a vertex: where it changes
     * between inside, on the boundary and outside); {point, null, null} where it only touches the
     * boundary or ends on it; {null, first, last} for a stretch that runs along an edge, ordered
     * from the segment's begin. Each vertex is taken with the edge that begins there, so a
     * meeting at a vertex is listed once. With strict, touches are left out.
     */
    public List<Point[]> intersect(Segment segment, boolean strict) {
        List<Point[]> result = new ArrayList<>();
        List<Segment> edgeList = getEdges();
        Point a = segment.begin;
        double dx = segment.end.x - a.x;
        double dy = segment.end.y - a.y;
        double len2 = dx * dx + dy * dy;
        if (len2 == 0) {
            return result;
        }
        double len = Math.sqrt(len2);
        for (int i = 0; i < edgeList.size(); i++) {
            Segment edge = edgeList.get(i);
            double ex = edge.end.x - edge.begin.x;
            double ey = edge.end.y - edge.begin.y;
            double edgeLen = Math.hypot(ex, ey);
            double denom = dx * ey - dy * ex;
            // signed distances of the edge ends from the segment's line
            double sb = (dx * (edge.begin.y - a.y) - dy * (edge.begin.x - a.x)) / len;
            double se = (dx * (edge.end.y - a.y) - dy * (edge.end.x - a.x)) / len;
            boolean edgeOnLine = Math.abs(sb) < ON_EDGE && Math.abs(se) < ON_EDGE;
            boolean segmentOnLine = edgeLen > 0
                    && Math.abs(ex * (a.y - edge.begin.y) - ey * (a.x - edge.begin.x)) / edgeLen < ON_EDGE
                    && Math.abs(ex * (segment.end.y - edge.begin.y) - ey * (segment.end.x - edge.begin.x)) / edgeLen < ON_EDGE;
            if (edgeOnLine || segmentOnLine) {
                // the edge and the segment lie on one line: keep the common stretch
                double t1 = ((edge.begin.x - a.x) * dx + (edge.begin.y - a.y) * dy) / len2;
                double t2 = ((edge.end.x - a.x) * dx + (edge.end.y - a.y) * dy) / len2;
                double from = Math.max(0, Math.min(t1, t2));
                double to = Math.min(1, Math.max(t1, t2));
                // a single common point is a vertex, listed by the edge that begins there
                if ((to - from) * len > ON_EDGE) {
                    result.add(new Point[]{null, at(segment, from), at(segment, to)});
                }
                if (t1 > ON_EDGE / len && t1 < 1 - ON_EDGE / len && passes(segment, t1, len)) {
                    result.add(new Point[]{at(segment, t1), edge.begin, edge.end});
                }
                continue;
            }
            if (denom == 0) {
                continue;
            }
            // parameters along the segment (t) and along the edge (u)
            double t = ((edge.begin.x - a.x) * ey - (edge.begin.y - a.y) * ex) / denom;
            double u = ((edge.begin.x - a.x) * dy - (edge.begin.y - a.y) * dx) / denom;
            double tolT = ON_EDGE / len;
            double tolU = ON_EDGE / edgeLen;
            if (t < -tolT || t > 1 + tolT || u < -tolU || u > 1 + tolU) {
                continue;
            }
            if (u > 1 - tolU) {
                // the edge's end vertex: listed with the next edge
                continue;
            }
            Point p = at(segment, t);
            boolean crossing;
            if (t < tolT || t > 1 - tolT) {
                crossing = false;
            } else if (u < tolU) {
                // through the vertex at the edge's begin: a crossing when the segment is inside,
                // on the boundary or outside on one side of it and not on the other
                crossing = passes(segment, t, len);
            } else {
                crossing = true;
            }
            if (crossing) {
                result.add(new Point[]{p, edge.begin, edge.end});
            } else if (!strict) {
                result.add(new Point[]{p, null, null});
            }
        }
        return result;
    }

    /**
     * Whether the segment is inside, on the boundary or outside just before the parameter t and
     * not just after it.
     */
    private boolean passes(Segment segment, double t, double len) {
        double step = Math.min(10 * ON_EDGE, Math.min(t, 1 - t) * len / 2) / len;
        return locate(at(segment, t - step)) != locate(at(segment, t + step));
    }

    /**
     * Pairs of edge indices whose edges meet although they are not neighbours, and neighbours
     * that fold back onto each other.
     */
    public List<Integer[]> findIntersections() {
        List<Integer[]> result = new ArrayList<>();
        List<Segment> edgeList = getEdges();
        int n = edgeList.size();
        if (n < 3) {
            return result;
        }
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                Segment s1 = edgeList.get(i);
                Segment s2 = edgeList.get(j);
                boolean neighbours = j == i + 1 || (i == 0 && j == n - 1);
                Point[] hit = s1.intersect(s2);
                if (hit == null) {
                    continue;
                }
                if (hit.length == 0) {
                    // on one line: they meet when they overlap by more than a shared vertex
                    if (overlap(s1, s2) > (neighbours ? Constants.EPS : -Constants.EPS)) {
                        result.add(new Integer[]{i, j});
                    }
                } else if (!neighbours) {
                    result.add(new Integer[]{i, j});
                }
            }
        }
        return result;
    }

    /**
     * True when no two edges meet other than neighbours at their shared vertex.
     */
    public boolean isSimple() {
        return findIntersections().isEmpty();
    }

    private static double overlap(Segment s1, Segment s2) {
        double dx = s1.end.x - s1.begin.x;
        double dy = s1.end.y - s1.begin.y;
        double len = Math.hypot(dx, dy);
        if (len == 0) {
            return 0;
        }
        double t1 = ((s2.begin.x - s1.begin.x) * dx + (s2.begin.y - s1.begin.y) * dy) / len;
        double t2 = ((s2.end.x - s1.begin.x) * dx + (s2.end.y - s1.begin.y) * dy) / len;
        return Math.min(len, Math.max(t1, t2)) - Math.max(0, Math.min(t1, t2));
    }

    private static Point at(Segment segment, double t) {
        return new Point(segment.begin.x + (segment.end.x - segment.begin.x) * t,
                segment.begin.y + (segment.end.y - segment.begin.y) * t);
    }

    static double distanceToSegment(Point p, Segment s) {
        double dx = s.end.x - s.begin.x;
        double dy = s.end.y - s.begin.y;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : ((p.x - s.begin.x) * dx + (p.y - s.begin.y) * dy) / len2;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(s.begin.x + dx * t - p.x, s.begin.y + dy * t - p.y);
    }
}
