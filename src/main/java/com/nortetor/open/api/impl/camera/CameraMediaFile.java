package com.nortetor.open.api.impl.camera;

/**
 * A picture or video found on a camera's storage: title, size in bytes, duration of a video, and
 * the camera's own file record that downloadMediaFile takes back.
 */
public class CameraMediaFile {
    private String title;
    private long size;
    private long duration;
    private Object data;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
