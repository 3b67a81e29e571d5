/*
 * Builds a camera command with no parameters, carrying only the camera byte and operation 0x03.
 * Its control constant has a different name, but its value of 200 is the same one the other camera
 * messages use.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCameraOneKeyResetPTZ extends T1LinkMessage {
    public static final int TXG_MSG_CAMERA_ONE_KEY_RESET_PTZ = 200;
    private static final int REQUEST_LENGTH = 8;

    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x03;

    @Override
    public T1LinkPacket pack() {
        T1LinkPacket packet = new T1LinkPacket(REQUEST_LENGTH);
        // When RX_ID is null, this method does not assign the packet's receiver ID.
        if (RX_ID != null) {
            packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        packet.control = TXG_MSG_CAMERA_ONE_KEY_RESET_PTZ;
        packet.data.putByte(CAMERA);
        packet.data.putByte(OPERATION);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
