package com.nortetor.x30.pojo.X30;

import com.nortetor.open.api.impl.camera.StorageStatus;

/**
 * First storage device of storageDevice.cgi getDeviceAllInfo. The cameras hand it on as their
 * StorageStatus, so the setters fill those fields too.
 */
public class X30StorageDevice extends StorageStatus {
    private String rwType = null;
    private long totalBytes = 0L;

    public void setError(boolean error) {
        usable = !error;
    }

    public void setRwType(String rwType) {
        this.rwType = rwType;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        freeSpace = totalBytes - usedSpace;
    }

    public void setUsedBytes(long usedBytes) {
        usedSpace = usedBytes;
        freeSpace = totalBytes - usedBytes;
    }
}
