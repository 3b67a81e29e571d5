/*
 * Sends a one-byte calibration command as a set request under the FCU params command type with DID
 * 141. It reads back a status byte and a calibration result byte. The constructor always selects
 * the set path, so the get hooks return null or do nothing.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgAccelerationAdjust extends M2BaseParamsMsg {
    /**
     * 只负责Set、不响应GET。所以没有GET的DID
     * MPU零漂校准
     */
    public static final int TXG_MSG_SET_DID = 141;

    /**
     * 请求校准命令为1个字节。
     */
    public static final int TXG_MSG_SET_LENGTH = 4;

    /**
     *  发送校准命令
     */
    private int adjustCommand = 0;

    /**
     *  校准结果
     */
    private int adjustResult = 0;

    public M2MsgAccelerationAdjust(int command) {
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
        // Both reply bytes are read whether or not the status reports acceptance, so adjustResult
        // is overwritten even on a rejected reply.
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        adjustResult = m2LinkPacket.getData().getByte();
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
