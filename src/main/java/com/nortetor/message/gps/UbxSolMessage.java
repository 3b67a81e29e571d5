/*
 * Decodes a UBX navigation solution message, class 0x01 id 0x06, into time, GPS week, fix status,
 * ECEF position and velocity, accuracies, position DOP and satellite count. unpack fills every
 * field from the packet's payload in one fixed order; pack returns null.
 */
package com.nortetor.message.gps;

/**
 * Android - UBX定位信息
 */
public class UbxSolMessage extends UbxMessage {
    public static final int MSG_CLASS = 0x01;
    public static final int MSG_ID = 0x06;

    //Field
    private int iTow;

    private int fTow;

    /**
     * GPS周（GPS时）
     */
    private int week;

    /**
     * GPS 定位状态
     */
    private int gpsFix;
    private int flags;
    private int ecefX;
    private int ecefY;
    private int ecefZ;
    private int pAcc;
    private int ecefVX;
    private int ecefVY;
    private int ecefVZ;
    private int sAcc;
    private int pDop;
    private int reserved1;

    public int getiTow() {
        return iTow;
    }

    public int getfTow() {
        return fTow;
    }

    public int getWeek() {
        return week;
    }

    public int getGpsFix() {
        return gpsFix;
    }

    public int getFlags() {
        return flags;
    }

    public int getEcefX() {
        return ecefX;
    }

    public int getEcefY() {
        return ecefY;
    }

    public int getEcefZ() {
        return ecefZ;
    }

    public int getpAcc() {
        return pAcc;
    }

    public int getEcefVX() {
        return ecefVX;
    }

    public int getEcefVY() {
        return ecefVY;
    }

    public int getEcefVZ() {
        return ecefVZ;
    }

    public int getsAcc() {
        return sAcc;
    }

    public int getpDop() {
        return pDop;
    }

    public int getReserved1() {
        return reserved1;
    }

    public int getNumSV() {
        return numSV;
    }

    public int getReserved2() {
        return reserved2;
    }

    /**
     * 定位中使用的卫星数量
     */
    private int numSV;
    private int reserved2;

    @Override
    public void unpack(UbxPacket pack) {
        // Each getter call takes the next field, so reordering these lines changes which bytes
        // every later field gets.
        iTow = (int) pack.data.getUnsignedInt();
        fTow = pack.data.getInt();
        week = (int) pack.data.getShort();
        // gpsFix is an unsigned byte, 0..255; flags below uses the signed byte getter, so its
        // value ranges -128..127.
        gpsFix = (int) pack.data.getUnsignedByte();
        flags = (int) pack.data.getByte();
        ecefX = pack.data.getInt();
        ecefY = pack.data.getInt();
        ecefZ = pack.data.getInt();
        // Accuracy values are read unsigned and cast to int, which keeps their low 32 bits.
        pAcc = (int) pack.data.getUnsignedInt();
        ecefVX = pack.data.getInt();
        ecefVY = pack.data.getInt();
        ecefVZ = pack.data.getInt();
        sAcc = (int) pack.data.getUnsignedInt();
        // pDop is the only unsigned 16-bit read; reserved1, numSV and reserved2 each take one
        // unsigned byte.
        pDop = pack.data.getUnsignedShort();
        reserved1 = (int) pack.data.getUnsignedByte();
        numSV = (int) pack.data.getUnsignedByte();
        reserved2 = (int) pack.data.getUnsignedByte();
    }

    @Override
    public UbxPacket pack() {
        return null;
    }
}
