/*
 * Reply containing "Config Start"; its getSeq is "CONFIG START", the same as the request's.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageStartUartConfigAck extends R20Message {

    public R20MessageStartUartConfigAck(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_START_UART_CONFIG_ACK;
    }
}
