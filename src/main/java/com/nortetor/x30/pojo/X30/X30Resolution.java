/*
 * Three fixed output resolutions, each with an index, width, height and stream value. Lookups by
 * index or by exact size fall back to a default constant instead of returning null.
 */
package com.nortetor.x30.pojo.X30;

public enum X30Resolution {
    SD(0, 704, 576, 512),
    HD(1, 1280, 720, 1024),
    FHD(2, 1920, 1080, 4096);

    private int index = 0;
    private int width = 0;
    private int height = 0;
    private String resolution = null;
    private int stream = 0;

    /**
     * Values are fixed per constant here, but the public setters can later change them for every
     * user of that constant.
     */
    X30Resolution(int index, int width, int height, int stream) {
        setIndex(index);
        setWidth(width);
        setHeight(height);
        setStream(stream);
    }

    /**
     * An unknown index gives SD, e.g. 7 returns SD.
     */
    public static X30Resolution GetByIndex(int index) {
        X30Resolution ret = SD;

        X30Resolution[] lst = values();
        for(X30Resolution item : lst) {
            if(index == item.getIndex()) {
                ret = item;
                break;
            }
        }

        return ret;
    }

    /**
     * Both dimensions must match, so any other size, such as 800 by 600, gives HD.
     */
    public static X30Resolution GetBySize(int w, int h) {
        X30Resolution ret = HD;

        X30Resolution[] lst = values();
        for(X30Resolution item : lst) {
            if(w == item.getWidth() && h == item.getHeight()) {
                ret = item;
                break;
            }
        }

        return ret;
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

    /**
     * Built from width and height on each call, e.g. FHD gives "1920*1080".
     */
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
