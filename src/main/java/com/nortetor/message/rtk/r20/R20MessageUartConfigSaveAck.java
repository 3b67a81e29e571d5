/*
 * Reply whose first line contains "System Save OK", produced once 14 lines are buffered; its key
 * is "SAVE LIST".
 */
package com.nortetor.message.rtk.r20;

public class R20MessageUartConfigSaveAck extends R20Message {

    public R20MessageUartConfigSaveAck(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_UART_CONFIG_SAVE_ACK;
    }
}
