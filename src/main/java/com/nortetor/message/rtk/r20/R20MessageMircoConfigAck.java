/*
 * Reply whose first line starts with "OK"; its getSeq is "OK".
 */
package com.nortetor.message.rtk.r20;

public class R20MessageMircoConfigAck extends R20Message {

    public R20MessageMircoConfigAck(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_MIRCO_CONFIG_ACK;
    }
}
