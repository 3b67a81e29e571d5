/*
 * Parses a status telemetry payload into the totalVolt, battery and rtcmSource fields, which are
 * read back through getters. The read order is fixed: two bytes, then one byte, then one byte.
 */
package com.nortetor.protocol.tmark;

import com.nortetor.message.TXGLinkPayload;
import com.nortetor.protocol.m2.telemetry.M2BaseTelemetryMsg;

/* -------------------- Status Telemetry Message -------------------- */
public class TmarkMsgStatus extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0xf2;

    private int totalVolt;
    private int battery;
    private int rtcmSource;

    @Override
    public void unpack(TXGLinkPayload payload, int did) {
        // The reads must stay in this order, because each call takes the next bytes of the
        // payload. The did argument is not used.
        totalVolt = payload.getUnsignedShort();
        battery = payload.getUnsignedByte();
        rtcmSource = payload.getByte();
    }

    public int getTotalVolt() {
        return totalVolt;
    }

    public int getBattery() {
        return battery;
    }

    public int getRtcmSource() {
        return rtcmSource;
    }

}
