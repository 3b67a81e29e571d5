/*
 * Tracks route flight from M2 telemetry and maps the generic mission commands onto M2 route
 * control. The constructor creates the waypoint and AB operators and registers a telemetry
 * listener. For each M2FlightData frame, the listener compares it with the previous frame, updates
 * the shared missionState and fires action notifications when the state changes. The start, stop,
 * disrupt, pause and resume methods read missionState.missionType as set by that listener: only
 * type 1 reaches the route control API, and every other type reports the command as unsupported.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.mission.WPMissionExecuteState;
import com.nortetor.open.api.model.TXGBreakPoint;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

import java.util.List;

public class M2MissionManager extends IMissionManager {


    /**
     * Previous telemetry frame, used to detect transitions; it is seeded with the first frame, so
     * on that frame the comparisons run against the frame itself.
     */
    private M2FlightData lastT2FliaghtData ;
    /**
     * A single object published as missionState.executeState, with its fields overwritten in place
     * on each route frame rather than replaced.
     */
    private WPMissionExecuteState wpMissionExecuteState = new WPMissionExecuteState();
    private boolean isUserPause;

    public M2MissionManager(AircraftConnection connection) {
        super(connection);
        waypointMissionOperator = new M2WaypointMissionOperator(connection, this);
        abMissionOperator = new M2ABMissionOperator(connection, this);
        // Runs once per telemetry frame; frames that are not M2FlightData leave missionState,
        // lastT2FliaghtData and listeners untouched.
        this.connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase flightData) {
                if(flightData instanceof M2FlightData){
                    M2FlightData t2FliaghtData = (M2FlightData)flightData;
                    if(lastT2FliaghtData == null){
                        lastT2FliaghtData = t2FliaghtData;
                    }
                    // fly mode 5: the aircraft is flying a route
                    if(t2FliaghtData.getFlyModeInt() == 5){
                        // Set on every mode-5 frame; this is the value the command methods below
                        // branch on.
                        missionState.missionType = 1;
                        if(t2FliaghtData.getFlyStatus() == 2){

                            // Fly status 2 maps to mission state 6, and any other status while in
                            // mode 5 maps to state 5.
                            missionState.state = 6;
                            // Fires action 1 only on the frame where status becomes 2 after a
                            // mode-5 frame, e.g. previous (mode 5, status 1) then current (mode 5,
                            // status 2); entering mode 5 already at status 2 fires nothing.
                            if( lastT2FliaghtData.getFlyStatus() !=2 && lastT2FliaghtData.getFlyModeInt() == 5) {
                                notifyListenerForMissonAction(0, missionState.missionType, 1);
                            }
                        }else{
                            missionState.state = 5;

                            // Fires action 2 when the previous status was neither 0 nor 1 and the
                            // current status is not 2, e.g. previous status 2 then current status
                            // 0.
                            if(lastT2FliaghtData.getFlyStatus() != 0 && lastT2FliaghtData.getFlyStatus() != 1 && t2FliaghtData.getFlyModeInt() == 5) {
                                notifyListenerForMissonAction(0, missionState.missionType, 2);
                            }
                        }

                        wpMissionExecuteState.state = t2FliaghtData.getFlyStatus();
                        // Exposes the raw fly status and the current auto target point number to
                        // listeners.
                        wpMissionExecuteState.wpNo = t2FliaghtData.getTargetNoForAuto();

                        missionState.executeState = wpMissionExecuteState;
                    }else{

                        // Leaving mode 5 fires action 3 once; missionType is still 1 here because
                        // the reset follows, so the notification carries the route type.
                        if(lastT2FliaghtData.getFlyModeInt() == 5) {
                            notifyListenerForMissonAction(0, missionState.missionType, 3);
                        }
                        missionState.missionType = 0;
                        missionState.state = 0;

                    }

                    // State listeners are notified on every M2 frame, changed or not; the previous
                    // frame is replaced only afterwards so the next frame compares against this
                    // one.
                    notifyListenerForMissionState();
                    lastT2FliaghtData  = t2FliaghtData;
                }

            }
        });
    }





    @Override
    public void returnBreakPoint(TXGBreakPoint breakPoint, ApiCallback callback) {

        // Checks the connection first, so a disconnected caller gets the connection error instead
        // of unsupported; the other overloads report unsupported without that check.
        if(checkConnection(callback)){
            checkCmdUnsupport(callback);
        }
    }

    @Override
    public void returnBreakPoint(int startIndex, List<TXGRoutePointInfo> path, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void returnBreakPoint(int mode, int startIndex, List<TXGRoutePointInfo> path, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void isSupportNewProjection(final ApiCallback callback) {

        checkCmdUnsupport(callback);
    }


    @Override
    public void startMission(ApiCallback callback) {
        if(checkConnection(callback)){
            if(missionState.missionType == 1){
                // Casts connection to M2Connection and its route control API to M2RouteControlApi;
                // status 0 sends the start-route message.
                M2RouteControlApi m2RouteControlApi = (M2RouteControlApi) ((M2Connection) connection).getRouteControlApi();
                m2RouteControlApi.setRoutePointFollowFlyStatus(0,callback);
            }else if(missionState.missionType == 2){
                checkCmdUnsupport(callback);
            }else{
                checkCmdUnsupport(callback);
            }
        }
    }

    @Override
    public void stopMission(ApiCallback callback) {
        if(checkConnection(callback)){
            if(missionState.missionType == 1){
                M2RouteControlApi m2RouteControlApi = (M2RouteControlApi) ((M2Connection) connection).getRouteControlApi();
                // Status 1 sends the stop-route message.
                m2RouteControlApi.setRoutePointFollowFlyStatus(1,callback);
            }else if(missionState.missionType == 2){
                checkCmdUnsupport(callback);
            }else{
                checkCmdUnsupport(callback);
            }

        }
    }

    @Override
    public void disruptMission(ApiCallback callback) {
        if(checkConnection(callback)){
            if(missionState.missionType == 1){
                M2RouteControlApi m2RouteControlApi = (M2RouteControlApi) ((M2Connection) connection).getRouteControlApi();
                // Sends the same status 1 as stopMission, so disrupt and stop are identical on the
                // aircraft.
                m2RouteControlApi.setRoutePointFollowFlyStatus(1,callback);
            }else if(missionState.missionType == 2){
                checkCmdUnsupport(callback);
            }else{
                checkCmdUnsupport(callback);
            }

        }
    }

    @Override
    public void pauseMission(ApiCallback callback) {
        if(checkConnection(callback)){
            if(missionState.missionType == 1){
                M2RouteControlApi m2RouteControlApi = (M2RouteControlApi) ((M2Connection) connection).getRouteControlApi();
                // Status 2 sends the pause form of the resume-route message.
                m2RouteControlApi.setRoutePointFollowFlyStatus(2,callback);
            }else if(missionState.missionType == 2){
                checkCmdUnsupport(callback);
            }else{
                checkCmdUnsupport(callback);
            }

        }
    }

    @Override
    public void resumeMission(ApiCallback callback) {
        if(checkConnection(callback)){
            if(missionState.missionType == 1){
                M2RouteControlApi m2RouteControlApi = (M2RouteControlApi) ((M2Connection) connection).getRouteControlApi();
                // Status 3 sends the resume form of the resume-route message.
                m2RouteControlApi.setRoutePointFollowFlyStatus(3,callback);
            }else if(missionState.missionType == 2){
                checkCmdUnsupport(callback);
            }else{
                checkCmdUnsupport(callback);
            }

        }
    }


    @Override
    public void startMission(int missionType, ApiCallback callback) {
        // The missionType argument is ignored; dispatch uses the type last derived from telemetry.
        // The same holds for the overloads below.
        startMission(callback);
    }

    @Override
    public void stopMission(int missionType, ApiCallback callback) {
        stopMission(callback);
    }

    @Override
    public void disruptMission(int missionType, ApiCallback callback) {

        disruptMission(callback);
    }

    @Override
    public void pauseMission(int missionType, ApiCallback callback) {
        pauseMission(callback);
    }

    @Override
    public void resumeMission(int missionType, ApiCallback callback) {
        resumeMission(callback);
    }

    @Override
    public void isSupportDownloadMission(ApiCallback<Boolean> callback) {
        // Reports a successful result whose value is false rather than an error.
        this.checkDefaultSuccessResult(false,callback);
    }

    @Override
    public void isSupportMutiMission(final ApiCallback<Boolean> callback) {
        this.checkDefaultSuccessResult(false,callback);
    }

    @Override
    public void downloadMission(int missionType,final DownloadMissionListener downloadMissionListener) {

        // A null listener makes this a no-op; otherwise it synchronously reports download state 9
        // with code -5 and the common message for that code.
        if (downloadMissionListener != null) {
            DownloadMissionState downloadMissionState = new DownloadMissionState();
            downloadMissionState.state = 9;
            downloadMissionState.code = -5;
            downloadMissionState.message = TXGResultCode.getCommonResultMessage(-5);
            downloadMissionListener.onMissionDownload(downloadMissionState);
        }
    }

    @Override
    public void getMissionState(int missionType, ApiCallback<MissionState> callback) {
        this.checkCmdUnsupport(callback);
    }

    @Override
    public boolean isSupportReturnCustomBreakPoint() {
        // Always false, independent of connection or telemetry.
        return false;
    }
}
