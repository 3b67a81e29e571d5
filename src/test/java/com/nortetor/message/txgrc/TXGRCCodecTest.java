/*
 * Packs a two-channel LED duty message, encodes it, and reads each 11-bit SBUS channel back out of
 * the bytes to check both values and that the other fourteen channels stay zero.
 */
package com.nortetor.message.txgrc;

import com.nortetor.protocol.txgrc.TXGRCPWMMessage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TXGRCCodecTest {

    /** Reads channel n (11 bits, least significant bit first) out of a 25-byte SBUS frame. */
    private static int sbusChannel(byte[] frame, int offset, int n) {
        // Channel n starts at bit n * 11 of the data after the 0x0F start byte, hence the + 1;
        // channel 1, for example, starts at bit 3 of the second data byte.
        int bit = n * 11;
        int value = 0;
        for (int i = 0; i < 11; i++, bit++) {
            int b = frame[offset + 1 + bit / 8] & 0xff;
            value |= ((b >> (bit % 8)) & 1) << i;
        }
        return value;
    }

    @Test
    public void ledDutyCyclesTravelAsSbusChannels() {
        TXGRCPWMMessage message = new TXGRCPWMMessage(1500, 2047);
        TXGRCPacket packet = message.pack();
        byte[] wire = packet.encodePacket();

        // Two leading bytes, function and frame index, come before the 25-byte SBUS frame, so
        // channels are read from offset 2.
        assertEquals(2 + 25, wire.length);
        assertEquals(packet.getFun(), wire[0]);
        assertEquals(packet.getFrame_idx(), wire[1]);
        assertEquals(0x0F, wire[2]);
        assertEquals(1500, sbusChannel(wire, 2, 0));
        assertEquals(2047, sbusChannel(wire, 2, 1));
        for (int ch = 2; ch < 16; ch++) {
            assertEquals(0, sbusChannel(wire, 2, ch));
        }
    }
}
