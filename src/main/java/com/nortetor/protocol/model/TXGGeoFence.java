/*
 * Describes an electronic fence: shape type, height, action, and a start and end time. Shape data
 * lives in the nested FenceCircle and FencePolygon, which the subclasses TXGGeoFenceCircle and
 * TXGGeoFencePolygon hold.
 */
package com.nortetor.protocol.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏信息
 */

public class TXGGeoFence implements Serializable {

    /**
     * 无动作
     */
    public final static int FENCE_ACTION_NONE = 0;
    /**
     * 悬停
     */
    public final static int FENCE_ACTION_HOVER = 1;
    /**
     * 降落
     */
    public final static int FENCE_ACTION_LAND = 2;
    /**
     * 返航
     */
    public final static int FENCE_ACTION_RETURN = 3;

    /**
     * Values for fenceType. The setter accepts any int and nothing ties it to the subclass, so the
     * caller must keep it consistent with the shape held.
     */
    public final static int FENCE_TYPE_CIRCLE = 0;
    public final static int FENCE_TYPE_POLYGON = 1;
    private int fenceType;
    private float fenceHeight;
    /**
     * Holds one of the FENCE_ACTION_ values, unchecked.
     */
    private int fenceAction;
    private long startTime;
    private long endTime;

    public int getFenceType() {
        return fenceType;
    }

    public void setFenceType(int fenceType) {
        this.fenceType = fenceType;
    }

    public float getFenceHeight() {
        return fenceHeight;
    }

    public void setFenceHeight(float fenceHeight) {
        this.fenceHeight = fenceHeight;
    }

    public int getFenceAction() {
        return fenceAction;
    }

    public void setFenceAction(int fenceAction) {
        this.fenceAction = fenceAction;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Vertices start as an empty list that callers can append to through getVertexList.
     */
    public static class FencePolygon implements Serializable{

        private List<TXGGeoPoint> vertexList = new ArrayList<>();

        public List<TXGGeoPoint> getVertexList() {
            return vertexList;
        }

        /**
         * Stores the given list itself, so later changes to the caller's list show up here.
         */
        public void setVertexList(List<TXGGeoPoint> vertexList) {
            this.vertexList = vertexList;
        }
    }

    public static class FenceCircle implements Serializable{

        /**
         * 半径，单位m
         */
        private float radius;

        /**
         * Null until setCenter is called; radius starts at 0.
         */
        private TXGGeoPoint center;

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public TXGGeoPoint getCenter() {
            return center;
        }

        public void setCenter(TXGGeoPoint center) {
            this.center = center;
        }
    }

}
