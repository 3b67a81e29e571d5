/*
 * Decodes a 22-long add-on status payload: an error bitmask, a geofence code, a speed-command
 * summary, obstacle distance, level and bearing bit fields, terrain height and two work totals.
 * unpack splits the packed bytes into bit arrays and maps. The getters decode the geofence byte
 * and turn the error bits into warning types, and pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgStatusMonitorAddOn extends T1LinkMessage {

	public static final int TXG_MSG_STATUS_MONITOR_ADDON_CONTROL = 82;
    public static final int TXG_MSG_STATUS_MONITOR_ADDON_LENGTH = 22;


    public byte[] extErrCode;
    public byte extErrCodeValue;
    /** 地理围栏状态 */
    public byte nfzFenceCode;
    /** 速度控制信息摘要 */
    public byte vel_cmd_status;
    /** 最近障碍物的距离（单位：m） */
    public float obDistance;
    /**
     * 距离危险等级码（00：SAFE 01：WARNNING 10：DANGEROUS 11：EMERGENCY）
     * D0,D1：地形障碍表；
     * D2,D3：避障雷达；
     * D4,D5：收缩、遥控有效（避障雷达控制）；
     */
    public HashMap<Integer, Integer> obLevel;
    /** 与障碍物的方位角转角，方向角 0全向 1前 2后 3左 4右  */
    public int obDirection;
    /**
     * D0 0：左     1：       右
     * D1 0：前     1：       后
     * D2 0：航迹   1：       向左/向右偏航
     */
    public HashMap<Integer, Boolean> obPosition;
    /** 地形障碍对地距离（单位m） */
    public float tfHeight;
    /** [保留]本次作业相较于上次累计航迹长度（单位m） */
    public float trackCovered;
    /** [保留]本次作业累计洒播面积（单位0.01 */
    public float sprayAcreage;

    @Override
    public void unpack(T1LinkPacket packet) {
        if (packet.data == null || packet.data .size()!=TXG_MSG_STATUS_MONITOR_ADDON_LENGTH) {
            return;
        }
        packet.data .resetIndex();

        this.extErrCodeValue = packet.data.getByte();

        this.extErrCode = CommonUtil.getBitArray(extErrCodeValue);
        CommonUtil.reverseByteArray(this.extErrCode);


        this.nfzFenceCode = packet.data.getByte();
        this.vel_cmd_status = packet.data.getByte();

        this.obDistance = (float) packet.data.getUnsignedShort()/100;

        // Adjacent entries of the reversed bit array form two-bit levels with the even index as
        // the low bit, so entries 1 and 1 give 3. Keys 0 to 3 take entries 0-1, 2-3, 4-5 and 6-7.
        byte[] level  =  CommonUtil.getBitArray(packet.data.getByte());
        CommonUtil.reverseByteArray(level);
        this.obLevel = new HashMap<Integer, Integer>();
        this.obLevel.put(0, level[0]+level[1]*2);
        this.obLevel.put(1, level[2]+level[3]*2);
        this.obLevel.put(2, level[4]+level[5]*2);
        this.obLevel.put(3, level[6]+level[7]*2);

        byte[] direction  =  CommonUtil.getBitArray(packet.data.getByte());
        CommonUtil.reverseByteArray(direction);
        // Entries 0 to 2 give a direction code from 0 to 7. Entries 3 to 5 become the three
        // position flags, each true only for a 1.
        this.obDirection = direction[0]+direction[1]*2+direction[2]*4;
        this.obPosition = new HashMap<Integer, Boolean>();
        this.obPosition.put(0, direction[3]==1?true:false);
        this.obPosition.put(1, direction[4]==1?true:false);
        this.obPosition.put(2, direction[5]==1?true:false);

        // Height and area are divided by 100 and track length by 10, so raw 1234 gives 12.34 and
        // 123.4.
        this.tfHeight = (float) packet.data.getUnsignedShort()/100;
        this.trackCovered = (float) packet.data.getUnsignedShort()/10;
        this.sprayAcreage = (float) packet.data.getUnsignedShort()/100;

    }

    @Override
    public T1LinkPacket pack() {
        return null;
    }

    /**
     *  获取地理围栏状态
     *  低3为：围栏禁飞区及近程预警级别
     *  高5位：触发的围栏编号
     * */
    public int getNfzTripLv() {
        // The low three bits give the level, so a code of 43 yields 3.
        return this.nfzFenceCode&0x7;
    }

    public int getNfzTripNo() {
        // Shifting the signed byte sign-extends it, but the 0x1F mask keeps only five bits, so 43
        // yields 5 and a byte of -7 yields 31.
        return (this.nfzFenceCode>>3)&0x1F;
    }

    public List<WarningType> getExtErrTypeList(){


        // A message built without unpack has no bit array, so one is derived here from
        // extErrCodeValue, which defaults to 0.
        if (this.extErrCode == null) {
            this.extErrCode = CommonUtil.getBitArray(extErrCodeValue);
            CommonUtil.reverseByteArray(this.extErrCode);
        }
        List<WarningType> warningCodeList = new ArrayList<>();

        // Only the first four entries map to warnings, added in entry order.
        if(this.extErrCode[0] == 1){
            warningCodeList.add(WarningType.APP_NOT_CONNECT);
        }

        if(this.extErrCode[1] == 1){
            warningCodeList.add(WarningType.NOT_PRE_UNLOCK);
        }

        if(this.extErrCode[2] == 1){
            warningCodeList.add(WarningType.OUT_GEO_FENCE);
        }

        if(this.extErrCode[3] == 1){
            warningCodeList.add(WarningType.BEYOND_LIMITS);
        }

        return warningCodeList;
    }
}
