/*
 * Sets the upload speed with fun 0xAE and a two-letter ASCII code; no reply is parsed.
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

public class FYMsgUploadSpeed extends FYMessage {
    public static final int FUN = 0xAE;

    public static final int MODE_HIGH_SPEED = 1;
    public static final int MODE_LOW_SPEED = 2;

    /**
     * This low-speed default is always replaced by the constructor argument.
     */
    int speedMode = MODE_LOW_SPEED;

    public FYMsgUploadSpeed(int speedMode) {
        this.speedMode = speedMode;
    }

    @Override
    public FYPacket pack() {
        FYPacket packet = new FYPacket(2);
        packet.setFun((byte) FUN);
        // MODE_HIGH_SPEED sends "HS" and MODE_LOW_SPEED sends "LS". Any other mode writes no bytes
        // before fillPayload.
        if (speedMode == MODE_HIGH_SPEED) {
            packet.getData().putByteArr("HS".getBytes());
        } else if (speedMode == MODE_LOW_SPEED) {
            packet.getData().putByteArr("LS".getBytes());
        }
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(FYPacket packet) {

    }
}
