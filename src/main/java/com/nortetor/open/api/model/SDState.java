/*
 * usable defaults to true and error to false; the space values are longs.
 */
package com.nortetor.open.api.model;

/**
 * 存储卡状态
 */
public class SDState {
    public boolean usable = true;
    public long usedSpace;
    public long freeSpace;
    public boolean error;
}
