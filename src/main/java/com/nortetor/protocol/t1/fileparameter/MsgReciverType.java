/*
 * Builds the control code 4 packet for the receiver type. A request has no payload, and a set
 * carries reciverType as one byte. When RX_ID is not null it is copied, so the packet and the
 * message do not share one array.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgReciverType extends T1LinkMessage {

    public static final int TXG_MSG_REQUEST_RECIVER_TYPE_LENGTH = 0;
    public static final int TXG_MSG_RECIVER_TYPE_CONTROL = 4;
    public static final int TXG_MSG_SET_RECIVER_TYPE_LENGTH = 1;

    public int reciverType;
    public boolean isRequest;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_RECIVER_TYPE_LENGTH);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_RECIVER_TYPE_LENGTH);
            // Only the low 8 bits of reciverType are sent, so a value of 256 would arrive as 0.
            p.data.putByte((byte) reciverType);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = TXG_MSG_RECIVER_TYPE_CONTROL;
        return p;
    }

    public MsgReciverType(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
