/*
 * Decodes the timestamp block (DID 1), which unpack(M2LinkPacket) parses first with a fixed length
 * of four bytes.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;
import com.nortetor.utils.Log;

public class M2MsgTimestamp extends M2BaseTelemetryMsg {

    public final static int T2_MSG_DID = 1;

    private long microsecond=0;//微秒

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {
        // The long field holds the unsigned read, and each decode also logs the value in decimal
        // and hex under the telemetryData tag.
        this.microsecond=payload.getUnsignedInt();
        Log.d("telemetryData","microsecond="+microsecond+" hex ="+ Long.toHexString(microsecond));
    }

    public long getMicrosecond() {
        return microsecond;
    }

    public void setMicrosecond(long microsecond) {
        this.microsecond = microsecond;
    }
}
