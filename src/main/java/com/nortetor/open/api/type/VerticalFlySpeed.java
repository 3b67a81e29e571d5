package com.nortetor.open.api.type;

/**
 * 垂直飞行速度 (m/s): climb and descent.
 */
public class VerticalFlySpeed {
    public float climbSpeed;
    public float decentSpeed;
}
