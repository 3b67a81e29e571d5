/*
 * Builds an outgoing system-command packet with DID 129 whose data holds a control ID byte
 * followed by a module ID byte. It also reads back a single result byte from the response. Both
 * work through the two hook methods overridden from M2BaseSystemMsg. The IDs are fixed at
 * construction, so each packed packet carries the same pair.
 */
package com.nortetor.protocol.m2.system;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgFirmwarePrepare extends M2BaseSystemMsg {
    /**
     * Message payload length
     */
    public static final int TXG_MSG_SET_LENGTH = 0x04;
    public static final int TXG_MSG_SET_DID = 129;

    private int controlID;
    private int moduleID;

    public M2MsgFirmwarePrepare(int controlID, int moduleID) {
        this.controlID = controlID;
        this.moduleID = moduleID;
    }

    @Override
    protected M2LinkPacket packSystemPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_SYSTEM);
        packet.setDid(TXG_MSG_SET_DID);
        // The cast keeps only the low 8 bits of the int, so 300 (0x12C) is sent as 44 (0x2C);
        // control ID comes before module ID on the wire.
        packet.getData().putByte((byte) controlID);
        packet.getData().putByte((byte) moduleID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSystemResponsePacket(M2LinkPacket packet) {
        // Rewinds the data index so the result byte is read from the payload start, whatever
        // earlier reads advanced it to.
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }

}
