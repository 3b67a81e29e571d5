/*
 * Fetches a block of flight controller limits under the FCU params command type with DID 1; the
 * request writes no fields before fillPayload. The reply body is read only when the status is
 * ACK_CMD_ACCEPTED. It holds four single bytes for the type and the angle and rate limits, then
 * three two-byte values for the height, vertical speed and horizontal speed limits, at the offsets
 * in the field comments. packSetParamsPacket returns null, so an instance built with isGet false
 * packs to null. The setters only change the local copies.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgFcuBaseParameters extends M2BaseParamsMsg {
    /**
     * 系统基本参数获取
     */
    public static final int TXG_MSG_GET_DID = 1;

    public static final int TXG_MSG_GET_LENGTH = 4;


    /**
     * 机型		0
     */
    private int uav_type;//UAV_TYPE
    /**
     * 角度环路最大角度限制		1
     */
    private int angle_rp_limit;//ANGLE_RP_LIMIT
    /**
     * 角度环路最大角速度限制		2
     */
    private int rate_rp_limit;//RATE_RP_LIMIT
    /**
     * 偏航角速度限制			3
     */
    private int rate_y_limit;//RATE_Y_LIMIT

    /**
     * 高度限制			4-5
     */
    private int height_limit;//HEIGHT_LIMIT
    /**
     * 垂直飞行速度限制			6-7
     */
    private int vert_vel_limt;//VERT_VEL_LIMT

    /**
     * 水平飞行速度限制			8-9
     */
    private int horz_vel_limit;//HORZ_VEL_LIMIT


    public M2MsgFcuBaseParameters(boolean isGet) {
        super(isGet);
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket msg = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        msg.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        msg.setDid(TXG_MSG_GET_DID);
        msg.getData().fillPayload();
        return msg;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket m2LinkPacket) {
        m2LinkPacket.getData().resetIndex();
        resultCode = m2LinkPacket.getData().getByte();
        // A rejected status leaves all seven fields at their earlier values, which are 0 on a new
        // instance.
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            // Each read takes the next bytes in turn, so offsets 0 to 3 are single bytes and 4 to
            // 9 are three shorts. Reordering these lines would shift every later field.
            uav_type = m2LinkPacket.getData().getByte();
            angle_rp_limit = m2LinkPacket.getData().getByte();
            rate_rp_limit = m2LinkPacket.getData().getByte();
            rate_y_limit = m2LinkPacket.getData().getByte();

            height_limit = m2LinkPacket.getData().getShort();

            vert_vel_limt = m2LinkPacket.getData().getShort();

            horz_vel_limit = m2LinkPacket.getData().getShort();
        }
    }

    public int getUav_type() {
        return uav_type;
    }

    public void setUav_type(int uav_type) {
        this.uav_type = uav_type;
    }

    public int getAngle_rp_limit() {
        return angle_rp_limit;
    }

    public void setAngle_rp_limit(int angle_rp_limit) {
        this.angle_rp_limit = angle_rp_limit;
    }

    public int getRate_rp_limit() {
        return rate_rp_limit;
    }

    public void setRate_rp_limit(int rate_rp_limit) {
        this.rate_rp_limit = rate_rp_limit;
    }

    public int getRate_y_limit() {
        return rate_y_limit;
    }

    public void setRate_y_limit(int rate_y_limit) {
        this.rate_y_limit = rate_y_limit;
    }

    public int getHeight_limit() {
        return height_limit;
    }

    public void setHeight_limit(int height_limit) {
        this.height_limit = height_limit;
    }

    public int getVert_vel_limt() {
        return vert_vel_limt;
    }

    public void setVert_vel_limt(int vert_vel_limt) {
        this.vert_vel_limt = vert_vel_limt;
    }

    public int getHorz_vel_limit() {
        return horz_vel_limit;
    }

    public void setHorz_vel_limit(int horz_vel_limit) {
        this.horz_vel_limit = horz_vel_limit;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        return null;
    }
    
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket m2LinkPacket) {

    }

}
