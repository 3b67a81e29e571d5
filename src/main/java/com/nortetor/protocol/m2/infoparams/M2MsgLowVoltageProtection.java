/*
 * Builds and parses the two-level battery protection exchange: a get request that names a
 * protection type, and a set request carrying two thresholds plus a packed mode byte. Thresholds
 * are scaled by 100 for low voltage and by 10 for low charge, both when packing and when
 * unpacking, so protectionType must be known before either step. In a get response, protectionType
 * comes from bit 7 of the mode byte, and that value picks the divisor for the thresholds read just
 * before it.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.utils.CommonUtil;

/**
 * 电池电压保护 信息交互
 */

public class M2MsgLowVoltageProtection extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 1;
    public static final int TXG_MSG_GET_LENGTH = 2;
    public static final int TXG_MSG_SET_DID = 129;
    public static final int TXG_MSG_SET_LENGTH = 8;

    public static final int PROTECTION_TYPE_LOW_VOLTAGE = 0;
    public static final int PROTECTION_TYPE_LOW_CHARGE = 1;

    /**
     * Defaults to low voltage, so the four-argument set constructor always encodes thresholds at
     * the *100 scale and sends 0 in bit 7.
     */
    private int protectionType = PROTECTION_TYPE_LOW_VOLTAGE;

    private double lvTrigger1;
    private int lv1Protection;
    private double lvTrigger2;
    private int lv2Protection;

    public M2MsgLowVoltageProtection(double lvTrigger1, int lv1Protection, double lvTrigger2,
                                         int lv2Protection) {
        super(false);

        this.lvTrigger1 = lvTrigger1;
        this.lv1Protection = lv1Protection;
        this.lvTrigger2 = lvTrigger2;
        this.lv2Protection = lv2Protection;
    }

    /**
     * Get request; protectionType is the single byte sent in the request payload, choosing which
     * threshold set the reply describes.
     */
    public M2MsgLowVoltageProtection(int protectionType) {
        super(true);

        this.protectionType = protectionType;
    }

    /**
     * Set request for either type; the type chooses the threshold scale and is also written into
     * bit 7 of the mode byte.
     */
    public M2MsgLowVoltageProtection(int protectionType, double lvTrigger1, int lv1Protection, double lvTrigger2,
                                         int lv2Protection) {
        super(false);

        this.protectionType = protectionType;
        this.lvTrigger1 = lvTrigger1;
        this.lv1Protection = lv1Protection;
        this.lvTrigger2 = lvTrigger2;
        this.lv2Protection = lv2Protection;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {

        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_GET_DID);

        packet.getData().putByte((byte) protectionType);

        packet.getData().fillPayload();

        return packet;
    }

    @Override
    protected M2LinkPacket packSetParamsPacket() {

        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_SET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_PROTECT);
        packet.setDid(TXG_MSG_SET_DID);

        // Scaled values are rounded and cast to short, so only -32768..32767 round-trip. For
        // example, 22.5 V becomes 2250, and 30.0 becomes 300 for low charge.
        if (protectionType == PROTECTION_TYPE_LOW_VOLTAGE) {
            /* 低电压保护阈值按 *100 编码，低电量保护阈值按 *10 编码 */
            packet.getData().putShort((short)Math.round(this.lvTrigger1*100));
            packet.getData().putShort((short)Math.round(this.lvTrigger2*100));
        }else{
            packet.getData().putShort((short)Math.round(this.lvTrigger1*10));
            packet.getData().putShort((short)Math.round(this.lvTrigger2*10));
        }
        // Only indexes 14 and 15 are taken, so just the two labelled bits of each protection mode
        // reach the packet, and bits 2, 5 and 6 of the mode byte stay 0.
        byte[] bbuff1 = CommonUtil.getBitArray((short)lv1Protection); // byte数组
        byte[] bbuff2 = CommonUtil.getBitArray((short)lv2Protection); // byte数组
        byte[] temp = new byte[8]; // byte数组

        temp[7] = (byte) protectionType; // 7 保护类型（0 低电压； 1 低电量）
        temp[6] = 0; // 6 / 预留
        temp[5] = 0; // 5 / 预留
        temp[4] = bbuff2[14];  // 4 / Lv2 高位
        temp[3] = bbuff2[15]; // 3 / Lv2 低位
        temp[2] = 0; // 2 / 预留
        temp[1] = bbuff1[14]; // 1 / Lv1 高位
        temp[0] = bbuff1[15]; // 0 / Lv1 低位

        // 倒序后首位为最高位
        CommonUtil.reverseByteArray(temp);

        // Each element is appended as its decimal text, so every element must be 0 or 1 to form an
        // 8-character binary string. A protectionType of 2 gives a leading '2' and
        // Integer.parseInt throws NumberFormatException, while a negative value adds a '-' and
        // decodeBinaryString returns 0. Example: low charge with Lv1 bits 1,0 and Lv2 bits 0,1
        // gives "10001010", which decodes to 138 - 256 = -118.
        String result = "";
        for (byte id : temp) {
            result += id;
        }

        byte r4 = decodeBinaryString(result); // 二进制字符串转字节
        packet.getData().putByte(r4);
        packet.getData().fillPayload();

        return packet;
    }

    /**
     * Parses '0'/'1' text into a byte. An 8-character string is read as two's complement, so
     * "11111111" gives 255 - 256 = -1, and a 4-character string gives 0..15. Null or any other
     * length returns 0 instead of failing.
     */
    private static byte decodeBinaryString(String byteStr) {
        int re, len;
        if (null == byteStr) {
            return 0;
        }
        len = byteStr.length();
        if (len != 4 && len != 8) {
            return 0;
        }
        if (len == 8) {// 8 bit处理
            if (byteStr.charAt(0) == '0') {// 正数
                re = Integer.parseInt(byteStr, 2);
            } else {// 负数
                re = Integer.parseInt(byteStr, 2) - 256;
            }
        } else {//4 bit处理
            re = Integer.parseInt(byteStr, 2);
        }
        return (byte) re;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        // Both thresholds come before the mode byte, but their scale depends on the type inside
        // it, so they are held raw until bbuff[7] is known.
        short lv1Trigger = packet.getData().getShort();
        short lv2Trigger = packet.getData().getShort();

        byte mode = packet.getData().getByte();
        byte[] bbuff = CommonUtil.getBitArray(mode); // byte数组
        // 倒序后下标即为位号
        CommonUtil.reverseByteArray(bbuff);

        this.protectionType = bbuff[7]; // 第7位 保护类型
        // Dividing by a float and widening to double keeps the float rounding: 2230 gives 22.3f,
        // stored as 22.299999237060547. A type other than 0 or 1 leaves both thresholds unchanged.
        if ( protectionType == PROTECTION_TYPE_LOW_VOLTAGE) {
            this.lvTrigger1 = lv1Trigger / 100F;
            this.lvTrigger2 = lv2Trigger / 100F;
        }else if ( protectionType == PROTECTION_TYPE_LOW_CHARGE) {
            this.lvTrigger1 = lv1Trigger / 10F;
            this.lvTrigger2 = lv2Trigger / 10F;
        }

        // Five leading zeros plus three bits make the 8-character form with a leading '0', so each
        // protection mode decodes to 0..7. Bits are appended high to low: bits 2,1,0 = 0,1,1 give
        // "00000011" = 3.
        String result1 = "00000"; // 第0、1、2位
        for (int i = 2; i >= 0; i--) {
            result1 += bbuff[i];
        }
        lv1Protection = decodeBinaryString(result1);

        String result2 = "00000"; // 第3、4、5位
        for (int i = 5; i >= 3; i--) {
            result2 += bbuff[i];
        }
        lv2Protection = decodeBinaryString(result2);
    }

    /**
     * A set reply carries only the result code, so the stored thresholds and modes keep the values
     * that were sent.
     */
    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {
        packet.getData().resetIndex();

        resultCode = packet.getData().getByte();
    }

    /**
     * 获取电池第一级低电压阀值
     * @return 电池电压
     */
    public double getLvTrigger1() {
        return lvTrigger1;
    }

    /**
     * 获取电池第一级低电压保护方式
     * @return 第一级保护方式
     */
    public int getLv1Protection() {
        return lv1Protection;
    }

    /**
     * 获取电池第二级低电压阀值
     * @return 电池电压
     */
    public double getLvTrigger2() {
        return lvTrigger2;
    }

    /**
     * 获取电池第二级低电压保护方式
     * @return 第二级保护方式
     */
    public int getLv2Protection() {
        return lv2Protection;
    }

    /**
     * 获取电池保护类型
     * @return 0:电池电压检测方式， 1 : 低电量保护
     */
    public int getProtectionType() {
        return protectionType;
    }
}
