package com.nortetor.x30.pojo.X30;

/**
 * File types of the camera's media search (condition.Types).
 */
public enum X30FileType {
    JPEG("jpg"),
    MP4("mp4");

    private String type = null;

    X30FileType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
