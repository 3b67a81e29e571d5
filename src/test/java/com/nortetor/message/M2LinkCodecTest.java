/*
 * Round-trips M2 link messages: each test builds a packet either by hand or through a message
 * class's pack, encodes it, runs the bytes through an M2LinkParser and checks the decoded packet
 * or message fields. The hand-built telemetry bundle is shared by the parsing, checksum and
 * split-read tests. The feed helper passes the whole array plus an index, and the parser keeps its
 * state across calls. The clock test temporarily replaces the JVM default time zone and restores
 * it in finally, so other tests see the original zone.
 */
package com.nortetor.message;

import com.nortetor.protocol.m2.control.M2MsgConnection;
import com.nortetor.protocol.m2.databinding.M2MsgRoutePointBinding;
import com.nortetor.protocol.m2.infoparams.M2MsgDeviceSetting;
import com.nortetor.protocol.m2.infoparams.M2MsgLowVoltageProtection;
import com.nortetor.protocol.m2.telemetry.M2BaseTelemetryMsg;
import com.nortetor.protocol.m2.telemetry.M2MsgAttitudeAngleElement;
import com.nortetor.protocol.m2.telemetry.M2MsgEulerAngle;
import com.nortetor.protocol.m2.telemetry.M2MsgGroundLatLongAlt;
import com.nortetor.protocol.m2.telemetry.M2MsgOriginalAngularVelocity;
import com.nortetor.protocol.m2.telemetry.M2MsgPacketTelemetry;
import com.nortetor.protocol.m2.telemetry.M2MsgTimestamp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class M2LinkCodecTest {

    /**
     * A telemetry bundle (cmd 0x21, did 1) as the M2 flight controller streams it: a 4-byte
     * timestamp, then blocks of did, length, data.
     */
    private static M2LinkPacket telemetryBundle() {
        // 64 is only the initial capacity; body.size() below gives the bytes actually written.
        TXGLinkPayload body = new TXGLinkPayload(64);
        // The leading 4-byte timestamp, read back as 123456 by getMicrosecond.
        body.putInt(123456);
        // Block did 2, length 12: three ints read back as gyro rates scaled by 1e-6, so 1500000
        // gives 1.5 and -250000 gives -0.25.
        body.putByte((byte) 2);
        body.putByte((byte) 12);
        body.putInt(1500000);
        body.putInt(-250000);
        body.putInt(0);
        // Block did 9, length 6: roll -1234 and a second short 500 in hundredths, then yaw as an
        // unsigned short, since 35999 (359.99) is above the signed 16-bit maximum of 32767.
        body.putByte((byte) 9);
        body.putByte((byte) 6);
        body.putShort((short) -1234);
        body.putShort((short) 500);
        body.putUnsignedShort(35999);
        // Block did 10, length 16: four quaternion ints scaled by 1e-6, so 1000000 is qw 1.0 and
        // -500000 is qy -0.5.
        body.putByte((byte) 10);
        body.putByte((byte) 16);
        body.putInt(1000000);
        body.putInt(0);
        body.putInt(-500000);
        body.putInt(250000);
        // Block did 12, length 12: latitude and longitude scaled by 1e-7 (229876543 gives
        // 22.9876543), then altitude in thousandths (12345 gives 12.345).
        body.putByte((byte) 12);
        body.putByte((byte) 12);
        body.putInt(229876543);
        body.putInt(1134567890);
        body.putInt(12345);

        M2LinkPacket packet = new M2LinkPacket(body.size());
        packet.setCmd(0x21);
        packet.setDid(1);
        packet.setSeqNo(0x1234);
        packet.setSession(M2LinkPacket.SEESION_NEED_ACK);
        // The backing array is larger than what was written, so it is cut to body.size() before
        // being copied into the packet payload.
        packet.getData().putByteArr(Arrays.copyOf(body.getData().array(), body.size()));
        return packet;
    }

    /**
     * Hands the parser every index of one array and collects each packet it completes; the parser
     * holds partial-frame state between calls, which the split-read test relies on.
     */
    private static List<M2LinkPacket> feed(M2LinkParser parser, byte[] bytes) {
        List<M2LinkPacket> packets = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            TXGLinkPacket p = parser.txglinkParse(i, bytes);
            if (p != null) {
                packets.add((M2LinkPacket) p);
            }
        }
        return packets;
    }

    @Test
    public void telemetryBundleIsParsedIntoItsBlocks() {
        List<M2LinkPacket> packets = feed(new M2LinkParser(), telemetryBundle().encodePacket());
        assertEquals(1, packets.size());
        M2LinkPacket packet = packets.get(0);
        assertTrue(packet.isTelemetryData());
        assertEquals(0x1234, packet.getSeqNo());
        assertEquals(M2LinkPacket.SEESION_NEED_ACK, packet.getSession());

        M2MsgPacketTelemetry bundle = new M2MsgPacketTelemetry();
        bundle.unpack(packet);
        List<M2BaseTelemetryMsg> items = bundle.getTelemetryDatas();
        // One timestamp plus the four blocks, in wire order.
        assertEquals(5, items.size());
        assertEquals(123456, ((M2MsgTimestamp) items.get(0)).getMicrosecond(), 0);

        M2MsgOriginalAngularVelocity gyro = (M2MsgOriginalAngularVelocity) items.get(1);
        assertEquals(1.5, gyro.getGyro_x(), 1e-9);
        assertEquals(-0.25, gyro.getGyro_y(), 1e-9);

        M2MsgEulerAngle euler = (M2MsgEulerAngle) items.get(2);
        assertEquals(-12.34, euler.getF_roll(), 1e-9);
        assertEquals(359.99, euler.getF_yaw(), 1e-9);

        M2MsgAttitudeAngleElement q = (M2MsgAttitudeAngleElement) items.get(3);
        assertEquals(1.0, q.getQw(), 1e-9);
        assertEquals(-0.5, q.getQy(), 1e-9);
        assertEquals(0.25, q.getQz(), 1e-9);

        M2MsgGroundLatLongAlt position = (M2MsgGroundLatLongAlt) items.get(4);
        assertEquals(22.9876543, position.getLatitude(), 1e-9);
        assertEquals(113.456789, position.getLongitude(), 1e-9);
        assertEquals(12.345f, position.getAltitude(), 1e-4);
    }

    @Test
    public void connectRequestCarriesTheLocalClock() {
        // a zone where it is now afternoon, so a 12-hour clock would show
        TimeZone saved = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // An offset of (15 - utcHour) hours puts local time in the 15:00 hour whatever the current
        // UTC hour is; for example, at 23 UTC the offset is -8 h. A 12-hour clock would write 3
        // instead of 15.
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
        try {
            // The hour is read before and after packing so that a pack straddling a change of hour
            // still passes.
            int hourBefore = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            List<M2LinkPacket> packets = feed(new M2LinkParser(), new M2MsgConnection().pack().encodePacket());
            int hourAfter = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            assertEquals(1, packets.size());
            M2LinkPacket packet = packets.get(0);
            assertEquals(64, packet.getCmd());
            // The date follows one leading byte; index 3 of the six date bytes is the hour.
            assertEquals(1, packet.getData().getByte());
            byte[] date = packet.getData().getByteArr(6);
            assertTrue(date[3] == hourBefore || date[3] == hourAfter);
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void corruptCrcIsCountedAndRefused() {
        byte[] wire = telemetryBundle().encodePacket();
        // Flips one bit three bytes from the end so the frame no longer passes its checksum; the
        // listener should see one CRC error out of one packet.
        wire[wire.length - 3] ^= 0x40;
        // An array, so the anonymous listener can write the counts back to the test.
        final int[] report = new int[2];
        M2LinkParser parser = new M2LinkParser();
        parser.setParseListener(new M2LinkParser.ParseListener() {
            @Override
            public void onParse(int crcErrorCount, int totalPacket, TXGLinkPacket packet) {
                report[0] = crcErrorCount;
                report[1] = totalPacket;
            }
        });
        assertTrue(feed(parser, wire).isEmpty());
        assertEquals(1, report[0]);
        assertEquals(1, report[1]);
        // The same parser still completes a good frame after refusing the corrupt one.
        assertEquals(1, feed(parser, telemetryBundle().encodePacket()).size());
    }

    @Test
    public void frameSplitAcrossReadsIsReassembled() {
        byte[] wire = telemetryBundle().encodePacket();
        M2LinkParser parser = new M2LinkParser();
        // Three reads: the first byte alone, bytes 1 to 19, then the rest; no packet may appear
        // before the last read.
        assertTrue(feed(parser, Arrays.copyOfRange(wire, 0, 1)).isEmpty());
        assertTrue(feed(parser, Arrays.copyOfRange(wire, 1, 20)).isEmpty());
        List<M2LinkPacket> packets = feed(parser, Arrays.copyOfRange(wire, 20, wire.length));
        assertEquals(1, packets.size());
        // telemetryBundle is deterministic, so a fresh build's payload array is the expected
        // reassembled payload.
        assertTrue(Arrays.equals(telemetryBundle().getData().getData().array(), packets.get(0).getData().getData().array()));
    }

    @Test
    public void waypointLinksToANextIndexAbove127() {
        // point 128 of a 200-point route links on to point 129
        M2MsgRoutePointBinding point = new M2MsgRoutePointBinding(128, 16, 22.5, 113.5, 20.0, 5, 90.0, 0, 0, 129);
        List<M2LinkPacket> packets = feed(new M2LinkParser(), point.pack().encodePacket());
        assertEquals(1, packets.size());
        TXGLinkPayload data = packets.get(0).getData();
        // After the first 17 bytes come a short 0 and then the next index 129 as a 16-bit value;
        // read as a signed byte, 129 would come back as -127.
        data.getByteArr(17);
        assertEquals(0, data.getShort());
        assertEquals(129, data.getShort());
    }

    /** A waypoint reply laid out like the set message, with the result code where the index goes. */
    private static M2MsgRoutePointBinding readWaypointReply() {
        // Action 1, parameter 300, next point 4 and speed 5 are distinct values, so each reply
        // field can be matched to the value that set it.
        M2MsgRoutePointBinding set = new M2MsgRoutePointBinding(3, 16, 22.5, 113.5, 20.0, 5, 90.0, 1, 300, 4);
        M2LinkPacket reply = feed(new M2LinkParser(), set.pack().encodePacket()).get(0);
        // Byte 0 is set to result code 0; the rest of the set payload is reused unchanged as the
        // reply body.
        reply.getData().getData().put(0, (byte) 0);
        // The read-side constructor takes only the point index.
        M2MsgRoutePointBinding read = new M2MsgRoutePointBinding(3);
        read.unpack(reply);
        return read;
    }

    @Test
    public void waypointReplyReadsActionParameterAndNextPoint() {
        M2MsgRoutePointBinding read = readWaypointReply();
        assertEquals(1, read.getWP_Action());
        assertEquals(300, read.getWP_Param());
        assertEquals(4, read.getWP2());
    }

    @Test
    public void waypointReplyReadsTheSpeedInTheUnitItWasSetIn() {
        // The speed was set as 5, so unpack must return it without rescaling.
        assertEquals(5, readWaypointReply().getWP_Vel());
    }

    @Test
    public void radarTrackModeIsAskedForByItsOwnParameter() {
        // the ground radar mode is auxiliary parameter 21, after the track speeds 19 and 20
        M2LinkPacket get = new M2MsgDeviceSetting(M2MsgDeviceSetting.PARAMS_TYPE_RADAR_TRACK_MODE).pack();
        // pack writes the parameter type as the first payload byte.
        assertEquals(21, get.getData().getByte());
    }

    @Test
    public void deviceSettingIsSentWithItsTypeAndValue() {
        M2MsgDeviceSetting set = new M2MsgDeviceSetting(M2MsgDeviceSetting.PARAMS_TYPE_RADAR_TRACK_SPEED_UP, 150);
        List<M2LinkPacket> packets = feed(new M2LinkParser(), set.pack().encodePacket());
        assertEquals(1, packets.size());
        // The type comes first as a byte, then the value 150 as a short.
        assertEquals(M2MsgDeviceSetting.PARAMS_TYPE_RADAR_TRACK_SPEED_UP, packets.get(0).getData().getByte());
        assertEquals(150, packets.get(0).getData().getShort());
    }

    @Test
    public void lowVoltageThresholdsAreSentAsSet() {
        // the thresholds come from the settings as floats
        M2MsgLowVoltageProtection set = new M2MsgLowVoltageProtection(
                M2MsgLowVoltageProtection.PROTECTION_TYPE_LOW_VOLTAGE, 22.3f, 1, 21.7f, 2);
        List<M2LinkPacket> packets = feed(new M2LinkParser(), set.pack().encodePacket());
        assertEquals(1, packets.size());
        // The thresholds arrive as the first two shorts, in hundredths of the float values: 22.3
        // gives 2230 and 21.7 gives 2170.
        assertEquals(2230, packets.get(0).getData().getShort());
        assertEquals(2170, packets.get(0).getData().getShort());
    }
}
