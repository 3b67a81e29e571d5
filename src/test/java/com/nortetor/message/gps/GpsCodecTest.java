/*
 * Checks the ground GPS decoders: UBX NAV-POSLLH frames built by UbxPacket and parsed by
 * UbxParser, the same frames wrapped in an Xt32 packet, and NMEA GGA sentences read by NMEAParser.
 * Each helper feeds bytes one at a time and keeps the last result, so null means nothing
 * completed. Two tests choose an iTOW whose little-endian bytes equal a sync pair, so a parser
 * that restarted on sync bytes inside a payload would fail them.
 */
package com.nortetor.message.gps;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class GpsCodecTest {

    /** NAV-POSLLH as a ground GPS receiver sends it. */
    private static UbxPacket posllh() {
        // 3000000000 ms is above Integer.MAX_VALUE, so iTOW has to go through putUnsignedInt.
        return posllh(3000000000L);
    }

    private static UbxPacket posllh(long iTow) {
        UbxPacket packet = new UbxPacket(UbxPosllhMessage.MSG_LENGTH);
        packet.setMessageClass(UbxPosllhMessage.MSG_CLASS);
        packet.setMessageId(UbxPosllhMessage.MSG_ID);
        // Fields in NAV-POSLLH order: iTOW, longitude and latitude in 1e-7 degrees, height, height
        // above sea level, then horizontal and vertical accuracy.
        packet.data.putUnsignedInt(iTow);
        packet.data.putInt(1134567890);
        packet.data.putInt(-229876543);
        packet.data.putInt(45000);
        packet.data.putInt(42000);
        packet.data.putInt(1200);
        packet.data.putInt(2400);
        return packet;
    }

    private static UbxPacket parseUbx(byte[] wire) {
        UbxParser parser = new UbxParser();
        UbxPacket found = null;
        for (byte b : wire) {
            UbxPacket p = parser.parse(b);
            if (p != null) {
                found = p;
            }
        }
        return found;
    }

    private static void assertPosition(UbxPacket packet) {
        assertNotNull(packet);
        assertEquals(UbxPosllhMessage.MSG_CLASS, packet.getMessageClass());
        assertEquals(UbxPosllhMessage.MSG_ID, packet.getMessageId());
        UbxPosllhMessage message = new UbxPosllhMessage();
        message.unpack(packet);
        assertEquals(113.456789, message.getLon(), 1e-9);
        assertEquals(-22.9876543, message.getLat(), 1e-9);
        assertEquals(42000, message.getHMsl());
        assertEquals(1200, message.getHAcc());
    }

    @Test
    public void ubxFrameIsParsedAndDecoded() {
        byte[] wire = posllh().encodePacket();
        // 2 sync bytes, class, id, 2 length bytes, the 28-byte payload and a 2-byte checksum.
        assertEquals(36, wire.length);
        assertPosition(parseUbx(wire));
    }

    @Test
    public void ubxFrameWhosePayloadHoldsTheSyncPairIsParsed() {
        // iTOW 25269 ms goes out as b5 62 00 00
        assertPosition(parseUbx(posllh(25269).encodePacket()));
    }

    @Test
    public void ubxChecksumErrorIsRefused() {
        byte[] wire = posllh().encodePacket();
        // The last byte is the second checksum byte.
        wire[wire.length - 1] ^= 0x01;
        assertNull(parseUbx(wire));
    }

    @Test
    public void xt32WrappedUbxIsUnwrapped() {
        byte[] ubx = posllh().encodePacket();
        Xt32Packet outer = new Xt32Packet(ubx.length);
        // The complete UBX frame, sync bytes and checksum included, becomes the Xt32 payload.
        outer.data.putByteArr(ubx);
        byte[] wire = outer.encodePacket();

        Xt32Parser parser = new Xt32Parser();
        Xt32Packet found = null;
        for (byte b : wire) {
            Xt32Packet p = parser.parse(b);
            if (p != null) {
                found = p;
            }
        }
        assertNotNull(found);
        // The unwrapped payload is a full UBX frame again, so it decodes through the UBX parser.
        assertPosition(parseUbx(found.data.getData().array()));

        // After one bit of the outer frame is flipped, a fresh parser must return null for every
        // byte.
        wire[6] ^= 0x10;
        Xt32Parser second = new Xt32Parser();
        for (byte b : wire) {
            assertNull(second.parse(b));
        }
    }

    @Test
    public void xt32FrameWhosePayloadHoldsTheSyncPairIsUnwrapped() {
        // iTOW 41633 ms goes out as a1 a2 00 00
        byte[] ubx = posllh(41633).encodePacket();
        Xt32Packet outer = new Xt32Packet(ubx.length);
        outer.data.putByteArr(ubx);

        Xt32Parser parser = new Xt32Parser();
        Xt32Packet found = null;
        for (byte b : outer.encodePacket()) {
            Xt32Packet p = parser.parse(b);
            if (p != null) {
                found = p;
            }
        }
        assertNotNull(found);
        assertPosition(parseUbx(found.data.getData().array()));
    }

    /**
     * Feeds the whole text as ASCII and keeps the last state the parser completes.
     */
    private static NMEA.GpsState parseLines(String text) {
        NMEAParser parser = new NMEAParser();
        NMEA.GpsState state = null;
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            NMEA.GpsState s = parser.parse(b);
            if (s != null) {
                state = s;
            }
        }
        return state;
    }

    @Test
    public void ggaSentenceGivesTheFix() {
        String gga = "$GNGGA,092750.000,5321.6802,N,00630.3372,W,4,12,0.9,61.7,M,55.2,M,,*6D";
        // A non-GGA line comes first, so the last completed state has to be the one from the GGA
        // line.
        NMEA.GpsState state = parseLines("$GPRMC,ignored\r\n" + gga + "\r\n");
        assertNotNull(state);
        assertEquals("GNGGA", state.type);
        assertEquals(gga, state.source);
        assertEquals("092750.000", state.dTime);
        // ddmm.mmmm to degrees: 53 + 21.6802 / 60 = 53.36133667; W makes 6 + 30.3372 / 60
        // negative, giving -6.50562.
        assertEquals(53.36133667, state.lat, 1e-7);
        assertEquals(-6.50562, state.lon, 1e-7);
        assertEquals(4, state.quality);
        assertEquals(12, state.satNum);
        // hAcc is taken from the 0.9 field and altitude from 61.7.
        assertEquals(0.9f, state.hAcc, 1e-6);
        assertEquals(61.7f, state.altitude, 1e-4);
    }

    @Test
    public void ggaWithBadChecksumIsRefused() {
        // Only the checksum differs from the sentence in the test above, so the refusal comes from
        // checksum checking.
        assertNull(parseLines("$GNGGA,092750.000,5321.6802,N,00630.3372,W,4,12,0.9,61.7,M,55.2,M,,*60\r\n"));
    }
}
