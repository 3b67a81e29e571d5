package com.nortetor.agservice.gcs.app.model;

/**
 * 黑匣子上传记录: the aircraft (boomId), the uploaded file's url, the problem description and
 * the file's time.
 */
public class UpBlackBoxData {
    private String boomId;
    private String url;
    private String content;
    private long time;

    public void setBoomId(String boomId) {
        this.boomId = boomId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
