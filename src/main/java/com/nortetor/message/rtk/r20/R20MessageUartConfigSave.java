/*
 * Sends "SAVE LIST" with CRLF; its getSeq "SAVE LIST" matches the save ack.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageUartConfigSave extends R20Message {

    public R20MessageUartConfigSave() {
        this.msg = "SAVE LIST\r\n";
        this.msgType = MSG_TYPE_UART_CONFIG_SAVE;
    }
}
