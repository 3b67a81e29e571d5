/*
 * Sends a one-byte control-16 request naming a module and decodes the version reply.
 * MoudleVersionResponse reads according to the reply length. A 3-byte reply gives the module id
 * and two version numbers, and a 6-byte reply adds a module type. Any other length leaves every
 * field and result as they were.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.T1LinkResponse;
import com.nortetor.protocol.t1.type.MAV_RESULT;

import java.util.Arrays;

public class MsgMoudleVersion extends T1LinkMessage {

    public static final int TXG_MSG_MOUDLE_VERSION_CONTROL = 16;
    public static final int TXG_MSG_MOUDLE_VERSION_LENGTH = 0x01;

    /**
     * This is sent as its low byte and forms the request's single payload byte.
     */
    public int moudleId;

    @Override
    public void unpack(T1LinkPacket receivedPacket) {
        /**Just request, no need deal info**/
    }

    @Override
    public T1LinkPacket pack() {

        T1LinkPacket txgLinkPacket;
        txgLinkPacket = new T1LinkPacket(TXG_MSG_MOUDLE_VERSION_LENGTH);
        txgLinkPacket.data.putByte((byte) moudleId);

        if(null != RX_ID){
            txgLinkPacket.RX_ID = Arrays.copyOfRange(RX_ID,0,RX_ID.length);
        }
        txgLinkPacket.control = TXG_MSG_MOUDLE_VERSION_CONTROL;
        return txgLinkPacket;
    }

    public static class MoudleVersionResponse extends T1LinkResponse {
        public int moudleId;
        public int firstVer;
        public int secondVer;
        public int moudleType;

        @Override
        public void unpack(T1LinkPacket receivedPacket) {
            receivedPacket.data.resetIndex();
            if(receivedPacket.data.size() == 3){
                result = MAV_RESULT.MAV_RESULT_GET;
                // These values are read unsigned, so each lies in 0..255, and a byte of 0xFF gives
                // 255.
                moudleId = receivedPacket.data.getUnsignedByte();
                firstVer = receivedPacket.data.getUnsignedByte();
                secondVer = receivedPacket.data.getUnsignedByte();
            }else if(receivedPacket.data.size() == 6){
                result = MAV_RESULT.MAV_RESULT_GET;
                moudleId = receivedPacket.data.getUnsignedByte();
                firstVer = receivedPacket.data.getUnsignedByte();
                secondVer = receivedPacket.data.getUnsignedByte();
                // Unlike the fields above, the type is read with getByte rather than
                // getUnsignedByte. The last two bytes of a 6-byte reply are not read.
                moudleType = receivedPacket.data.getByte();
            }
        }
    }
}
