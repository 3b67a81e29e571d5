package com.nortetor.open.api.model;

/**
 * Both fields are public and mutable. They are 0 until set.
 */
public class TXGSpreadMode {
    /**
     * 喷洒模式 0-圆圈 1-矩形框
     */
    public int modeType;

    /**
     * 间隔距离(米)
     */
    public float spaceInterval;
}
