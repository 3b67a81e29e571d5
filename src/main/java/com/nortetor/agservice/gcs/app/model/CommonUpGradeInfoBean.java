/*
 * Carries one firmware upgrade answer: the version, the download url and size, the update flag,
 * and release notes in two languages (content and content_en). Only url and update can be changed
 * after the fields are filled.
 */
package com.nortetor.agservice.gcs.app.model;

import java.io.Serializable;

/**
 * 固件升级信息: update 1 means a newer version is available at url.
 */
public class CommonUpGradeInfoBean implements Serializable {
    private String version;
    private String url;
    private long size;
    private int update;
    private String content;
    private String content_en;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public int getUpdate() {
        return update;
    }

    /**
     * Any value other than 1 means no newer version is offered.
     */
    public void setUpdate(int update) {
        this.update = update;
    }

    public String getContent() {
        return content;
    }

    public String getContent_en() {
        return content_en;
    }
}
