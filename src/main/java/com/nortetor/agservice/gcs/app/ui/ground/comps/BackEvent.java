package com.nortetor.agservice.gcs.app.ui.ground.comps;

/**
 * 返回事件: 0 back to the field (use ground), 1 back out of the correction.
 */
public class BackEvent {
    private int type;

    public BackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
