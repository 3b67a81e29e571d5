/*
 * Converts waypoint missions between the SDK model (TXGWaypointMission, TXGRoutePointInfo) and the
 * protobuf mission messages the aircraft exchanges, and drives mission upload, waypoint jumps and
 * execute-state tracking. uploadMission first asks the engine for the "mission" app version, then
 * hands off to uploadMissionImpl. uploadMissionImpl builds one Mission message, using buildWpItem
 * for each waypoint, and sends it as a compressed "/mission/put" work request whose listener
 * reports progress and result through the upload listener. transformWpMission does the reverse
 * mapping for a Mission read back from the aircraft. Every work request, including each nested
 * per-waypoint and disrupt action, takes a fresh id from getRequestSeqId on the shared connection.
 */
package com.nortetor.open.api.impl.apollo;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.IWaypointMissionOperator;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.impl.apollo.app.AppRequest;
import com.nortetor.open.api.impl.apollo.app.MissionApp;
import com.nortetor.open.api.index.ApolloSettingDefine;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.model.TXGCircleObstacle;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.GisUtil;
import com.nortetor.open.utils.Utils;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionCtrl;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 航点飞行任务操作类
 */

public class ApolloWaypointMissionOperator extends IWaypointMissionOperator {
    /**
     * The same connection object the base class holds, kept under its Apollo type for access to
     * the app manager, request ids, status checking and raw message sending.
     */
    ApolloConnection apolloConnection;

    public ApolloWaypointMissionOperator(AircraftConnection connection, IMissionManager missionManager) {
        super(connection, missionManager);
        // The caller must pass an ApolloConnection; any other AircraftConnection makes this cast
        // throw ClassCastException.
        this.apolloConnection = (ApolloConnection) connection;
    }

    /**
     * Builds a WPJump parameter whose target id is flyBackId and whose disrupt waypoints come from
     * disruptWps in list order, then sends it through the mission app with nextWpId as the first
     * argument. An empty disruptWps list sends a jump with no disrupt points.
     */
    @Override
    public void jumpWp(int nextWpId, int flyBackId, List<TXGRoutePointInfo> disruptWps, ApiCallback callback) {
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMissionCtrl.MissionCtrl.Param.Builder param = ProtoMissionCtrl.MissionCtrl.Param.newBuilder();
        ProtoMissionCtrl.MissionCtrl.Param.WPJump.Builder builder = ProtoMissionCtrl.MissionCtrl.Param.WPJump.newBuilder();

        for (TXGRoutePointInfo wps : disruptWps) {
            // Disrupt waypoints are built with isSupportTrace false, so their common-parameter
            // indices are ignored and every field keeps the waypoint's own value.
            ProtoMission.WPItem wp = buildWpItem(false, wps);
            builder.addDisruptWps(wp);
        }
        builder.setWpId(flyBackId);
        param.setJump(builder);

        missionApp.sendMissionControl(nextWpId, param.build(), callback);
    }

    /**
     * Copies the waypoint progress from a state report into the shared wpMissionExecuteState. The
     * NEXT_WP case gives state 0 and the NOW_WP case gives state 1, each with that waypoint
     * number. Any other case leaves the previous values in place.
     */
    void processMissionState(ProtoMissionState.MissionState missionState) {
        if (missionState.getWpState() != null) {
            if (missionState.getWpState().getTypeCase() == ProtoMissionState.WPState.TypeCase.NEXT_WP) {
                wpMissionExecuteState.state = 0;
                wpMissionExecuteState.wpNo = missionState.getWpState().getNextWp();
            } else if (missionState.getWpState().getTypeCase() == ProtoMissionState.WPState.TypeCase.NOW_WP) {
                wpMissionExecuteState.state = 1;
                wpMissionExecuteState.wpNo = missionState.getWpState().getNowWp();
            }
        }
        // The execute state is attached only when the report's id matches the mission the manager
        // currently tracks, so reports for another mission update the local object without
        // publishing it.
        if (missionManager.getMissionState().missionId == missionState.getId()) {
            missionManager.getMissionState().executeState = wpMissionExecuteState;
        }
    }

    /**
     * Assembles the whole Mission message and sends it. waypointMission is replaced first, so the
     * base-class field always reflects the last mission passed in, whether or not the upload
     * succeeds. The waypoint list must not be empty, because the first waypoint is read
     * unconditionally further down.
     */
    private void uploadMissionImpl(final TXGWaypointMission wpMission, boolean isSupportTrace, final IMissionManager.UploadMissionListener uploadMissionListener) {
        this.waypointMission = wpMission;
        final IMissionManager.UploadMissionState uploadMissionState = new IMissionManager.UploadMissionState();

        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMission.Mission.Builder mission = ProtoMission.Mission.newBuilder();
        mission.setId(wpMission.getMissionId());

        ProtoMission.WPMission.Builder wpMissionBuilder = ProtoMission.WPMission.newBuilder();
        TXGLocationCoordinate3D homeLocation = null;
        GisUtil.DLatLng homePoint = null;
        // The drone's current location is read only while connected. It feeds the takeoff-height
        // default below, and when disconnected homeLocation stays null.
        if (connection.hasConnected()) {
            homeLocation = connection.getFlightController().getFlightState().getDroneLocation();
            homePoint = new GisUtil.DLatLng(homeLocation.getLongitude(), homeLocation.getLatitude());
        }

        //基本参数
        ProtoMission.WPMission.WPParam.Builder wpParam = ProtoMission.WPMission.WPParam.newBuilder();
        // Post actions: 1 sends none, 2 adds a single "/fly/return" work and 3 a single
        // "/fly/land" work. Any other value also leaves post actions unset.
        if (waypointMission.getPostAction() == 1) {
            // 无结束动作
        } else if (waypointMission.getPostAction() == 2) {
            ProtoWork.WorkGroup.Builder postActionWorkGroup = ProtoWork.WorkGroup.newBuilder();
            ProtoWork.WorkRequest goHomeRequest = newWorkRequest("/fly/return", null);
            postActionWorkGroup.addWorks(goHomeRequest);
            wpParam.setPostActions(postActionWorkGroup.build());
        } else if (waypointMission.getPostAction() == 3) {
            ProtoWork.WorkGroup.Builder postActionWorkGroup = ProtoWork.WorkGroup.newBuilder();
            ProtoWork.WorkRequest landRequest = newWorkRequest("/fly/land", null);
            postActionWorkGroup.addWorks(landRequest);
            wpParam.setPostActions(postActionWorkGroup.build());
        }
        // get(0) throws IndexOutOfBoundsException on an empty waypoint list, before anything is
        // sent.
        TXGRoutePointInfo firstWp = waypointMission.getWaypoints().get(0);

        // A takeoff height of 0 means the value is derived. It becomes the drone's current height
        // when that exceeds 4, otherwise 4. For example, a drone at 2.5 gives 4, a drone at 12
        // gives 12, and a disconnected drone gives 4.
        if (waypointMission.getTakeOffHeight() == 0) {
            if (homeLocation != null && homeLocation.getHeight() > 4) {
                wpParam.setTakeoffHeight(homeLocation.getHeight());
            } else {
                wpParam.setTakeoffHeight(4);
            }
        } else {
            wpParam.setTakeoffHeight(waypointMission.getTakeOffHeight());
        }
        // GotoFirstWaypointMode 1 overrides whatever was chosen above with the first waypoint's
        // altitude. transformWpMission relies on this equality to restore the mode.
        if (waypointMission.getGotoFirstWaypointMode() == 1) {
            wpParam.setTakeoffHeight(firstWp.getWpAlt());
        }
        wpParam.setExecutiveTimes(waypointMission.getExecutiveTimes());
        // RC-lost action 0 maps to SAFE and 1 to CONTINUE. Any other value leaves the protobuf
        // default.
        if (waypointMission.getRCLostAction() == 0) {
            wpParam.setRclostAction(ProtoMission.WPMission.WPParam.RCLostAction.SAFE);
        } else if (waypointMission.getRCLostAction() == 1) {
            wpParam.setRclostAction(ProtoMission.WPMission.WPParam.RCLostAction.CONTINUE);
        }
        //插入式任务
        ProtoWork.WorkGroup.Builder disruptActions = ProtoWork.WorkGroup.newBuilder();
        // Disrupt actions map the same way as per-waypoint tasks in buildWpItem, except that
        // pump-on always uses WORK_SPEED and ignores any configured pump mode. A task of any other
        // WpTask subtype still adds a work carrying only an id.
        for (TXGRoutePointInfo.WpTask disruptAction : waypointMission.getDistruptAction().getWpTasks()) {
            ProtoWork.WorkRequest.Builder work = ProtoWork.WorkRequest.newBuilder();
            if (disruptAction instanceof TXGRoutePointInfo.ApolloTask) {
                TXGRoutePointInfo.ApolloTask disruptRequest = (TXGRoutePointInfo.ApolloTask) disruptAction;
                work.setCmd(disruptRequest.getAppRequest().getCmd());
                if (disruptRequest.getAppRequest().getBody() != null) {
                    work.setArgs(ByteString.copyFrom(disruptRequest.getAppRequest().getBody()));
                }
            } else if (disruptAction instanceof TXGRoutePointInfo.DeviceWpTask) {
                TXGRoutePointInfo.DeviceWpTask deviceWpTask = (TXGRoutePointInfo.DeviceWpTask) disruptAction;
                if (deviceWpTask.getDeviceSwitch().isPumpSwitch()) {
                    work.setCmd("/sprayer/pump_on");
                    ProtoSprayerSrv.PumpMode.Builder pumpBuilder = ProtoSprayerSrv.PumpMode.newBuilder();
                    pumpBuilder.setValue(ProtoSprayerSrv.PumpMode.Type.WORK_SPEED);
                    work.setArgs(pumpBuilder.build().toByteString());
                } else {
                    work.setCmd("/sprayer/pump_off");
                    ProtoSprayerSrv.PumpOff.Builder pumpOffBuilder = ProtoSprayerSrv.PumpOff.newBuilder();
                    pumpOffBuilder.setPumpOffTypeValue(deviceWpTask.getDeviceSwitch().getPumpOffType().pumpOffType);
                    work.setArgs(pumpOffBuilder.build().toByteString());
                }
            }
            work.setId(apolloConnection.getRequestSeqId());
            disruptActions.addWorks(work);
        }
        // The disrupt group's strategy is always sent as an empty string, unlike per-waypoint
        // groups, which carry the task group's own strategy.
        disruptActions.setStrategy("");
        wpParam.setDisruptActions(disruptActions);


        //航点
        for (TXGRoutePointInfo wps : waypointMission.getWaypoints()) {
            GisUtil.DLatLng dLatLng = new GisUtil.DLatLng(wps.getWpLon(), wps.getWpLat());
            // Waypoints keep list order, and isSupportTrace decides whether common-parameter
            // indices blank out fields in each item.
            ProtoMission.WPItem wpItem = buildWpItem(isSupportTrace, wps);
            wpMissionBuilder.addWps(wpItem);
        }
        //边界点
        if (waypointMission.getBorders() != null && waypointMission.getBorders().size() > 2) {
            ProtoMission.Borders.Builder borders = ProtoMission.Borders.newBuilder();
            for (TXGLocationCoordinate3D border : waypointMission.getBorders()) {
                borders.addBorder(ProtoMission.Position.newBuilder()
                        .setLatitude(border.getLatitude())
                        .setLongitude(border.getLongitude())
                        .setHeight(border.getHeight()).build());
            }
            wpMissionBuilder.setBorders(borders);
        }
        //圆形禁飞区
        if (waypointMission.getCircleObstacle() != null && waypointMission.getCircleObstacle().size() >= 1) {
            for (TXGCircleObstacle txgCircleObstacle : waypointMission.getCircleObstacle()) {
                wpMissionBuilder.addObAreaCircle(ProtoMission.Circle.newBuilder().setLatitude(txgCircleObstacle.getLatitude())
                        .setLongitude(txgCircleObstacle.getLongitude())
                        .setRadius(txgCircleObstacle.getRadius()));
            }
        }
        //多边形禁飞区
        if (waypointMission.getPolygonObstacle() != null && waypointMission.getPolygonObstacle().size() >= 1) {
            // Each inner list is one polygonal no-fly zone, sent as its own Borders entry in the
            // order given. Unlike the boundary, no minimum point count is checked here.
            for (List<TXGLocationCoordinate3D> list : waypointMission.getPolygonObstacle()) {
                ProtoMission.Borders.Builder borders = ProtoMission.Borders.newBuilder();
                for (TXGLocationCoordinate3D border : list) {
                    borders.addBorder(ProtoMission.Position.newBuilder()
                            .setLatitude(border.getLatitude())
                            .setLongitude(border.getLongitude())
                            .setHeight(border.getHeight()).build());
                }
                wpMissionBuilder.addObAreaPolygon(borders);
            }
        }
        //基本参数
        wpMissionBuilder.setParam(wpParam);

        //航点任务
        mission.setWpMission(wpMissionBuilder);

        //任务描述
        if (!TextUtils.isEmpty(waypointMission.getDesc())) {
            mission.setDescribe(waypointMission.getDesc());
        } else {
            mission.setDescribe("");
        }
        ApolloRequestMessage.Builder apolloMessageBuilder = new ApolloRequestMessage.Builder();
        // The whole mission travels as the serialized args of a single "/mission/put" work
        // request, with compression turned on for the message.
        apolloMessageBuilder.setCompress(true);
        ProtoWork.WorkRequest.Builder request = ProtoWork.WorkRequest.newBuilder();
        request.setCmd("/mission/put");
        request.setArgs(mission.build().toByteString());
        request.setId(apolloConnection.getRequestSeqId());
        apolloMessageBuilder.setWorkRequest(request.build());

        //设置返回超时
        long timeout = (long) (waypointMission.getWaypoints().size() / 5f * 1000);
        if (timeout < 6 * 1000)
            timeout = 6 * 1000;
        // Writes each waypoint's main fields to the error log. When a waypoint has tasks, it also
        // tries to parse the first task's args as a PumpOff; a parse failure is only logged and
        // does not stop the upload.
        for (ProtoMission.WPItem item : mission.getWpMission().getWpsList()) {
            Log.e("=====================================");
            Log.e("LQZ", "trace_mode = " + item.getTraceMode());
            Log.e("LQZ", "height = " + item.getHeight());
            Log.e("LQZ", "height type = " + item.getHeightType());
            Log.e("LQZ", "heading_type = " + item.getHeadingType());
            Log.e("LQZ", "heading = " + item.getHeading());
            if (item.getWorks().getWorksCount() > 0) {
                Log.e("LQZ", "pump = " + item.getWorks().getWorks(0).getCmd());
                try {
                    Log.e("LQZ", "pump off = " + ProtoSprayerSrv.PumpOff.parseFrom(item.getWorks().getWorks(0).getArgs()).getPumpOffType());
                } catch (InvalidProtocolBufferException e) {
                    Log.e("LQZ", "pump off 属性解析失败 ");
                    e.printStackTrace();
                }
            }
            Log.e("=====================================");
        }
        // Periodic status checking is paused for the duration of the upload. It is switched back
        // on in onSuccess, onFaild and onTimeout, but not in onSendProgress.
        apolloConnection.setStatusCheckActive(false);
        Log.e("messageBuilder = " + apolloMessageBuilder.getWorkRequest().getArgs());
        try {
            Log.e("messageBuilder = " + ProtoMission.Mission.parseFrom(apolloMessageBuilder.getWorkRequest().getArgs()));
            Log.e("=====================================");
            Log.e("messageBuilder = " + apolloMessageBuilder.getWorkRequest().toByteString());
            Log.e("=====================================");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // The listener arguments are the timeout computed above and 1. The callbacks below
        // translate transport events into UploadMissionState values: 3 for progress, 4 for success
        // and 1 for failure or timeout.
        apolloConnection.sendMessage(apolloMessageBuilder.build(), new Packetlistener(timeout, 1) {
            @Override
            public void onSuccess(Object packet) {
                apolloConnection.setStatusCheckActive(true);
                ApolloResponsePacket responsePacket = (ApolloResponsePacket) packet;
                // Success also sets the manager's own mission state to 4, so the mission manager
                // sees the upload as complete, not just the listener.
                uploadMissionState.state = 4;
                missionManager.getMissionState().state = 4;
                notifyListenerForUploadMission(uploadMissionListener, uploadMissionState);
            }

            @Override
            public void onFaild(int errorCode) {
                super.onFaild(errorCode);
                apolloConnection.setStatusCheckActive(true);
                uploadMissionState.state = 1;
                uploadMissionState.code = errorCode;
                String errMsg = ApolloSettingDefine.getResultMessage(errorCode);
                if (TextUtils.isEmpty(errMsg)) {
                    //如果errMsg为空，可设置通用错误信息：上传航线失败
                    uploadMissionState.message = TXGLanguageResource.getString("upload_wp_fail");
                } else {
                    uploadMissionState.message = errMsg;
                }
                notifyListenerForUploadMission(uploadMissionListener, uploadMissionState);
            }

            @Override
            public void onTimeout() {
                apolloConnection.setStatusCheckActive(true);
                uploadMissionState.state = 1;
                // A timeout is reported with code -2 and a localized timeout message, so callers
                // can tell it apart from device error codes.
                uploadMissionState.code = -2;
                uploadMissionState.message = TXGLanguageResource.getString("cmd_timeout");
                notifyListenerForUploadMission(uploadMissionListener, uploadMissionState);
            }

            @Override
            public void onSendProgress(int progress) {
                // Progress is reported as a percentage with totalSize fixed at 100. The 100%
                // report is skipped here, so the final notification always comes from onSuccess,
                // onFaild or onTimeout.
                uploadMissionState.state = 3;
                uploadMissionState.current = progress;
                uploadMissionState.totalSize = 100;
                if (progress < 100) {
                    notifyListenerForUploadMission(uploadMissionListener, uploadMissionState);
                }
            }
        });

    }

    /**
     * Picks the waypoint encoding from the engine-reported version of the "mission" app. A
     * software version above "1.0.0" enables common-parameter blanking in buildWpItem. An equal or
     * lower version, or any non-zero result code, uploads without it. The actual upload therefore
     * runs later, inside the engine callback.
     */
    @Override
    public void uploadMission(final TXGWaypointMission wpMission, final IMissionManager.UploadMissionListener uploadMissionListener) {
        MissionApp appInterface = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> result) {
                if(result.getCode() == 0){
                    if(Utils.compareVersion(result.getData().getSoftwareVersion(),"1.0.0") > 0){
                        uploadMissionImpl(wpMission,true,uploadMissionListener);
                    }else{
                        uploadMissionImpl(wpMission,false,uploadMissionListener);
                    }
                }else{
                    uploadMissionImpl(wpMission,false,uploadMissionListener);
                }
            }
        });

    }

    /**
     * Builds a single work request with the next sequence id. args are set only when body is
     * non-null, so a null body leaves args as an empty ByteString.
     */
    private ProtoWork.WorkRequest newWorkRequest(String cmd, ByteString body) {
        ProtoWork.WorkRequest.Builder request = ProtoWork.WorkRequest.newBuilder();
        request.setCmd(cmd);
        request.setId(apolloConnection.getRequestSeqId());
        if (body != null) {
            request.setArgs(body);
        }
        return request.build();
    }

    /**
     * 设置WPItem
     *
     * @param isSupportTrace 是否按通用参数清空对应字段
     * @param p              航点信息
     * @return 返回航点info
     */
    private ProtoMission.WPItem buildWpItem(boolean isSupportTrace, TXGRoutePointInfo p) {
        ProtoMission.WPItem.Builder wpItem = ProtoMission.WPItem.newBuilder();
        if (p.getTraceMode() == 1) {
            wpItem.setTraceMode(ProtoMission.TraceMode.COORDINATED);
        } else {
            wpItem.setTraceMode(ProtoMission.TraceMode.FIXED);
        }
        wpItem.setHeight(p.getWpAlt());
        wpItem.setJudgeHeight(p.isJudgeHeight());
        wpItem.setVelocity(p.getWpV());
        // Altitude types 1, 2 and 3 map to ground-, home- and sea-relative heights. Any other
        // value leaves the height type unset.
        if (p.getWpAltType() == 1) {
            wpItem.setHeightType(ProtoMission.HeightType.TO_GROUND_HEIGHT);
        } else if (p.getWpAltType() == 2) {
            wpItem.setHeightType(ProtoMission.HeightType.TO_HOME_HEIGHT);
        } else if (p.getWpAltType() == 3) {
            wpItem.setHeightType(ProtoMission.HeightType.TO_SEA_HEIGHT);
        }
        // When supported, each common-parameter index blanks its field after the real value was
        // set: 1 zeroes height, 2 and 3 set the reserved height type and trace mode, and 4 zeroes
        // velocity. For example, indices [1, 4] send height 0 and velocity 0. transformWpMission
        // turns these zero and reserved values back into the same indices.
        if (isSupportTrace) {
            for (Integer index : p.getUseCommonParams()) {
                if (index == 1) {
                    wpItem.setHeight(0);
                } else if (index == 2) {
                    wpItem.setHeightType(ProtoMission.HeightType.HEIGHT_TYPE_RESERVED);
                } else if (index == 3) {
                    wpItem.setTraceMode(ProtoMission.TraceMode.TRACE_MODE_RESERVED);
                } else if (index == 4) {
                    wpItem.setVelocity(0);
                }
            }
        }

        wpItem.setLatitude(p.getWpLat());
        wpItem.setLongitude(p.getWpLon());
        // Heading type is always sent as TO_NORTH. Head type 0 sends heading 0, 1 sends 360, and 2
        // or 3 send the waypoint's own heading. Any other head type leaves heading at its default.
        wpItem.setHeadingType(ProtoMission.HeadingType.TO_NORTH);
        if (p.getWpHeadType() == 0) {
            wpItem.setHeading(0);
        } else if (p.getWpHeadType() == 1) {
            wpItem.setHeading(360);
        } else if (p.getWpHeadType() == 2) {
            wpItem.setHeading(p.getWpHead());
        } else if (p.getWpHeadType() == 3) {
            wpItem.setHeading(p.getWpHead());
        }
        wpItem.setHoverTime(p.getWpDelay());

        ProtoWork.WorkGroup.Builder works = ProtoWork.WorkGroup.newBuilder();
        // Per-waypoint tasks. An ApolloTask passes its command and raw body through unchanged, and
        // a DeviceWpTask becomes a pump-on or pump-off sprayer command. A null pump mode falls
        // back to WORK_SPEED with no other pump settings. Otherwise the type number and persist
        // time, power and speed are copied across. Every work gets its own sequence id.
        for (TXGRoutePointInfo.WpTask task : p.getWpTaskGroup().getWpTasks()) {
            ProtoWork.WorkRequest.Builder work = ProtoWork.WorkRequest.newBuilder();
            if (task instanceof TXGRoutePointInfo.ApolloTask) {
                TXGRoutePointInfo.ApolloTask appTask = (TXGRoutePointInfo.ApolloTask) task;
                work.setCmd(appTask.getAppRequest().getCmd());
                if (appTask.getAppRequest().getBody() != null) {
                    work.setArgs(ByteString.copyFrom(appTask.getAppRequest().getBody()));
                }
            } else if (task instanceof TXGRoutePointInfo.DeviceWpTask) {
                TXGRoutePointInfo.DeviceWpTask deviceWpTask = (TXGRoutePointInfo.DeviceWpTask) task;
                if (deviceWpTask.getDeviceSwitch().isPumpSwitch()) {
                    work.setCmd("/sprayer/pump_on");
                    ProtoSprayerSrv.PumpMode.Builder pumpBuilder = ProtoSprayerSrv.PumpMode.newBuilder();
                    TXGRoutePointInfo.DevicePumpMode pumpMode = deviceWpTask.getDeviceSwitch().getPumpMode();
                    if (pumpMode == null) {
                        pumpBuilder.setValue(ProtoSprayerSrv.PumpMode.Type.WORK_SPEED);
                    } else {
                        pumpBuilder.setValue(ProtoSprayerSrv.PumpMode.Type.forNumber(pumpMode.type));
                        pumpBuilder.setPersistTime(pumpMode.persistTime);
                        pumpBuilder.setPower(pumpMode.power);
                        pumpBuilder.setSpeed(pumpMode.speed);
                    }
                    work.setArgs(pumpBuilder.build().toByteString());
                } else {
                    work.setCmd("/sprayer/pump_off");
                    ProtoSprayerSrv.PumpOff.Builder pumpOffBuilder = ProtoSprayerSrv.PumpOff.newBuilder();
                    pumpOffBuilder.setPumpOffTypeValue(deviceWpTask.getDeviceSwitch().getPumpOffType().pumpOffType);
                    work.setArgs(pumpOffBuilder.build().toByteString());
                }
            }
            work.setId(apolloConnection.getRequestSeqId());
            works.addWorks(work);
        }
        // Unlike the disrupt group in uploadMissionImpl, each waypoint's group carries its task
        // group's own strategy.
        works.setStrategy(p.getWpTaskGroup().getStrategy());
        wpItem.setWorks(works);
        return wpItem.build();
    }


    /**
     * Rebuilds an SDK mission from a Mission read from the aircraft, reversing the mappings of
     * uploadMissionImpl and buildWpItem. Where the encoding lost detail, the result is inferred
     * from what the message still holds.
     */
    public TXGWaypointMission transformWpMission(ProtoMission.Mission mission) {
        TXGWaypointMission waypointMission = new TXGWaypointMission();
        waypointMission.setMissionId(mission.getId());
        waypointMission.setDesc(mission.getDescribe());
        ProtoMission.WPMission wpMission = mission.getWpMission();
        if (wpMission != null) {
            waypointMission.setTakeOffHeight(wpMission.getParam().getTakeoffHeight());
            waypointMission.setWpNumber(wpMission.getWpsCount());
            waypointMission.setExecutiveTimes(wpMission.getParam().getExecutiveTimes());

            if (wpMission.getParam().getTraceMode() == ProtoMission.TraceMode.COORDINATED) {
                waypointMission.setTraceMode(1);
            } else {
                waypointMission.setTraceMode(0);
            }

            // The raw enum number is stored directly, matching the 0 = SAFE and 1 = CONTINUE
            // mapping used on upload.
            waypointMission.setRCLostAction(wpMission.getParam().getRclostActionValue());

            // Only the first post-action work is examined. "/fly/land" gives 3, "/fly/return"
            // gives 2, an empty group gives 1, and any other first command leaves the post action
            // unset.
            if (wpMission.getParam().getPostActions().getWorksCount() > 0) {
                ProtoWork.WorkRequest request = wpMission.getParam().getPostActions().getWorks(0);
                if (request.getCmd().equals("/fly/land")) {
                    waypointMission.setPostAction(3);
                } else if (request.getCmd().equals("/fly/return")) {
                    waypointMission.setPostAction(2);
                }
            } else {
                waypointMission.setPostAction(1);
            }



            // Disrupt actions are read back by command name. Pump-on does not parse its args, so
            // any pump mode is lost. For pump-off, a parse failure only prints the stack trace and
            // keeps the default off type. Every other command becomes an ApolloTask holding the
            // raw args bytes.
            for (ProtoWork.WorkRequest request : wpMission.getParam().getDisruptActions().getWorksList()) {
                if (request.getCmd().equals("/sprayer/pump_on")) {
                    TXGRoutePointInfo.DeviceWpTask deviceWpTask = new TXGRoutePointInfo.DeviceWpTask();
                    TXGRoutePointInfo.DeviceSwitch deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();
                    deviceWpTask.setDeviceSwitch(deviceSwitch);
                    deviceSwitch.setPumpSwitch(true);
                    waypointMission.addDistruptAction(deviceWpTask);
                } else if (request.getCmd().equals("/sprayer/pump_off")) {
                    TXGRoutePointInfo.DeviceWpTask deviceWpTask = new TXGRoutePointInfo.DeviceWpTask();
                    TXGRoutePointInfo.DeviceSwitch deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();
                    deviceWpTask.setDeviceSwitch(deviceSwitch);
                    deviceSwitch.setPumpSwitch(false);
                    TXGRoutePointInfo.PumpOff pumpOffType = new TXGRoutePointInfo.PumpOff();
                    try {
                        pumpOffType.pumpOffType = ProtoSprayerSrv.PumpOff.parseFrom(request.getArgs()).getPumpOffTypeValue();
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                    deviceWpTask.setDeviceSwitch(deviceSwitch);
                    deviceSwitch.setPumpOffType(pumpOffType);
                    waypointMission.addDistruptAction(deviceWpTask);
                } else {
                    AppRequest appRequest = new AppRequest(request.getCmd(), request.getArgs().toByteArray());
                    TXGRoutePointInfo.ApolloTask appTask = new TXGRoutePointInfo.ApolloTask(appRequest);
                    waypointMission.addDistruptAction(appTask);
                }
            }
            List<TXGRoutePointInfo> points = new ArrayList<>();
            // With no waypoints in the message, setWaypoints is never called and the result keeps
            // whatever waypoint list a new TXGWaypointMission starts with.
            if (wpMission.getWpsCount() > 0) {
                ProtoMission.WPItem firstWp = wpMission.getWps(0);
                // GotoFirstWaypointMode is inferred from takeoff height equalling the first
                // waypoint's height, since upload forces that equality for mode 1. A mission
                // uploaded with another mode whose heights happen to match also reads back as mode
                // 1.
                if (wpMission.getParam().getTakeoffHeight() == firstWp.getHeight()) {
                    waypointMission.setGotoFirstWaypointMode(1);
                }
                for (ProtoMission.WPItem wp : wpMission.getWpsList()) {
                    TXGRoutePointInfo point = new TXGRoutePointInfo();
                    if (wp.getTraceMode() == ProtoMission.TraceMode.COORDINATED) {
                        point.setTraceMode(1);
                    } else {
                        point.setTraceMode(0);
                    }
                    point.setWpAlt(wp.getHeight());
                    point.setJudgeHeight(wp.getJudgeHeight());
                    point.setWpV(wp.getVelocity());

                    if (wp.getHeightType() == ProtoMission.HeightType.TO_GROUND_HEIGHT) {
                        point.setWpAltType(1);
                    } else if (wp.getHeightType() == ProtoMission.HeightType.TO_HOME_HEIGHT) {
                        point.setWpAltType(2);
                    } else if (wp.getHeightType() == ProtoMission.HeightType.TO_SEA_HEIGHT) {
                        point.setWpAltType(3);
                    }

                    // Common-parameter indices are restored from the blanked values: height 0
                    // gives 1, reserved height type gives 2, reserved trace mode gives 3, and
                    // velocity 0 gives 4. A waypoint that genuinely had height 0 or velocity 0
                    // therefore also reads back with those indices.
                    if (wp.getHeight() == 0) {
                        point.addUseCommonParams(1);
                    }
                    if (wp.getHeightType() == ProtoMission.HeightType.HEIGHT_TYPE_RESERVED) {
                        point.addUseCommonParams(2);
                    }
                    if (wp.getTraceMode() == ProtoMission.TraceMode.TRACE_MODE_RESERVED ){
                        point.addUseCommonParams(3);
                    }
                    if (wp.getVelocity() == 0){
                        point.addUseCommonParams(4);
                    }
                    point.setWpLat(wp.getLatitude());
                    point.setWpLon(wp.getLongitude());
                    // TO_TRACK gives head type 2 and TO_NORTH gives 3, so missions uploaded by
                    // buildWpItem, which always sends TO_NORTH, come back as type 3 whatever head
                    // type they started with.
                    if (wp.getHeadingType() == ProtoMission.HeadingType.TO_TRACK) {
                        point.setWpHeadType(2);
                    }
                    else if (wp.getHeadingType() == ProtoMission.HeadingType.TO_NORTH) {
                        point.setWpHeadType(3);
                    }
                    point.setWpHead(wp.getHeading());
                    point.setWpDelay(wp.getHoverTime());

                    // Per-waypoint tasks use the same command mapping as the disrupt actions,
                    // except that pump-on parses its args into a DevicePumpMode. If that parse
                    // fails, the pump switch is still set but no pump mode is attached.
                    for (ProtoWork.WorkRequest request : wp.getWorks().getWorksList()) {
                        if (request.getCmd().equals("/sprayer/pump_on")) {
                            TXGRoutePointInfo.DeviceWpTask deviceWpTask = new TXGRoutePointInfo.DeviceWpTask();
                            TXGRoutePointInfo.DeviceSwitch deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();

                            try {
                                ProtoSprayerSrv.PumpMode pumpMode = ProtoSprayerSrv.PumpMode.parseFrom(request.getArgs());
                                TXGRoutePointInfo.DevicePumpMode devicePumpMode = new TXGRoutePointInfo.DevicePumpMode();
                                devicePumpMode.type = pumpMode.getValueValue();
                                devicePumpMode.persistTime = pumpMode.getPersistTime();
                                devicePumpMode.speed = pumpMode.getSpeed();
                                devicePumpMode.power = pumpMode.getPower();
                                deviceSwitch.setPumpMode(devicePumpMode);
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                            }
                            deviceWpTask.setDeviceSwitch(deviceSwitch);
                            deviceSwitch.setPumpSwitch(true);
                            point.addWpTask(deviceWpTask);
                        } else if (request.getCmd().equals("/sprayer/pump_off")) {
                            TXGRoutePointInfo.DeviceWpTask deviceWpTask = new TXGRoutePointInfo.DeviceWpTask();
                            TXGRoutePointInfo.DeviceSwitch deviceSwitch = new TXGRoutePointInfo.DeviceSwitch();
                            deviceWpTask.setDeviceSwitch(deviceSwitch);
                            deviceSwitch.setPumpSwitch(false);
                            TXGRoutePointInfo.PumpOff pumpOffType = new TXGRoutePointInfo.PumpOff();
                            try {
                                pumpOffType.pumpOffType = ProtoSprayerSrv.PumpOff.parseFrom(request.getArgs()).getPumpOffTypeValue();
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                            }
                            deviceWpTask.setDeviceSwitch(deviceSwitch);
                            deviceSwitch.setPumpOffType(pumpOffType);
                            point.addWpTask(deviceWpTask);
                        } else {
                            AppRequest appRequest = new AppRequest(request.getCmd(), request.getArgs().toByteArray());
                            TXGRoutePointInfo.ApolloTask appTask = new TXGRoutePointInfo.ApolloTask(appRequest);
                            point.addWpTask(appTask);
                        }
                    }
                    points.add(point);
                }
                waypointMission.setWaypoints(points);
            }
        }
        return waypointMission;
    }

}
