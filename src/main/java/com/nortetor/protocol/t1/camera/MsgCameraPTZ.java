/*
 * Builds a pan/tilt speed command. The constructor scales both speeds by 100, and pack writes them
 * as two shorts after the camera byte and operation 0x04.
 */
package com.nortetor.protocol.t1.camera;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 云台控制
 */
public class MsgCameraPTZ extends T1LinkMessage {
    public static final int TXG_MSG_CAMERA_ZOOM_BY_FINGER = 200;
    private static final int REQUEST_LENGTH = 8;

    private static final byte CAMERA = 0x0f;
    private static final byte OPERATION = 0x04;



    private int xSpeed = 0;

    private int ySpeed = 0;

    public MsgCameraPTZ(int xSpeed, int ySpeed){
        // Scaling happens once, at construction, so a speed of 3 is sent as 300. Inputs above 327
        // overflow the later short cast: for example, 400 becomes 40000, which is sent as -25536.
        this.xSpeed = xSpeed *100;
        this.ySpeed = ySpeed *100;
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
        packet.data.putShort((short) xSpeed);
        packet.data.putShort((short) ySpeed);

        packet.data.fillPayload();
        return packet;
    }

    @Override
    public void unpack(T1LinkPacket packet) {

    }
}
