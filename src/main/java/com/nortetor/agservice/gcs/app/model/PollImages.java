package com.nortetor.agservice.gcs.app.model;

import java.io.Serializable;

/**
 * 首页轮播: type 0 plain image, 1 image with a web page (skipUrl), 2 video (skipUrl).
 */
public class PollImages implements Serializable {
    private int type;
    private String imageUrl;
    private String skipUrl;

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
