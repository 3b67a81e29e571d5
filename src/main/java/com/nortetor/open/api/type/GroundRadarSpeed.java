package com.nortetor.open.api.type;

/**
 * 地形雷达跟随速度 (m/s): upward and downward.
 */
public class GroundRadarSpeed {
    public float up;
    public float down;
}
