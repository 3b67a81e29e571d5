/*
 * Builds the packet under control code 7 that either requests the IMU offsets or writes new X, Y
 * and Z offsets. The reply is not read by this class.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgIMUSetup extends T1LinkMessage {

    public static final int TXG_MSG_IMU_SETUP_CONTROL = 7;
    public static final int TXG_MSG_IMU_SETUP_TYPE_LENGTH = 1;
    public static final int TXG_MSG_SET_IMU_SETUP_LENGTH = 3;

    /**
     * Only the constructor sets this flag, so a message stays either a request or a set for its
     * whole life.
     */
    private boolean isRequest = false;

    public int xOffset = 0;
    public int yOffset = 0;
    public int zOffset = 0;

    public MsgIMUSetup(boolean request){
        isRequest = request;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket txgLinkPacket;
        if(isRequest){
            txgLinkPacket = new T1LinkPacket(TXG_MSG_IMU_SETUP_TYPE_LENGTH);
            // The request payload is one zero byte, matching the length of 1.
            txgLinkPacket.data.putByte((byte) 0);
        }else{
            txgLinkPacket = new T1LinkPacket(TXG_MSG_SET_IMU_SETUP_LENGTH);
            // Each offset is sent as its low byte, in X, Y, Z order, so -3 goes out as 0xFD.
            txgLinkPacket.data.putByte((byte)xOffset);
            txgLinkPacket.data.putByte((byte)yOffset);
            txgLinkPacket.data.putByte((byte)zOffset);
        }
        if (null != RX_ID){
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        txgLinkPacket.control = TXG_MSG_IMU_SETUP_CONTROL;

        return txgLinkPacket;
    }

    @Override
    public void unpack(T1LinkPacket receivedPacket) {

    }
}
