/*
 * One UART config line; getSeq echoes msg, so an ack with identical text pairs with it.
 */
package com.nortetor.message.rtk.r20;

public class R20MessageUartConfig extends R20Message {

    public int configType;



    public R20MessageUartConfig(String msg) {
        super(msg);
        this.msgType = MSG_TYPE_UART_CONFIG;
    }
}
