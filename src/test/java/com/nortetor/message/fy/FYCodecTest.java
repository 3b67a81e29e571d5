/*
 * Checks the FY codec: a channel-mapping set message and a hand-built signal-strength packet are
 * encoded, fed byte by byte to an FYParser and decoded with the matching message class. The parse
 * helper keeps the last packet the parser completes, so null means no frame passed, which is how
 * the bad-checksum case is detected.
 */
package com.nortetor.message.fy;

import com.nortetor.protocol.fy.FYMsgChannelData;
import com.nortetor.protocol.fy.FYMsgSignalStrength;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FYCodecTest {

    private static FYPacket parse(FYParser parser, byte[] wire) {
        FYPacket found = null;
        for (byte b : wire) {
            FYPacket p = parser.parse(b);
            if (p != null) {
                found = p;
            }
        }
        return found;
    }

    @Test
    public void channelMappingSentAndReadBack() {
        HashMap<Integer, FYMsgChannelData.ChannelData> channels = new HashMap<>();
        FYMsgChannelData.ChannelData throttle = new FYMsgChannelData.ChannelData();
        throttle.channelValue = FYMsgChannelData.ChannelData.ChannelValue.C;
        throttle.minValue = 1000;
        throttle.midValue = 1500;
        throttle.maxValue = 2000;
        throttle.isPositive = false;
        throttle.outControlValue = 1800;
        // Only channel 3 is given; the others are filled by the message class, and channel 1 reads
        // back below as 1100 to 1900, positive.
        channels.put(3, throttle);
        byte[] wire = new FYMsgChannelData(channels).pack().encodePacket();

        // the controller answers a read with the same 72-byte layout
        FYPacket packet = parse(new FYParser(), wire);
        assertNotNull(packet);
        // The set frame itself is decoded as the reply, so its function code is FUN_SET.
        assertEquals((byte) FYMsgChannelData.FUN_SET, packet.getFun());
        FYMsgChannelData read = new FYMsgChannelData();
        read.unpack(packet);
        assertTrue(read.isOk);
        // All twelve channels are read back although only one was given; 72 bytes over 12 channels
        // is 6 bytes each.
        assertEquals(12, read.channelDataHashMap.size());
        FYMsgChannelData.ChannelData third = read.channelDataHashMap.get(3);
        assertEquals(FYMsgChannelData.ChannelData.ChannelValue.C, third.channelValue);
        assertEquals(1000, third.minValue);
        assertEquals(1500, third.midValue);
        assertEquals(2000, third.maxValue);
        assertEquals(false, third.isPositive);
        assertEquals(1800, third.outControlValue);
        FYMsgChannelData.ChannelData first = read.channelDataHashMap.get(1);
        assertEquals(1100, first.minValue);
        assertEquals(1900, first.maxValue);
        assertTrue(first.isPositive);
    }

    @Test
    public void signalStrengthTelemetryAndBadChecksum() {
        FYPacket packet = new FYPacket(3);
        packet.setFun((byte) FYMsgSignalStrength.FUN_SS);
        // The strength is sent as three ASCII digits; "087" decodes to the number 87.
        packet.getData().putByteArr("087".getBytes());
        byte[] wire = packet.encodePacket();

        FYPacket received = parse(new FYParser(), wire);
        assertNotNull(received);
        assertTrue(received.isTelemetryData());
        FYMsgSignalStrength strength = new FYMsgSignalStrength();
        strength.unpack(received);
        assertEquals(87, strength.signalStrength);

        // Flips one bit in the second-to-last byte; a fresh parser must then complete no packet.
        wire[wire.length - 2] ^= 0x01;
        assertNull(parse(new FYParser(), wire));
    }
}
