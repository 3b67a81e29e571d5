package com.nortetor.agservice.gcs.app.event;

/**
 * RTK 工作模式查询结果 (the mode the RTK device reports).
 */
public class RTKInfoEvent {
    private int result;

    public RTKInfoEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
