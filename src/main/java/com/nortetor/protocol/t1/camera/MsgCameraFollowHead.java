/*
 * Builds a camera command with no parameters, carrying only the camera byte and operation 0x02
 * under control value 200. It keeps no state of its own, so each pack call yields an equivalent
 * new packet that differs only in a copied receiver ID, if one is set.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCameraFollowHead extends T1LinkMessage {
    public static final int TXG_MSG_CAMERA_FOLLOW_HEAD = 200;
    private static final int REQUEST_LENGTH = 8;

    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x02;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(REQUEST_LENGTH);
        if (RX_ID != null) {
            packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        packet.control = TXG_MSG_CAMERA_FOLLOW_HEAD;
        packet.data.putByte(CAMERA);
        packet.data.putByte(OPERATION);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
