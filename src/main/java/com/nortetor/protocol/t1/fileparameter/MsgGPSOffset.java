/*
 * Builds the packet that either asks for the GPS offset or sets its X, Y and Z values, sent under
 * control code 3. The reply is not decoded here, since unpack does nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgGPSOffset extends T1LinkMessage {

    public static final int TXG_MSG_GPS_OFFSET_CONTROL = 3;
    public static final int TXG_MSG_GET_GPS_OFFSET_LENGTH = 1;
    public static final int TXG_MSG_SET_GPS_OFFSET_LENGTH = 3;

    /**
     * pack does not check these bounds, so callers keep each axis within them.
     */
    public static final int MAX_GPS_OFFSET_VALUE = 50;
    public static final int MIN_GPS_OFFSET_VALUE = -50;

    public int GPS_X;
    public int GPS_Y;
    public int GPS_Z;

    public boolean isRequest;

    public MsgGPSOffset(boolean isRequest){
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgLinkPacket;
        // A request carries a single zero byte, matching its length of 1. A set carries one byte
        // per axis, in X, Y, Z order, matching its length of 3.
        if(isRequest){
            txgLinkPacket = new T1LinkPacket(TXG_MSG_GET_GPS_OFFSET_LENGTH);
            txgLinkPacket.data.putByte((byte)0);
        }else{
            txgLinkPacket = new T1LinkPacket(TXG_MSG_SET_GPS_OFFSET_LENGTH);
            // The cast keeps only the low eight bits, so -50 goes out as 0xCE and 50 as 0x32.
            txgLinkPacket.data.putByte((byte) GPS_X);
            txgLinkPacket.data.putByte((byte)GPS_Y);
            txgLinkPacket.data.putByte((byte)GPS_Z);
        }
        txgLinkPacket.control = TXG_MSG_GPS_OFFSET_CONTROL;
        if(RX_ID != null){
            // The packet gets its own copy, so later edits to this message's RX_ID do not change a
            // packet already built.
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        return txgLinkPacket;
    }


}
