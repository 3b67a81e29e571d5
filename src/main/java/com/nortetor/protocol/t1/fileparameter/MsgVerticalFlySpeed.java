/*
 * Builds the control code 19 packet that queries or sets a speed chosen by parameterType. Both
 * forms start with parameterType, and the set form adds the speed scaled by 10 as one byte.
 * fillPayload runs on both paths before the receiver id and control code are assigned.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgVerticalFlySpeed extends T1LinkMessage {

    public static final int TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH = 4;
    public static final int TXG_MSG_FLIGHT_RADIUS_CONTROL = 19;
    public static final int TXG_MSG_SET_FLIGHT_RADIUS_LENGTH = 9;

    public float speed;
    public byte parameterType;

    public boolean isRequest;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket p;
        if (isRequest) {
            p = new T1LinkPacket(TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH);
            p.data.putByte(parameterType);
        } else {
            p = new T1LinkPacket(TXG_MSG_SET_FLIGHT_RADIUS_LENGTH);
            p.data.putByte(parameterType);
            // Scaling by 10 and truncating turns 2.5 into 25 and 1.99 into 19. The cast keeps only
            // 8 bits, so the scaled value must fit in one byte.
            p.data.putByte((byte) (speed * 10));
        }
        p.data.fillPayload();
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }
        p.control = TXG_MSG_FLIGHT_RADIUS_CONTROL;

        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {
    }

    public MsgVerticalFlySpeed(boolean isRequest) {
        this.isRequest = isRequest;
    }

}
