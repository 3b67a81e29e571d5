/*
 * Holds a preUnlock string, which is null until setPreUnlock is called.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：解锁前的一些检测
 */

public class PreUnlockEvent {
    String preUnlock;

    public String getPreUnlock() {
        return preUnlock;
    }

    public void setPreUnlock(String preUnlock) {
        this.preUnlock = preUnlock;
    }

}
