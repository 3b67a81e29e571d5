/*
 * Sends a follow-me task under the route point command type with DID 0x85. The payload starts with
 * the execute byte, which is 1 for every instance. Next come latitude and longitude as ints scaled
 * by 10^7, then altitude and heading as shorts scaled by 100. The five-argument constructor uses
 * length 0x15 and adds a sensitivity byte and a fillPayload call; the four-argument one uses
 * length 0x0D and stops after heading. The reply is read as a result byte.
 */
package com.nortetor.protocol.m2.route;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.M2BaseControlMsg;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * <p> 上传伴我飞任务 </p>
 */

public class M2MsgUploadFollowMeTask extends M2BaseControlMsg {

    public static final int TXG_MSG_DID = 0x85;
    public static final int TXG_MSG_LENGTH = 0x15;

    private boolean isUpload = true;
    private int execute = 1; // 开启或停止

    private double wp_lat;
    private double wp_lng;
    private double wp_alt;
    private double fm_heading;
    private int fm_sensitivity;

    /**
     * 开始上传任务
     */
    public M2MsgUploadFollowMeTask(double wp_lat, double wp_lng, double wp_alt, double fm_heading, int fm_sensitivity) {
        isUpload = true;
        this.wp_lat = wp_lat;
        this.wp_lng = wp_lng;
        this.wp_alt = wp_alt;
        this.fm_heading = fm_heading;
        this.fm_sensitivity = fm_sensitivity;
    }

    public M2MsgUploadFollowMeTask(double wp_lat, double wp_lng, double wp_alt, double fm_heading) {
        isUpload = false;
        this.wp_lat = wp_lat;
        this.wp_lng = wp_lng;
        this.wp_alt = wp_alt;
        this.fm_heading = fm_heading;
    }



    @Override
    public M2LinkPacket pack() {
        int dataLength = isUpload ? 0x15 : 0x0D;
        M2LinkPacket packet = new M2LinkPacket(dataLength);
        packet.setCmd(M2CmdType.CMD_TYPE_ROUTE_POINT_CMD);
        packet.setDid(TXG_MSG_DID);
        packet.getData().putByte((byte) execute);
        // For example, 22.5 becomes 225,000,000; the full range of ±180 becomes ±1,800,000,000,
        // which still fits in an int.
        packet.getData().putInt((int) (wp_lat * 10000000));
        packet.getData().putInt((int) (wp_lng * 10000000));
        // Altitude and heading share the 100x scale, so 12.34 sends 1234, and anything above
        // 327.67 wraps negative.
        packet.getData().putShort((short) (wp_alt * 100));
        packet.getData().putShort((short) (fm_heading * 100));
        if (isUpload){
            packet.getData().putByte((byte) fm_sensitivity);
            packet.getData().fillPayload();
        }

        return packet;
    }

    @Override
    public void unpack(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
    }

}
