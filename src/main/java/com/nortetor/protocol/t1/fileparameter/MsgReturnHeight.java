/*
 * Builds the control code 18 packet to query or set the return height. Requests carry no payload,
 * and sets carry returnHeight as a single byte. MIN_FLIGHT_HEIGHT and MAX_FLIGHT_HEIGHT give a
 * range of 10 to 100, which pack does not check.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgReturnHeight extends T1LinkMessage {

    public static final int MIN_FLIGHT_HEIGHT = 10;
    public static final int MAX_FLIGHT_HEIGHT = 100;

    public static final int TXG_MSG_REQUEST_RETURN_HEIGHT_LENGTH = 0;
    public static final int TXG_MSG_RETURN_HEIGHT_CONTROL = 18;
    public static final int TXG_MSG_SET_RETURN_HEIGHT_LENGTH = 1;

    public int returnHeight;
    public boolean isRequest;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_RETURN_HEIGHT_LENGTH);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_RETURN_HEIGHT_LENGTH);
            // Any value from 10 to 100 fits in one byte unchanged; only the low 8 bits of
            // returnHeight are sent.
            p.data.putByte((byte) returnHeight);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_RETURN_HEIGHT_CONTROL;
        return p;
    }

    public MsgReturnHeight(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }
}
