package com.nortetor.open.api.type;

/**
 * 最大旋转角速度 about the roll, pitch and yaw axes.
 */
public class RotateRate {
    public float rollRate;
    public float pitchRate;
    public float yawRate;
}
