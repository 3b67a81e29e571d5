/*
 * Decodes extended flight status. It reads one unsigned byte of average throttle, then three
 * unsigned 16-bit fields: shock scaled by 1/100, flight time in seconds, and distance to home in
 * metres.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 扩展的飞行状态信息
 */
public class M2MsgFlightStatusExt extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x1B;

    private int avg_throttle; //平均转速,单位：%
    private float shock_exp;//图像震动大小，保留字段！
    private int flight_time;//飞行时间，单位：秒
    private int dist2home;//单位：米

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // The single throttle byte precedes the three 16-bit fields; this order defines the
        // payload layout.
        avg_throttle = msgPayload.getUnsignedByte();
        // Raw 150 gives 1.5f.
        shock_exp = msgPayload.getUnsignedShort()/100.0f;
        flight_time = msgPayload.getUnsignedShort();
        dist2home = msgPayload.getUnsignedShort();
    }

    public int getAvg_throttle() {
        return avg_throttle;
    }

    public float getShock_exp() {
        return shock_exp;
    }

    public int getFlight_time() {
        return flight_time;
    }

    public int getDist2home() {
        return dist2home;
    }
}
