package com.nortetor.mavlink.Messages;

/**
 * A MAVLink message: pack builds its packet, unpack reads its fields from a received one.
 */
public abstract class MAVLinkMessage {
    public int sysid;
    public int compid;
    public int msgid;

    public abstract MAVLinkPacket pack();

    public abstract void unpack(MAVLinkPayload payload);
}
