/*
 * Reply whose first line starts with "<OK"; the ACK type makes its getSeq "<OK".
 */
package com.nortetor.message.rtk.r20;

public class R20MessageAck extends R20Message {



    public R20MessageAck(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_ACK;
    }

    @Override
    public void unpack() {
        super.unpack();
    }

    public String msg;
}
