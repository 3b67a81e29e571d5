/*
 * Sends "SET UART CONFIG" with CRLF; its getSeq "CONFIG START" matches the ack's key.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageStartUartConfig extends R20Message {

    public R20MessageStartUartConfig() {
        this.msg = "SET UART CONFIG\r\n";
        this.msgType = MSG_TYPE_START_UART_CONFIG;
    }
}
