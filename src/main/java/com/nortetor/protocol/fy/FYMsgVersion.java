/*
 * Requests the device version with fun 0xA1, using the same "R" plus byte 1 body as the channel
 * table request. It then parses the reply into a dotted software version and a hardware version
 * string.
 */
package com.nortetor.protocol.fy;

import com.nortetor.message.fy.FYMessage;
import com.nortetor.message.fy.FYPacket;

public class FYMsgVersion extends FYMessage {
    public static final int FUN = 0xA1;

    String softwareVersion = "";
    String hardwareVersion = "";

    @Override
    public FYPacket pack() {
        FYPacket packet = new FYPacket(2);
        packet.setFun((byte) FUN);
        packet.getData().putByteArr("R".getBytes());
        packet.getData().putByte((byte) 1);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(FYPacket packet) {
        // A reply under five bytes leaves both versions as empty strings.
        if (packet.getLen() < 5) {
            return;
        }

        int version1 = packet.getData().getByte();
        int version2 = packet.getData().getByte();
        // For example, bytes 2 and 5 give "2.5".
        softwareVersion = version1 + "." + version2;
        // Only lengths 5 and 7 set the hardware version, taken from the 3 or 5 bytes after the two
        // version bytes. Other lengths leave it unchanged.
        if (packet.getLen() == 5) {
            hardwareVersion = new String(packet.getData().getByteArr(3));
        } else if (packet.getLen() == 7) {
            hardwareVersion = new String(packet.getData().getByteArr(5));
        }
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }
}
