package com.nortetor.open.api.type;

/**
 * RTK 天线安装位置: offsets along the x, y and z axes and the azimuth of the antennas.
 */
public class RTKOffset {
    private float xOffset;
    private float yOffset;
    private float zOffset;
    private float azim;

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

    public float getAzim() {
        return azim;
    }

    public void setAzim(float azim) {
        this.azim = azim;
    }
}
