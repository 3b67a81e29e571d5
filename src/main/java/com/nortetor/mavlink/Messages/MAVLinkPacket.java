package com.nortetor.mavlink.Messages;

import com.nortetor.mavlink.Messages.pixhawk.msg_heartbeat;
import com.nortetor.mavlink.Messages.pixhawk.msg_radio_status;
import com.nortetor.message.CRC;

/**
 * MAVLink v1 frame: 0xFE, length, sequence, system id, component id, message id, payload, then
 * the X.25 CRC (low byte first) over length..payload plus the message's CRC extra byte.
 */
public class MAVLinkPacket {
    public static final int MAVLINK_STX = 0xFE;

    public int len;
    public int seq;
    public int sysid = 255;
    public int compid = 190;
    public int msgid;
    public MAVLinkPayload payload;
    public CRC crc;

    public MAVLinkPacket(int len) {
        this.len = len;
        payload = new MAVLinkPayload(len);
    }

    /**
     * The CRC extra byte of each message this code knows, or -1.
     */
    public static int crcExtra(int msgid) {
        switch (msgid) {
            case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
                return msg_heartbeat.MAVLINK_CRC_EXTRA;
            case msg_radio_status.MAVLINK_MSG_ID_RADIO_STATUS:
                return msg_radio_status.MAVLINK_CRC_EXTRA;
            default:
                return -1;
        }
    }

    public boolean payloadIsFilled() {
        return payload.size() >= len;
    }

    public void generateCRC() {
        crc = new CRC();
        crc.update_checksum(len);
        crc.update_checksum(seq);
        crc.update_checksum(sysid);
        crc.update_checksum(compid);
        crc.update_checksum(msgid);
        for (int i = 0; i < payload.size(); i++) {
            crc.update_checksum(payload.payload.get(i));
        }
        crc.update_checksum(crcExtra(msgid));
    }

    public byte[] encodePacket() {
        byte[] buffer = new byte[6 + len + 2];
        int i = 0;
        buffer[i++] = (byte) MAVLINK_STX;
        buffer[i++] = (byte) len;
        buffer[i++] = (byte) seq;
        buffer[i++] = (byte) sysid;
        buffer[i++] = (byte) compid;
        buffer[i++] = (byte) msgid;
        for (int j = 0; j < len; j++) {
            buffer[i++] = payload.payload.get(j);
        }
        generateCRC();
        buffer[i++] = (byte) crc.getLSB();
        buffer[i] = (byte) crc.getMSB();
        return buffer;
    }

    /**
     * The message this packet carries, or null for a message id this code does not know.
     */
    public MAVLinkMessage unpack() {
        MAVLinkMessage message;
        switch (msgid) {
            case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
                message = new msg_heartbeat();
                break;
            case msg_radio_status.MAVLINK_MSG_ID_RADIO_STATUS:
                message = new msg_radio_status();
                break;
            default:
                return null;
        }
        message.sysid = sysid;
        message.compid = compid;
        payload.resetIndex();
        message.unpack(payload);
        return message;
    }
}
