/*
 * Immutable event carrying one integer level that is fixed at construction.
 */
package com.nortetor.commonsdk.connection.event;

public class FeedBackEvent {
    private int level;

    public int getLevel() {
        return level;
    }

    public FeedBackEvent(int level){
        this.level = level;
    }
}
