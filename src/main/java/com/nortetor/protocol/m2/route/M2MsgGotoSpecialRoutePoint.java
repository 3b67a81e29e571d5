/*
 * Sends a command to fly to a given route point. The payload is the flight command byte followed
 * by the point number byte, under the route point command type with DID 0x84. The reply yields
 * only a result byte.
 */
package com.nortetor.protocol.m2.route;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 飞往指定航点 </p>
 */

public class M2MsgGotoSpecialRoutePoint extends M2BaseControlMsg {

    public static final int TXG_MSG_DID = 0x84;
    public static final int TXG_MSG_LENGTH = 0x04;

    private int gotoCommand = 0; // 飞行指令
    private int targetRoutePointNo = 0; // 航点号码

    public M2MsgGotoSpecialRoutePoint(int gotoCommand, int targetRoutePointNo) {
        this.gotoCommand = gotoCommand;
        this.targetRoutePointNo = targetRoutePointNo;
    }

    @Override
    public M2LinkPacket pack() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_ROUTE_POINT_CMD);
        packet.setDid(TXG_MSG_DID);
        packet.getData().putByte((byte) gotoCommand);
        // Point numbers above 255 lose their high bits; for example, 300 is sent as 44.
        packet.getData().putByte((byte) targetRoutePointNo);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }
}
