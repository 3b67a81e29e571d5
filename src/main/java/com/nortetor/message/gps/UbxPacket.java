/*
 * Holds one UBX frame: message class, message id, payload length, a payload buffer and the two
 * checksum bytes. UbxParser fills it byte by byte, adding payload through data until
 * payloadIsFilled, then calls generateCRC to compare checksums; encodePacket goes the other way,
 * writing the frame and computing the checksum itself. The checksum fields accumulate, so
 * generateCRC gives the frame's sums only when they start from zero, as in a newly made packet.
 */
package com.nortetor.message.gps;

import com.nortetor.message.TXGLinkPayload;
import com.nortetor.utils.CommonUtil;

import java.io.Serializable;

public class UbxPacket implements Serializable {
    public TXGLinkPayload data;
    private int mLength;
    private int mMessageClass;
    private int mMessageId;
    public static final int UBX_STX[] = {0xb5, 0x62};
    private int mCkA;
    private int mCkB;

    public UbxPacket() {

    }

    public UbxPacket(int Length) {
        mLength = Length;
        data = new TXGLinkPayload(mLength);
    }

    public int getMessageId() {
        return mMessageId;
    }

    public void setMessageId(int mMessageId) {
        this.mMessageId = mMessageId;
    }

    public int getMessageClass() {
        return mMessageClass;
    }

    public void setMessageClass(int mMessageClass) {
        this.mMessageClass = mMessageClass;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
    }

    public int getCkA() {
        return mCkA;
    }

    public void setCkA(int mCkA) {
        this.mCkA = mCkA;
    }

    public int getCkB() {
        return mCkB;
    }

    public void setCkB(int mCkB) {
        this.mCkB = mCkB;
    }

    public void initPayload(int i) {
        mLength = i;
        data = new TXGLinkPayload(mLength);
    }

    public boolean payloadIsFilled() {
        return data.size() >= mLength;
    }

    /**
     * Running 8-bit Fletcher step, each sum kept in 0..255: from 0,0, adding 0x01 then 0x02 gives
     * A=1,B=1 then A=3,B=4.
     */
    public void addToChecksum(int b) {
        mCkA = mCkA + b;
        mCkA &= 0xff;
        mCkB = mCkB + mCkA;
        mCkB &= 0xff;
    }

    /**
     * The byte casts can pass negative values, which still sum correctly because every step is
     * masked to 0..255.
     */
    public void generateCRC() {
        addToChecksum((byte) mMessageClass);
        addToChecksum((byte) mMessageId);
        byte[] length = CommonUtil.shortToBytes((short) mLength);
        addToChecksum(length[0]);
        addToChecksum(length[1]);
        for (int a = 0, b = data.size(); a < b; a++) {
            addToChecksum(data.payload.get(a));
        }
    }

    public byte[] encodePacket() {
        // Six header bytes, the payload and two checksum bytes: a length of 28 gives 36 bytes.
        byte[] bytes = new byte[6 + mLength + 2];
        bytes[0] = (byte) UBX_STX[0];
        bytes[1] = (byte) UBX_STX[1];
        bytes[2] = (byte) mMessageClass;
        bytes[3] = (byte) mMessageId;
        byte[] length = CommonUtil.shortToBytes((short) mLength);
        bytes[4] = length[0];
        bytes[5] = length[1];
        int j = 6;
        for (int i = 0; i < mLength; i++) {
            bytes[j] = data.payload.get(i);
            j++;
        }
        generateCRC();
        bytes[j++] = (byte) mCkA;
        bytes[j++] = (byte) mCkB;
        return bytes;
    }
}
