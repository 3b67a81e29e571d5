/*
 * A Ground pairs a closed boundary polygon with an ordered list of cross points; the list stays
 * null until setOrderedCrossPointList is called, and the polygon can be swapped afterwards.
 */
package com.nortetor.algorithm.routeplan;

import com.nortetor.algorithm.geometry.OrderedListPolygon;

import java.util.List;

public class Ground  {

    /**
     * 有序的交点列表
     */
    private List<CrossPoint> orderedCrossPointList;

    /**
     * 封闭多边形
     */
    private OrderedListPolygon polygon;

    public Ground(OrderedListPolygon polygon) {
        this.polygon = polygon;
    }

    public OrderedListPolygon getPolygon() {
        return polygon;
    }

    public void setPolygon(OrderedListPolygon polygon) {
        this.polygon = polygon;
    }

    public List<CrossPoint> getOrderedCrossPointList() {
        return orderedCrossPointList;
    }

    /**
     * The list is stored as given, so later changes by the caller show through
     * getOrderedCrossPointList.
     */
    public void setOrderedCrossPointList(
            List<CrossPoint> orderedCrossPointList) {
        this.orderedCrossPointList = orderedCrossPointList;
    }

    public void nextCrossPoint(CrossPoint crossPoint) {

    }
}
