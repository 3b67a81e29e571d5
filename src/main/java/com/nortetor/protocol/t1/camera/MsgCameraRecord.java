/*
 * Builds a record start/stop command: operation 0x11 followed by one flag byte derived from the
 * boolean given at construction.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 开始录像
 * onStart == true; 开始录像
 * onStart == false； 停止录像
 */
public class MsgCameraRecord extends T1LinkMessage {
    public static final int TXG_MSG_CAMERA_FOLLOW_HEAD = 200;
    private static final int REQUEST_LENGTH = 8;

    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x11;

    private boolean bStart = false;

    public MsgCameraRecord(boolean onStart){
        this.bStart = onStart;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(REQUEST_LENGTH);
        if (RX_ID != null) {
            packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        byte flag;

        packet.control = TXG_MSG_CAMERA_FOLLOW_HEAD;
        packet.data.putByte(CAMERA);
        packet.data.putByte(OPERATION);

        // true maps to 1 and false to 2, so only these two values can be sent. The flag is
        // recomputed from the stored field on each pack call.
        flag = bStart ? (byte) 1 : (byte) 2;
        packet.data.putByte(flag);
        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
