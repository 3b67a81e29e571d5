/*
 * Queries the online state of the modules in one request with no payload. An accepted reply
 * carries three status bytes in which each module takes two bits, counted from the low end. These
 * are split into a map from M2ModuleType to a value of 0..3. The map is filled only on acceptance,
 * and getModuleTypeIntegerHashMap hands out that same map object.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.protocol.m2.type.M2ModuleType;

import java.util.HashMap;

/**
 * 获取各模块在线状态
 */

public class M2MsgModuleOnlineStatus extends M2BaseParamsMsg
{
    public static final int TXG_MSG_GET_DID = 11;
    public static final int TXG_MSG_GET_LENGTH = 4;

    /**
     * Never cleared, so after a rejected reply it still holds whatever an earlier accepted reply
     * put there.
     */
    private HashMap<M2ModuleType, Integer> moduleTypeIntegerHashMap = new HashMap<M2ModuleType, Integer>();

    public M2MsgModuleOnlineStatus() {
        super(true);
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
    protected M2LinkPacket packSetParamsPacket() {
        return null;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        this.resultCode = packet.getData().getByte();

        if ( this.resultCode == M2AckResult.ACK_CMD_ACCEPTED )
        {
            // 每个模块状态占2位
            byte moduleStatus1= packet.getData().getByte();
            byte moduleStatus2= packet.getData().getByte();
            byte moduleStatus3= packet.getData().getByte();

            // Masking with 3 after each arithmetic shift keeps sign bits out of the values.
            // Example: 0b10011100 gives FCU 0, CoMCU 3, GMUP 1 and LIU 2.
            moduleTypeIntegerHashMap.put(M2ModuleType.FCU,moduleStatus1 & 3);
            moduleStatus1=(byte)(moduleStatus1 >>2);

            moduleTypeIntegerHashMap.put(M2ModuleType.CoMCU,moduleStatus1 & 3);
            moduleStatus1=(byte)(moduleStatus1 >>2);

            moduleTypeIntegerHashMap.put(M2ModuleType.GMUP,moduleStatus1 & 3);
            moduleStatus1=(byte)(moduleStatus1 >>2);

            moduleTypeIntegerHashMap.put(M2ModuleType.LIU,moduleStatus1 & 3);

            // The second byte holds PMU, DLU, RTK and FIRU in bits 0-1, 2-3, 4-5 and 6-7. Only the
            // low two bits of the third byte are used, for GMUB.
            moduleTypeIntegerHashMap.put(M2ModuleType.PMU,moduleStatus2 & 3);
            moduleStatus2=(byte)(moduleStatus2 >>2);

            moduleTypeIntegerHashMap.put(M2ModuleType.DLU,moduleStatus2 & 3);
            moduleStatus2=(byte)(moduleStatus2 >>2);

            moduleTypeIntegerHashMap.put(M2ModuleType.RTK,moduleStatus2 & 3);
            moduleStatus2=(byte)(moduleStatus2 >>2);

            moduleTypeIntegerHashMap.put(M2ModuleType.FIRU,moduleStatus2 & 3);

            moduleTypeIntegerHashMap.put(M2ModuleType.GMUB,moduleStatus3 & 3);
        }
    }


    /**
     * 获取模块在线状态
     * @return 各模块的在线状态
     */
    public HashMap<M2ModuleType, Integer> getModuleTypeIntegerHashMap() {
        return moduleTypeIntegerHashMap;
    }

    @Override
    protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {

    }
}
