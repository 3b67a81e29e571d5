/*
 * Reads or writes a second group of thirteen gain scales on the flight-control parameter channel,
 * using the same exchange as M2MsgPrimarySensitivitySetting under its own DIDs. A get response
 * fills all thirteen fields as unsigned bytes only when the result code is ACK_CMD_ACCEPTED;
 * otherwise it leaves them as they were. A set request packs the thirteen fields, set beforehand
 * through the setters, as one byte each. Its response only updates resultCode. Pack and unpack
 * must list the fields in the same order, since that order is the payload layout.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description :一级参数 II 设置
 */

public class M2MsgPrimarySensitivitySettingExt extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 22;
    public static final int TXG_MSG_GET_LENGTH = 4;

    /**
     * 0x96 is the get DID 22 (0x16) plus 0x80, the same get/set pairing the other parameter
     * messages use.
     */
    public static final int TXG_MSG_SET_DID = 0x96;
    public static final int TXG_MSG_SET_LENGTH = 16;

    /** I */
    private int rate_r_i_scale;
    private int rate_p_i_scale;
    private int rate_y_i_scale;
    private int rate_y_d_scale;
    private int atti_r_i_scale;
    private int atti_p_i_scale;
    private int atti_y_i_scale;
    private int thro_a_i_scale;
    private int thro_v_i_scale;
    private int thro_p_p_scale;
    private int hori_v_p_scale;
    private int hori_v_i_scale;
    private int hori_p_p_scale;

    /**
     * This is the only constructor, so a set-mode instance starts with all thirteen fields at 0
     * until the setters change them.
     */
    public M2MsgPrimarySensitivitySettingExt(boolean isGet) {
        super(isGet);
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        // The get request has no value bytes, so fillPayload follows setDid directly.
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        // The first byte is the result code, and the value bytes follow it directly.
        resultCode = packet.getData().getByte();
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            // These are thirteen consecutive bytes after the result code. Reading them in a
            // different order from the one packSetParamsPacket writes would swap gains without any
            // error.
            rate_r_i_scale = packet.getData().getUnsignedByte();
            rate_p_i_scale = packet.getData().getUnsignedByte();
            rate_y_i_scale = packet.getData().getUnsignedByte();
            rate_y_d_scale = packet.getData().getUnsignedByte();
            atti_r_i_scale = packet.getData().getUnsignedByte();
            atti_p_i_scale = packet.getData().getUnsignedByte();
            atti_y_i_scale = packet.getData().getUnsignedByte();
            thro_a_i_scale = packet.getData().getUnsignedByte();
            thro_v_i_scale = packet.getData().getUnsignedByte();
            thro_p_p_scale = packet.getData().getUnsignedByte();
            hori_v_p_scale = packet.getData().getUnsignedByte();
            hori_v_i_scale = packet.getData().getUnsignedByte();
            hori_p_p_scale = packet.getData().getUnsignedByte();
        }
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        // This write order defines the payload: rate_r_i_scale is the first value byte and
        // hori_p_p_scale is the thirteenth.
        packet.getData().putByte((byte) rate_r_i_scale); /* I */
        packet.getData().putByte((byte) rate_p_i_scale);
        packet.getData().putByte((byte) rate_y_i_scale);
        packet.getData().putByte((byte) rate_y_d_scale);
        packet.getData().putByte((byte) atti_r_i_scale);
        packet.getData().putByte((byte) atti_p_i_scale);
        packet.getData().putByte((byte) atti_y_i_scale);
        packet.getData().putByte((byte) thro_a_i_scale);
        packet.getData().putByte((byte) thro_v_i_scale);
        packet.getData().putByte((byte) thro_p_p_scale);
        packet.getData().putByte((byte) hori_v_p_scale);
        packet.getData().putByte((byte) hori_v_i_scale);
        // Each (byte) cast keeps the low 8 bits, so a setter value of 300 is sent as 44 (300 -
        // 256).
        packet.getData().putByte((byte) hori_p_p_scale);
        packet.getData().fillPayload();
        return packet;
    }


    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex()    ;
        // Only the result code is read, so the fields still hold what was sent, whether or not it
        // was accepted.
        resultCode = packet.getData().getByte();
    }


    /**
     * Each getter returns whichever came later: the value decoded from an accepted get response,
     * or the value stored by a setter.
     */
    public int getRate_r_i_scale() {
        return rate_r_i_scale;
    }

    /**
     * Setters store any int without range checks. The value is only used by the next
     * packSetParamsPacket.
     */
    public void setRate_r_i_scale(int rate_r_i_scale) {
        this.rate_r_i_scale = rate_r_i_scale;
    }

    public int getRate_p_i_scale() {
        return rate_p_i_scale;
    }

    public void setRate_p_i_scale(int rate_p_i_scale) {
        this.rate_p_i_scale = rate_p_i_scale;
    }

    public int getRate_y_i_scale() {
        return rate_y_i_scale;
    }

    public void setRate_y_i_scale(int rate_y_i_scale) {
        this.rate_y_i_scale = rate_y_i_scale;
    }

    public int getRate_y_d_scale() {
        return rate_y_d_scale;
    }

    public void setRate_y_d_scale(int rate_y_d_scale) {
        this.rate_y_d_scale = rate_y_d_scale;
    }

    public int getAtti_r_i_scale() {
        return atti_r_i_scale;
    }

    public void setAtti_r_i_scale(int atti_r_i_scale) {
        this.atti_r_i_scale = atti_r_i_scale;
    }

    public int getAtti_p_i_scale() {
        return atti_p_i_scale;
    }

    public void setAtti_p_i_scale(int atti_p_i_scale) {
        this.atti_p_i_scale = atti_p_i_scale;
    }

    public int getAtti_y_i_scale() {
        return atti_y_i_scale;
    }

    public void setAtti_y_i_scale(int atti_y_i_scale) {
        this.atti_y_i_scale = atti_y_i_scale;
    }

    public int getThro_a_i_scale() {
        return thro_a_i_scale;
    }

    public void setThro_a_i_scale(int thro_a_i_scale) {
        this.thro_a_i_scale = thro_a_i_scale;
    }

    public int getThro_v_i_scale() {
        return thro_v_i_scale;
    }

    public void setThro_v_i_scale(int thro_v_i_scale) {
        this.thro_v_i_scale = thro_v_i_scale;
    }

    public int getThro_p_p_scale() {
        return thro_p_p_scale;
    }

    public void setThro_p_p_scale(int thro_p_p_scale) {
        this.thro_p_p_scale = thro_p_p_scale;
    }

    public int getHori_v_p_scale() {
        return hori_v_p_scale;
    }

    public void setHori_v_p_scale(int hori_v_p_scale) {
        this.hori_v_p_scale = hori_v_p_scale;
    }

    public int getHori_v_i_scale() {
        return hori_v_i_scale;
    }

    public void setHori_v_i_scale(int hori_v_i_scale) {
        this.hori_v_i_scale = hori_v_i_scale;
    }

    public int getHori_p_p_scale() {
        return hori_p_p_scale;
    }

    public void setHori_p_p_scale(int hori_p_p_scale) {
        this.hori_p_p_scale = hori_p_p_scale;
    }
}
