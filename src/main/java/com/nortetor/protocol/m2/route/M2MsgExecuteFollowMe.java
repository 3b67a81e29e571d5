/*
 * Sends the follow-me start or stop command as one byte taken from execute. It uses the route
 * point command type with DID 0x85, the same DID that M2MsgUploadFollowMeTask uses. The reply is
 * read as just a result byte.
 */
package com.nortetor.protocol.m2.route;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 伴我飞功能启动指令 </p>
 */

public class M2MsgExecuteFollowMe extends M2BaseControlMsg {

    public static final int TXG_MSG_DID = 0x85;
    public static final int TXG_MSG_LENGTH = 0x01;

    private int execute = 0; // 开启或关闭

    public M2MsgExecuteFollowMe(int execute) {
        this.execute = execute;
    }

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_ROUTE_POINT_CMD);
        packet.setDid(TXG_MSG_DID);
        // Only the low 8 bits of execute are sent, so 256 would go out as 0.
        packet.getData().putByte((byte) execute);
        return packet;
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }
}
