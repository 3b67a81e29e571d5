/*
 * Reads or writes ten gain scales, one byte each, on the flight-control parameter channel. A get
 * request carries no values. Its response fills the ten fields in a fixed order, but only when the
 * result code is ACK_CMD_ACCEPTED. For a set, the caller fills the fields through the setters and
 * packSetParamsPacket writes them in that same order; the set response only updates resultCode.
 * This field order is the payload layout in both directions.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * Description :一级灵度设置
 */

public class M2MsgPrimarySensitivitySetting extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 7;
    public static final int TXG_MSG_GET_LENGTH = 4;

    public static final int TXG_MSG_SET_DID = 0x87;
    public static final int TXG_MSG_SET_LENGTH = 16;

    private int rate_r_p_scale;  // P
    private int rate_p_p_scale;
    private int rate_y_p_scale;
    private int atti_r_p_scale;
    private int atti_p_p_scale;
    private int atti_y_p_scale;
    private int rate_r_d_scale; //  D
    private int rate_p_d_scale;
    private int acc_z_p_scale;
    private int vel_z_p_scale;



    /**
     * Fields start at 0, so a set-mode instance whose setters are never called sends ten zero
     * bytes.
     */
    public M2MsgPrimarySensitivitySetting(boolean isGet) {
        super(isGet);
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();
        // If the result is not accepted, no value byte is read and every field keeps its earlier
        // value.
        if (resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            // Each read moves the cursor on by one byte. These ten reads must stay in the same
            // order as the puts in packSetParamsPacket, or one gain would land in another gain's
            // field.
            rate_r_p_scale = packet.getData().getUnsignedByte();
            rate_p_p_scale = packet.getData().getUnsignedByte();
            rate_y_p_scale = packet.getData().getUnsignedByte();
            atti_r_p_scale = packet.getData().getUnsignedByte();
            atti_p_p_scale = packet.getData().getUnsignedByte();
            atti_y_p_scale = packet.getData().getUnsignedByte();
            rate_r_d_scale = packet.getData().getUnsignedByte();
            rate_p_d_scale = packet.getData().getUnsignedByte();
            acc_z_p_scale = packet.getData().getUnsignedByte();
            vel_z_p_scale = packet.getData().getUnsignedByte();
        }
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        // (byte) keeps only the low 8 bits, so 200 is sent as the bit pattern 0xC8 and 256 is sent
        // as 0. The setters do not check the range.
        packet.getData().putByte((byte) rate_r_p_scale);  // P
        packet.getData().putByte((byte) rate_p_p_scale);
        packet.getData().putByte((byte) rate_y_p_scale);
        packet.getData().putByte((byte) atti_r_p_scale);
        packet.getData().putByte((byte) atti_p_p_scale);
        packet.getData().putByte((byte) atti_y_p_scale);
        packet.getData().putByte((byte) rate_r_d_scale); //  D
        packet.getData().putByte((byte) rate_p_d_scale);
        packet.getData().putByte((byte) acc_z_p_scale);
        packet.getData().putByte((byte) vel_z_p_scale);
        // fillPayload is the last call in every pack method of these messages, after all value
        // bytes are written.
        packet.getData().fillPayload();
        return packet;
    }


    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex()    ;
        // Only the result code is read, so the fields still hold the values that were sent.
        resultCode = packet.getData().getByte();
    }


    public int getRate_r_p_scale() {
        return rate_r_p_scale;
    }

    /**
     * Stores any int unchecked. The value is only used when packSetParamsPacket next runs.
     */
    public void setRate_r_p_scale(int rate_r_p_scale) {
        this.rate_r_p_scale = rate_r_p_scale;
    }

    public int getRate_p_p_scale() {
        return rate_p_p_scale;
    }

    public void setRate_p_p_scale(int rate_p_p_scale) {
        this.rate_p_p_scale = rate_p_p_scale;
    }

    public int getRate_y_p_scale() {
        return rate_y_p_scale;
    }

    public void setRate_y_p_scale(int rate_y_p_scale) {
        this.rate_y_p_scale = rate_y_p_scale;
    }

    public int getAtti_r_p_scale() {
        return atti_r_p_scale;
    }

    public void setAtti_r_p_scale(int atti_r_p_scale) {
        this.atti_r_p_scale = atti_r_p_scale;
    }

    public int getAtti_p_p_scale() {
        return atti_p_p_scale;
    }

    public void setAtti_p_p_scale(int atti_p_p_scale) {
        this.atti_p_p_scale = atti_p_p_scale;
    }

    public int getAtti_y_p_scale() {
        return atti_y_p_scale;
    }

    public void setAtti_y_p_scale(int atti_y_p_scale) {
        this.atti_y_p_scale = atti_y_p_scale;
    }

    public int getRate_r_d_scale() {
        return rate_r_d_scale;
    }

    public void setRate_r_d_scale(int rate_r_d_scale) {
        this.rate_r_d_scale = rate_r_d_scale;
    }

    public int getRate_p_d_scale() {
        return rate_p_d_scale;
    }

    public void setRate_p_d_scale(int rate_p_d_scale) {
        this.rate_p_d_scale = rate_p_d_scale;
    }

    public int getAcc_z_p_scale() {
        return acc_z_p_scale;
    }

    public void setAcc_z_p_scale(int acc_z_p_scale) {
        this.acc_z_p_scale = acc_z_p_scale;
    }

    public int getVel_z_p_scale() {
        return vel_z_p_scale;
    }

    public void setVel_z_p_scale(int vel_z_p_scale) {
        this.vel_z_p_scale = vel_z_p_scale;
    }
}
