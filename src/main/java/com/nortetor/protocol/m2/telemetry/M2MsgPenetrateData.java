/*
 * Decodes a three-byte block under DID 0xFE into instance, calib_state and calib_sch_pct. Each is
 * one raw byte read in that order, and only getters are exposed.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

public class M2MsgPenetrateData extends M2BaseTelemetryMsg {
    public final static int T2_MSG_DID = 0xFE;

    private int instance;
    private int calib_state;
    private int calib_sch_pct;


    @Override
    public void unpack(TXGLinkPayload payload, int originDataLength) {
        this.instance=payload.getByte();
        this.calib_state=payload.getByte();
        this.calib_sch_pct=payload.getByte();
    }



    public int get_instance(){
        return instance;
    }

    public int getCalib_state() {
        return calib_state;
    }

    public int getCalib_sch_pct() {
        return calib_sch_pct;
    }
}
