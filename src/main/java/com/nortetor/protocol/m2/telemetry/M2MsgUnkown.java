/*
 * Holds blocks whose DID is unmatched; its unpack reads nothing from them.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.TXGLinkPayload;

/***
 * 未解析标识
 */
public class M2MsgUnkown extends M2BaseTelemetryMsg {

    @Override
    public void unpack(TXGLinkPayload payload,int originDataLength) {

    }
}
