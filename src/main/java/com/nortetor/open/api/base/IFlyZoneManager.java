/*
 * Base for fly-zone handling. It keeps one FlyZoneState with fence, no-fly-zone and distance
 * states and a warning-code list, plus a single callback that notifyFlyZoneState calls directly on
 * the caller's thread. reset replaces the state object. Subclasses implement the abstract radius,
 * fence, no-fly-zone and whitelist operations and report through ApiCallback.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.model.TXGWhiteListZone;

import java.util.ArrayList;
import java.util.List;

public abstract class IFlyZoneManager extends BaseApi {
    /**
     * This is an inner class rather than a static one, so each instance is bound to its enclosing
     * manager and cannot be created without one.
     */
    public class FlyZoneState {
        public List<String> warmCodeList=new ArrayList<>();

        public int nfzNo;

        public int eFenceState;//多边形围栏的状态
        public int nfzState;//禁飞区的状态
        public int limitDistanceState;//限制距离状态
    }

    public interface FlyZoneStateCallback {
        void onFlyZoneStateUpdate(FlyZoneState flyZoneState);
    }

    protected FlyZoneState flyZoneState = new FlyZoneState();
    /**
     * Only a single callback is held, so setting a new one replaces the previous one.
     */
    protected FlyZoneStateCallback flyZoneStateCallback;
    /**
     * notifyFlyZoneState does not post through this handler. Unlike IFlightController, the
     * callback runs on whatever thread calls notify.
     */
    protected IPlatformHandler platformHandler;


    public IFlyZoneManager(AircraftConnection connection) {
        super(connection);
        platformHandler = TXGSDK.getInstance().getPlatformHandler();
    }

    public void setFlyZoneStateCallback(FlyZoneStateCallback flyZoneStateCallback) {
        this.flyZoneStateCallback = flyZoneStateCallback;
    }

    /**
     * Code that kept the old FlyZoneState reference keeps stale data.
     */
    public void reset() {
        flyZoneState = new FlyZoneState();
    }

    /**
     * With no callback set, the update is dropped silently.
     */
    protected void notifyFlyZoneState() {
        if (flyZoneStateCallback != null) {
            flyZoneStateCallback.onFlyZoneStateUpdate(flyZoneState);
        }
    }

    /**
     * 获取飞机当前的最大飞行半径
     * @param callback
     */
    public abstract void getMaxFlyingRadius(ApiCallback<Integer> callback);

    /**
     * 设置飞机当前的最大飞行半径
     * @param radius
     */
    public abstract boolean setMaxFlyingRadius(int radius, ApiCallback callback);

    /**
     * 上传围栏
     */
    public abstract void uploadGeoFence(TXGGeoFence eFenceList, ApiCallback callback);

    /**
     * 上传禁飞区
     */
    public abstract void uploadNoflyZone(TXGNoflyZone noFlyZones, ApiCallback callback);

    /**
     * 上传白名单
     * @param whiteListZone
     * @param callback
     */
    public abstract void uploadWhiteListZone(TXGWhiteListZone whiteListZone, ApiCallback callback);

    /**
     * 获取电子围栏
     * @param callback
     */
    public abstract void getGeoFence(ApiCallback<TXGGeoFence> callback);

    /**
     * 获取白名单
     */
    public abstract void getWhiteListZone(ApiCallback<TXGWhiteListZone> callback);

    /**
     * 清除当前上传的电子围栏
     */
    public abstract void clearGeoFence(ApiCallback callback);
}
