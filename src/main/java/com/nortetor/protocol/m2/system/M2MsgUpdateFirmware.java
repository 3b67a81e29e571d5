/*
 * Carries one firmware chunk together with its index. setData validates the chunk and copies it,
 * and setIndex sets the chunk's position. pack then writes the 4-byte index followed by the chunk
 * into a packet sized to hold exactly those bytes. The response gives a result code and an index,
 * and that index replaces the local one.
 */
package com.nortetor.protocol.m2.system;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

import java.util.Arrays;

public class M2MsgUpdateFirmware extends M2BaseSystemMsg {
    /**
     * Message payload length
     */
    public static final int TXG_MSG_SET_LENGTH = 0xFF;
    public static final int TXG_MSG_SET_DID = 132;

    private int index = 0;
    private byte data[] = null;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns false and leaves any earlier chunk in place for null, empty or over-251-byte input.
     * Otherwise it stores a copy, so later changes to the caller's array do not alter the chunk.
     */
    public boolean setData(byte[] data) {
        if(data == null || data.length == 0 || data.length > TXG_MSG_SET_LENGTH-4) {
            return false;
        }
        this.data = Arrays.copyOf(data, data.length);
        return true;
    }


    @Override
    protected M2LinkPacket packSystemPacket() {
        // If setData never succeeded, dataSize stays 0 and the packet holds only the index, 4
        // bytes long.
        int dataSize = 0;
        if(data != null && data.length > 0) {
            dataSize = data.length;
        }
        // 4 bytes of index followed by the firmware chunk
        int payloadLength = 4 + dataSize;
        // The size is computed per call, so a 251-byte chunk gives a 255-byte payload and a
        // 10-byte chunk gives 14.
        M2LinkPacket packet = new M2LinkPacket(payloadLength);
        packet.setCmd(M2CmdType.CMD_TYPE_SYSTEM);
        packet.setDid(TXG_MSG_SET_DID);
        packet.getData().putInt(index);
        for(int i = 0; i < dataSize; i ++) {
            packet.getData().putByte(data[i]);
        }
        return packet;
    }

    @Override
    protected void unpackSystemResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // Overwrites the local index with the one in the response, so getIndex after unpacking
        // returns the value the device reported.
        index = packet.getData().getInt();
    }

}
