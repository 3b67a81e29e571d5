/*
 * Builds a focus command that sends operation 0x13 followed by one status byte chosen by the
 * caller. The public constants name the four values the class defines, and the field starts at the
 * no-focus value.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCameraFocusOn extends T1LinkMessage {
    public static final byte CAMERA_FOCUS_IN = 1;
    public static final byte CAMERA_FOCUS_OUT = 2;
    public static final byte CAMERA_NONE_FOCUS = 3;
    public static final byte CAMERA_AUTO_FOCUS = 4;

    public static final int TXG_MSG_CAMERA_FOLLOW_HEAD = 200;
    private static final int REQUEST_LENGTH = 8;
    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x13;

    private byte status = CAMERA_NONE_FOCUS;

    /**
     * The byte is stored as given and never checked against the constants, so any value reaches
     * the packet unchanged.
     */
    public MsgCameraFocusOn(byte type){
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
        // The status is the only parameter, so each pack call builds a fresh, equivalent packet
        // from the stored field.
        packet.data.putByte(status);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
