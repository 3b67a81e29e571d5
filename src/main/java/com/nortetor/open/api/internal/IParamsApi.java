package com.nortetor.open.api.internal;

import com.nortetor.open.api.base.AdjustProgressListener;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.model.PreUnlockCacheInfo;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.TXGGravityDrift;
import com.nortetor.open.api.model.TXGRemoteControlData;
import com.nortetor.open.api.model.TXGSensitivity;
import com.nortetor.open.api.model.TXGUavType;
import com.nortetor.open.api.type.CompassInstallAngle;
import com.nortetor.open.api.type.GPSOffset;
import com.nortetor.open.api.type.GroundRadarSensitivity;
import com.nortetor.open.api.type.GroundRadarSpeed;
import com.nortetor.open.api.type.HorizontalInclination;
import com.nortetor.open.api.type.IMUAxisOffset;
import com.nortetor.open.api.type.IMURotateYaw;
import com.nortetor.open.api.type.RTKOffset;
import com.nortetor.open.api.type.RotateRate;
import com.nortetor.protocol.model.CopterType;
import com.nortetor.protocol.model.LowVoltageProtection;
import com.nortetor.protocol.model.ModuleVersion;
import com.nortetor.protocol.model.RemoterReverseStatus;
import com.nortetor.protocol.t1.type.AttitudeLimitParameter;
import com.nortetor.protocol.t1.type.BrakeDistanceParameter;

/**
 * 参数管理接口
 */
public interface IParamsApi {

    /**
     * 遥控器数据监听。
     */
    interface RemoterDataListener {
        void onReceiveRemoterData(TXGRemoteControlData remoteControlData);
    }

    /**
     * Registers the receiver for remote controller data. No separate remove method is declared in
     * this interface.
     */
    void setRemoterDataListener(RemoterDataListener remoterDataListener);

    /**
     * 获取维护参数
     * @param id
     * @param callback
     */
    void getMaintainInfo(int id, ApiCallback<Integer> callback);

    /**
     * 设置维护参数
     * @param id
     * @param value
     * @param callback
     */
    void setMaintainInfo(int id, int value, ApiCallback callback);

    /**
     * 获取模块版本
     * @param moduleId
     * @param callback
     */
    void getModuleVersion(int moduleId, ApiCallback<ModuleVersion> callback);

    /**
     * 遥控器校准
     * @param start true 开始 false 取消
     * @param callback
     */
    void adjustRemoter(boolean start, ApiCallback callback);

    /**
     * 陀螺计校准
     * @param type 1:IMU1 2:IMU2
     * @param start transfer start
     * @param listener adjust listener
     * @param callback
     */
    void adjustAcceleration(int type, boolean start, AdjustProgressListener listener, ApiCallback callback);

    /**
     * Same calibration as the overload above, but without a progress listener, so no progress
     * reports reach the caller; only the callback answers. type still takes 1 for IMU1 and 2 for
     * IMU2.
     */
    void adjustAcceleration(int type, boolean start, ApiCallback callback);
    /**
     * 磁罗盘校准
     * @param type 1:LEFT 2:RIGHT 3:BOTH
     * @param start transfer start
     * @param listener adjust listener
     * @param callback
     */
    void adjustMagneticCompass(int type, boolean start, final AdjustProgressListener listener, ApiCallback callback);

    /**
     * Compass calibration with neither a start flag nor a progress listener. type still takes 1
     * for left, 2 for right and 3 for both. Starting versus cancelling cannot be chosen through
     * this overload.
     */
    void adjustMagneticCompass(int type, ApiCallback callback);
    /**
     * 获取机型
     * @param callback
     */
    void getUavType(ApiCallback<CopterType> callback);

    /**
     * 设置机型
     * @param uavType
     * @param callback
     */
    void setUavType(CopterType uavType, ApiCallback callback);

    /**
     * 获取机型及机身动力
     * @param callback
     */
    void getUavTypeAndMotor(ApiCallback<TXGUavType> callback);

    /**
     * 设置机型
     * @param uavType
     * @param callback
     */
    void setUavTypeAndMotor(TXGUavType uavType, ApiCallback callback);

    /**
     * 获取最大偏航速度
     * @param callback
     */
    void getMaxYawRate(ApiCallback<RotateRate> callback);

    /**
     * 设置最大偏航速度
     * @param rotateRate
     * @param callback
     */
    boolean setMaxYawRate(RotateRate rotateRate, ApiCallback callback);

    /**
     * 获取到家前是否上锁
     * @param callback
     */
    void getLockSafe(ApiCallback<Boolean> callback);

    /**
     * 设置到家前是否上锁
     * @param open true 开 false 关
     * @param callback
     */
    void setLockSafe(boolean open, ApiCallback callback);

    /**
     * 获取怠速
     * @param callback
     */
    void getMotorIdleSpeed(ApiCallback<Integer> callback);

    /**
     * 设置怠速
     * @param motorIdleSpeed
     * @param callback
     */
    void setMotorIdleSpeed(int motorIdleSpeed, ApiCallback callback);

    /**
     * 获取3D地理围栏最大高度 单位 m
     * @param callback
     */
    void getMaxFlightHeight(ApiCallback<Float> callback);

    /**
     * 设置3D地理围栏最大高度 单位 m
     * @param height
     * @param callback
     */
    void setMaxFlightHeight(float height, ApiCallback callback);

    /**
     * 获取3D地理围栏最大距离 单位 m
     * @param callback
     */
    void getMaxFlyingRadius(ApiCallback<Integer> callback);

    /**
     * 设置3D地理围栏最大距离 单位 m
     * @param radius
     * @param callback
     */
    boolean setMaxFlyingRadius(int radius, ApiCallback callback);

    /**
     * 获取最大水平加速度
     * @param callback
     */
    void getMaxHorizontalAcceleration(ApiCallback<Float> callback);

    /**
     * 设置最大水平加速度
     * @param acceleration
     * @param callback
     */
    void setMaxHorizontalAcceleration(float acceleration, ApiCallback callback);

    /**
     * 获取最大垂直加速度
     * @param callback
     */
    void getMaxVerticalAcceleration(ApiCallback<Float> callback);

    /**
     * 设置最大垂直加速度
     * @param acceleration
     * @param callback
     */
    void setMaxVerticalAcceleration(float acceleration, ApiCallback callback);

    /**
     * 获取返航高度
     * @param callback
     */
    void getReturnHeight(ApiCallback<Double> callback);

    /**
     * 设置返航高度
     * @param height
     * @param callback
     */
    void setReturnHeight(double height, ApiCallback callback);

    /**
     * 获取GPS天线安装位置。
     * @param callback
     */
    void getGPSInstallationLocation(ApiCallback<GPSOffset> callback);

    /**
     * 设置GPS天线安装位置
     * @param gpsOffset
     * @param callback
     */
    boolean setGPSInstallationLocation(GPSOffset gpsOffset, ApiCallback callback);

    /**
     * 获取GPS中断参数
     * @param id
     * @param callback
     */
    void getGPSBreak(int id, ApiCallback<Integer> callback);

    /**
     * 设置GPS中断参数
     * @param id
     * @param value
     * @param callback
     */
    void setGPSBreak(int id, int value, ApiCallback callback);

    /**
     * 获取指南针安装角度
     * @param id 1:左指南针 2:右指南针
     * @param callback
     */
    void getCompassInstallAngleById(int id, ApiCallback<CompassInstallAngle> callback);

    /**
     * 设置指南针安装角度
     * @param compassInstallAngle
     * @param callback
     */
    void setCompassInstallAngleById(CompassInstallAngle compassInstallAngle, ApiCallback callback);

    /**
     * 获取IMU安装角度
     * @param id 1:IMU1 2:IMU2
     * @param callback
     */
    void getIMURotateYawById(int id, ApiCallback<IMURotateYaw> callback);

    /**
     * 设置IMU安装角度
     * @param imuRotateYaw
     * @param callback
     */
    void setIMURotateYawById(IMURotateYaw imuRotateYaw, ApiCallback callback);

    /**
     * 获取横滚俯仰角度
     * @param callback com.nortetor.protocol.t1.type.AttitudeLimitParameter
     */
    void getFlightAttitudeAngle(ApiCallback<AttitudeLimitParameter> callback);

    /**
     * 设置横滚俯仰角度
     * @param attitudeLimitParameter
     * @param callback
     */
    boolean setFlightAttitudeAngle(AttitudeLimitParameter attitudeLimitParameter, ApiCallback callback);

    /**
     * 获取全系统重力补偿
     * @param callback
     */
    void getGravityDrift(ApiCallback<TXGGravityDrift> callback);

    /**
     * 设置全系统重力补偿
     * @param txgGravityDrift
     * @param callback
     */
    void setGravityDrift(TXGGravityDrift txgGravityDrift, ApiCallback callback);

    /**
     * 获取最低电压 单位 v
     * @param callback
     */
    void getBatteryVoltage(ApiCallback<Double> callback);

    /**
     * 设置最低电压 单位 v
     * @param voltage
     * @param callback
     */
    void setBatteryVoltage(double voltage, ApiCallback callback);

    /**
     * 获取电池低压保护值
     * @param callback
     */
    void getLowVoltageProtection(ApiCallback<LowVoltageProtection> callback);

    /**
     * 获取电池低压保护值
     * @param moduleId
     * @param callback
     */
    void getLowVoltageProtection(int moduleId, ApiCallback<LowVoltageProtection> callback);

    /**
     * 设置电池低压保护值
     * @param lowVoltageProtection
     * @param callback
     */
    void setLowVoltageProtection(LowVoltageProtection lowVoltageProtection, ApiCallback callback);

    /**
     * 获取失控保护
     * @param callback
     */
    void getOutOfControlProtection(ApiCallback<Integer> callback);

    /**
     * 设置失控保护
     * @param outOfControlProtectionType
     * @param callback
     */
    void setOutOfControlProtection(int outOfControlProtectionType, ApiCallback<Integer> callback);

    /**
     * 获取返航保护
     * @param callback
     */
    void getFlightReturnHeading(ApiCallback<Integer> callback);

    /**
     * 设置返航保护
     * @param state
     * @param callback
     */
    void setFlightReturnHeading(int state, ApiCallback callback);

    /**
     * 获取遥控器类型。
     * @param callback
     */
    void getRemoterType(ApiCallback<Integer> callback);

    /**
     * 设置遥控器类型。
     * @param remoterType 1-originalRemoter 2-throttleStickSpringLockRemoter 3-throttleStickNoSpringLockRemoter 4-nanoRemoter
     * @param callback
     */
    void setRemoterType(int remoterType, ApiCallback callback);

    /**
     * 获取遥控器反向状态。
     * @param callback
     */
    void getRemoterReverse(ApiCallback<RemoterReverseStatus> callback);

    /**
     * 设置遥控器反向状态。
     * @param remoterReverseStatus 默认全为0 正反轴为1 yaw反轴2
     * @param callback
     */
    void setRemoterReverse(RemoterReverseStatus remoterReverseStatus, ApiCallback callback);

    /**
     * No unit is stated for the horizontal inclination limit. Take it from HorizontalInclination
     * rather than assuming one.
     */
    void getHorizontalInclinationLimit(ApiCallback<HorizontalInclination> callback);

    /**
     * Like several other setters here, this returns a boolean besides taking a callback. The two
     * results are separate, so callers should check both.
     */
    boolean setHorizontalInclinationLimit(HorizontalInclination horizontalInclination, ApiCallback callback);

    void getFlightBrakeParameter(ApiCallback<BrakeDistanceParameter> callback);

    /**
     * Unlike the other setters, the callback is typed with BrakeDistanceParameter, so a reply can
     * carry the parameter back. It also returns a boolean separate from that callback.
     */
    boolean setFlightBrakeParameter(BrakeDistanceParameter brakeDistanceParameter, ApiCallback<BrakeDistanceParameter> callback);

    /**
     * 获取RTK安装位置
     * @param callback
     */
    void getRTKInstallationLocation(ApiCallback<RTKOffset> callback);

    /**
     * 设置RTK安装位置
     * @param rtkOffset
     * @param callback
     */
    boolean setRTKInstallationLocation(RTKOffset rtkOffset, ApiCallback callback);

    /**
     * 获取雷达速度
     * @param callback
     */
    void getGroundRadarSpeed(ApiCallback<GroundRadarSpeed> callback);

    /**
     * 设置雷达速度
     * @param groundRadarSpeed
     * @param callback
     */
    boolean setGroundRadarSpeed(GroundRadarSpeed groundRadarSpeed, ApiCallback callback);

    /**
     * 获取雷达灵敏度
     * @param callback
     */
    void getGroundRadarSensitivity(ApiCallback<GroundRadarSensitivity> callback);

    /**
     * 设置雷达灵敏度
     * @param groundRadarSensitivity
     * @param callback
     */
    boolean setGroundRadarSensitivity(GroundRadarSensitivity groundRadarSensitivity, ApiCallback callback);

    /**
     * 获取雷达模式
     * @param callback
     */
    void getGroundRadarMode(ApiCallback<Integer> callback);

    /**
     * 设置雷达模式
     * @param groundRadarMode
     * @param callback
     */
    void setGroundRadarMode(int groundRadarMode, ApiCallback callback);

    /**
     * 获取IMU安装位置
     * @param callback
     */
    void getIMUInstallationLocation(ApiCallback<IMUAxisOffset> callback);

    /**
     * 设置IMU安装位置
     * @param imuAxisOffset
     * @param callback
     */
    boolean setIMUInstallationLocation(IMUAxisOffset imuAxisOffset, ApiCallback callback);

    /**
     * 获取机臂展长度
     * @param callback
     */
    void getWheelbase(ApiCallback<Integer> callback);

    /**
     * 设置机臂展长度
     * @param wheelbase
     * @param callback
     */
    void setWheelbase(int wheelbase, ApiCallback callback);

    /**
     * 获取灵敏度
     * @param callback
     */
    void getSensitivity(ApiCallback<TXGSensitivity> callback);

    /**
     * 设置灵敏度
     * @param sensitivity
     * @param callback
     */
    void setSensitivity(TXGSensitivity sensitivity, ApiCallback callback);

    /**
     * 获取预解锁信息缓存
     * @param flag
     * @param callback
     */
    void getPreUnlockCache(String flag, ApiCallback<PreUnlockCacheInfo> callback);

    /**
     * 设置预解锁信息缓存
     * @param flag
     * @param preUnlockCacheInfo
     * @param callback
     */
    void setPreUnlockCache(String flag, PreUnlockCacheInfo preUnlockCacheInfo, ApiCallback callback);

    /**
     * 获取遥控器参数
     * @param callback
     */
    void getRCConfig(ApiCallback<RCConfig> callback);

    /**
     * 设置遥控器参数
     * @param rcConfig
     * @param callback
     */
    void setRCConfig(RCConfig rcConfig, ApiCallback callback);

    /**
     * 根据json设置遥控器参数
     * @param json
     * @param callback
     */
    void setRCConfigJson(String json, ApiCallback callback);

    /**
     * 根据json设置飞控参数
     * @param json
     * @param callback
     */
    void setFcuParamsJson(String json, ApiCallback callback);

    /**
     * 发送准备升级指令
     * @param moduleId
     * @param packageCount
     * @param callback
     */
    void updateFirmwarePrepare(int moduleId, int packageCount, ApiCallback<Integer> callback);

    /**
     * 发送固件包
     * @param packageId
     * @param data
     * @param callback
     */
    void updateFirmware(int packageId, byte[] data, ApiCallback<Integer> callback);

    /**
     * 发送结束升级
     * @param callback
     */
    void updateFirmwareDone(ApiCallback<Integer> callback);

    /**
     * 设置固件属性
     * @param addr1
     * @param addr2
     * @param addr3
     * @param addr4
     * @param callback
     */
    void setFirmwareAttribute(int addr1, int addr2, int addr3, int addr4 , int packageId, int packageSize, ApiCallback<Integer> callback);
}
