/*
 * Builds the data-binding message that reads or writes the route-wide waypoint settings and parses
 * the reply. The no-argument constructor makes a get packet with no payload. The six-argument
 * constructor makes a set packet carrying six one-byte settings, from the waypoint count to the
 * waypoint packet index. unpack reads a result byte, then the same six bytes in the order pack
 * writes them, and the getters return the decoded values.
 */
package com.nortetor.protocol.m2.databinding;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgRoutePointGlobalSetting extends M2BaseControlMsg {

    /**
     * 关于航点的数据ID
     */
    public static final int TXG_MSG_DID = 0x80;

    /**
     * True only after the no-argument constructor.
     */
    private boolean isGet = false;

    /**
     * 航点总数
     */
    private int wpNumber;
    /**
     * 执行次数
     */
    private int executiveTimes;
    /**
     * 航线模式
     */
    private int traceMode;
    /**
     * 遥控失控动作
     */
    private int RCLostAction;
    /**
     * 航线索引
     */
    private int trackIndex;
    /**
     * 航点包编号
     */
    private int wpPacketIndex;

    /**
     * 构造一个获取航点全局数据的消息
     */
    public M2MsgRoutePointGlobalSetting() {
        isGet = true;
    }

    /**
     * 构造一个设置航点全局数据的消息
     */
    public M2MsgRoutePointGlobalSetting(int wpNumber, int executiveTimes, int traceMode,
                                    int RCLostAction, int trackIndex, int wpPacketIndex) {
        this.wpNumber = wpNumber;
        this.executiveTimes = executiveTimes;
        this.traceMode = traceMode;
        this.RCLostAction = RCLostAction;
        this.trackIndex = trackIndex;
        this.wpPacketIndex = wpPacketIndex;
    }

    @Override
    public M2LinkPacket pack() {

        // Get packets use length 4 and set packets use 10.
        int length = 4;

        if (!isGet) {
            length = 10;
        }

        M2LinkPacket msg = new M2LinkPacket(length);
        msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
        msg.setDid(TXG_MSG_DID);

        //设置航点全局数据（获取时只携带数据ID，长度为4）
        if (!isGet) {
            // Each setting is cast to a byte, so only its low 8 bits are sent, e.g. 300 waypoints
            // would go out as 44.
            msg.getData().putByte((byte) this.wpNumber);
            msg.getData().putByte((byte) this.executiveTimes);
            msg.getData().putByte((byte) this.traceMode);
            msg.getData().putByte((byte) this.RCLostAction);
            msg.getData().putByte((byte) this.trackIndex);
            msg.getData().putByte((byte) this.wpPacketIndex);
        }
        msg.getData().fillPayload();
        return msg;
    }

    @Override
    public void unpack(M2LinkPacket msg) {
        msg.getData().resetIndex();
        // Field order must match the set layout in pack; changing one side needs the same change
        // on the other.
        resultCode = msg.getData().getByte();
        wpNumber = msg.getData().getByte();
        executiveTimes = msg.getData().getByte();
        traceMode = msg.getData().getByte();
        RCLostAction = msg.getData().getByte();
        trackIndex = msg.getData().getByte();
        wpPacketIndex = msg.getData().getByte();
    }


    public int getWpNumber() {
        return wpNumber;
    }

    public int getExecutiveTimes() {
        return executiveTimes;
    }

    public int getTraceMode() {
        return traceMode;
    }

    public int getRCLostAction() {
        return RCLostAction;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getWpPacketIndex() {
        return wpPacketIndex;
    }
}
