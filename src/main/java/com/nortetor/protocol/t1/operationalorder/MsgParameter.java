/*
 * Builds a parameter request with control 0x01 and an empty payload. The message sets nothing on
 * the packet beyond that control value and, when RX_ID is set, a copy of it. unpack reads nothing.
 */
package com.nortetor.protocol.t1.operationalorder;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 请求参数
 */

public class MsgParameter extends T1LinkMessage {
    public static final int TXG_MSG_PARAMETER_CONTROL = 0x01;
    public static final int TXG_MSG_PARAMETER_LENGTH = 0;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgPacket = new T1LinkPacket(TXG_MSG_PARAMETER_LENGTH);
        if (RX_ID != null) {
            txgPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgPacket.control = TXG_MSG_PARAMETER_CONTROL;
        return txgPacket;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
