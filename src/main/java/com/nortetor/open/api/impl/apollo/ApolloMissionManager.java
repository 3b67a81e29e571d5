/*
 * Bridges the generic mission-manager API to the Apollo mission app. Control calls such as start,
 * stop, pause, resume, disrupt and return to breakpoint are each built as a MissionCtrl Param and
 * sent with sendMissionControl, while queries go through the mission app or the engine's app
 * state. A telemetry listener registered in the constructor turns each mission-state message into
 * the inherited missionState fields and hands it to the waypoint or AB operator by type. It raises
 * action notifications only when the state differs from the last one seen for that mission id, and
 * a DISRUPT transition records the inherited breakPoint.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.apollo.app.MissionApp;
import com.nortetor.open.api.mission.BaseMission;
import com.nortetor.open.api.model.TXGBreakPoint;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.api.telemetry.apollo.AplMissionStateTelemetry;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.utils.Utils;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionCtrl;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;
import com.nortetor.utils.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Apollo任务管理器
 *
 */

public class ApolloMissionManager extends IMissionManager {

    /**
     * Same object as the inherited connection, kept as ApolloConnection so the Apollo app manager,
     * with its mission app and engine, is reachable without a cast at each call.
     */
    private ApolloConnection apolloConnection;

    /**
     * Typed alias of the inherited waypointMissionOperator, set in the constructor, used to call
     * the Apollo-specific processMissionState and transformWpMission.
     */
    private ApolloWaypointMissionOperator apolloWaypointMissionOperator;
    /**
     * Typed alias of the inherited abMissionOperator, used for processAbMissionState and
     * transformAbMission.
     */
    private ApolloABMissionOperator     apolloABMissionOperator;
    /**
     * Last telemetry state seen per mission id, read before and written after each message so
     * transitions compare against the previous message for that id; entries are only added or
     * replaced here, never removed.
     */
    private HashMap<Integer, ProtoMissionState.MissionState> lastMissionStateMap;

    public ApolloMissionManager(AircraftConnection connection){
        super(connection);
        // The cast requires the connection to be an ApolloConnection; any other AircraftConnection
        // throws ClassCastException here.
        this.apolloConnection = (ApolloConnection)connection;

        // Operators are created before the listener is registered, because the listener dispatches
        // to them as soon as telemetry arrives.
        this.waypointMissionOperator = new ApolloWaypointMissionOperator(connection, this);
        this.apolloWaypointMissionOperator = (ApolloWaypointMissionOperator)this.waypointMissionOperator;

        this.abMissionOperator = new ApolloABMissionOperator(connection, this);
        this.apolloABMissionOperator = (ApolloABMissionOperator) this.abMissionOperator;
        // The map must exist before the listener below can receive its first message.
        lastMissionStateMap = new HashMap<>();

        // Every telemetry item from the manager passes through this listener; only
        // AplMissionStateTelemetry is handled and all other kinds are ignored.
        this.connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                if(telemetry instanceof AplMissionStateTelemetry){
                    ProtoMissionState.MissionState missionState = ((AplMissionStateTelemetry) telemetry).getMissionState();

                    Log.d("missionState", "MissionId:"+ missionState.getId() + "  MissionType:" + missionState.getType().name()
                    + "  MissionState:" + missionState.getState().name());
                    // The inherited missionState is overwritten by every message, whatever mission
                    // id it carries, so it reflects the latest message received.
                    ApolloMissionManager.this.missionState.missionId = missionState.getId();
                    ProtoMissionState.MissionState lastMissonState = lastMissionStateMap.get(missionState.getId());
                    // RESERVED and WPMISSION map to type 1, ABMISSION to 2, NOMISSION to 0; any
                    // other type leaves missionType as an earlier message set it.
                    if( missionState.getType() == ProtoMissionState.MissionState.MissionType.MISSIONTYPE_RESERVED ||
                        missionState.getType() == ProtoMissionState.MissionState.MissionType.WPMISSION ){
                        ApolloMissionManager.this.missionState.missionType = 1;
                    }else if(missionState.getType() == ProtoMissionState.MissionState.MissionType.ABMISSION){
                        ApolloMissionManager.this.missionState.missionType = 2;
                    }else if(missionState.getType() == ProtoMissionState.MissionState.MissionType.NOMISSION){
                        ApolloMissionManager.this.missionState.missionType = 0;
                    }

                    // 首次收到该任务的状态时，以当前状态作为上一次状态
                    if(lastMissonState == null){
                        // The copy has the same state as the current message, so every transition
                        // test below sees no change: the first message for an id fires no action
                        // notification and builds no breakpoint, and only the state fields and
                        // state listener are updated.
                        ProtoMissionState.MissionState.Builder builder = ProtoMissionState.MissionState.newBuilder();
                        builder.setState(missionState.getState());
                        builder.setId(missionState.getId());
                        builder.setType(missionState.getType());
                        lastMissonState = builder.build();
                    }
                    Log.d("missionState", "Last MissionId:"+ lastMissonState.getId() + "  MissionType:" + lastMissonState.getType().name()
                            + "  MissionState:" + lastMissonState.getState().name());
                    // Dispatch uses the mapped type code, so a RESERVED message goes to the
                    // waypoint operator just like WPMISSION.
                    if(ApolloMissionManager.this.missionState.missionType == 2){
                        apolloABMissionOperator.processAbMissionState(missionState);
                    }else if(ApolloMissionManager.this.missionState.missionType == 1){
                        apolloWaypointMissionOperator.processMissionState(missionState);
                    }else if(ApolloMissionManager.this.missionState.missionType == 0){
                        // Type 0 bypasses both operators and clears the execute state instead.
                        ApolloMissionManager.this.missionState.executeState = null;
                    }

                    // 推送MissionState监听
                    if(missionState.getState() == ProtoMissionState.MissionState.State.NONE){
                        // Reaching NONE notifies action 3 only when leaving RUNNING; from any
                        // other state it just sets state code 0.
                        if( lastMissonState.getState()  == ProtoMissionState.MissionState.State.RUNNING ){
                            notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 3);
                        }
                        ApolloMissionManager.this.missionState.state = 0;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.RUNNING){
                        // Entering RUNNING from UNSTART, NONE or FINISHED notifies action 5, from
                        // PAUSED or DISRUPT action 2, and from RUNNING nothing; for example PAUSED
                        // then RUNNING gives action 2 and state code 5.
                        if( lastMissonState.getState() == ProtoMissionState.MissionState.State.UNSTART ||
                            lastMissonState.getState() == ProtoMissionState.MissionState.State.NONE    ||
                            lastMissonState.getState() == ProtoMissionState.MissionState.State.FINISHED  ){
                            notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 5);
                        }else if( lastMissonState.getState() == ProtoMissionState.MissionState.State.PAUSED || lastMissonState.getState() == ProtoMissionState.MissionState.State.DISRUPT  ){
                            notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 2);
                        }
                        ApolloMissionManager.this.missionState.state = 5;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.UNSTART){
                        // UNSTART, PAUSED and FINISHED each notify once on entry and stay quiet
                        // while repeated messages report the same state.
                        if( lastMissonState.getState() != ProtoMissionState.MissionState.State.UNSTART ){
                            notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 7);
                        }
                        ApolloMissionManager.this.missionState.state = 4;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.PAUSED){
                        if( lastMissonState.getState() != ProtoMissionState.MissionState.State.PAUSED ){
                            notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 1);
                        }
                        ApolloMissionManager.this.missionState.state = 6;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.FINISHED){
                        if( lastMissonState.getState() != ProtoMissionState.MissionState.State.FINISHED ){
                            // A FINISHED message with status code 11042 is reported as action 6,
                            // any other status code as action 3; state code 0 is shared with NONE.
                            if(missionState.getStatusCode() == 11042){
                                Log.d("missionState", "MissionId:"+ ApolloMissionManager.this.missionState.missionId + " END");
                                notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 6);
                            }else{
                                notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 3);
                            }
                        }
                        ApolloMissionManager.this.missionState.state = 0;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.DISRUPT){
                        // 获得断点
                        if( lastMissonState.getState() != ProtoMissionState.MissionState.State.DISRUPT ){
                            // A new TXGBreakPoint replaces the inherited breakPoint on each entry
                            // into DISRUPT; repeated DISRUPT messages keep the first one, so it
                            // holds the position where the disruption was first reported.
                            breakPoint = new TXGBreakPoint();
                            breakPoint.missionId = ApolloMissionManager.this.missionState.missionId;
                            // Status codes 11037, 11038, 11039, 11040 and 11041 map to break
                            // reasons 1, 4, 6, 7 and 0; any other code gives -1.
                            if(missionState.getStatusCode() == 11037){
                                breakPoint.setBreakReason(1);
                            }else if(missionState.getStatusCode() == 11038){
                                breakPoint.setBreakReason(4);
                            }else if(missionState.getStatusCode() == 11039){
                                breakPoint.setBreakReason(6);
                            }else if(missionState.getStatusCode() == 11040){
                                breakPoint.setBreakReason(7);
                            }else if( missionState.getStatusCode() == 11041){
                                breakPoint.setBreakReason(0);
                            }else{
                                breakPoint.setBreakReason(-1);
                            }
                            // Position, yaw and height come from the drone state in the same
                            // message, with yaw and height narrowed to float.
                            breakPoint.setBreakLat(missionState.getDroneState().getLatitude());
                            breakPoint.setBreakLon(missionState.getDroneState().getLongtitude());
                            breakPoint.setBreakYaw((float)missionState.getDroneState().getYaw());
                            breakPoint.setBreakHeight((float)missionState.getDroneState().getHeight());
                            // TO_HOME maps to 2, TO_GROUND to 1, TO_SEA to 3 and anything else to
                            // 0; returnBreakPoint(TXGBreakPoint, ...) maps 1 to 3 back, and sends
                            // 0 as TO_HOME.
                            if(missionState.getDroneState().getHeightType() ==  ProtoMission.HeightType.TO_HOME_HEIGHT){
                                breakPoint.setBreakHeightType(2);
                            }else if(missionState.getDroneState().getHeightType() ==  ProtoMission.HeightType.TO_GROUND_HEIGHT){
                                breakPoint.setBreakHeightType(1);
                            }else if(missionState.getDroneState().getHeightType() ==  ProtoMission.HeightType.TO_SEA_HEIGHT){
                                breakPoint.setBreakHeightType(3);
                            }else{
                                breakPoint.setBreakHeightType(0);
                            }
                            // The breakpoint is fully filled before listeners are told of action
                            // 4.
                            notifyListenerForMissonAction(ApolloMissionManager.this.missionState.missionId, ApolloMissionManager.this.missionState.missionType, 4);
                        }
                        ApolloMissionManager.this.missionState.state = 7;
                    }
                    // The state listener is called for every mission-state message, whether or not
                    // an action fired.
                    notifyListenerForMissionState();
                    // Stored last so the comparisons above used the previous message; the full
                    // message replaces any synthesized first-seen copy.
                    lastMissionStateMap.put(missionState.getId(), missionState);
                }
            }
        });
    }

    /**
     * Reported as supported without asking the aircraft, unlike the version-gated capability
     * checks below.
     */
    @Override
    public boolean isSupportReturnCustomBreakPoint(){
        return true;
    }

    /**
     * Sends a resume request for point.missionId whose single disrupt waypoint is the breakpoint
     * position. Heading is set to 360 rather than breakYaw, judgeHeight is on and trace mode is
     * FIXED. Height type codes 1, 2 and 3 map to ground, home and sea, and any other code,
     * including 0, falls back to TO_HOME_HEIGHT. The callback gets whatever sendMissionControl
     * reports.
     */
    @Override
    public void returnBreakPoint(TXGBreakPoint point, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();

        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        ProtoMissionCtrl.MissionCtrl.Param.ResumeExtend.Builder resumeBuilder = ProtoMissionCtrl.MissionCtrl.Param.ResumeExtend.newBuilder();

        ProtoMission.WPItem.Builder wpitemBuilder = ProtoMission.WPItem.newBuilder();
        wpitemBuilder.setHeight(point.breakHeight);
        if(point.breakHeightType == 1){
            wpitemBuilder.setHeightType(ProtoMission.HeightType.TO_GROUND_HEIGHT);
        }else if(point.breakHeightType == 2){
            wpitemBuilder.setHeightType(ProtoMission.HeightType.TO_HOME_HEIGHT);
        }else if(point.breakHeightType == 3){
            wpitemBuilder.setHeightType(ProtoMission.HeightType.TO_SEA_HEIGHT);
        }else{
            wpitemBuilder.setHeightType(ProtoMission.HeightType.TO_HOME_HEIGHT);
        }
        wpitemBuilder.setLatitude(point.breakLat);
        wpitemBuilder.setLongitude(point.breakLon);
        wpitemBuilder.setHeading(360);
        wpitemBuilder.setJudgeHeight(true);
        wpitemBuilder.setTraceMode(ProtoMission.TraceMode.FIXED);
        resumeBuilder.setDisruptWp(wpitemBuilder);

        paramBuilder.setResumeExtend(resumeBuilder);
        missionApp.sendMissionControl(point.missionId, paramBuilder.build(), callback);
    }

    /**
     * Resumes missionId along a route: each info becomes a WPItem added in list order to
     * disruptWps, and the last one is also set as disruptWp. With an empty list no waypoint is set
     * and the request carries an empty resume extension. Head type 0 sets heading 0 and type 1
     * sets 360, while 2, 3 or any other value keep getWpHead().
     */
    @Override
    public void returnBreakPoint(int missionId, List<TXGRoutePointInfo> infos, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();

        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        ProtoMissionCtrl.MissionCtrl.Param.ResumeExtend.Builder resumeBuilder = ProtoMissionCtrl.MissionCtrl.Param.ResumeExtend.newBuilder();

        int index = 0;
        for(TXGRoutePointInfo info : infos){
            ProtoMission.WPItem.Builder wpitemBuilder = ProtoMission.WPItem.newBuilder();
            wpitemBuilder.setHeight(info.getWpAlt());
            wpitemBuilder.setLatitude(info.getWpLat());
            wpitemBuilder.setLongitude(info.getWpLon());
            wpitemBuilder.setHeading(info.getWpHead());
            wpitemBuilder.setJudgeHeight(info.isJudgeHeight());
            wpitemBuilder.setTraceMode(ProtoMission.TraceMode.FIXED);
            if(info.getWpHeadType() == 3){
                // 保持航点原有航向
            }else if(info.getWpHeadType() == 0){
                wpitemBuilder.setHeading(0);
            }else if(info.getWpHeadType() == 2){
                // 保持航点原有航向
            }else if(info.getWpHeadType() == 1){
                wpitemBuilder.setHeading(360);
            }
            // With three infos, indexes 0, 1 and 2 are all added to disruptWps, and only index 2
            // is also set as disruptWp.
            if(index == infos.size()-1){
                resumeBuilder.setDisruptWp(wpitemBuilder);
            }
            resumeBuilder.addDisruptWps(wpitemBuilder);
            index++;

        }
        paramBuilder.setResumeExtend(resumeBuilder);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    /**
     * Builds waypoints exactly like the two-argument list overload, then adds wpId to the resume
     * extension so the request also names a waypoint id.
     */
    @Override
    public void returnBreakPoint(int missionId, int wpId, List<TXGRoutePointInfo> infos, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();

        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        ProtoMissionCtrl.MissionCtrl.Param.ResumeExtend.Builder resumeBuilder = ProtoMissionCtrl.MissionCtrl.Param.ResumeExtend.newBuilder();

        int index = 0;
        for(TXGRoutePointInfo info : infos){
            ProtoMission.WPItem.Builder wpitemBuilder = ProtoMission.WPItem.newBuilder();
            wpitemBuilder.setHeight(info.getWpAlt());
            wpitemBuilder.setLatitude(info.getWpLat());
            wpitemBuilder.setLongitude(info.getWpLon());
            wpitemBuilder.setHeading(info.getWpHead());
            wpitemBuilder.setJudgeHeight(info.isJudgeHeight());
            wpitemBuilder.setTraceMode(ProtoMission.TraceMode.FIXED);
            if(info.getWpHeadType() == 3){
                // 保持航点原有航向
            }else if(info.getWpHeadType() == 0){
                wpitemBuilder.setHeading(0);
            }else if(info.getWpHeadType() == 2){
                // 保持航点原有航向
            }else if(info.getWpHeadType() == 1){
                wpitemBuilder.setHeading(360);
            }
            if(index == infos.size()-1){
                resumeBuilder.setDisruptWp(wpitemBuilder);
            }
            resumeBuilder.addDisruptWps(wpitemBuilder);
            index++;

        }
        // Set after the loop and independent of it, so wpId is sent even when infos is empty.
        resumeBuilder.setWpId(wpId);
        paramBuilder.setResumeExtend(resumeBuilder);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    /**
     * Queries the mission app state from the engine and reports true when the query returns code 0
     * and Utils.compareVersion puts its software version at or above 1.5.0. A failed query is
     * reported as a success result of false, not as an error, and result.getData() is read only
     * when the code is 0.
     */
    @Override
    public void isSupportNewProjection(ApiCallback callback) {
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> result) {
                if (result.getCode() == 0 && Utils.compareVersion(result.getData().getSoftwareVersion(), "1.5.0") >= 0) {
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultSuccessResult(false, callback);
                }
            }
        });
    }

    /**
     * Each control method sends a Param with one flag set, here start, for the given id, and the
     * outcome reaches the caller through the callback.
     */
    @Override
    public void startMission(int missionId, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        paramBuilder.setStart(true);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    @Override
    public void stopMission(int missionId, ApiCallback callback){
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        paramBuilder.setStop(true);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    @Override
    public void disruptMission(int missionId, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        paramBuilder.setDisrupt(true);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    @Override
    public void pauseMission(int missionId, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        paramBuilder.setPause(true);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    @Override
    public void resumeMission(int missionId, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMissionCtrl.MissionCtrl.Param.Builder paramBuilder = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        paramBuilder.setResume(true);
        missionApp.sendMissionControl(missionId, paramBuilder.build(), callback);
    }

    /**
     * Version gate at 1.4.0, with the same report-false-on-failure handling as
     * isSupportNewProjection.
     */
    @Override
    public void isSupportDownloadMission(final ApiCallback<Boolean> callback){
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> result) {
                if (result.getCode() == 0 && Utils.compareVersion(result.getData().getSoftwareVersion(), "1.4.0") >= 0) {
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultSuccessResult(false, callback);
                }
            }
        });
    }

    /**
     * Fetches the mission with the given id and reports once through the listener. On code 0 the
     * state is 10 with progress 100 of 100. The mission is converted by the matching operator: AB
     * takes precedence over waypoint when both are present, and with neither the mission is null.
     * Any other code gives state 9 with the localized cmd_fail message and no mission.
     */
    @Override
    public void downloadMission(int missionId, final DownloadMissionListener downloadMissionListener) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        final DownloadMissionState downloadMissionState = new DownloadMissionState();
        missionApp.downloadMission(missionId, new ApiCallback<ProtoMission.Mission>() {
            @Override
            public void onResult(BaseResult<ProtoMission.Mission> result) {
                if(result.getCode() == 0){
                    downloadMissionState.state = 10;
                    downloadMissionState.code = result.getCode();
                    downloadMissionState.current = 100;
                    downloadMissionState.totalSize = 100;
                    BaseMission baseMission = null;
                    if(result.getData().hasAbMission()){
                        baseMission = apolloABMissionOperator.transformAbMission(result.getData());
                    }else if(result.getData().hasWpMission()){
                        baseMission = apolloWaypointMissionOperator.transformWpMission(result.getData());
                    }
                    // The converted mission also replaces the inherited baseMission, even when it
                    // is null.
                    ApolloMissionManager.this.baseMission = baseMission;
                    downloadMissionState.mission = baseMission;
                }else{
                    downloadMissionState.state = 9;
                    downloadMissionState.code = result.getCode();
                    downloadMissionState.message = TXGLanguageResource.getString("cmd_fail");
                }
                downloadMissionListener.onMissionDownload(downloadMissionState);
            }
        });
    }

    /**
     * Queries one mission's state and maps it with the listener's state codes: NONE and FINISHED
     * give 0, UNSTART 4, RUNNING 5, PAUSED 6 and DISRUPT 7. Unlike the listener, only ABMISSION
     * and WPMISSION set a type, so RESERVED or NOMISSION keep the MissionState default. Nothing is
     * notified or written to the shared missionState.
     */
    @Override
    public void getMissionState(int missionId, final ApiCallback<MissionState> callback) {
        apolloConnection.getApolloAppManager().getMissionApp().getMissionState(missionId, new ApiCallback<ProtoMissionState.MissionState>() {
            @Override
            public void onResult(BaseResult<ProtoMissionState.MissionState> result) {
                // Success is judged only by a non-null payload, not by the result code; a null
                // payload goes to checkDefaultFailResult.
                if(result.getData() != null){
                    ProtoMissionState.MissionState missionState = result.getData();
                    MissionState missionState_ = new MissionState();

                    missionState_.missionId = result.getData().getId();
                    if(result.getData().getType() ==  ProtoMissionState.MissionState.MissionType.ABMISSION){
                        missionState_.missionType = 2;
                    }else if(result.getData().getType() ==  ProtoMissionState.MissionState.MissionType.WPMISSION){
                        missionState_.missionType = 1;
                    }

                    if(missionState.getState() == ProtoMissionState.MissionState.State.NONE){
                       missionState_.state = 0;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.RUNNING){
                        missionState_.state = 5;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.UNSTART){
                        missionState_.state = 4;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.PAUSED){
                        missionState_.state = 6;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.FINISHED){
                        missionState_.state = 0;
                    }else if(missionState.getState() == ProtoMissionState.MissionState.State.DISRUPT){
                        missionState_.state = 7;
                    }
                    checkDefaultSuccessResult(missionState_, callback);
                }else{
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Version gate at 1.3.0, handled like the other capability checks.
     */
    @Override
    public void isSupportMutiMission(ApiCallback callback) {
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> result) {
                if (result.getCode() == 0 && Utils.compareVersion(result.getData().getSoftwareVersion(), "1.3.0") >= 0) {
                    checkDefaultSuccessResult(true, callback);
                } else {
                    checkDefaultSuccessResult(false, callback);
                }
            }
        });
    }

    /**
     * The parameterless overloads resolve the mission with getCurMissionId() at call time and
     * delegate to the id versions.
     */
    @Override
    public void startMission(ApiCallback callback) {
        startMission(getCurMissionId(), callback);
    }

    @Override
    public void stopMission(ApiCallback callback ){
        stopMission(getCurMissionId(), callback);
    }

    @Override
    public void disruptMission(ApiCallback callback ) {
        disruptMission(getCurMissionId(), callback);
    }

    @Override
    public void pauseMission(ApiCallback callback ) {
        pauseMission(getCurMissionId(), callback);
    }

    @Override
    public void resumeMission(ApiCallback callback ) {
        resumeMission(getCurMissionId(), callback);
    }


}
