package com.nortetor.open.api.model;

/**
 * Scale factor of one liquid-level sensor.
 */
public class TXGLiquidScale {
    public int index;
    public String name;
    public float scale;
}
