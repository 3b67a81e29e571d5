/*
 * Holds one XT32 frame: a payload buffer, its length and a CRC32 checksum. Xt32Parser fills the
 * payload until payloadIsFilled and calls generateCRC to compare; encodePacket writes a full frame
 * with its CRC. getCrc32 returns null until generateCRC has run.
 */
package com.nortetor.message.gps;

import com.nortetor.message.TXGLinkPayload;
import com.nortetor.utils.CommonUtil;

import java.io.Serializable;
import java.util.zip.CRC32;

public class Xt32Packet implements Serializable {
    public TXGLinkPayload data;
    private int mLength;
    private CRC32 crc32;
    public static final  int XT32_STX[] = {0xa1, 0xa2};

    public Xt32Packet() {

    }

    public Xt32Packet(int length) {
        mLength = length;
        data = new TXGLinkPayload(mLength);
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
    }

    public CRC32 getCrc32() {
        return crc32;
    }

    public void initPayload(int i) {
        mLength = i;
        data = new TXGLinkPayload(mLength);
    }

    /**
     * True once as many bytes were added as the length; for a length of 0 it is true at once.
     */
    public boolean payloadIsFilled() {
        return data.size() >= mLength;
    }

    /**
     * A new CRC32 each call, so repeated calls give the same value; each update(int) adds only the
     * low 8 bits, and the sum covers the sync bytes, both length bytes and the payload.
     */
    public void generateCRC() {
        crc32 = new CRC32();
        crc32.reset();
        crc32.update(XT32_STX[0]);
        crc32.update(XT32_STX[1]);
        byte[] length = CommonUtil.shortToBytes((short) mLength);
        crc32.update(length[0]);
        crc32.update(length[1]);
        for (int a = 0, b = data.size(); a < b; a++) {
            crc32.update(data.payload.get(a));
        }
    }

    public byte[] encodePacket() {
        // The layout is 2 sync bytes, 2 length bytes, the payload and 4 CRC bytes, as the parser
        // reads it. A 10-byte payload gives 18 bytes.
        byte[] bytes = new byte[2 + 2 + mLength + 4];
        bytes[0] = (byte) XT32_STX[0];
        bytes[1] = (byte) XT32_STX[1];

        byte[] length = CommonUtil.intToBytes(mLength);
        bytes[2] = length[0];
        bytes[3] = length[1];
        int j = 4;
        for (int i = 0; i < mLength; i++) {
            bytes[j] = data.payload.get(i);
            j++;
        }

        generateCRC();
        // The value 0x12345678 is written as 0x78, 0x56, 0x34, 0x12.
        bytes[j++] = (byte) (crc32.getValue() & 0xFF); //CRC32是用小端模式存的
        bytes[j++] = (byte) (crc32.getValue() >> 8 & 0xFF);
        bytes[j++] = (byte) (crc32.getValue() >> 16 & 0xFF);
        bytes[j++] = (byte) (crc32.getValue() >> 24 & 0xFF);
        return bytes;
    }
}
