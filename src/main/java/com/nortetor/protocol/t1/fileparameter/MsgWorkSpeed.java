/*
 * Builds the control code 24 packet to query or set the work speed. A request sends requestCode,
 * which defaults to 1, as one byte. A set sends workSpeed as a 16-bit short, which matches the
 * 2-byte set length.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgWorkSpeed extends T1LinkMessage {

    /**
     * pack does not apply the 100 to 1000 range; a value of 1000 needs the short used on the set
     * path.
     */
    public static final int MIN_WORK_SPEED = 100;
    public static final int MAX_WORK_SPEED = 1000;

    public static final int TXG_MSG_REQUEST_WORK_SPEED_LENGTH = 1;
    public static final int TXG_MSG_WORK_SPEED_CONTROL = 24;
    public static final int TXG_MSG_SET_WORK_SPEED_LENGTH = 2;


    public byte requestCode = 1;
    public int workSpeed;
    public boolean isRequest;


    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_WORK_SPEED_LENGTH);
            p.data.putByte(requestCode);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_WORK_SPEED_LENGTH);
            // Two bytes hold the whole 100 to 1000 range, and only the low 16 bits of workSpeed
            // are sent.
            p.data.putShort((short) workSpeed);
        }
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_WORK_SPEED_CONTROL;
        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }


    public MsgWorkSpeed(boolean isRequest) {
        this.isRequest = isRequest;
    }
}
