/*
 * Decodes three signed 16-bit raw magnetometer readings in x, y, z order and stores them without
 * scaling. Setters overwrite them directly.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 原始电子罗盘的数据
 */
public class M2MsgCompass extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x06;


    private int mag_x = 0;
    private int mag_y = 0;
    private int mag_z = 0;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Raw counts are kept as-is, so -1200 on the wire stays -1200 here.
        mag_x = msgPayload.getShort();
        mag_y = msgPayload.getShort();
        mag_z = msgPayload.getShort();
    }

    public int getMag_x() {
        return mag_x;
    }

    public int getMag_y() {
        return mag_y;
    }

    public int getMag_z() {
        return mag_z;
    }

    public void setMag_x(int mag_x) {
        this.mag_x = mag_x;
    }

    public void setMag_y(int mag_y) {
        this.mag_y = mag_y;
    }

    public void setMag_z(int mag_z) {
        this.mag_z = mag_z;
    }
}
