/*
 * Declares system-level queries for version, module versions, parameter version and maintenance
 * info, each answered through ApiCallback. It also declares two firmware update entry points that
 * report progress through FirmwareUpdateCallback, which carries preparation, percent and
 * current/total progress, per-module failure, offline-module lists, check failure and finish
 * events. SystemStateListener delivers the system state as an int.
 */
package com.nortetor.open.api.internal;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.model.ModuleInfo;
import com.nortetor.open.api.model.TXGMaintainInfo;

import java.io.File;
import java.util.List;

/**
 * 无人机系统信息api。
 */
public interface ISystemApi {

    /**
     * 升级回调。
     */
    interface FirmwareUpdateCallback {
        void onFailed(String module);

        void onDone();

        void onPrepare();

        void onUpgrade(int percent);

        void onUpdate(int current, int total);

        //固件升级类型
        void onApolloUpdate(int type, int offset, int current, int state, String module, String packageId);

        /**
         * 开始升级
         */
        void onSetAttr();

        void onModuleOffine(List<Integer> modules);

        /**
         * 升级文件校验失败
         */
        void onCheckFailure();

        /**
         * 升级结束
         */
        void onFinish();
    }

    /**
     * 系统状态监听接口
     */
    interface SystemStateListener {
        /**
         * 无人机系统状态回调
         * @param systemState
         */
        void onStateUpdate(int systemState);
    }


    /**
     * State codes run from -1 for idle through 2 for upgrade, so the idle value is -1, not 0.
     */
    public static final int SYSTEM_STATE_IDLE = -1;
    public static final int SYSTEM_STATE_PREPARING = 0;
    public static final int SYSTEM_STATE_READY = 1;
    public static final int SYSTEM_STATE_UPGRADE = 2;

    /**
     * 获取系统版本
     * @param callback
     */
    void getSystemVersion(ApiCallback<String> callback);

    /**
     * Unlike updateFirmware, this variant takes the file as a path plus an MD5 string and returns
     * a boolean in addition to reporting through the callback.
     */
    boolean updateFirmwareV2(String file, String md5, FirmwareUpdateCallback callback);

    /**
     * 获取系统模块版本
     * @param callback
     */
    void getSystemModuleVersion(ApiCallback<ModuleInfo> callback);

    /**
     * 获取飞控参数版本
     */
    void getFcuParamsVersion(ApiCallback<String> callback);

    /**
     * 获取维护信息
     * @param callback
     */
    void getMaintain(ApiCallback<TXGMaintainInfo> callback);

    void updateFirmware(String softwaretype, int softwareVersion, File file, FirmwareUpdateCallback callback);

}
