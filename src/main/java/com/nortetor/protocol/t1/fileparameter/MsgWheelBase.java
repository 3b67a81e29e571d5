/*
 * Builds the control code 9 packet either to query the wheelbase, with an empty payload, or to set
 * it, with wheelbase sent as one byte.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgWheelBase extends T1LinkMessage {

    public static final int TXG_MSG_REQUEST_WHEEL_BASE_LENGTH = 0;
    public static final int TXG_MSG_WHEEL_BASE_CONTROL = 9;
    public static final int TXG_MSG_SET_WHEEL_BASE_LENGTH = 1;

    public int wheelbase;

    public boolean isRequest;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_WHEEL_BASE_LENGTH);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_WHEEL_BASE_LENGTH);
            // Only the low 8 bits of wheelbase are sent, so a value of 256 would arrive as 0.
            p.data.putByte((byte) wheelbase);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_WHEEL_BASE_CONTROL;
        return p;
    }

    public MsgWheelBase(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }
}
