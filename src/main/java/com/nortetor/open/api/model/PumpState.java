/*
 * A snapshot of spraying and seeding equipment. It holds atomizer and pump on-flags, a work mode,
 * a fly speed, seed and liquid-emptying flags, per-unit speed lists, pump health values and
 * warning codes. The fields are package-private and reached through accessors. The speed and
 * warning lists start empty, but pumpHealths starts null, so readers must handle null there.
 */
package com.nortetor.open.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备状态
 */
public class PumpState {
    boolean isAtomizeOn;
    /**
     * Starts at -1, so an instance that never had setWorkMode called reports -1 rather than 0.
     */
    int workMode = -1;
    //工作状态
    boolean on;
    int flySpeed;

    boolean noSeeds;
    boolean seeding;
    boolean emptyingLiquid;
    //每个雾化碟的转速
    List<Integer> atomizeSpeed = new ArrayList<>();
    //每个电机转速
    List<Integer> motorSpeed = new ArrayList<>();
    //每个泵的健康度
    List<Integer> pumpHealths = null;
    boolean pump1On;
    boolean pump2On;
    List<String> sprayerWarnCodes = new ArrayList<>();

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * Returns null until setPumpHealths runs, unlike the speed lists, which begin empty.
     */
    public List<Integer> getPumpHealths() {
        return pumpHealths;
    }

    public boolean isAtomizeOn() {
        return isAtomizeOn;
    }

    public void setAtomizeOn(boolean atomizeOn) {
        isAtomizeOn = atomizeOn;
    }

    public void setPumpHealths(List<Integer> pumpHealths) {
        this.pumpHealths = pumpHealths;
    }

    public List<String> getSprayerWarnCodes() {
        return sprayerWarnCodes;
    }

    /**
     * Stores the given reference; passing null replaces the empty default list with null.
     */
    public void setSprayerWarnCodes(List<String> warnCodes) {
        this.sprayerWarnCodes = warnCodes;
    }

    public int getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(int flySpeed) {
        this.flySpeed = flySpeed;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public boolean isNoSeeds() {
        return noSeeds;
    }

    public void setNoSeeds(boolean noSeeds) {
        this.noSeeds = noSeeds;
    }

    public boolean isSeeding() {
        return seeding;
    }

    public void setSeeding(boolean seeding) {
        this.seeding = seeding;
    }

    public boolean isEmptyingLiquid() {
        return emptyingLiquid;
    }

    public void setEmptyingLiquid(boolean emptyingLiquid) {
        this.emptyingLiquid = emptyingLiquid;
    }

    /**
     * Returns the live field, so a caller that adds to the list changes this state.
     */
    public List<Integer> getAtomizeSpeed() {
        return atomizeSpeed;
    }

    public void setAtomizeSpeed(List<Integer> atomizeSpeed) {
        this.atomizeSpeed = atomizeSpeed;
    }

    /**
     * Like the atomizer speeds, this list is returned and stored by reference.
     */
    public List<Integer> getMotorSpeed() {
        return motorSpeed;
    }

    public void setMotorSpeed(List<Integer> motorSpeed) {
        this.motorSpeed = motorSpeed;
    }

    public boolean isPump1On() {
        return pump1On;
    }

    public void setPump1On(boolean pump1On) {
        this.pump1On = pump1On;
    }

    public boolean isPump2On() {
        return pump2On;
    }

    public void setPump2On(boolean pump2On) {
        this.pump2On = pump2On;
    }
}
