package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/**
 * 接收机状态
 */
public class M2MsgGnss extends M2BaseTelemetryMsg {

    public static final int T2_MSG_DID = 0x15;

    private int gnss_source;// 0 - NONE; 1 - CU-OEMV3; 2 - F9P
    private int ubx_status;// 0 - NONE; 1 - NO_LOCK; 2 - AVOID; 3 - WORK; 4 - PPP1; 5 - PPP2; 6 - RECOVERABLE; 7 - PERMANENT_ERROR
    private int rtk_status;// 0 - IDLE ; 1 - INIT ; 2 - SINGLE ; 3 - RTD ; 4 -Fix ; 5 - Float ; 6 - Age_out ; 7 - Error

    @Override
    public void unpack(TXGLinkPayload msgPayload, int payloadLength) {
        // Three single-byte codes read in this fixed order: source, receiver status, RTK status.
        gnss_source = msgPayload.getByte();
        ubx_status = msgPayload.getByte();
        rtk_status = msgPayload.getByte();
    }

    public int getGnss_source() {
        return gnss_source;
    }

    public int getUbx_status() {
        return ubx_status;
    }

    public int getRtk_status() {
        return rtk_status;
    }
}
