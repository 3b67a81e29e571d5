/*
 * Queries or sets resuming of route point flight under DID 0x83. The no-argument form passes 1 as
 * the packet length and writes no value. The boolean form passes 2 and writes 0x01 for true or
 * 0x00 for false. Both forms read the reply as a result byte followed by the current status byte.
 */
package com.nortetor.protocol.m2.route;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 返回航点继续执行 </p>
 */

public class M2MsgResumeRoutePointFollowFly extends M2BaseControlMsg {

    public static final int TXG_MSG_DID = 0x83;

    /**
     * Set only by the constructors; pack reads it to choose the packet length and whether to write
     * a value byte.
     */
    private boolean isGet = false;

    private int resumeFollowFly = 0; // 开启或关闭
    private int currentStatus = 0; // 当前状态

    public M2MsgResumeRoutePointFollowFly() {
        isGet = true;
    }

    public M2MsgResumeRoutePointFollowFly(boolean resumeFollowFly) {
        isGet = false;
        this.resumeFollowFly = resumeFollowFly ? 0x01 : 0x00;
    }

    @Override
    public M2LinkPacket pack() {
        int dataLength = isGet ? 1 : 2;
        M2LinkPacket packet = new M2LinkPacket(dataLength);
        packet.setCmd(M2CmdType.CMD_TYPE_ROUTE_POINT_CMD);
        packet.setDid(TXG_MSG_DID);

        if (!isGet) {
            packet.getData().putByte((byte) resumeFollowFly);
        }
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        currentStatus = packet.getData().getByte();
    }

    public int getCurrentStatus() {
        return currentStatus;
    }
}
