package com.nortetor.open.api.type;

/**
 * 地形雷达灵敏度: upward and downward.
 */
public class GroundRadarSensitivity {
    public int up;
    public int down;
}
