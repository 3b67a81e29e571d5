/*
 * Has the same usable and space fields as SDState, plus a rootDir string.
 */
package com.nortetor.open.api.model;

/**
 * 存储卡状态
 */
public class StorageStatus {
    public boolean usable = true;
    public long usedSpace;
    public long freeSpace;
    public String rootDir;
}
