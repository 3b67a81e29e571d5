/*
 * Reads and writes the remote controller's stick reverse flags as a 16-entry boolean array. The
 * get request carries only the command type and DID. The set request packs the array into two
 * bytes: entries 0-7 go in the first byte and 8-15 in the second, each byte listing its highest
 * index first. Both response handlers read a result byte and then two bytes, and rebuild a fresh
 * array in the same index order. getReverseStatus returns the array held by the message itself.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.utils.CommonUtil;

/**
 * <p> 遥控器摇杆正反控制 </p>
 */

public class M2MsgRemoterReverse extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 0x02;
    public static final int TXG_MSG_GET_LENGTH = 0x02;

    public static final int TXG_MSG_SET_DID = 0x82;
    public static final int TXG_MSG_SET_LENGTH = 0x04;

    /**
     * Index i holds one reverse flag. Set packing needs at least 16 entries, and each response
     * replaces the whole array rather than writing into it.
     */
    private boolean[] reverseStatus; // 正反控制状态

    /**
     * Leaves reverseStatus null until a response is unpacked, so building a set packet before then
     * would throw NullPointerException.
     */
    public M2MsgRemoterReverse() {
        super(true);
    }

    public M2MsgRemoterReverse(boolean[] reverseStatus) {
        super(false);
        this.reverseStatus = reverseStatus;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {
        // 构造消息
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {
        // 构造消息
        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_CONTROL_PARAMS);
        packet.setDid(TXG_MSG_SET_DID);

        // Builds a bit string with entry 7 first and entry 0 last, so if only entry 0 is true the
        // string is "00000001". The high loop below does the same for entries 15 down to 8.
        StringBuffer lowBuffer = new StringBuffer();
        for (int i = 7; i >= 0; i--) {
            if (reverseStatus[i]){
                lowBuffer.append("1");
            }else {
                lowBuffer.append("0");
            }
        }

        StringBuffer highBuffer = new StringBuffer();
        for (int i = 15; i >= 8; i--) {
            if (reverseStatus[i]){
                highBuffer.append("1");
            }else {
                highBuffer.append("0");
            }
        }

        // The low byte (entries 0-7) is written before the high byte (entries 8-15), the same
        // order the response parsers read them back.
        packet.getData().putByte(CommonUtil.bitToByte(lowBuffer.toString()));
        packet.getData().putByte(CommonUtil.bitToByte(highBuffer.toString()));
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();

        byte rByte = packet.getData().getByte();
        byte lByte = packet.getData().getByte();

        /*
         * 一个int 8位, 反转成数组后并非绝对按照位数数组的索引位数, 需要使用CommonUtil里面的方法进行反转
         */
        reverseStatus = new boolean[16];
        byte[] lBytes = CommonUtil.getBitArray(rByte);
        CommonUtil.reverseByteArray(lBytes);
        for (int i = 0; i < 8; i ++){
            if (lBytes[i]==1){
                reverseStatus[i] = true;
            }else {
                reverseStatus[i] = false;
            }
        }

        byte[] rBytes = CommonUtil.getBitArray(lByte);
        CommonUtil.reverseByteArray(rBytes);
        for (int i = 0; i < 8; i ++){
            if (rBytes[i]==1){
                reverseStatus[i+8] = true;
            }else {
                reverseStatus[i+8] = false;
            }
        }
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();
        resultCode = packet.getData().getByte();

        byte rByte = packet.getData().getByte();
        byte lByte = packet.getData().getByte();

        /*
         * 一个int 8位, 反转成数组后并非绝对按照位数数组的索引位数, 需要使用CommonUtil里面的方法进行反转
         */
        reverseStatus = new boolean[16];
        byte[] lBytes = CommonUtil.getBitArray(rByte);
        CommonUtil.reverseByteArray(lBytes);
        for (int i = 0; i < 8; i ++){
            if (lBytes[i]==1){
                reverseStatus[i] = true;
            }else {
                reverseStatus[i] = false;
            }
        }

        byte[] rBytes = CommonUtil.getBitArray(lByte);
        CommonUtil.reverseByteArray(rBytes);
        for (int i = 0; i < 8; i ++){
            if (rBytes[i]==1){
                reverseStatus[i+8] = true;
            }else {
                reverseStatus[i+8] = false;
            }
        }
    }

    public boolean[] getReverseStatus() {
        return reverseStatus;
    }
}
