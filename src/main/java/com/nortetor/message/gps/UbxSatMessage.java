/*
 * Decodes the header of a UBX satellite message, class 0x01 id 0x35: time of week, version and
 * satellite count. pack returns null.
 */
package com.nortetor.message.gps;

/**
 * Android - UBX卫星消息
 */

public class UbxSatMessage extends UbxMessage {
    public static final int MSG_CLASS = 0x01;
    public static final int MSG_ID = 0x35;
    // Field
    private int iTow;
    private int version;
    private int numSat;
    private int reserved;
    public int getiTow() {
        return iTow;
    }

    public void setiTow(int iTow) {
        this.iTow = iTow;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getNumSat() {
        return numSat;
    }

    public void setNumSat(int numSat) {
        this.numSat = numSat;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    @Override
    public void unpack(UbxPacket pack) {
        // Only three fields are read, in order; reserved stays 0 unless setReserved is called.
        iTow = (int) pack.data.getUnsignedInt();
        // Version and count use the unsigned byte getter, so they range 0..255.
        version = (int) pack.data.getUnsignedByte();
        numSat = (int) pack.data.getUnsignedByte();
    }

    @Override
    public UbxPacket pack() {
        return null;
    }
}
