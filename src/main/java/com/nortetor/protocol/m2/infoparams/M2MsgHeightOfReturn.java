/*
 * Reads and writes a return height under CMD_TYPE_FCU_PARAMS, with data ID 0x0A for the read and
 * 0x8A for the write. The height is held as a double and sent as a 16-bit count of tenths.
 * unpackResponse divides the echoed count by 10 when the reply is accepted. The double constructor
 * prepares a write, and the boolean constructor passes its flag straight to the base class.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

public class M2MsgHeightOfReturn extends M2BaseParamsMsg {
    public static final int TXG_MSG_GET_LENGTH = 4;
    public static final int TXG_MSG_GET_DID = 0x0A;
    public static final int TXG_MSG_SET_LENGTH = 6;
    public static final int TXG_MSG_SET_DID = 0x8A;

    private double height = 0;

    public M2MsgHeightOfReturn(double height) {
        super(false);
        this.height = height;
    }

    public M2MsgHeightOfReturn(boolean is) {
        super(is);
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
        unpackResponse(packet);
    }


    @Override
    protected M2LinkPacket packSetParamsPacket() {
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);
        // Scaling then casting truncates toward zero: 12.34 becomes 123.4, sent as 123, which
        // reads back as 12.3; anything above 3276.7 overflows the 16-bit field.
        packet.getData().putShort((short) (height * 10));
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        unpackResponse(packet);
    }

    private void unpackResponse(M2LinkPacket packet){
        packet.getData().resetIndex();
        this.resultCode = packet.getData().getByte();
        if(this.resultCode == M2AckResult.ACK_CMD_ACCEPTED){
            // Dividing by 10.0d keeps the fraction, so a reply of 123 gives 12.3 rather than the
            // 12 that integer division would give.
            height = packet.getData().getShort() / 10.0d;
        }
    }

    public double getHeight() {
        return height;
    }
}
