/*
 * Sends a system packet with DID 133 that carries no data bytes of its own. It parses the response
 * into a result code, a module ID byte and a 4-byte length, which the getters expose. The fields
 * are zero until a response has been unpacked.
 */
package com.nortetor.protocol.m2.system;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgFirmwareUpdateDone extends M2BaseSystemMsg {
    /**
     * Message payload length
     */
    public static final int TXG_MSG_SET_LENGTH = 0x02;
    public static final int TXG_MSG_SET_DID = 133;
    private int moduleID;
    private int length;

    @Override
    protected M2LinkPacket packSystemPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_SYSTEM);
        packet.setDid(TXG_MSG_SET_DID);
        // No fields are written before fillPayload, so the request body holds only what
        // fillPayload adds.
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSystemResponsePacket(M2LinkPacket packet) {
        // Rewinds so parsing starts at the payload start; the result, module and length fields
        // must be read in exactly this order to match the response layout.
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        moduleID = packet.getData().getByte();
        length = packet.getData().getInt();
    }

    public int getModuleID() {
        return moduleID;
    }

    public int getLength() {
        return length;
    }
}
