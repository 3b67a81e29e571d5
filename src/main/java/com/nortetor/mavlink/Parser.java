/*
 * Feeds one received byte at a time through a state machine that rebuilds a MAVLinkPacket field by
 * field. The packet under construction and the current state persist between calls, so one Parser
 * must see one stream's bytes in order.
 */
package com.nortetor.mavlink;

import com.nortetor.mavlink.Messages.MAVLinkPacket;

/**
 * Byte-at-a-time MAVLink v1 decoder. Returns the packet on the byte that completes a frame with
 * a good CRC; frames with a bad CRC or an unknown message id are dropped.
 */
public class Parser {
    private enum State { IDLE, GOT_STX, GOT_LENGTH, GOT_SEQ, GOT_SYSID, GOT_COMPID, GOT_MSGID, GOT_PAYLOAD, GOT_CRC1 }

    private State state = State.IDLE;
    private MAVLinkPacket packet;

    public MAVLinkPacket mavlink_parse_char(int c) {
        // Masks signed bytes to 0..255, so a byte of -2 matches MAVLINK_STX (254).
        c &= 0xff;
        switch (state) {
            case IDLE:
                if (c == MAVLinkPacket.MAVLINK_STX) {
                    state = State.GOT_STX;
                }
                break;
            case GOT_STX:
                packet = new MAVLinkPacket(c);
                state = State.GOT_LENGTH;
                break;
            case GOT_LENGTH:
                packet.seq = c;
                state = State.GOT_SEQ;
                break;
            case GOT_SEQ:
                packet.sysid = c;
                state = State.GOT_SYSID;
                break;
            case GOT_SYSID:
                packet.compid = c;
                state = State.GOT_COMPID;
                break;
            case GOT_COMPID:
                packet.msgid = c;
                // A zero-length frame has no payload bytes and goes straight to the CRC.
                state = packet.len == 0 ? State.GOT_PAYLOAD : State.GOT_MSGID;
                break;
            case GOT_MSGID:
                packet.payload.add((byte) c);
                if (packet.payloadIsFilled()) {
                    state = State.GOT_PAYLOAD;
                }
                break;
            case GOT_PAYLOAD:
                packet.generateCRC();
                // The CRC is computed once the payload is complete. On a mismatch, a byte equal to
                // STX starts the next frame at once instead of being lost.
                state = c == packet.crc.getLSB() ? State.GOT_CRC1 : restart(c);
                break;
            case GOT_CRC1:
                state = State.IDLE;
                // The state returns to IDLE whether or not the frame passes.
                if (c == packet.crc.getMSB() && MAVLinkPacket.crcExtra(packet.msgid) >= 0) {
                    return packet;
                }
                break;
        }
        return null;
    }

    private State restart(int c) {
        return c == MAVLinkPacket.MAVLINK_STX ? State.GOT_STX : State.IDLE;
    }
}
