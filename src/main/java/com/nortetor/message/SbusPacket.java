/*
 * Packs sixteen 11-bit RC channel values into a 25-byte SBUS frame: header 0x0F, 22 bytes of
 * channel bits, then a flag byte and an end byte, both zero.
 */
package com.nortetor.message;

/**
 *
 * Encodes RC channel values into a 25 length SBUS byte array
 *
 */

public class SbusPacket {

    public SbusPacket() {

    }

    /* DEFINITIONS */

    private static final byte sbusHeader = 0x0F;
    private static final byte sbusFooter = 0x00;
    private static final byte sbus2Footer = 0x04;

    private final int sbusBaud = 100000;
    private final int numChannels = 16;
    private final byte sbus2Mask = 0x0F;
    private final int payloadSize = 24;

    private final byte sbusLostFrame = 0x04;
    private final byte sbusFailSafe = 0x08;

    private final int defaultMin = 172;
    private final int defaultMax = 1811;

    private byte[] payload    = new byte[payloadSize];


    /**
     * Each channel is masked to 11 bits and laid down least significant bit first, so the 176
     * channel bits fill bytes 1 to 22 exactly; the (byte) casts drop bits that spill over, which
     * the next byte picks up with a right shift. Example: channel 0 = 1024 (0x400) and channel 1 =
     * 1 give byte 1 = 0x00 and byte 2 = 0x04 | 0x08 = 0x0C.
     */
    public static byte[] encodePacket(int[] channels) {
        byte[] packet = new byte[25];
        packet[0] = 0x0F;
        // channel bytes are only filled for exactly 16 channels
        if(channels != null && channels.length == 16) {
            // Values above 2047 keep only their low 11 bits, so 2100 is sent as 52.
            packet[1] = (byte)((channels[0] & 0x07FF));
            packet[2] = (byte)((channels[0] & 0x07FF)>>8 | (channels[1] & 0x07FF)<<3);
            packet[3] = (byte)((channels[1] & 0x07FF)>>5 | (channels[2] & 0x07FF)<<6);
            packet[4] = (byte)((channels[2] & 0x07FF)>>2);
            packet[5] = (byte)((channels[2] & 0x07FF)>>10 | (channels[3] & 0x07FF)<<1);
            packet[6] = (byte)((channels[3] & 0x07FF)>>7 | (channels[4] & 0x07FF)<<4);
            packet[7] = (byte)((channels[4] & 0x07FF)>>4 | (channels[5] & 0x07FF)<<7);
            packet[8] = (byte)((channels[5] & 0x07FF)>>1);
            packet[9] = (byte)((channels[5] & 0x07FF)>>9 | (channels[6] & 0x07FF)<<2);
            packet[10] = (byte)((channels[6] & 0x07FF)>>6 | (channels[7] & 0x07FF)<<5);
            packet[11] = (byte)((channels[7] & 0x07FF)>>3);
            packet[12] = (byte)((channels[8] & 0x07FF));
            packet[13] = (byte)((channels[8] & 0x07FF)>>8 | (channels[9] & 0x07FF)<<3);
            packet[14] = (byte)((channels[9] & 0x07FF)>>5 | (channels[10] & 0x07FF)<<6);
            packet[15] = (byte)((channels[10] & 0x07FF)>>2);
            packet[16] = (byte)((channels[10] & 0x07FF)>>10 | (channels[11] & 0x07FF)<<1);
            packet[17] = (byte)((channels[11] & 0x07FF)>>7 | (channels[12] & 0x07FF)<<4);
            packet[18] = (byte)((channels[12] & 0x07FF)>>4 | (channels[13] & 0x07FF)<<7);
            packet[19] = (byte)((channels[13] & 0x07FF)>>1);
            packet[20] = (byte)((channels[13] & 0x07FF)>>9 | (channels[14] & 0x07FF)<<2);
            packet[21] = (byte)((channels[14] & 0x07FF)>>6 | (channels[15] & 0x07FF)<<5);
            packet[22] = (byte)((channels[15] & 0x07FF)>>3);
        }
        // Byte 23 stays zero, so neither the lost-frame (0x04) nor the fail-safe (0x08) flag is
        // set; byte 24 is the end byte.
        packet[23] = 0x00;
        packet[24] = 0x00;

        return packet;
    }



}
