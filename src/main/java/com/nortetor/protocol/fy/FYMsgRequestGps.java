/*
 * Requests raw GPS data with fun 0xAB and the six ASCII bytes "GPSRAW".
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

public class FYMsgRequestGps extends FYMessage {
    public static final int FUN = 0xAB;

    boolean hasGps = true;

    @Override
    public FYPacket pack() {
        FYPacket packet = new FYPacket(6);
        packet.setFun((byte) FUN);
        packet.getData().putByteArr("GPSRAW".getBytes());
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(FYPacket packet) {
        // Replies shorter than five bytes leave hasGps true. Any longer reply clears it without
        // reading its contents.
        if (packet.getLen() < 5) {
            return;
        }

        hasGps = false;
    }
}
