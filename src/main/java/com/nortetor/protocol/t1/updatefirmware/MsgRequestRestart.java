/*
 * Builds the restart-request message: a one-byte payload, control 0xD1, and the receiver id copied
 * when one is present. unpack parses nothing.
 */
package com.nortetor.protocol.t1.updatefirmware;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

 /*
   请求重启
 */
public class MsgRequestRestart extends T1LinkMessage {
    public static final int TXG_MSG_REQUEST_RESTART = 0xD1;
    /**
     * Covers the single constant byte 1 written in pack; changing this length means changing what
     * pack writes to match.
     */
    public static final int TXG_MSG_REQUEST_RESTART_LENGTH = 1;


    @Override
    public T1LinkPacket pack() {
        // 设置包大小
        T1LinkPacket p = new T1LinkPacket(TXG_MSG_REQUEST_RESTART_LENGTH);
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = (TXG_MSG_REQUEST_RESTART);

        // 装入数据
        p.data.putByte((byte) 1);
        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
