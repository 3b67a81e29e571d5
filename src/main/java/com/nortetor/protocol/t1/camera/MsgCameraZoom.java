/*
 * Builds a zoom command that carries operation 0x12 and one status byte. The public constants name
 * in, out and none; none is also the field's initial value, though the only constructor always
 * overwrites it.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCameraZoom extends T1LinkMessage {

    public static final byte CAMERA_ZOOM_IN = 1;
    public static final byte CAMERA_ZOOM_OUT = 2;
    public static final byte CAMERA_NONE_ZOOM = 3;
    public static final int TXG_MSG_CAMERA_FOLLOW_HEAD = 200;
    private static final int REQUEST_LENGTH = 8;
    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x12;

    private byte status = CAMERA_NONE_ZOOM;

    /**
     * The given byte is stored unchecked, so values outside the three constants are packed as they
     * are.
     */
    public MsgCameraZoom(byte type){
        this.status = type;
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
        packet.data.putByte(status);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
