package com.nortetor.open.utils;

/**
 * A point on a video or preview image, in pixels or in the 0..8191 scale the cameras take.
 */
public class PointF {
    public float x;
    public float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
