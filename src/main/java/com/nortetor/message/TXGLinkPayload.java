package com.nortetor.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Payload of a link frame, little-endian. Puts and gets share one cursor: a packer puts the
 * fields in wire order, a reader calls resetIndex and gets them in the same order. size() is the
 * number of bytes written so far (fillPayload pads the rest with zeros up to payloadLength).
 */
public class TXGLinkPayload {
    public ByteBuffer payload;
    public int payloadLength;
    private int size;

    public TXGLinkPayload(int payloadLength) {
        this.payloadLength = Math.max(payloadLength, 0);
        payload = ByteBuffer.allocate(this.payloadLength).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * A payload that already holds these bytes, ready to be read from the start.
     */
    public TXGLinkPayload(byte[] data) {
        payloadLength = data.length;
        payload = ByteBuffer.wrap(data.clone()).order(ByteOrder.LITTLE_ENDIAN);
        size = data.length;
    }

    public ByteBuffer getData() {
        return payload;
    }

    public int size() {
        return size;
    }

    public void resetIndex() {
        payload.position(0);
    }

    /**
     * Pads the bytes not yet written with zeros, so the payload is full.
     */
    public void fillPayload() {
        payload.position(payload.limit());
        size = payload.limit();
    }

    private void written() {
        size = Math.max(size, payload.position());
    }

    public void add(byte c) {
        putByte(c);
    }

    public void putByte(byte data) {
        payload.put(data);
        written();
    }

    public void putShort(short data) {
        payload.putShort(data);
        written();
    }

    public void putInt(int data) {
        payload.putInt(data);
        written();
    }

    public void putUnsignedShort(int data) {
        putShort((short) data);
    }

    public void putUnsignedInt(long data) {
        putInt((int) data);
    }

    public void putByteArr(byte[] data) {
        payload.put(data);
        written();
    }

    public byte getByte() {
        return payload.get();
    }

    public short getUnsignedByte() {
        return (short) (payload.get() & 0xff);
    }

    public short getShort() {
        return payload.getShort();
    }

    public int getUnsignedShort() {
        return payload.getShort() & 0xffff;
    }

    public int getInt() {
        return payload.getInt();
    }

    public long getUnsignedInt() {
        return payload.getInt() & 0xffffffffL;
    }

    public byte[] getByteArr(int length) {
        byte[] data = new byte[length];
        payload.get(data);
        return data;
    }
}
