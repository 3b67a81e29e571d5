/*
 * Sends the stick calibration start or stop command as a one-byte set request under the control
 * params command type with DID 131. Only the reply's status byte is kept, in resultCode. The
 * constructor always selects the set path, so the get hooks return null or do nothing.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 遥控器摇杆校准 1 - 开始，2 - 结束
 */
public class M2MsgAdjustRemoter  extends M2BaseParamsMsg {
    /**
     * 遥控器摇杆校准
     */
    public static final int TXG_MSG_SET_DID = 131;
    public static final int TXG_MSG_SET_LENGTH = 4;
    /**
     *  SET 校准的开始或结束   开始：1  结束：2
     */
    private int startAdjust=1;

    public M2MsgAdjustRemoter(boolean isStart) {
        super(false);
        startAdjust = isStart?1:2;
    }


    //TXG_MSG_SET_DID
    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        msg.setDid(TXG_MSG_SET_DID);
        msg.getData().putByte((byte) startAdjust);
        msg.getData().fillPayload();
        return msg;
    }
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        //不响应sdk 所以不解析
    }


    /**
     * 遥控器摇杆校准不需要GET
     *
     * @return
     */
    @Override
    protected M2LinkPacket packGetParamsPacket() {
        return null;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
    }


}
