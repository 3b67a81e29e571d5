package com.nortetor.open.api.telemetry.m2;

/**
 * 底层反馈补偿值数据及标定状态
 */
public class M2CompassAdjustStatus extends M2TelemetryBase {
    private int compass_instance;
    private int calib_state;//指南针的校准状态：0 未开始，1 未校准，2 正在校准：若此时x_offset/y_offset/z_offset和fitness参数全为0，则为正在校准；若此时x_offset/y_offset/z_offset和fitness参数有外层值，则为校准完成;
    private int calib_sch_pct;//校准进度百分比
    private int failCode;//校准失败错误码：0: 无错误，去除Level2 错误;1：分离指南针未连接；2：非受支持校准类型；3：罗盘方向不受支持；4：校准超时；5：分立指南针无响应；
    private int tilt_good;//罗盘倾斜状态：0:倾斜状态不支持，1：倾斜状态支持

    public M2CompassAdjustStatus(int compass_instance, int calib_state, int calib_sch_pct, int failCode, int tilt_good) {
        this.compass_instance = compass_instance;
        this.calib_state = calib_state;
        this.calib_sch_pct = calib_sch_pct;
        this.failCode = failCode;
        this.tilt_good = tilt_good;
    }

    /**
     * get compass_instance
     * @return int
     */
    public int getCompass_instance() {
        return compass_instance;
    }

    /**
     * 获取指南针的校准状态
     * @return
     * 0 未开始
     * 1 未校准
     * 2 正在校准：若此时x_offset/y_offset/z_offset和fitness参数全为0，则为正在校准；若此时x_offset/y_offset/z_offset和fitness参数有外层值，则为校准完成
     */
    public int getCalib_state() {
        // A value of 2 alone does not say whether calibration has finished. The offsets and
        // fitness must also be checked, and they are not held in this class.
        return calib_state;
    }

    /**
     * 获取校准进度百分比
     * @return
     */
    public int getCalib_sch_pct() {
        // Meant as a percentage from 0 to 100; nothing here enforces that range.
        return calib_sch_pct;
    }

    /**
     * 0: 无错误，去除Level2 错误
     * 1：分离指南针未连接
     * 2：非受支持校准类型
     * 3：罗盘方向不受支持
     * 4：校准超时
     * 5：分立指南针无响应
     * @return
     */
    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        // failCode is the only field in this class that can change after construction.
        this.failCode = failCode;
    }

    /**
     * get tilt_good
     * @return 罗盘倾斜状态：0:倾斜状态不支持，1：倾斜状态支持
     */
    public int getTilt_good() {
        return tilt_good;
    }
}
