package com.nortetor.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Payload of a link frame, little-endian. Puts (and add) append after the bytes written so far;
 * gets read from a separate index that starts at the first byte, and resetIndex rewinds it.
 * size() is the number of bytes written; fillPayload pads with zeros up to payloadLength.
 */
public class TXGLinkPayload {
    public ByteBuffer payload;
    public int payloadLength;
    private int size;
    private int index;

    public TXGLinkPayload(int payloadLength) {
        this.payloadLength = Math.max(payloadLength, 0);
        payload = ByteBuffer.allocate(this.payloadLength).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * A payload that already holds these bytes, ready to be read.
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
        index = 0;
    }

    /**
     * Pads the bytes not yet written with zeros, so the payload is full.
     */
    public void fillPayload() {
        size = payload.limit();
    }

    private ByteBuffer write() {
        payload.position(size);
        return payload;
    }

    private void written() {
        size = payload.position();
    }

    private ByteBuffer read() {
        payload.position(index);
        return payload;
    }

    private void readDone() {
        index = payload.position();
    }

    public void add(byte c) {
        putByte(c);
    }

    public void putByte(byte data) {
        write().put(data);
        written();
    }

    public void putShort(short data) {
        write().putShort(data);
        written();
    }

    public void putInt(int data) {
        write().putInt(data);
        written();
    }

    public void putUnsignedShort(int data) {
        putShort((short) data);
    }

    public void putUnsignedInt(long data) {
        putInt((int) data);
    }

    public void putByteArr(byte[] data) {
        write().put(data);
        written();
    }

    public byte getByte() {
        byte value = read().get();
        readDone();
        return value;
    }

    public short getUnsignedByte() {
        return (short) (getByte() & 0xff);
    }

    public short getShort() {
        short value = read().getShort();
        readDone();
        return value;
    }

    public int getUnsignedShort() {
        return getShort() & 0xffff;
    }

    public int getInt() {
        int value = read().getInt();
        readDone();
        return value;
    }

    public long getUnsignedInt() {
        return getInt() & 0xffffffffL;
    }

    public byte[] getByteArr(int length) {
        byte[] data = new byte[length];
        read().get(data);
        readDone();
        return data;
    }
}
