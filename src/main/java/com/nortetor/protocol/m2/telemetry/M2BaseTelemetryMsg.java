/*
 * Base for telemetry messages that are only decoded. pack returns null, and unpack rewinds the
 * packet data and passes the payload and its size to the subclass decoder. That decoder reads its
 * fields in wire order. The class also holds a DID and a copy of raw source bytes, both set from
 * outside.
 */
package com.nortetor.protocol.m2.telemetry;

import com.nortetor.message.M2LinkMessage;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.TXGLinkPayload;

import java.util.Arrays;

public abstract class M2BaseTelemetryMsg extends M2LinkMessage {

    public static final int T2_TELEMETRY_CMD_TYPE = 0x21;

    private int did;

    private byte sourceData[] = null;

    public M2BaseTelemetryMsg() {

    }

    @Override
    public M2LinkPacket pack() {
        // No packet is built here, so any caller of pack on a telemetry message gets null.
        return null;
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        // The size is passed along so subclasses can tell whether optional trailing fields are
        // present, as the obstacle message does with its property byte.
        unpack(packet.getData(), packet.getData().size());
    }

    public abstract void unpack(TXGLinkPayload msgPayload, int payloadLength);

    public byte[] getSourceData() {
        return sourceData;
    }

    public void setSourceData(byte[] sourceData) {
        // A null argument is ignored and the previous bytes are kept; a non-null array is copied
        // rather than shared.
        if(sourceData != null) this.sourceData = Arrays.copyOf(sourceData, sourceData.length);
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

}
