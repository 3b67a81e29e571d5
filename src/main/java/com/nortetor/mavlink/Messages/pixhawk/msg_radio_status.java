/*
 * Packs and reads the 9-byte RADIO_STATUS payload; pack fills a new MAVLinkPacket, and unpack
 * reads the same fields back, in the same order, from a rewound payload.
 */
package com.nortetor.mavlink.Messages.pixhawk;

import com.nortetor.mavlink.Messages.MAVLinkMessage;
import com.nortetor.mavlink.Messages.MAVLinkPacket;
import com.nortetor.mavlink.Messages.MAVLinkPayload;

/**
 * RADIO_STATUS (id 109): link quality reported by the radio.
 */
public class msg_radio_status extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_RADIO_STATUS = 109;
    public static final int MAVLINK_MSG_LENGTH = 9;
    public static final int MAVLINK_CRC_EXTRA = 185;

    /**
     * Ints hold unsigned wire values: the first two are 16-bit, the rest 8-bit.
     */
    public int rxerrors;
    public int fixed;
    public int rssi;
    public int remrssi;
    public int txbuf;
    public int noise;
    public int remnoise;

    public msg_radio_status() {
        msgid = MAVLINK_MSG_ID_RADIO_STATUS;
    }

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_RADIO_STATUS;
        // Two 16-bit fields come first (4 bytes), then five bytes, 9 in all. Casting to byte keeps
        // the low 8 bits, so rssi 200 goes out as 0xC8 and unpacks as 200 again.
        packet.payload.putUnsignedShort(rxerrors);
        packet.payload.putUnsignedShort(fixed);
        packet.payload.putByte((byte) rssi);
        packet.payload.putByte((byte) remrssi);
        packet.payload.putByte((byte) txbuf);
        packet.payload.putByte((byte) noise);
        packet.payload.putByte((byte) remnoise);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        rxerrors = payload.getUnsignedShort();
        fixed = payload.getUnsignedShort();
        rssi = payload.getUnsignedByte();
        remrssi = payload.getUnsignedByte();
        txbuf = payload.getUnsignedByte();
        noise = payload.getUnsignedByte();
        remnoise = payload.getUnsignedByte();
    }
}
