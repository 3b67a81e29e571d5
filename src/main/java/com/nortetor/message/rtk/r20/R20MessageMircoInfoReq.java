/*
 * Sends "AT&V" plus CRLF; its type has no getAck branch, so getSeq is empty.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageMircoInfoReq extends R20Message {

    public R20MessageMircoInfoReq() {
        super("AT&V\r\n");
        this.msgType = MSG_TYPE_MIRCO_INFO_REQ;
    }
}
