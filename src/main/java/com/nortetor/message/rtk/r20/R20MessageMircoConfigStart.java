/*
 * Sends "+++" with no line ending; its getSeq key is "OK".
 */
package com.nortetor.message.rtk.r20;

public class R20MessageMircoConfigStart extends R20Message {

    public R20MessageMircoConfigStart() {
        this.msg = "+++";
        this.msgType = MSG_TYPE_MIRCO_CONFIG_START;
    }
}
