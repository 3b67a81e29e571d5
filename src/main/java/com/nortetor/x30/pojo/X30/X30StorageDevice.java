package com.nortetor.x30.pojo.X30;

/**
 * First storage device of storageDevice.cgi getDeviceAllInfo.
 */
public class X30StorageDevice {
    private boolean error = false;
    private String rwType = null;
    private long totalBytes = 0L;
    private long usedBytes = 0L;

    public void setError(boolean error) {
        this.error = error;
    }

    public void setRwType(String rwType) {
        this.rwType = rwType;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setUsedBytes(long usedBytes) {
        this.usedBytes = usedBytes;
    }
}
