package com.nortetor.message.rtk.r20;

public class R20MessageMircoInfoRes extends R20Message {

    public int s101;

    /**
     * Built from all reply lines joined together. s101 is read from the text starting at "S101".
     */
    public R20MessageMircoInfoRes(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_MIRCO_INFO_RES;
        int s101Index = msg.indexOf("S101");
        this.s101 = Integer.parseInt(msg.substring(s101Index, s101Index + 2));
    }

}
