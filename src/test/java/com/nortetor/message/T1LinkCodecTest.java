/*
 * Round-trips T1 link frames: a hand-built GPS frame, and frames produced by message classes'
 * pack, are encoded, fed index by index through a T1LinkParser and decoded back through the
 * matching message class. Besides field scaling, the tests cover the CRC algorithm itself,
 * recovery after a corrupt frame, reassembly of a frame split between reads, and the receiver ids
 * carried in the frame. The connect test swaps the JVM default time zone and restores it in
 * finally.
 */
package com.nortetor.message;

import com.nortetor.protocol.t1.operationalorder.MsgConnection;
import com.nortetor.protocol.t1.operationalorder.MsgFreight;
import com.nortetor.protocol.t1.operationalorder.MsgHeartBeat;
import com.nortetor.protocol.t1.operationalorder.MsgPreUnlock;
import com.nortetor.protocol.t1.operationalorder.MsgTurnSteeringEngine;
import com.nortetor.protocol.t1.telemeasuringdata.MsgAddOn1;
import com.nortetor.protocol.t1.telemeasuringdata.MsgGPSData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class T1LinkCodecTest {

    /** A GPS telemetry frame as the flight controller sends it (control 0x44, 18 bytes). */
    private static T1LinkPacket gpsFrame() {
        // The length constant sizes the data buffer; the fields below add up to 18 bytes: 1 + 4 +
        // 4 + 2 + 2 + 2 + 2 + 1.
        T1LinkPacket packet = new T1LinkPacket(MsgGPSData.TXG_MSG_GPS_DATA_LENGTH);
        packet.control = MsgGPSData.TXG_MSG_GPS_DATA_CONTROL;
        // Satellite count 17; latitude and longitude follow in 1e-7 degrees, so 229876543 gives
        // 22.9876543.
        packet.data.putByte((byte) 17);
        packet.data.putInt(229876543);
        packet.data.putInt(1134567890);
        // Altitude 1234 decodes as 123.4 (tenths); speed 550 and downward speed -120 decode as 5.5
        // and -1.2 (hundredths).
        packet.data.putShort((short) 1234);
        packet.data.putShort((short) 550);
        packet.data.putShort((short) -120);
        // Horizontal accuracy in thousandths, written unsigned: 1500 gives 1.5.
        packet.data.putUnsignedShort(1500);
        packet.data.putByte((byte) 4);
        return packet;
    }

    /**
     * Passes every index of one array to the parser, which keeps partial-frame state between
     * calls, and collects each completed packet in order.
     */
    private static List<TXGLinkPacket> feed(T1LinkParser parser, byte[] bytes) {
        List<TXGLinkPacket> packets = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            TXGLinkPacket p = parser.txglinkParse(i, bytes);
            if (p != null) {
                packets.add(p);
            }
        }
        return packets;
    }

    @Test
    public void telemetryFrameIsParsedAndDecoded() {
        byte[] wire = gpsFrame().encodePacket();
        // 8 framing bytes come before the 18 data bytes and 4 come after them.
        assertEquals(8 + 18 + 4, wire.length);

        List<TXGLinkPacket> packets = feed(new T1LinkParser(), wire);
        assertEquals(1, packets.size());
        T1LinkPacket packet = (T1LinkPacket) packets.get(0);
        assertEquals(0x44, packet.control);

        MsgGPSData gps = new MsgGPSData();
        gps.unpack(packet);
        assertEquals(17, gps.sat_Num);
        assertEquals(22.9876543, gps.lat, 1e-9);
        assertEquals(113.456789, gps.lon, 1e-9);
        assertEquals(123.4f, gps.alt, 1e-4);
        assertEquals(5.5f, gps.velocity, 1e-4);
        assertEquals(-1.2f, gps.vel_D, 1e-4);
        assertEquals(1.5f, gps.HAcc, 1e-4);
        assertEquals(4, gps.state);
    }

    @Test
    public void linkCrcIsCrc16Mcrf4xx() {
        CRC crc = new CRC();
        // Standard check input: the CRC-16/MCRF4XX of the ASCII digits 1 to 9 is 0x6F91, with low
        // byte 0x91 and high byte 0x6F.
        for (byte b : "123456789".getBytes()) {
            crc.update_checksum(b);
        }
        assertEquals(0x91, crc.getLSB());
        assertEquals(0x6F, crc.getMSB());
    }

    @Test
    public void connectFrameCarriesModeAndLocalClock() {
        // a zone where it is now afternoon, so a 12-hour clock would show
        TimeZone saved = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // An offset of (15 - utcHour) hours puts local time in the 15:00 hour; a 12-hour clock
        // would show 3.
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
        try {
            // The hour is read on both sides of pack so that a change of hour in between does not
            // fail the test.
            int hourBefore = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            List<TXGLinkPacket> packets = feed(new T1LinkParser(), new MsgConnection().pack().encodePacket());
            int hourAfter = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            assertEquals(1, packets.size());
            T1LinkPacket packet = (T1LinkPacket) packets.get(0);
            assertEquals(MsgConnection.TXG_MSG_CONNECTION_CONTROL, packet.control);
            assertEquals(MsgConnection.DATA_MODE_ALL, packet.data.getUnsignedByte());
            // Two-digit year with a delta of 1, allowing for a change of year during the test;
            // month and day are skipped next.
            assertEquals(Calendar.getInstance().get(Calendar.YEAR) % 100, packet.data.getByte(), 1);
            packet.data.getByte();
            packet.data.getByte();
            int hour = packet.data.getByte();
            assertTrue(hour == hourBefore || hour == hourAfter);
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void heartbeatRoundTrip() {
        MsgHeartBeat beat = new MsgHeartBeat(MsgHeartBeat.DATA_MODE_ALL);
        beat.RX_ID = new int[]{1, 2, 3, 4};
        List<TXGLinkPacket> packets = feed(new T1LinkParser(), beat.pack().encodePacket());
        assertEquals(1, packets.size());
        T1LinkPacket packet = (T1LinkPacket) packets.get(0);
        // The receiver ids set on the message come back on the parsed packet itself, not through
        // its data.
        assertTrue(Arrays.equals(new int[]{1, 2, 3, 4}, packet.RX_ID));

        MsgHeartBeat received = new MsgHeartBeat(0);
        received.unpack(packet);
        // unpack reads the data mode from the frame, so a receiver built with 0 must end with
        // DATA_MODE_ALL.
        assertEquals(MsgHeartBeat.DATA_MODE_ALL, received.data_mode);
    }

    @Test
    public void corruptCrcIsRefusedAndTheNextFrameStillParses() {
        byte[] good = gpsFrame().encodePacket();
        byte[] bad = good.clone();
        // Byte 10 lies inside the data, two bytes past the 8-byte header, so only the checksum can
        // reveal the change.
        bad[10] ^= 0x01;
        byte[] stream = new byte[bad.length + good.length];
        System.arraycopy(bad, 0, stream, 0, bad.length);
        System.arraycopy(good, 0, stream, bad.length, good.length);

        // The corrupt frame is directly followed by a good one; only the good frame may come out,
        // so the parser has to drop the bad one and still find the next frame.
        List<TXGLinkPacket> packets = feed(new T1LinkParser(), stream);
        assertEquals(1, packets.size());
        MsgGPSData gps = new MsgGPSData();
        gps.unpack((T1LinkPacket) packets.get(0));
        assertEquals(17, gps.sat_Num);
    }

    @Test
    public void frameSplitAcrossReadsIsReassembled() {
        byte[] wire = gpsFrame().encodePacket();
        T1LinkParser parser = new T1LinkParser();
        // the split falls between the two start bytes
        assertTrue(feed(parser, Arrays.copyOfRange(wire, 0, 1)).isEmpty());
        List<TXGLinkPacket> packets = feed(parser, Arrays.copyOfRange(wire, 1, wire.length));
        assertEquals(1, packets.size());
        assertNotNull(((T1LinkPacket) packets.get(0)).data);
    }

    @Test
    public void preUnlockAndSteeringGoToTheReceiverTheyName() {
        // Both messages are checked the same way: the receiver ids set on the message must arrive
        // on the parsed frame.
        T1LinkMessage[] messages = {new MsgPreUnlock(), new MsgTurnSteeringEngine(MsgTurnSteeringEngine.TURN_ON)};
        for (T1LinkMessage message : messages) {
            message.RX_ID = new int[]{1, 2, 3, 4};
            List<TXGLinkPacket> packets = feed(new T1LinkParser(), message.pack().encodePacket());
            assertEquals(1, packets.size());
            assertTrue(Arrays.equals(new int[]{1, 2, 3, 4}, ((T1LinkPacket) packets.get(0)).RX_ID));
        }
    }

    @Test
    public void freightFrameCarriesItsCommandNumber() {
        MsgFreight center = new MsgFreight();
        center.setCmd(MsgFreight.CMD_ONE_KEY_CENTER);
        List<TXGLinkPacket> packets = feed(new T1LinkParser(), center.pack().encodePacket());
        assertEquals(1, packets.size());
        T1LinkPacket packet = (T1LinkPacket) packets.get(0);
        assertEquals(MsgFreight.TXG_MSG_FREIGHT_CONTROL, packet.control);
        // The command number is the first data byte, read unsigned.
        assertEquals(MsgFreight.CMD_ONE_KEY_CENTER, packet.data.getUnsignedByte());
    }

    @Test
    public void addOn1KeepsTheTenthsOfDcuVoltageAndCurrent() {
        T1LinkPacket frame = new T1LinkPacket(MsgAddOn1.TXG_MSG_ADDON1_LENGTH);
        frame.control = MsgAddOn1.TXG_MSG_ADDON1_CONTROL;
        frame.data.putByte((byte) 1);
        frame.data.putUnsignedShort(250);
        frame.data.putByte((byte) 80);
        frame.data.putUnsignedShort(0);
        frame.data.putByte((byte) 0);
        frame.data.putUnsignedShort(0);
        // DCU voltage as an unsigned short and current as a byte, both in tenths: 123 gives 12.3
        // and 45 gives 4.5.
        frame.data.putUnsignedShort(123);
        frame.data.putByte((byte) 45);
        frame.data.fillPayload();
        List<TXGLinkPacket> packets = feed(new T1LinkParser(), frame.encodePacket());
        assertEquals(1, packets.size());

        MsgAddOn1 addOn = new MsgAddOn1();
        addOn.unpack((T1LinkPacket) packets.get(0));
        assertEquals(12.3f, addOn.dcuVolt, 1e-4);
        assertEquals(4.5f, addOn.dcuCurrent, 1e-4);
    }
}
