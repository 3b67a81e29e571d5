/*
 * Decodes a UBX position message of class 0x01, id 0x02 into longitude, latitude, heights and
 * accuracy estimates; packing is not supported and returns null.
 */
package com.nortetor.message.gps;

/**
 * Android - UBX经纬度高度消息
 */
public class UbxPosllhMessage extends UbxMessage {
    public static final int MSG_CLASS = 0x01;
    public static final int MSG_ID = 0x02;
    /**
     * Matches the seven fields unpack reads, four bytes each.
     */
    public static final int MSG_LENGTH = 28;
    //Field
    private int iTow; // GPS消息时间

    /**
     * GPS经度，由1e-7 deg换算为deg。
     */
    private double lon;
    /**
     * GPS纬度，由1e-7 deg换算为deg。
     */
    private double lat;

    /**
     * GPS高度
     */
    private int height;
    /**
     * 海拔高度
     */
    private int hMsl;
    /**
     * 水平精度估算
     */
    private int hAcc;
    /**
     * 垂直精度估算
     */
    private int vAcc;

    public int getiTow() {
        return iTow;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public int getHeight() {
        return height;
    }

    public int getHMsl() {
        return hMsl;
    }

    public int getHAcc() {
        return hAcc;
    }

    public int getVAcc() {
        return vAcc;
    }

    @Override
    public void unpack(UbxPacket pack) {
        // Reads fields in sequence with no offsets, so the call order fixes the layout; lon and
        // lat scale 1e-7 degree units, so 1234567890 becomes 123.456789.
        iTow = (int) pack.data.getUnsignedInt();
        lon = pack.data.getInt() * 1e-7;
        lat = pack.data.getInt() * 1e-7;
        height = pack.data.getInt();
        hMsl = pack.data.getInt();
        hAcc = pack.data.getInt();
        vAcc = pack.data.getInt();
    }

    @Override
    public UbxPacket pack() {
        return null;
    }
}
