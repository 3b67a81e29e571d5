/*
 * Decodes barometer data: an unsigned 4-byte pressure, a signed one-byte temperature, and a signed
 * 16-bit altitude in tenths of a metre. Setters allow direct assignment.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 气压计信息
 */
public class M2MsgBarometerInfo extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x14;


    private long baro_press;//当前气压，单位（pa)
    private int baro_tempr;//温度，单位（℃）
    private double baro_alt;//海拔高度，单位（米）

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Held in a long because an unsigned 32-bit value can exceed Integer.MAX_VALUE.
        baro_press = msgPayload.getUnsignedInt();
        baro_tempr = msgPayload.getByte();
        // Raw 1234 gives 123.4 m and raw -50 gives -5.0 m.
        baro_alt = msgPayload.getShort()/10.0;
    }

    public long getBaro_press() {
        return baro_press;
    }

    public int getBaro_tempr() {
        return baro_tempr;
    }

    public double getBaro_alt() {
        return baro_alt;
    }

    /**
     * Takes an int and widens it into the long field.
     */
    public void setBaro_press(int baro_press) {
        this.baro_press = baro_press;
    }

    public void setBaro_tempr(int baro_tempr) {
        this.baro_tempr = baro_tempr;
    }

    public void setBaro_alt(double baro_alt) {
        this.baro_alt = baro_alt;
    }
}
