/*
 * Describes one black-box log and its transfer as plain fields. Getters return what the setters
 * last stored, and a new instance reads 0 everywhere.
 */
package com.nortetor.open.api.model;

/**
 * A black-box log on the aircraft, with the state of its transfer (0 idle, 2 running) and its
 * progress in percent; times in milliseconds.
 */
public class TXGBlackBoxFile {
    private int index;
    private String name;
    private int type;
    private long size;
    /**
     * Times are longs because one day is already 86400000 ms, and about 25 days pass the int limit
     * of 2147483647.
     */
    private long createTime;
    private long modifyTime;
    /**
     * State is a raw int, so codes other than 0 and 2 pass through unchanged.
     */
    private int state;
    /**
     * Nothing here keeps progress within 0 to 100; the writer has to keep it in range.
     */
    private int progress;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
