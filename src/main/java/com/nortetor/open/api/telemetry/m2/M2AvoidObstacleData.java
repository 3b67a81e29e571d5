/*
 * Holds one obstacle-avoidance reading, made of two distances and two packed bytes, and decodes
 * those bytes with bit masks when asked. ob_status carries the level in bits 0-1, the module state
 * in bit 2 and the module code in bits 3-4. ob_property carries the direction in bits 0-2 and the
 * position in bits 3-5. The decoding methods read only the stored fields, so they can be called in
 * any order.
 */
package com.nortetor.open.api.telemetry.m2;

import com.nortetor.utils.CommonUtil;

import java.util.HashMap;

/**
 * 避障数据
 */
public class M2AvoidObstacleData extends M2TelemetryBase {
    private double ob_dist_raw;
    private double ob_dist_valid;
    private int ob_status = 0;//避障状态类型：Bit0-1：避障级别，0：绿色，1：红色; 2：黄色；Bit2：模块状态，0：正常、1：异常；Bit3-4：模块code，0：避障空白、1：避障红外；2：为避障雷达； 3：为立体视觉
    private int ob_property = 0;//Bit0-2：3位二进制编码bit2bit1bit0，表示避障方向；  Bit3-5: 3位二进制编码bit5bit4bit3，表示避障位置

    public M2AvoidObstacleData(double ob_dist_raw, double ob_dist_valid, int ob_status, int ob_property) {
        this.ob_dist_raw = ob_dist_raw;
        this.ob_dist_valid = ob_dist_valid;

        this.ob_status = ob_status;
        this.ob_property = ob_property;
    }

    /**
     * Get ob_dist_raw
     *
     * @return in cm
     */
    public double getOb_dist_raw() {
        return ob_dist_raw;
    }

    /**
     * Get ob_dist_valid
     *
     * @return in cm
     */
    public double getOb_dist_valid() {
        return ob_dist_valid;
    }

    /**
     * 获取避障状态类型字节
     * @return int
     */
    public int getOb_status(){
        return this.ob_status;
    }

    /**
     * 获取避障属性字节：避障方向及避障位置
     * @return
     */
    public int getOb_property(){
        return ob_property;
    }

    /**
     * 获取模块code :0：避障空白、1：避障红外；2：为避障雷达； 3：为立体视觉
     * @return
     */
    public int moduleId(){
        // Shift, then mask two bits: for ob_status 26 (binary 11010) this gives 3, while
        // getObLevel gives 2 and getModuleStatus gives 0.
        return (this.ob_status >>3) & 0x3;
    }

    /**
     * 模块状态：0:正常，1：异常
     * @return
     */
    public int getModuleStatus(){
        return (this.ob_status >>2) & 0x1;
    }

    /**
     * 避障级别；0：绿色，1：红色; 2：黄色
     * @return
     */
    public int getObLevel(){
        return this.ob_status & 0x3;
    }

    /**
     * 避障方向
     * @return
     */
    public int getObDirection(){
        return this.ob_property & 0x7;
    }

    /**
     * 避障位置
     * @return key 0-2 分别对应避障属性中表示避障位置的三个位
     */
    public HashMap<Integer,Boolean> getObPostion(){
        // The cast keeps only the low eight bits of ob_property; after reversing, entries 3 to 5
        // are read as the three position bits, and each maps to true when it equals 1.
        byte[] bts = CommonUtil.getBitArray((byte)this.ob_property);
        CommonUtil.reverseByteArray(bts);
        HashMap<Integer,Boolean> resultMap = new HashMap<>();
        resultMap.put(0,bts[3]==1);
        resultMap.put(1,bts[4]==1);
        resultMap.put(2,bts[5]==1);
        return resultMap;
    }
}
