/*
 * Holds the three GPS mounting offsets as mutable floats. They can be filled either through the
 * three-argument constructor or setter by setter.
 */
package com.nortetor.open.api.type;

/**
 * GPS 安装位置: offsets along the x, y and z axes.
 */
public class GPSOffset {
    private float xOffset;
    private float yOffset;
    private float zOffset;

    /**
     * This constructor leaves all three offsets at 0 until the setters run.
     */
    public GPSOffset() {
    }

    public GPSOffset(float xOffset, float yOffset, float zOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.zOffset = zOffset;
    }

    /**
     * Accessors keep a lower-case axis letter after get and set, for example getxOffset, and
     * callers must use that exact spelling.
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
