/*
 * An Edge holds a segment and the cross points placed on it, and as points arrive it tracks which
 * one lies nearest to and farthest from the segment's begin point.
 */
package com.nortetor.algorithm.routeplan;

import com.nortetor.algorithm.geometry.Segment;

import java.util.ArrayList;
import java.util.List;

public class Edge {

    /**
     * 边的开始点和结束点
     */
    public Segment segment;

    /**
     * -1 means no point has been added yet; distances are never negative, so it cannot clash with
     * a real length.
     */
    private double minLength = -1;

    private double maxLength = -1;

    /**
     * 边的最小长度点
     */
    private CrossPoint minCrossPoint;

    /**
     * 边的最大长度点
     */
    private CrossPoint maxCrossPoint;

    /**
     * 相交点列表
     */
    private List<CrossPoint> crossPointList = new ArrayList<>();

    public boolean isObstacle ;

    public Edge(Segment segment) {
        this.segment = segment;
    }

    /**
     * With begin at (0,0), adding A at distance 3 sets both min and max to A; B at 5 then becomes
     * max; C at 3 does not replace A, because ties keep the earlier point.
     */
    public void addCrossPoint(CrossPoint currentPoint) {
        double curLength = segment.begin.distanceTo(currentPoint.point);
        if (minLength == -1 || curLength < minLength) {
            minLength = curLength;
            minCrossPoint = currentPoint;
        }
        if (maxLength == -1 || curLength > maxLength) {
            maxLength = curLength;
            maxCrossPoint = currentPoint;
        }
        crossPointList.add(currentPoint);
    }

    /**
     * The live list is returned, so removals through it, as CrossPoint.remove does, leave
     * minCrossPoint and maxCrossPoint unchanged.
     */
    public List<CrossPoint> getCrossPointList() {

        return crossPointList;
    }

    /**
     * 是否是边上的端点
     *
     */
    public boolean isEndCrossPoint(CrossPoint point) {
        // Compares by identity, not equals, so a copy at the same coordinates does not count as an
        // end point.
        return minCrossPoint == point || maxCrossPoint == point;
    }

}
