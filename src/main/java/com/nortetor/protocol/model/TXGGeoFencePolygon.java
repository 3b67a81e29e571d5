/*
 * Polygon fence that starts with an empty FencePolygon, so vertices can be appended through
 * getFencePolygon().getVertexList() without setup.
 */
package com.nortetor.protocol.model;

import java.io.Serializable;

/**
 * 多边形电子围栏信息
 */

public class TXGGeoFencePolygon extends TXGGeoFence implements Serializable{
    private TXGGeoFence.FencePolygon fencePolygon = new FencePolygon();

    public FencePolygon getFencePolygon() {
        return fencePolygon;
    }

    public void setFencePolygon(FencePolygon fencePolygon) {
        this.fencePolygon = fencePolygon;
    }
}
