/*
 * Carries one boolean state; the constructor overwrites the field's initial value, and setState
 * can change it later.
 */
package com.nortetor.commonsdk.connection.event;

/**
 * @description: 雷达打开or关闭指令
 */
public class RadarStatusEvent {
    boolean state=false;

    public boolean isState() {
        return state;
    }

    public RadarStatusEvent(boolean state) {
        this.state = state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
