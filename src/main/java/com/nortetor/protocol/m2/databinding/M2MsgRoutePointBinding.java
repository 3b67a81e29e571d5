/*
 * Builds the data-binding message that reads or writes one route waypoint and parses the reply
 * into its fields. The one-argument constructor makes a get packet carrying only the waypoint
 * index. The full constructor makes a set packet with position, altitude, speed, heading, action
 * and two parameters as scaled integers. unpack decodes the same field layout after a result byte
 * and exposes the values through the getters.
 */
package com.nortetor.protocol.m2.databinding;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgRoutePointBinding extends M2BaseControlMsg {

    /**
     * 关于航点的数据ID
     */
    public static final int TXG_MSG_DID = 0x81;

    /**
     * True only after the index-only constructor; it makes pack build the short packet.
     */
    private boolean isGet = false;

    /**
     * 航点编号
     */
    private int WP_Index;
    /**
     * 航点id号
     */
    private int WP_Id;
    /**
     * 纬度
     */
    private double WP_Lat;
    /**
     * 经度
     */
    private double WP_Lng;
    /**
     * 高度
     */
    private double WP_Alt;
    /**
     * 速度
     */
    private int WP_Vel;
    /**
     * 航向角
     */
    private double WP_Heading;
    /**
     * 航点动作
     */
    private int WP_Action;
    /**
     * 航点动作参数
     */
    private int WP_Param;
    /**
     * 航点参数2
     */
    private int WP2;

    /**
     * 构造一个获取指定编号航点内容的消息
     *
     * @param wpIndex 要获取的航点的编号
     */
    public M2MsgRoutePointBinding(int wpIndex) {
        isGet = true;
        this.WP_Index = wpIndex;
    }

    /**
     * 构造一个设置航点的消息
     */
    public M2MsgRoutePointBinding(int index, int wpId, double wpLat, double wpLon, double wpAlt, int wpVel,
                                  double wpHeading, int wpAction, int wpParam, int wp2) {
        this.WP_Index = index;
        this.WP_Id = wpId;
        this.WP_Lat = wpLat;
        this.WP_Lng = wpLon;
        this.WP_Alt = wpAlt;
        this.WP_Vel = wpVel;
        this.WP_Heading = wpHeading;
        this.WP_Action = wpAction;
        this.WP_Param = wpParam;
        this.WP2 = wp2;
    }

    @Override
    public M2LinkPacket pack() {

        // Get packets use length 4 and set packets use 28.
        int length = 4;

        if (!isGet) {
            length = 28;
        }

        M2LinkPacket msg = new M2LinkPacket(length);
        msg.setCmd(M2CmdType.CMD_TYPE_DATA_BINDING);
        msg.setDid(TXG_MSG_DID);
        // The index leads both layouts.
        msg.getData().putByte((byte) this.WP_Index);

        //设置航点信息（获取航点时只携带航点编号，长度为4）
        if (!isGet) {
            msg.getData().putByte((byte) this.WP_Id);
            // Latitude and longitude go out in 1e-7 degrees as ints, altitude in tenths and speed
            // and heading in hundredths as shorts; e.g. 120.5 gives 1205 and speed 3 gives 300. A
            // short limits altitude to 3276.7 and speed to 327.
            msg.getData().putInt((int) (this.WP_Lat * 10000000));
            msg.getData().putInt((int) (this.WP_Lng * 10000000));
            msg.getData().putShort((short) (this.WP_Alt * 10));
            msg.getData().putShort((short) (this.WP_Vel * 100));
            msg.getData().putShort((short) (this.WP_Heading * 100));
            msg.getData().putByte((byte) this.WP_Action);
            msg.getData().putShort((short) this.WP_Param);
            msg.getData().putShort((short) this.WP2);
        }
        msg.getData().fillPayload();
        return msg;
    }

    @Override
    public void unpack(M2LinkPacket msg) {
        msg.getData().resetIndex();

        // The reply starts with the result byte where the set layout has the index, so WP_Index
        // keeps the constructor's value.
        resultCode = msg.getData().getByte();

        WP_Id = msg.getData().getByte();
        WP_Lat = msg.getData().getInt() / 10000000.0;
        WP_Lng = msg.getData().getInt() / 10000000.0;
        WP_Alt = msg.getData().getShort() / 10.0;
        // Integer division drops the fraction, e.g. 350 reads back as speed 3.
        WP_Vel = msg.getData().getShort() / 100;
        WP_Heading = msg.getData().getShort() / 100.0;
        WP_Action = msg.getData().getByte();
        WP_Param = msg.getData().getShort();
        WP2 = msg.getData().getShort();
    }

    /**
     * 获取航点的编号
     */
    public int getWP_Index() {
        return this.WP_Index;
    }

    public int getWP_Id() {
        return WP_Id;
    }

    public double getWP_Lat() {
        return WP_Lat;
    }

    public double getWP_Lng() {
        return WP_Lng;
    }

    public double getWP_Alt() {
        return WP_Alt;
    }

    public int getWP_Vel() {
        return WP_Vel;
    }

    public double getWP_Heading() {
        return WP_Heading;
    }

    public int getWP_Action() {
        return WP_Action;
    }

    public int getWP_Param() {
        return WP_Param;
    }

    public int getWP2() {
        return WP2;
    }
}
