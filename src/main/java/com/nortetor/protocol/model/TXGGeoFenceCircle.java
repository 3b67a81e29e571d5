/*
 * Circle fence: the shared fence settings plus a FenceCircle that stays null until setFenceCircle
 * is called.
 */
package com.nortetor.protocol.model;

/**
 * 圆形电子围栏信息
 */

public class TXGGeoFenceCircle extends TXGGeoFence {
    private TXGGeoFence.FenceCircle fenceCircle;

    public FenceCircle getFenceCircle() {
        return fenceCircle;
    }

    public void setFenceCircle(FenceCircle fenceCircle) {
        this.fenceCircle = fenceCircle;
    }
}
