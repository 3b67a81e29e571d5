package com.nortetor.open.api.internal;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

/**
 * Route 相关操作
 */
public interface IRouteControl {

    /**
     * 控制航线点任务的执行状态（开始、暂停、继续或者终止）
     *
     * @param routePointId
     * @param status
     *  0x00：Start
     *  0x01：Pause
     *  0x02：resume(当航线执行到中途点时，如果不需要消耗一次执行次数，可以用此命令，如果要消耗一次执行次数，则用Start命令）
     *  0x03：Stop
     * @param callback
     */
    void setRoutePointTaskExecuteStatus(int routePointId, int status, ApiCallback<BaseResult> callback);

    /**
     * 控制任务航线是否伴随执行
     * @param status
     *  0x00：disable;
     *  0x01：enable）
     * @param callback
     */
    void setRoutePointFollowFlyStatus(int status, ApiCallback<BaseResult> callback);

    /**
     * 获取航线点的任务状态
     * @param routePointId
     *  任务点位ID值，从1开始, 0xff表示所有航点
     * @param callback
     */
    void getRoutePointTaskExecuteStatus(int routePointId, ApiCallback<BaseResult> callback);

    /*** ----------------------------↓↓↓↓↓↓↓ 绕点操作 ↓↓↓↓↓↓↓↓----------------------- ***/

    /**
     * 设置绕点任务状态
     *
     * @param flyStatus
     * 1 :启动绕点任务
     * <p>
     * 0：关闭绕点任务
     */
    void setHotPointFlyStatus(int flyStatus, ApiCallback<BaseResult> callback);

    /*** ↑↑↑↑↑↑↑ 绕点操作 ↑↑↑↑↑↑↑↑----------------------- ***/

    /*** ----------------------------↓↓↓↓↓↓↓ follow me ↓↓↓↓↓↓↓↓----------------------- ***/

    /**
     * Follow Me飞行模式
     *
     * @param followStatus
     * 0：关闭follow me飞行
     * 1：启动follow me飞行，关闭航点式飞行，上传点后即可飞行
     * 2：启动follow me飞行，开启航点飞行，需要上传点后才可飞行
     * @param callback
     */
    void setFollowMeFlyStatus(int followStatus, ApiCallback<BaseResult> callback);

    /**
     * 上传Follow Me飞行点
     *
     * @param longitude
     * 点经度
     * @param latitude
     * 点纬度
     * @param altitude
     * 点高度
     * @param callback
     */
    void uploadFollowMeTask(double longitude, double latitude, double altitude, double speed, int accuracy ,ApiCallback<BaseResult> callback);

    /**
     * 更新Follow Me飞行点
     *
     * @param longitude
     * 点经度
     * @param latitude
     * 点纬度
     * @param altitude
     * 点高度
     * @param callback
     */
    void updateFollowMeTask(double longitude, double latitude, double altitude, double speed, ApiCallback<BaseResult> callback);
    /*** ↑↑↑↑↑↑↑ follow me ↑↑↑↑↑↑↑↑----------------------- ***/

    /**
     * 前往指定航点
     * @param routeId
     *  要前往的航点序号
     * @param isFireCurrent
     *  是否消耗指定航点执行次数
     * @param callback
     */
    void gotoSpecialRoutePoint(int routeId, boolean isFireCurrent, ApiCallback<BaseResult> callback);

}
