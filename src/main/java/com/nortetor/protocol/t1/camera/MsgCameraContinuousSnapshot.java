/*
 * Builds a camera command that asks for continuous snapshots at a given interval. pack writes the
 * camera byte, operation 0x10, sub-command 2 and the interval into a fixed-length packet under
 * control value 200.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCameraContinuousSnapshot extends T1LinkMessage {
    public static final int TXG_MSG_CAMERA_FOLLOW_HEAD = 200;
    private static final int REQUEST_LENGTH = 8;

    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x10;
    private int interval = 0;

    public MsgCameraContinuousSnapshot(int interval){
        this.interval = interval;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(REQUEST_LENGTH);
        if (RX_ID != null) {
            packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        packet.control = TXG_MSG_CAMERA_FOLLOW_HEAD;
        packet.data.putByte(CAMERA);
        packet.data.putByte(OPERATION);
        packet.data.putByte((byte)2);
        // The cast keeps only the low eight bits, so an interval of 300 is sent as 44 and negative
        // values wrap.
        packet.data.putByte((byte)interval);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
