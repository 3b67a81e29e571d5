/*
 * Reads or writes the flight controller's wheelbase setting as an M2 FCU-parameters message. The
 * base class's isGet flag picks the get or the set packet. Both replies are parsed by
 * unpackResponse. It stores the result code and, when the command was accepted, the wheelbase the
 * device reports.
 */
package com.nortetor.protocol.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.infoparams.M2BaseParamsMsg;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgFlighDatabase extends M2BaseParamsMsg {

    /**
     * The set DID is the get DID 0x06 with its high bit set.
     */
    public static final int TXG_MSG_SET_DID = 0x86;
    public static final int TXG_MSG_SET_LENGTH = 2 + 1 + 1;
    public static final int TXG_MSG_GET_DID = 0x6;
    public static final int TXG_MSG_GET_LENGTH = 1 + 1;




    private int wheelbase = 0;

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
    	unpackResponse(packet);
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);

        // Only the low 8 bits of wheelbase are sent, so a wheelbase of 300 goes out as 44.
        packet.getData().putByte((byte)wheelbase);

        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
    	unpackResponse(packet);
    }

    private void unpackResponse(M2LinkPacket packet) {
        // Reads from the start of the data, so the same parsing serves both get and set replies.
        packet.getData().resetIndex();
        // 0：成功，其他值失败
        resultCode = packet.getData().getByte();
        // On any other result code, wheelbase keeps its previous value, such as the value a set
        // message was built with.
        if(resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
            wheelbase = packet.getData().getByte();
        }
    }

    /**
     * 构造函数
     *
     * @param isGet true：获取信息， false：设置信息；
     */
    public M2MsgFlighDatabase(boolean isGet) {
        super(isGet);
    }
    /**
     * Builds a set message carrying the given wheelbase.
     */
    public M2MsgFlighDatabase(int wheelbase){
        super(false);
        this.wheelbase = wheelbase;
    }

    public int getWheelbase() {
        return wheelbase;
    }

    public void setWheelbase(int wheelbase) {
        this.wheelbase = wheelbase;
    }
}
