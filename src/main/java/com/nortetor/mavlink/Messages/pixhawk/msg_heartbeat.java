/*
 * Builds and reads the 9-byte HEARTBEAT payload: pack writes the fields into a fresh
 * MAVLinkPacket, which adds the header and CRC when encoded, and unpack reads them back in the
 * same order from a payload whose read index the caller has rewound.
 */
package com.nortetor.mavlink.Messages.pixhawk;

import com.nortetor.mavlink.Messages.MAVLinkMessage;
import com.nortetor.mavlink.Messages.MAVLinkPacket;
import com.nortetor.mavlink.Messages.MAVLinkPayload;

/**
 * HEARTBEAT (id 0): tells the other side this system is present. Sent as a ground station.
 */
public class msg_heartbeat extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_HEARTBEAT = 0;
    public static final int MAVLINK_MSG_LENGTH = 9;
    public static final int MAVLINK_CRC_EXTRA = 50;

    /**
     * Held as a long so the full unsigned 32-bit range fits; the byte-sized fields are shorts so
     * they can hold 0..255.
     */
    public long custom_mode;
    /** MAV_TYPE_GCS */
    public short type = 6;
    /** MAV_AUTOPILOT_INVALID */
    public short autopilot = 8;
    public short base_mode;
    public short system_status;
    public short mavlink_version = 3;

    public msg_heartbeat() {
        msgid = MAVLINK_MSG_ID_HEARTBEAT;
    }

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket(MAVLINK_MSG_LENGTH);
        packet.msgid = MAVLINK_MSG_ID_HEARTBEAT;
        // The 4-byte field goes first, then five single bytes: 4 + 5 = 9 = MAVLINK_MSG_LENGTH.
        packet.payload.putUnsignedInt(custom_mode);
        packet.payload.putByte((byte) type);
        packet.payload.putByte((byte) autopilot);
        packet.payload.putByte((byte) base_mode);
        packet.payload.putByte((byte) system_status);
        packet.payload.putByte((byte) mavlink_version);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        custom_mode = payload.getUnsignedInt();
        type = payload.getUnsignedByte();
        autopilot = payload.getUnsignedByte();
        base_mode = payload.getUnsignedByte();
        system_status = payload.getUnsignedByte();
        mavlink_version = payload.getUnsignedByte();
    }
}
