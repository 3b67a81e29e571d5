/*
 * Carries an int type, set once by the constructor and read-only afterwards.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描    述：播撒信息查询事件
 */
public class QueeySowInfoEvent {
    private int type;

    public int getType() {
        return type;
    }

    public QueeySowInfoEvent(int type) {
        this.type = type;
    }
}
