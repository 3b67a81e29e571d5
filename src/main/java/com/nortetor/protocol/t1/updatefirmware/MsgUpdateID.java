/*
 * Builds the update-target message: a three-byte payload of target id, main version and sub
 * version, tagged with control 0xD3. The UPDATE_ constants give the target ids, and updateId
 * defaults to the FCU target.
 */
package com.nortetor.protocol.t1.updatefirmware;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

 /*
    升级ID

  */
public class MsgUpdateID extends T1LinkMessage {
    public static final int TXG_MSG_UPDATE_ID_CONTROL = 0xD3;
    public static final int TXG_MSG_UPDATE_ID_LENGTH = 3;

    /**
     * These values line up with the T1ModuleType ids for FCU, Pro-IMU, GMU, LIU, OSD and PMU. Id
     * 0x05 has no constant here.
     */
    public static final int UPDATE_FCU = 0x00;
    public static final int UPDATE_IMU = 0x01;
    public static final int UPDATE_GMU = 0x02;
    public static final int UPDATE_LIU = 0x03;
    public static final int UPDATE_OSD = 0x04;
    public static final int UPDATE_PMU = 0x06;

    // updateId， 0: FCU，1: IMU， 2: GMU，3: LIU，4: OSD ，6：PMU
    public int updateId = 0;
    // 主版本
    public int mainVersion;
    // 次版本
    public int subVersion;


    @Override
    public T1LinkPacket pack() {
        // 设置包大小
        T1LinkPacket p = new T1LinkPacket(TXG_MSG_UPDATE_ID_LENGTH);
        if (null != RX_ID) {
            p.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
        }

        p.control = (TXG_MSG_UPDATE_ID_CONTROL);

        // 装入数据
        p.data.putByte((byte) updateId);
        p.data.putByte((byte) mainVersion);
        p.data.putByte((byte) subVersion);
        return p;
    }

    @Override
    public void unpack(T1LinkPacket p) {

    }
}
