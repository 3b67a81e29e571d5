/*
 * Sends a one-byte compass calibration command as a set request under the FCU params command type
 * with DID 140. The reply packs two values into one byte, which is split only when the status
 * equals ACK_CMD_ACCEPTED. Otherwise adjustCommand keeps the sent command and adjustResult stays
 * 0. The get hooks are empty.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgCompassAdjust extends M2BaseParamsMsg {
    /**
     * 只负责Set、不响应GET。所以没有GET的DID
     * 指南针校准
     */
    public static final int TXG_MSG_SET_DID = 140;

    /**
     * 请求校准命令为1个字节。
     */
    public static final int TXG_MSG_SET_LENGTH = 4;


    /**
     *  发送校准命令，响应中为低4位
     */
    private int adjustCommand = 0;

    /**
     * 校准结果，响应中为高4位
     */
    private int adjustResult = 0;

    public M2MsgCompassAdjust(int command) {
        super(false);
        adjustCommand=command;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg=new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) adjustCommand);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            byte temp = m2LinkPacket.getData().getByte();
            // For example, a reply byte of 0x21 gives command 1 from the low four bits and result
            // 2 from the shift.
            adjustCommand = temp & 0x0F;
            adjustResult = temp >> 4;
        }
    }

    public int getAdjustCommand() {
        return adjustCommand;
    }

    public int getAdjustResult() {
        return adjustResult;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        return null;
    }
    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
    }
}
