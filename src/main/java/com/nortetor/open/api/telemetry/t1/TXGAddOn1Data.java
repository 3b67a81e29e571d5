/*
 * Value holder for one add-on record: lidar state and altitude, remote-control signal, flow-meter
 * counts, device flags, DCU electrical readings, and the work-speed, pump-power and liquid-level
 * values. Both constructors pass each value through its setter, so the device-status map is filled
 * by merging rather than being replaced. Fields take values as given, with no checks or unit
 * conversion. getControl reports the fixed code 10.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.protocol.t1.type.T1DeviceType;

import java.util.HashMap;

/**
 * AddOn 1 Data
 *
 */
public class TXGAddOn1Data extends T1TelemetryBase {

    private int lidarState;
    private float lidarAlt;
    private int rcRssi;
    private int flowMeter;
    /**
     * Created empty and never replaced. setDevStatus merges into it and getDevStatus hands out
     * this same map, so callers see, and can change, the live contents.
     */
    private HashMap<T1DeviceType, Boolean> devStatus = new HashMap<>();
    private int devStatusRes;
    private int flowCap;
    private float dcuVolt;
    private float dcuCurrent;
    private int dcuTemp;
    private int singleFlowCap;
    /**
     * These three are public, so they can be written directly as well as through their setters;
     * both paths change the same field.
     */
    public float maxWorkSpeed;
    public int pumpMaxPower;
    public int liquidLevel;

    /**
     * Short form: only the first three values are set. The counters and readings stay 0, and
     * devStatus stays an empty map.
     */
    public TXGAddOn1Data(int lidarState, float lidarAlt, int rcRssi) {
        this.setLidarState(lidarState);
        this.setLidarAlt(lidarAlt);
        this.setRcRssi(rcRssi);
    }

    public TXGAddOn1Data(int lidarState, float lidarAlt, int rcRssi,
                         int flowMeter, HashMap<T1DeviceType, Boolean> devStatus,
                         int devStatusRes, int flowCap, float dcuVolt, float dcuCurrent,
                         int dcuTemp, int singleFlowCap, float maxWorkSpeed, int pumpMaxPower, int liquidLevel) {
        this.setLidarState(lidarState);
        this.setLidarAlt(lidarAlt);
        this.setRcRssi(rcRssi);
        this.setFlowMeter(flowMeter);
        this.setDevStatus(devStatus);
        this.setDevStatusRes(devStatusRes);
        this.setFlowCap(flowCap);
        this.setDcuVolt(dcuVolt);
        this.setDcuCurrent(dcuCurrent);
        this.setDcuTemp(dcuTemp);
        this.setSingleFlowCap(singleFlowCap);
        this.setMaxWorkSpeed(maxWorkSpeed);
        this.setPumpMaxPower(pumpMaxPower);
        this.setLiquidLevel(liquidLevel);
    }

    /**
     * 获取lidar 状态
     *
     * @return
     */
    public int getLidarState() {
        return lidarState;
    }

    /**
     * 设置lidar 状态
     *
     * @param state
     */
    public void setLidarState(int state) {
        lidarState = state;
    }

    /**
     * 获取lidar 高度
     *
     * @return
     */
    public float getLidarAlt() {
        return lidarAlt;
    }

    /**
     * 设置lidar 高度
     *
     * @param alt
     */
    public void setLidarAlt(float alt) {
        lidarAlt = alt;
    }

    /**
     * 获取手柄信号
     *
     * @return
     */
    public int getRcRssi() {
        return rcRssi;
    }

    /**
     * 设置手柄信号
     *
     * @param RxRssi
     */
    public void setRcRssi(int RxRssi) {
        rcRssi = RxRssi;
    }

    /**
     * 流量计脉冲数
     */
    public int getFlowMeter() { return flowMeter; }

    public void setFlowMeter(int flowMeter) { this.flowMeter = flowMeter; }

    /**
     * 设备状态
     */
    public HashMap<T1DeviceType, Boolean> getDevStatus() {
        return devStatus;
    }

    /**
     * Copies every entry of the argument into the existing map. Keys already present are
     * overwritten, keys missing from the argument keep their old values, and a null argument makes
     * putAll throw NullPointerException. Example: the map {A=true, B=false} merged with {B=true}
     * becomes {A=true, B=true}.
     */
    public void setDevStatus(HashMap<T1DeviceType, Boolean> devStatus) {
        this.devStatus.putAll(devStatus);
    }

    /**
     * 设备状态Reserved
     */
    public int getDevStatusRes() {
        return devStatusRes;
    }

    public void setDevStatusRes(int devStatusRes) {
        this.devStatusRes = devStatusRes;
    }

    /**
     * 每秒流量计脉冲总和
     */
    public int getFlowCap() {
        return flowCap;
    }

    public void setFlowCap(int flowCap) {
        this.flowCap = flowCap;
    }

    public float getDcuVolt() { return dcuVolt; }

    public void setDcuVolt(float dcuVolt) { this.dcuVolt = dcuVolt;}

    public float getDcuCurrent() { return dcuCurrent; }

    public void setDcuCurrent(float dcuCurrent) {this.dcuCurrent = dcuCurrent;}

    public int getDcuTemp() { return dcuTemp;}

    public void setDcuTemp(int dcuTemp) {this.dcuTemp = dcuTemp;}

    /**
     * 每秒单路流量计脉冲总和
     */
    public int getSingleFlowCap() { return singleFlowCap; }

    public void setSingleFlowCap(int singleFlowCap) { this.singleFlowCap = singleFlowCap;}

    public float getMaxWorkSpeed() {
        return maxWorkSpeed;
    }

    public void setMaxWorkSpeed(float maxWorkSpeed) {
        this.maxWorkSpeed = maxWorkSpeed;
    }

    public int getPumpMaxPower() {
        return pumpMaxPower;
    }

    public void setPumpMaxPower(int pumpMaxPower) {
        this.pumpMaxPower = pumpMaxPower;
    }

    public int getLiquidLevel() {
        return liquidLevel;
    }

    public void setLiquidLevel(int liquidLevel) {
        this.liquidLevel = liquidLevel;
    }

    /**
     * Lists only six of the fields, separated by " | ". The DCU readings, device flags and the
     * three public limit fields are left out.
     */
    @Override
    public String toString() {
        return "AddOn 1:" + lidarState + " | " + lidarAlt + " | "
                + rcRssi + " | " + flowMeter + " | "
                + flowCap + " | " + singleFlowCap;
    }

    /**
     * Fixed code 10, whatever controlID holds.
     */
    @Override
    public int getControl() {
        return 10;
    }
}
