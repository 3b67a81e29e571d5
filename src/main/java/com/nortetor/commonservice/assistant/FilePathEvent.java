/*
 * Pairs an int type, fixed at construction, with a path set later.
 */
package com.nortetor.commonservice.assistant;

public class FilePathEvent {

    public int type;

    public String path;

    public FilePathEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
