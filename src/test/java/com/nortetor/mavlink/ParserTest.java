/*
 * Exercises the MAVLink parser and message classes: messages are packed, encoded to wire bytes,
 * fed back one byte at a time through a Parser and unpacked again, so each test checks both
 * directions of the codec. The parse helper keeps the last packet the parser completes, and the
 * CRC test reuses one Parser to show it still accepts frames after refusing one.
 */
package com.nortetor.mavlink;

import com.nortetor.mavlink.Messages.MAVLinkMessage;
import com.nortetor.mavlink.Messages.MAVLinkPacket;
import com.nortetor.mavlink.Messages.pixhawk.msg_heartbeat;
import com.nortetor.mavlink.Messages.pixhawk.msg_radio_status;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ParserTest {

    /**
     * Returns the last completed packet, or null if none completes; b & 0xFF turns the signed Java
     * byte into the 0..255 value mavlink_parse_char takes, so 0xFE arrives as 254, not -2.
     */
    private static MAVLinkPacket parse(Parser parser, byte[] wire) {
        MAVLinkPacket found = null;
        for (byte b : wire) {
            MAVLinkPacket p = parser.mavlink_parse_char(b & 0xFF);
            if (p != null) {
                found = p;
            }
        }
        return found;
    }

    /**
     * Builds a fully encoded RADIO_STATUS frame whose only varying field is rssi; rxerrors 300
     * needs more than one byte, so it also checks that a multi-byte field survives.
     */
    private static byte[] radioStatus(int rssi) {
        msg_radio_status status = new msg_radio_status();
        status.rssi = rssi;
        status.remrssi = 70;
        status.rxerrors = 300;
        MAVLinkPacket packet = status.pack();
        packet.seq = 7;
        return packet.encodePacket();
    }

    @Test
    public void radioStatusRoundTrip() {
        byte[] wire = radioStatus(200);
        // MAVLink v1 framing: six header bytes, the nine-byte RADIO_STATUS payload and a two-byte
        // checksum, 17 bytes in all.
        assertEquals(6 + 9 + 2, wire.length);
        MAVLinkMessage message = parse(new Parser(), wire).unpack();
        assertEquals(109, message.msgid);
        msg_radio_status status = (msg_radio_status) message;
        assertEquals(200, status.rssi);
        assertEquals(70, status.remrssi);
        assertEquals(300, status.rxerrors);
    }

    @Test
    public void heartbeatMatchesTheMavlinkWireFormat() {
        // HEARTBEAT of system 1, component 1: quadrotor, PX4, armed, active; X.25 CRC with the
        // CRC extra 50 of message 0
        byte[] known = {(byte) 0xFE, 9, 0, 1, 1, 0, 0, 0, 0, 0, 2, 12, (byte) 0x81, 4, 3, (byte) 0xF9, 0x4F};
        msg_heartbeat beat = new msg_heartbeat();
        beat.type = 2;
        beat.autopilot = 12;
        beat.base_mode = 0x81;
        beat.system_status = 4;
        MAVLinkPacket packet = beat.pack();
        packet.sysid = 1;
        packet.compid = 1;
        // Byte-for-byte equality checks field order, the sysid and compid in the header, and the
        // checksum together; the same reference bytes are then parsed back below.
        assertTrue(java.util.Arrays.equals(known, packet.encodePacket()));

        msg_heartbeat received = (msg_heartbeat) parse(new Parser(), known).unpack();
        assertEquals(0x81, received.base_mode);
        assertEquals(4, received.system_status);
    }

    @Test
    public void corruptCrcIsRefusedAndTheStreamRecovers() {
        byte[] bad = radioStatus(10);
        // Flips the lowest bit of the last byte, which is part of the checksum, so the frame must
        // be refused.
        bad[bad.length - 1] ^= 0x01;
        Parser parser = new Parser();
        assertNull(parse(parser, bad));
        // The same parser instance then accepts a fresh frame, so a refused checksum leaves it
        // ready for the next start byte.
        MAVLinkPacket next = parse(parser, radioStatus(11));
        assertTrue(next.unpack() instanceof msg_radio_status);
        assertEquals(11, ((msg_radio_status) next.unpack()).rssi);
    }
}
