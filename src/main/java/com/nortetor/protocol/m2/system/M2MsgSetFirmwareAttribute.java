/*
 * Collects firmware attributes through setters and packs them into a system packet with DID 131.
 * The order is main version, sub version, firmware length as an int, low CRC byte, high CRC byte,
 * then module ID. The setters must be called before packing, because any field left unset packs as
 * 0. The response yields only a result code.
 */
package com.nortetor.protocol.m2.system;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgSetFirmwareAttribute extends M2BaseSystemMsg {
    /**
     * Message payload length
     */
    public static final int TXG_MSG_SET_LENGTH = 0x0F;
    public static final int TXG_MSG_SET_DID = 131;

    private int mainVersionID;
    private int subVersionID;
    private int firmwareLength;
    private int lowCRC;
    private int highCRC;
    private int moduleID;

    public void setMainVersionID(int version) {
        this.mainVersionID = version;
    }

    public void setSubVersionID(int version) {
        this.subVersionID = version;
    }

    public void setFirmwareLength(int length) {
        this.firmwareLength = length;
    }

    public void setLowCRC(int crc) {
        this.lowCRC = crc;
    }

    public void setHighCRC(int crc) {
        this.highCRC = crc;
    }

    public void setModuleID(int module) {
        this.moduleID = module;
    }

    @Override
    protected M2LinkPacket packSystemPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_SYSTEM);
        packet.setDid(TXG_MSG_SET_DID);
        // Each single-byte field is cast, so only its low 8 bits are sent; firmwareLength is the
        // one field written through putInt.
        packet.getData().putByte((byte) mainVersionID);
        packet.getData().putByte((byte) subVersionID);
        packet.getData().putInt(firmwareLength);
        // The CRC travels as two separately set bytes, low before high; a caller with CRC 0x1234
        // would call setLowCRC(0x34) and setHighCRC(0x12).
        packet.getData().putByte((byte) lowCRC);
        packet.getData().putByte((byte) highCRC);
        packet.getData().putByte((byte) moduleID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSystemResponsePacket(M2LinkPacket packet) {
        // Rewinds before reading so the result code is taken from the first payload byte.
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }

}
