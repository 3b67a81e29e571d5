/*
 * Holds the three IMU mounting offsets as mutable floats. They can be built in one call through
 * the constructor, or empty and then filled with the setters.
 */
package com.nortetor.open.api.type;

/**
 * IMU 安装位置: offsets along the x, y and z axes.
 */
public class IMUAxisOffset {
    private float xOffset;
    private float yOffset;
    private float zOffset;

    /**
     * Without arguments, each offset starts at 0 until it is set.
     */
    public IMUAxisOffset() {
    }

    public IMUAxisOffset(float xOffset, float yOffset, float zOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.zOffset = zOffset;
    }

    /**
     * Axis letters stay lower case in the accessor names, as in getxOffset and setzOffset,
     * matching GPSOffset.
     */
    public float getxOffset() {
        return xOffset;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getzOffset() {
        return zOffset;
    }

    public void setzOffset(float zOffset) {
        this.zOffset = zOffset;
    }
}
