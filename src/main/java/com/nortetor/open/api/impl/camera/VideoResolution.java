/*
 * Lists the supported video resolutions, each with an index, a pixel size and a stream value. It
 * can find a resolution by index or by exact size, and each lookup has its own fallback.
 */
package com.nortetor.open.api.impl.camera;

/**
 * Video resolution
 */
public enum VideoResolution {
    SD(0, 704, 576, 0x200),
    HD(1, 1280, 720, 0x400),
    FHD(2, 1920, 1080, 0x1000);

    private int index = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Never assigned. getResolution builds its text from width and height, so HD gives "1280*720".
     */
    private String resolution = null;
    private int stream = 0;

    private VideoResolution(int index, int width, int height, int stream) {
        setIndex(index);
        setWidth(width);
        setHeight(height);
        setStream(stream);
    }

    /**
     * An unmatched index falls back to SD; index 5 returns SD.
     */
    public static VideoResolution GetByIndex(int index) {
        for (VideoResolution vr : VideoResolution.values()) {
            if (index == vr.getIndex()) {
                return vr;
            }
        }

        return VideoResolution.SD;
    }

    /**
     * Width and height must both match exactly, so swapped dimensions such as 1080 by 1920 do not
     * match FHD. An unmatched size, such as 800 by 600, falls back to HD, not SD.
     */
    public static VideoResolution GetBySize(int width, int height) {
        for (VideoResolution vr : VideoResolution.values()) {
            if (width == vr.getWidth() && height == vr.getHeight()) {
                return vr;
            }
        }

        return VideoResolution.HD;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getResolution() {
        return width + "*" + height;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }
}
