/*
 * Wraps a LOGLIST reply; getStationType reports a base station when the text contains "RTCM" and
 * in-hand otherwise.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageLogListRes extends R20MessageLogResponse {

    public final static int TYPE_IN_HAND = 1;

    public final static int TYPE_BASE_STATION = 2;

    public R20MessageLogListRes(String msg) {
        super(msg, TYPE_LOG_LIST);
    }

    public int getStationType () {
        // Searches the whole joined reply, header lines included.
        if (msg.contains("RTCM")) {
            return TYPE_BASE_STATION;
        } else {
            return TYPE_IN_HAND;
        }
    }
}
