/*
 * A CrossPoint wraps a Point and carries route-planning flags plus links to the Edge, ParalleLine
 * and ObstaclePoint it belongs to. Equality, hashing and ordering all go through the coordinates
 * alone, so lists, sets and sorts treat points at the same place as interchangeable whatever their
 * flags. remove() needs belongToEdge to have been set first, since it detaches the point through
 * that edge's list.
 */
package com.nortetor.algorithm.routeplan;

import android.support.annotation.NonNull;

import com.nortetor.algorithm.geometry.Point;
import com.nortetor.algorithm.geometry.Segment;
import com.nortetor.algorithm.util.MathUtils;

public class CrossPoint implements Comparable<CrossPoint> {

    public Point point;

    /**
     * 交点属于哪条线
     */
    public Edge belongToEdge;

    /**
     * 交点属于哪个平行线
     */
    public ParalleLine belongToParalleLine;

    /**
     * 交点属于哪个障碍物
     */
    public ObstaclePoint belongObstacle;

    /**
     * 是否是延伸点
     */
    public boolean isExtend = false;

    /**
     * 是否是障碍点
     */
    public boolean isObstacle = false;

    /**
     * 是否是 next 点
     */
    public boolean isOnNextEdge ;


    public boolean isNewObstacle = false;


    //在边上的位置索引
    public int edgePointIndex;

    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    public boolean isEPS = true;

    public boolean isOnline ;

    public boolean isRouteLink = false;

    public boolean isClockwise ;

    public int routeCode = 0;

    public boolean isParallelEnd = false;


    public CrossPoint(double x, double y) {
        this.point = new Point(x, y);
    }

    public CrossPoint(Point point) {
        this.point = point;
    }

    /**
     * The copy shares the same Point instance as src and takes over only isParallelEnd and
     * isObstacle; every other flag goes back to its default and the owner links stay null.
     */
    public static CrossPoint copy(CrossPoint src) {
        CrossPoint copy = new CrossPoint(src.point);
        copy.isParallelEnd = src.isParallelEnd;
        copy.setObstacle(src.isObstacle);
        return copy;
    }

    /**
     * Throws if belongToEdge is null. List.remove(Object) goes by equals, so it drops the first
     * entry at matching coordinates, which need not be this instance.
     */
    void remove() {
        belongToEdge.getCrossPointList().remove(this);
    }

    /**
     * Degrees of the line from this point to crossPoint, as computed by
     * Segment.getLine().getAngleForDegrees().
     */
    public double getAngle(CrossPoint crossPoint) {
        return new Segment(this.point, crossPoint.point).getLine().getAngleForDegrees();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CrossPoint)) {
            return false;
        }
        // Only x and y are compared, through MathUtils.doubleEquals; flags and owner links play no
        // part.
        CrossPoint leftCrossPoint = (CrossPoint) object;
        return MathUtils.doubleEquals(this.point.x, leftCrossPoint.point.x)
                && MathUtils.doubleEquals(this.point.y, leftCrossPoint.point.y);
    }

    @Override
    public int hashCode() {
        // equals compares coordinates within a tolerance, so every instance shares one hash
        return 0;
    }

    public Edge getBelongToEdge() {
        return belongToEdge;
    }

    public void setBelongToEdge(Edge belongToEdge) {
        this.belongToEdge = belongToEdge;
    }

    public ParalleLine getBelongToParalleLine() {
        return belongToParalleLine;
    }

    public void setBelongToParalleLine(
            ParalleLine belongToParalleLine) {
        this.belongToParalleLine = belongToParalleLine;
    }

    public ObstaclePoint getBelongObstacle() {
        return belongObstacle;
    }

    public void setBelongObstacle(ObstaclePoint belongObstacle) {
        this.belongObstacle = belongObstacle;
    }

    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public boolean isObstacle() {
        return isObstacle;
    }

    public void setObstacle(boolean obstacle) {
        isObstacle = obstacle;
    }

    public boolean isNewObstacle() {
        return isNewObstacle;
    }

    public void setNewObstacle(boolean newObstacle) {
        isNewObstacle = newObstacle;
    }

    public int getEdgePointIndex() {
        return edgePointIndex;
    }

    public void setEdgePointIndex(int edgePointIndex) {
        this.edgePointIndex = edgePointIndex;
    }

    /**
     * Sorting cross points orders them exactly as their Points are ordered.
     */
    @Override
    public int compareTo(@NonNull CrossPoint o) {
        return this.point.compareTo(o.point);
    }

}
