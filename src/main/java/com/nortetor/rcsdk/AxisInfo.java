package com.nortetor.rcsdk;

/**
 * Calibration of one joystick axis, as kept in the AxisNCalibration sections of joystickconfig.ini.
 */
public class AxisInfo {
    public int max;
    public int min;
    public int center;
    public boolean rev;
}
