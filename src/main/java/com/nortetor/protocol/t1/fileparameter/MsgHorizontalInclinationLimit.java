/*
 * Builds a packet under control code 19 with parameter type 0x21 that either requests the
 * horizontal inclination limit or sets it from angle. The type byte always comes first, and the
 * angle byte follows only when setting.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgHorizontalInclinationLimit  extends T1LinkMessage {

    public static final int TXG_MSG_FLIGHT_RADIUS_CONTROL = 19;  /**水平倾角限制**/
    public static final int TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH = 4;
    public static final int TXG_MSG_SET_FLIGHT_RADIUS_LENGTH = 9;
    /**
     * This is the first payload byte in both branches, and it tells this parameter apart from
     * others that share control 19.
     */
    public static final byte PARAMETER_TYPE = 0x21;

    public int angle;
    public boolean isRequest;

    public MsgHorizontalInclinationLimit(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        if(isRequest){
            txgLinkPacket = new T1LinkPacket(TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH);
            txgLinkPacket.data.putByte(PARAMETER_TYPE);
        }else{
            txgLinkPacket = new T1LinkPacket(TXG_MSG_SET_FLIGHT_RADIUS_LENGTH);
            txgLinkPacket.data.putByte(PARAMETER_TYPE);
            // Only the low byte of angle is sent, so values outside -128..127 wrap; 200 goes out
            // as 0xC8.
            txgLinkPacket.data.putByte((byte)angle);
        }
        txgLinkPacket.data.fillPayload();
        if (null != RX_ID){
            // The packet gets an independent copy, so changing this message's RX_ID afterwards
            // does not affect it.
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        txgLinkPacket.control = TXG_MSG_FLIGHT_RADIUS_CONTROL;

        return txgLinkPacket;
    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }
}
