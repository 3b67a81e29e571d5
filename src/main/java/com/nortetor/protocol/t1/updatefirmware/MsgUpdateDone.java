/*
 * Builds the upload-finished message: no payload, control 0xD6, and the receiver id copied when
 * one is set. unpack is empty, so nothing from a reply is read here.
 */
package com.nortetor.protocol.t1.updatefirmware;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

 /*
   上传结束
 */
public class MsgUpdateDone extends T1LinkMessage {
    public static final int TXG_MSG_UPDATE_DONE_CONTROL = 0xD6;
    public static final int TXG_MSG_UPDATE_DONE_LENGTH = 0;


    @Override
    public T1LinkPacket pack() {
        // 设置包大小
        T1LinkPacket p = new T1LinkPacket(TXG_MSG_UPDATE_DONE_LENGTH);
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = (TXG_MSG_UPDATE_DONE_CONTROL);

        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
