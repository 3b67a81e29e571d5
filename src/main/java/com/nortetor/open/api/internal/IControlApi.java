package com.nortetor.open.api.internal;

import com.nortetor.open.api.base.ApiCallback;

/**
 * 飞行控制api。
 */
public interface IControlApi {

    /**
     * 解锁电机，带开锁防护
     * @param force 忽略开锁防护
     * @param callback
     */
    void unlock(boolean force, ApiCallback callback);

    /**
     * 快照
     * @param callback
     */
    void snapshot(ApiCallback callback);

    /**
     * 自动降落
     * @param callback
     */
    void autoLand(ApiCallback callback);

    /**
     * 虚拟控制
     * @param pitch
     * @param roll
     * @param yawRate
     * @param throttle
     * @param callback
     */
    void virtualControl(double pitch, double roll, float yawRate, int throttle, ApiCallback callback);

    /**
     * 定点飞行
     * @param latitude
     * @param longitude
     * @param altitude
     * @param speed
     * @param callback
     */
    void clickFly(double latitude, double longitude, float altitude, float speed, ApiCallback callback);

    /**
     * 自动返航
     * @param callback
     */
    void autoReturn(ApiCallback callback);

    /**
     * 悬停
     * @param callback
     */
    void hover(ApiCallback callback);

    /**
     * 上锁电机
     * @param callback
     */
    void lock(ApiCallback callback);

    /**
     * 开始作业
     * @param callback
     */
    void startMission(ApiCallback callback);

    /**
     * 停止作业
     * @param callback
     */
    void stopMission(ApiCallback callback);

    /**
     * 设置遥测频率
     * @param callback
     */
    void setTelemetryFrequency(ApiCallback callback);

    /**
     * 在飞行模式是最低高度末尾段限制模式时，执行该请求关闭该模式
     * @param callback
     */
    void turnLimitMode(ApiCallback callback);

    /**
     * 暂停航线作业
     * @param callback
     */
    void pauseMission(ApiCallback callback);

    /**
     * 恢复航线作业
     * @param callback
     */
    void resumeMission(ApiCallback callback);

    /**
     * 起飞
     * @param altitude
     * @param callback
     */
    void takeOff(float altitude, ApiCallback callback);
}
