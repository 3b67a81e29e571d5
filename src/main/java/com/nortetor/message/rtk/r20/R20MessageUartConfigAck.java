/*
 * Built by the parser from the first eight characters of a CONCOM line plus CRLF; getSeq echoes
 * that text.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageUartConfigAck extends R20Message {

    public R20MessageUartConfigAck(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_UART_CONFIG_ACK;
    }
}
