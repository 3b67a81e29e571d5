/*
 * Builds a command with operation 0x01 that carries two signed 16-bit offsets, written x first and
 * then y after the camera and operation bytes. The offsets pass through unscaled, unlike the
 * speeds in the pan/tilt message.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCameraZoomByFinger extends T1LinkMessage {
    public static final int TXG_MSG_CAMERA_ZOOM_BY_FINGER = 200;
    private static final int REQUEST_LENGTH = 8;

    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x01;

    private short xOffset = 0;
    private short yOffset = 0;

    public MsgCameraZoomByFinger(short xOffset,short yOffset){
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(REQUEST_LENGTH);
        if (RX_ID != null) {
            packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        packet.control = TXG_MSG_CAMERA_ZOOM_BY_FINGER;
        packet.data.putByte(CAMERA);
        packet.data.putByte(OPERATION);
        // Both fields are already shorts, so no truncation happens here; the byte order is
        // whatever putShort uses.
        packet.data.putShort(xOffset);
        packet.data.putShort(yOffset);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
