/*
 * An ObstaclePoint describes an obstacle as either a circle (type 0) or a polygon (type 1), chosen
 * by which constructor is used. setMargin changes that shape in place: a circle's radius grows by
 * the margin, while a polygon is rebuilt by shifting every edge along a normal and taking the
 * corners where adjacent shifted edges meet. edgeList and vertexList are public and are not filled
 * here.
 */
package com.nortetor.algorithm.routeplan;

import com.nortetor.algorithm.geometry.Circle;
import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.OrderedListPolygon;
import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;

import java.util.LinkedList;
import java.util.List;

public class ObstaclePoint {

    //障碍物类型 0 : 圆形 ， 1 : 多边形
    public int obstacleType;

    public Circle circle;

    public OrderedListPolygon polygon;

    //障碍物边距
    public double margin = 0;

    public List<Edge> edgeList;

    public List<CrossPoint> vertexList;

    public ObstaclePoint(Circle c) {
        obstacleType = 0;
        circle = c;
    }

    public ObstaclePoint(OrderedListPolygon polygon) {
        obstacleType = 1;
        this.polygon = polygon;
    }

    /**
     * Each call works on the current shape, so margins add up: a radius of 10 after setMargin(2)
     * twice is 14.
     */
    public void setMargin(double m) {
        if (circle != null) {
            circle.setRadius(circle.getRadius() + m);
        }

        if (polygon != null) {
            polygon = getShrinkPolygon(
                    -m,
                    polygon
            );
        }
    }

    private OrderedListPolygon getShrinkPolygon(double distance, OrderedListPolygon polygon) {
        LinkedList<Segment> newEdges = new LinkedList<>();
        for (Segment e:polygon.getEdges()) {
            double dx, dy;
            // Which normal is used depends on isClockwise() returning -1; the edge is moved by
            // distance times that normal, so with distance -2 and normal (0,1) the shift is
            // (0,-2).
            if (polygon.isClockwise() == -1)
            {
                dx = distance * e.getInwardEdgeNormal().x;
                dy = distance * e.getInwardEdgeNormal().y;
            }
            else
            {
                dx = distance * e.getOutwardEdgeNormal().x;
                dy = distance * e.getOutwardEdgeNormal().y;
            }
            newEdges.add(createOffsetEdge(e, dx, dy));
        }

        OrderedListPolygon offsetPolygon = new OrderedListPolygon();

        int p1,p2;

        // 相邻两条偏移边的交点即新多边形的顶点
        for (int i=0;i<newEdges.size();i++)
        {
            p1 = i;
            // Index of the previous edge, wrapping around: with 4 edges, i = 0 pairs edge 0 with
            // edge 3.
            p2 = (i + newEdges.size() - 1) % newEdges.size();
            Segment line1 = newEdges.get(p1);
            Segment line2 = newEdges.get(p2);

            Point p = Line.intersection(line1.getLine(), line2.getLine());
            offsetPolygon.addPoint(p);
        }
        return offsetPolygon;
    }

    //偏移线段
    private Segment createOffsetEdge(Segment e, double dx, double dy) {
        Point p1 = new Point(
                e.begin.x + dx,
                e.begin.y + dy
        );
        Point p2 = new Point(
                e.end.x + dx,
                e.end.y + dy
        );
        return new Segment(p1,p2);
    }

}
