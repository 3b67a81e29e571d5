/*
 * Builds the restore-factory-settings command. It is a set-only message under the FCU params
 * command type, its payload is the single byte 0x01, and its response carries just a result code.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 恢复出厂设置 </p>
 */

public class M2MsgRestoreFactorySettings extends M2BaseParamsMsg {

    public static final int TXG_MSG_SET_DID = 0x89;
    public static final int TXG_MSG_SET_LENGTH = 0x04;

    public M2MsgRestoreFactorySettings() {
        super(false);
    }

    /**
     * There is no get form, so this returns null and the matching unpack method does nothing.
     */
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        // 非获取消息
        return null;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        // 构造消息
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        packet.getData().putByte((byte) 0x01);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        // 非获取消息
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        // Only the result byte is read; any further bytes are ignored.
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }
}
