/*
 * Tracks T1 mission progress from telemetry and forwards mission commands to the connection's
 * control API. The constructor creates the waypoint and AB operators and registers one telemetry
 * listener. That listener compares each state-detection packet's flight mode with the previous
 * packet's mode, updates the shared mission, waypoint and AB execution states, and notifies
 * listeners. AB-point packets fill in the A and B points, and spray-point packets build or clear
 * the break point. The command methods set isUserPause before sending, and the listener reads that
 * flag when the aircraft leaves AUTO, to tell a user pause apart from a finished route.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IABMissionOperator;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.IWaypointMissionOperator;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.mission.WPMissionExecuteState;
import com.nortetor.open.api.model.TXGBreakPoint;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.api.telemetry.t1.TXGAddOn2Data;
import com.nortetor.open.api.telemetry.t1.TXGSprayPointData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.t1.operationalorder.MsgReturnBreakPoint;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.utils.CommonUtil;

import java.util.List;

/**
 * 全局任务管理类
 */
public class T1MissionManager extends IMissionManager {
    /**
     * Flight mode of the previous state-detection packet. When the current packet is in neither
     * AUTO nor AUTO_AB, this value decides whether a mission has just ended.
     */
    protected TXGFlightMode lastFlightMode;
    protected TXGStateDetectionData lastStateDetectionData;
    /**
     * Wall-clock time in milliseconds of the last spray-point packet that was handled. It starts
     * at 0, so the first packet always passes the 3000 ms check.
     */
    long lastSparyPointTime = 0;

    public T1MissionManager(AircraftConnection connection) {
        super(connection);
        // Fails with ClassCastException if the connection is not a T1Connection.
        t1Connection = (T1Connection)connection;
        this.waypointMissionOperator = new T1WaypointMissionOperator(connection, this);
        this.abMissionOperator = new T1ABMissionOperator(connection, this);
        this.connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase data) {
                TXGFlightController flightController = (TXGFlightController)t1Connection.getFlightController();
                if(data instanceof TXGStateDetectionData) {
                    TXGStateDetectionData dataStateDetaction = (TXGStateDetectionData) data;
                    TXGFlightMode flightMode = dataStateDetaction.getFlightMode();
                    // On the first packet both last fields are seeded from that packet. A first
                    // packet outside AUTO or AUTO_AB therefore sees an unchanged mode and cannot
                    // be read as the end of a mission.
                    if(lastStateDetectionData == null) {
                        lastStateDetectionData = dataStateDetaction;
                        lastFlightMode = lastStateDetectionData.getFlightMode();
                    }
                    // Every AUTO packet marks a waypoint mission (type 1, state 5), clears
                    // isUserPause and stores the current waypoint number. The completion check
                    // further down compares that number with the waypoint count.
                    if(flightMode == TXGFlightMode.AUTO) { // 航线飞行中
                        missionState.missionType = 1;
                        missionState.state = 5;
                        isUserPause = false;

                        wpMissionExecuteState.state = 0;
                        wpMissionExecuteState.wpNo = dataStateDetaction.getCurWayPointNo();
                    }else if(flightMode == TXGFlightMode.AUTO_AB) {
                        missionState.missionType = 2;
                        missionState.state = 5;
                        isUserPause = false;
                        // Fly statuses 11, 12 and 13/14 map to AB states 1, 2 and 4. Any other
                        // status leaves the AB state as it was.
                        if(dataStateDetaction.getFlyStatus() == 11) {
                            abMissionExecuteState.state = 1;
                        }else if(dataStateDetaction.getFlyStatus() == 12) {
                            abMissionExecuteState.state = 2;
                        }else if(dataStateDetaction.getFlyStatus() == 13 || dataStateDetaction.getFlyStatus() == 14) {
                            abMissionExecuteState.state = 4;
                        }
                    }else {
                        // Reached only outside AUTO and AUTO_AB, so the previous mode tells
                        // whether a route or an AB run has just been left.
                        if(lastFlightMode == TXGFlightMode.AUTO) {
                            if(isUserPause) { // 用户切换其他模式，导致航线暂停
                                // After a user pause, only a switch to HYBRID sets state 6 and
                                // sends action 1. Other target modes send no action.
                                if(flightMode == TXGFlightMode.HYBRID) {
                                    missionState.state = 6;
                                    notifyListenerForMissonAction(0, missionState.missionType, 1);
                                }
                            }else {
                                missionState.state = 0;
                                if(baseMission != null && baseMission instanceof TXGWaypointMission) {  // 航点飞行完成
                                    TXGWaypointMission wpm = (TXGWaypointMission)baseMission;
                                    // For example, an 8-waypoint mission that leaves AUTO with
                                    // wpNo 8 sends action 3, while leaving at wpNo 5 only sets
                                    // state 0. An empty waypoint list never reports completion.
                                    if(wpm.getWaypoints().size() > 0 && wpMissionExecuteState.wpNo == wpm.getWaypoints().size()) {
                                        notifyListenerForMissonAction(0, missionState.missionType, 3);
                                    }
                                }
                            }
                        }else if(lastFlightMode == TXGFlightMode.AUTO_AB) {
                            IFlightController.FlightState flightState = flightController.getFlightState();
                            // Below 4.65 the break point is built here from the drone's current
                            // position, height and yaw, with reason 7. From 4.65 on, this branch
                            // leaves the break point as the last spray-point packet set it.
                            if(CommonUtil.checkVersion(flightController.getFccInfo().getVersion(), "4.65") < 0) { // 老版本不回报
                                TXGLocationCoordinate3D flightLocation = flightState.getDroneLocation();
                                breakPoint = new TXGBreakPoint();
                                breakPoint.setBreakReason(7); // 自己定义成其他原因
                                breakPoint.setBreakHeight(flightLocation.getHeight());
                                breakPoint.setBreakLat(flightLocation.getLatitude());
                                breakPoint.setBreakLon(flightLocation.getLongitude());
                                breakPoint.setBreakYaw(flightState.getAttitude().getYaw());
                            }
                            // AB state 7 and action 4 are sent on every exit from AUTO_AB,
                            // whatever the firmware version.
                            abMissionExecuteState.state = 7;
                            notifyListenerForMissonAction(0, 2, 4);
                        }
                        // Reset after the notifications above, so they still carry the old mission
                        // type.
                        missionState.missionType = 0;
                    }
                    // Sent for every state-detection packet, even when no field changed.
                    notifyListenerForMissionState();

                    // Stored last, so the comparisons above always see the packet before this one.
                    lastStateDetectionData = dataStateDetaction;
                    lastFlightMode = flightMode;
                }else if(data instanceof TXGAddOn2Data) {
                    TXGAddOn2Data dataAddOn2 = (TXGAddOn2Data) data;
                    if(dataAddOn2.getWpALat() != 0 || dataAddOn2.getWpALat() != 0) {
                        // A zero A-point latitude leaves the stored A point unchanged. The B point
                        // below is handled the same way.
                        abMissionExecuteState.aPoint = new TXGGeoPoint(dataAddOn2.getWpALat(), dataAddOn2.getWpALon());
                    }
                    if(dataAddOn2.getWpBLat() != 0 || dataAddOn2.getWpBLat() != 0) {
                        abMissionExecuteState.bPoint = new TXGGeoPoint(dataAddOn2.getWpBLat(), dataAddOn2.getWpBLon());
                    }
                }else if(data instanceof TXGSprayPointData) {
                    long currentTime = System.currentTimeMillis();
                    // Example: packets arrive at 0 ms, 2000 ms and 3500 ms. The second is dropped;
                    // the third is handled because 3500 − 0 ≥ 3000. The time is only updated for
                    // handled packets.
                    if(currentTime - lastSparyPointTime < 3000) { // 小于3秒，不重复处理
                        return;
                    }
                    lastSparyPointTime = currentTime;
                    TXGSprayPointData dataSpray = (TXGSprayPointData) data;
                    flightController.getFlightState();
                    // Below 4.65 the resume flag decides whether a break point exists, and its
                    // reason is forced to 0. From 4.65 on, the break flag decides, and since the
                    // reason is copied from that flag it is always 1 when set.
                    if(CommonUtil.checkVersion(flightController.getFccInfo().getVersion(), "4.65") < 0) { // 4.65以下
                        if(dataSpray.getResuFlag() == 1) {
                            breakPoint = new TXGBreakPoint();
                            breakPoint.setBreakReason(0); // 自己定义成其他原因
                            breakPoint.setBreakLat(dataSpray.getResuLat());
                            breakPoint.setBreakLon(dataSpray.getResuLon());
                            breakPoint.setBreakYaw(dataSpray.getResuYaw());
                            breakPoint.setBreakHeight(dataSpray.getResuAlt());
                        }else {
                            breakPoint = null;
                        }
                    }else { // 4.65及以上版本
                        if(dataSpray.getBreakFlag() == 1) {
                            breakPoint = new TXGBreakPoint();
                            breakPoint.setBreakReason(dataSpray.getBreakFlag());
                            breakPoint.setBreakLat(dataSpray.getResuLat());
                            breakPoint.setBreakLon(dataSpray.getResuLon());
                            breakPoint.setBreakYaw(dataSpray.getResuYaw());
                            breakPoint.setBreakHeight(dataSpray.getResuAlt());
                        }else {
                            breakPoint = null;
                        }
                    }
                    // Every handled spray-point packet sets state 7 and sends action 4, even when
                    // the break point was just cleared.
                    missionState.state = 7;
                    notifyListenerForMissonAction(0, missionState.missionType, 4);
                }
            }
        });
    }

    @Override
    public IWaypointMissionOperator getWaypointMissionOperator() {
        return waypointMissionOperator;
    }

    @Override
    public IABMissionOperator getAbMissionOperator() {
        return abMissionOperator;
    }

    @Override
    public void startMission(int missionId, ApiCallback callback) {
        // The mission id is ignored; every id-taking command delegates to its id-less form.
        startMission(callback);
    }

    @Override
    public void stopMission(int missionId, ApiCallback callback) {
        stopMission(callback);
    }

    @Override
    public void disruptMission(int missionId, ApiCallback callback) {
        disruptMission(callback);
    }

    @Override
    public void pauseMission(int missionId, ApiCallback callback) {
        pauseMission(callback);
    }

    @Override
    public void resumeMission(int missionId, ApiCallback callback) {
        resumeMission(callback);
    }

    @Override
    public void startMission(ApiCallback callback) {
        this.isUserPause = false;
        // When the connection is not a T1Connection, nothing is sent and the callback is never
        // called.
        if(connection instanceof T1Connection) {
            connection.getControlApi().startMission(callback);
        }
    }

    @Override
    public void stopMission(ApiCallback callback) {
        this.isUserPause = false;
        if(connection instanceof T1Connection) {
            // Stop and disrupt both send the same hover command; they differ in nothing here.
            connection.getControlApi().hover(callback);
        }
    }

    @Override
    public void disruptMission(ApiCallback callback) {
        this.isUserPause = false;
        if(connection instanceof T1Connection) {
            connection.getControlApi().hover(callback);
        }
    }

    @Override
    public void pauseMission(ApiCallback callback) {
        // Set before the command is sent, so the mode change that follows the pause is read by the
        // listener as a user pause rather than an end of route.
        this.isUserPause = true;
        if(connection instanceof T1Connection) {
            connection.getControlApi().pauseMission(callback);
        }
    }

    @Override
    public void resumeMission(ApiCallback callback) {
        this.isUserPause = false;
        if(connection instanceof T1Connection) {
            connection.getControlApi().resumeMission(callback);
        }
    }

    @Override
    public void returnBreakPoint(TXGBreakPoint breakPoint, ApiCallback callback) {
        if(checkConnection(callback)) {
            // Clamps the caller's own object: a height of 15 is sent as 10, and 8 is sent
            // unchanged.
            if(breakPoint.getBreakHeight() > 10) {
                breakPoint.breakHeight = 10; // 返回高度，不能超过10米
            }
            MsgReturnBreakPoint message = new MsgReturnBreakPoint(breakPoint.breakReason, breakPoint.breakType, breakPoint.breakHeight, breakPoint.breakYaw, breakPoint.breakLon, breakPoint.breakLat);
            // With a callback, the reply's first byte is compared with the ordinal of
            // MAV_RESULT_ACCEPTED. Accepted is reported as code 0; any other byte is reported as
            // −1.
            if(callback != null) {
                t1Connection.sendMessage(message, new Packetlistener() {
                    @Override
                    public void onSuccess(Object data) {
                        T1LinkPacket tmp = (T1LinkPacket) data;
                        // Rewinds the reply buffer so the result is read from its first byte.
                        tmp.data.resetIndex();
                        if(tmp.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                            checkT1ResultCode(0, null, callback);
                        }else{
                            checkT1ResultCode(-1, null, callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else {
                // Without a callback the message is sent and no reply is handled.
                t1Connection.sendMessage(message, null);
            }
        }
    }

    @Override
    public void returnBreakPoint(int missionId, List<TXGRoutePointInfo> pointInfoList, ApiCallback callback) {
        // Break points given as route-point lists are not supported on T1.
        checkCmdUnsupport(callback);
    }

    @Override
    public void returnBreakPoint(int missionId, int index, List<TXGRoutePointInfo> pointInfoList, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void isSupportDownloadMission(ApiCallback<Boolean> callback) {
        // Reports false through the success path, not as an error.
        checkDefaultSuccessResult(false, callback);
    }

    @Override
    public void isSupportNewProjection(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public boolean isSupportReturnCustomBreakPoint() {
        TXGFlightController flightController = (TXGFlightController)t1Connection.getFlightController();
        // A custom break point is supported only from fccInfo version 4.65 on.
        if(CommonUtil.checkVersion(flightController.getFccInfo().getVersion(), "4.65") < 0) {
            return false;
        }
        return true;
    }

    @Override
    public void isSupportMutiMission(ApiCallback<Boolean> callback) {
        checkDefaultSuccessResult(false, callback);
    }

    @Override
    public void downloadMission(int missionId, DownloadMissionListener downloadMissionListener) {
        if(downloadMissionListener != null) {
            // Downloading is not supported. A state of 9 with code −5 and its common message is
            // delivered synchronously to the listener; with a null listener nothing happens.
            DownloadMissionState downloadMissionState = new DownloadMissionState();
            downloadMissionState.state = 9;
            downloadMissionState.code = -5;
            downloadMissionState.message = TXGResultCode.getCommonResultMessage(-5);
            downloadMissionListener.onMissionDownload(downloadMissionState);
        }
    }

    @Override
    public void getMissionState(int missionId, ApiCallback<MissionState> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Set to true only by pauseMission. It is cleared by the other commands and by every AUTO or
     * AUTO_AB packet.
     */
    private boolean isUserPause;

    private WPMissionExecuteState wpMissionExecuteState = new WPMissionExecuteState();
    private AbMissionExecuteState abMissionExecuteState = new AbMissionExecuteState();

    /**
     * The same object as connection, kept with the T1 type for sendMessage and
     * getFlightController.
     */
    private T1Connection t1Connection;
}
