/*
 * Builds the packet that requests or sets the maximum yaw rate. It uses control code 19 with
 * parameter type 0x22, puts the type byte first and, when setting, the rate byte second.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgMaxYawRate extends T1LinkMessage {

    public static final int TXG_MSG_FLIGHT_RADIUS_CONTROL = 19;
    public static final int TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH = 4;
    public static final int TXG_MSG_SET_FLIGHT_RADIUS_LENGTH = 9;
    /**
     * This class shares control 19 and both lengths with MsgHorizontalInclinationLimit. Only this
     * type byte tells the two apart.
     */
    public static final byte PARAMETER_TYPE = 0x22;

    public int rate;
    public boolean isRequest;

    public MsgMaxYawRate(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        if (isRequest) {
            txgLinkPacket = new T1LinkPacket(TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH);
            txgLinkPacket.data.putByte(PARAMETER_TYPE);
        } else {
            txgLinkPacket = new T1LinkPacket(TXG_MSG_SET_FLIGHT_RADIUS_LENGTH);
            txgLinkPacket.data.putByte(PARAMETER_TYPE);
            // The cast keeps only the low eight bits of rate, so 300 goes out as 0x2C.
            txgLinkPacket.data.putByte((byte) rate);
        }
        txgLinkPacket.data.fillPayload();
        if (null != RX_ID) {
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        txgLinkPacket.control = TXG_MSG_FLIGHT_RADIUS_CONTROL;

        return txgLinkPacket;
    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }
}
