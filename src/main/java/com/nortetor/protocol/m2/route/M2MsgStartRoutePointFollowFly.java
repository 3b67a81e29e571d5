/*
 * Queries or sets starting route point flight under the route point command type with DID 0x82.
 * The query form passes 1 as the packet length and writes no value; the set form passes 2 and
 * writes one byte. Either reply is read as a result byte followed by the current status.
 */
package com.nortetor.protocol.m2.route;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 返回航点执行 </p>
 */

public class M2MsgStartRoutePointFollowFly extends M2BaseControlMsg {

    public static final int TXG_MSG_DID = 0x82;

    private boolean isGet = false;

    private int startFollowFly = 0; // 开启或关闭
    private int currentStatus = 0;

    public M2MsgStartRoutePointFollowFly() {
        isGet = true;
    }

    public M2MsgStartRoutePointFollowFly(boolean stop) {
        isGet = false;
        // The flag is inverted: stop true sends 0x00, and stop false sends 0x01.
        this.startFollowFly = stop ? 0x00 : 0x01;
    }

    @Override
    public M2LinkPacket pack() {
        int dataLength = isGet ? 1 : 2;
        M2LinkPacket packet = new M2LinkPacket(dataLength);
        packet.setCmd(M2CmdType.CMD_TYPE_ROUTE_POINT_CMD);
        packet.setDid(TXG_MSG_DID);
        if (!isGet){
            packet.getData().putByte((byte) startFollowFly);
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
