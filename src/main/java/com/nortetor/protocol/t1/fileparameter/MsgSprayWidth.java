/*
 * Builds the control code 23 packet to query or set the spray width. A request sends requestCode,
 * which defaults to 1, as one byte. A set sends sprayWidth as a 16-bit short, which matches the
 * 2-byte set length.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgSprayWidth extends T1LinkMessage {

    /**
     * pack does not enforce the 100 to 1500 range. Both ends fit in a short, but 1500 would not
     * fit in a single byte.
     */
    public static final int MAX_SPRAY_WIDTH = 1500;
    public static final int MIN_SPRAY_WIDTH = 100;

    public static final int TXG_MSG_REQUEST_SPRAY_WIDTH_LENGTH = 1;
    public static final int TXG_MSG_SPRAY_WIDTH_CONTROL = 23;
    public static final int TXG_MSG_SET_SPRAY_WIDTH_LENGTH = 2;

    public boolean isRequest;
    public byte requestCode = 1;
    public int sprayWidth;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_SPRAY_WIDTH_LENGTH);
            p.data.putByte(requestCode);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_SPRAY_WIDTH_LENGTH);
            // The cast keeps the low 16 bits, so 1500 is sent as is, while values above 32767
            // would wrap.
            p.data.putShort((short) sprayWidth);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_SPRAY_WIDTH_CONTROL;
        return p;
    }

    public MsgSprayWidth(boolean isRequest) {
        this.isRequest = isRequest;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }
}
