/*
 * Sends the 0xA9 command that sets the channel type, encoding types 1–4 as two flag bytes. unpack
 * reads nothing, so isOk is never set here.
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

public class FYMsgChannelType extends FYMessage {
    public static final int FUN_SET = 0xA9;

    public boolean isOk;

    public int channelType;

    @Override
    public FYPacket pack() {
        FYPacket packet = new FYPacket(2);
        packet.setFun((byte) FUN_SET);
        // Type-to-byte mapping: 1 → (1,0), 2 → (0,1), 3 → (0,0), 4 → (1,1). Any other value writes
        // no bytes before fillPayload.
        if (channelType == 1) {
            packet.getData().putByte((byte) 1);
            packet.getData().putByte((byte) 0);
        } else if (channelType == 2) {
            packet.getData().putByte((byte) 0);
            packet.getData().putByte((byte) 1);
        } else if (channelType == 3) {
            packet.getData().putByte((byte) 0);
            packet.getData().putByte((byte) 0);
        } else if (channelType == 4) {
            packet.getData().putByte((byte) 1);
            packet.getData().putByte((byte) 1);
        }
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(FYPacket packet) {

    }

    public FYMsgChannelType(int channelType) {
        this.channelType = channelType;
    }

}
