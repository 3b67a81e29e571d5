/*
 * Holds one ranging-sensor status sample with a raw and a filtered distance, a sample number, a
 * status code, and two independent flags. One flag marks whether the data is valid and the other
 * marks whether the sensor is switched on. Everything is fixed at construction and exposed through
 * getters.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description:
 * 雷达状态包
 */
public class M2RadarData extends M2TelemetryBase{

    /**
     * The code declares no unit for either distance. Both are floats copied as-is from the
     * constructor.
     */
    private        float  rangerDistRaw;     // 原始测距数据
    private        float  rangerDistValid;   // 校正并在机架滤波高度方向滤波后有效测距数据，即用来控制飞机高度的数据
    private        int    rangerNo;          // 数据编号
    private        int    rangerStatus;      // 雷达状态
    /**
     * Validity and the switch are separate flags, so a sensor can be switched on while its data is
     * marked invalid.
     */
    private        boolean rangerActive;     // 雷达数据有效性
    private        boolean rangerSwitch;     // 雷达数据开关

    /**
     * The two floats, two ints and two booleans are assigned in parameter order, so the two
     * booleans must not be swapped.
     */
    public M2RadarData(float rangerDistRaw, float rangerDistValid, int rangerNo, int rangerStatus, boolean rangerActive, boolean rangerSwitch) {
        this.rangerDistRaw = rangerDistRaw;
        this.rangerDistValid = rangerDistValid;
        this.rangerNo = rangerNo;
        this.rangerStatus = rangerStatus;
        this.rangerActive = rangerActive;
        this.rangerSwitch = rangerSwitch;
    }

    public float getRangerDistRaw() {
        return rangerDistRaw;
    }

    public float getRangerDistValid() {
        return rangerDistValid;
    }

    public int getRangerNo() {
        return rangerNo;
    }

    public int getRangerStatus() {
        return rangerStatus;
    }

    public boolean isRangerActive() {
        return rangerActive;
    }

    /**
     * This getter returns rangerSwitch even though its name says "On".
     */
    public boolean isRangerOn() {
        return rangerSwitch;
    }

}
