/*
 * Command text typed CONFIG, whose getSeq expects the "<OK" reply.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageConfig extends R20Message {


    public R20MessageConfig (String msg) {
        super(msg);
        this.msgType = MSG_TYPE_CONFIG;
    }
}
