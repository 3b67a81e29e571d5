package com.nortetor.open.api.type;

/**
 * 最大倾斜角: roll and pitch limits in degrees.
 */
public class HorizontalInclination {
    public float angle_roll_max;
    public float angle_pitch_max;
}
