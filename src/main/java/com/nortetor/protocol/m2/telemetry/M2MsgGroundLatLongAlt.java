/*
 * Reads fused latitude and longitude in degrees and altitude in metres from a payload of three
 * signed 4-byte integers, keeping the last values read for the getters.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 融合后的经纬度（°）和高度（米）
 */
public class M2MsgGroundLatLongAlt extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x0C;

    private double latitude;
    private double longitude;
    private float altitude;

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Degrees times 1e7, then the altitude in millimetres, as in the GPS block.
        latitude = msgPayload.getInt()/1e7;
        // A raw 1139876543 becomes 113.9876543 degrees.
        longitude = msgPayload.getInt()/1e7;
        // A raw 123456 millimetres becomes 123.456 metres.
        altitude = msgPayload.getInt()/1000f;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAltitude() {
        return altitude;
    }
}
