package com.nortetor.open.api.base;

/**
 * Handle of a running file transfer: the local path it writes, and a cancel flag the transfer
 * loop polls.
 */
public class FileTransportRequest {
    private volatile boolean canceled = false;
    private String path;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
