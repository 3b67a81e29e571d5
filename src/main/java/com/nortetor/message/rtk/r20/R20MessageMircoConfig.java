/*
 * Command text typed MIRCO_CONFIG, whose getSeq expects the plain "OK" reply.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageMircoConfig extends R20Message {

    public R20MessageMircoConfig(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_MIRCO_CONFIG;
    }

}
