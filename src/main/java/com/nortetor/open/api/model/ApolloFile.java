/*
 * Holds one entry of an Apollo file listing as plain fields with getters and setters. Nothing here
 * checks the values, so size, type and both times keep whatever the caller sets.
 */
package com.nortetor.open.api.model;

/**
 * A file or directory (type 1) on the Apollo onboard computer; times in seconds.
 */
public class ApolloFile {
    private String name;
    private String title;
    /**
     * Size is a long, so files over 2147483647 bytes, the int limit, are kept whole.
     */
    private long size;
    private int type;
    private long modifyTime;
    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
