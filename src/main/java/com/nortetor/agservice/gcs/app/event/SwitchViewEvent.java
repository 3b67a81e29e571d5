/*
 * Holds a view type set at construction; the field type is read through getViewType.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：切换视图
 */

public class SwitchViewEvent {
    int type;

    public int getViewType() {
        return type;
    }

    public SwitchViewEvent(int type) {
        this.type = type;
    }
}
