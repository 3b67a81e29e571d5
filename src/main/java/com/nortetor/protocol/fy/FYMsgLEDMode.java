/*
 * Sends the 0xB3 command carrying four LED mode values, one byte each in the order A, B, C, D; no
 * reply is parsed.
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

public class FYMsgLEDMode extends FYMessage {
    public static final int FUN_SET = 0xB3;

    public FYLEDMode ledMode;

    public FYMsgLEDMode(FYLEDMode ledMode) {
        this.ledMode = ledMode;
    }

    @Override
    public FYPacket pack() {
        FYPacket packet = new FYPacket(8);
        packet.setFun((byte) FUN_SET);
        // The byte cast keeps only the low 8 bits of each mode, so a mode of 256 is sent as 0.
        packet.getData().putByte((byte) ledMode.modeA);
        packet.getData().putByte((byte) ledMode.modeB);
        packet.getData().putByte((byte) ledMode.modeC);
        packet.getData().putByte((byte) ledMode.modeD);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(FYPacket packet) {

    }

    public static class FYLEDMode {
        public int modeA;
        public int modeB;
        public int modeC;
        public int modeD;
    }
}
