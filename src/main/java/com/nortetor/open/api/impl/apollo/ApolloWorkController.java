/*
 * Implements the Apollo work-parameter API. Most setters and getters become protobuf requests to
 * one of three on-board apps (mission, sprayer, TCAS), while the horizontal and vertical speed
 * calls go to the FCU connection's own work controller. Mission calls first ask the engine for the
 * mission app's software version and then choose between the common waypoint-attribute message and
 * the AB-mission message. Results come back through ApiCallback and are reported with the
 * inherited checkDefault, checkParamsError and checkCmdUnsupport helpers. A telemetry listener
 * registered in the constructor keeps the inherited workState in step with spray-area and obstacle
 * telemetry, and tells its listeners after each change.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.apollo.app.MissionApp;
import com.nortetor.open.api.impl.apollo.app.SprayerApp;
import com.nortetor.open.api.impl.apollo.app.TcasApp;
import com.nortetor.open.api.model.TXGSpreadMode;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.SprayStatusTelemetry;
import com.nortetor.open.api.telemetry.apollo.TcasStateTelemetry;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.api.type.VerticalFlySpeed;
import com.nortetor.open.utils.Utils;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv;
import com.nortetor.protocol.apollo.tcas.V1.ProtoTCASMsg;

/**
 * Apollo IWorkController
 *
 */

public class ApolloWorkController extends IWorkController {
    /**
     * Holds the same object that is passed to the base constructor, kept with its Apollo type so
     * the app manager, telemetry manager and FCU connection can be reached without casting again.
     */
    ApolloConnection apolloConnection;

    /**
     * The cast makes this class usable only with an ApolloConnection; any other AircraftConnection
     * fails here with a ClassCastException. The telemetry listener is attached for the
     * connection's telemetry manager, so workState starts updating as soon as the controller
     * exists.
     */
    public ApolloWorkController(AircraftConnection aircraftConnection) {
        super(aircraftConnection);
        this.apolloConnection = (ApolloConnection)aircraftConnection;
        ((ApolloConnection)aircraftConnection).getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetryData) {
                // The branches are tested in this order, so a SprayStatusTelemetry or
                // TcasStateTelemetry is handled by its own branch and never reaches the generic
                // topic check on ApolloTelemetryBase below.
                if (telemetryData instanceof SprayStatusTelemetry) {
                    SprayStatusTelemetry sprayStatusTelemetry = (SprayStatusTelemetry) telemetryData;
                    // The raw area is divided by 100, so a raw 1250 becomes 12.5. This path
                    // changes only workArea and leaves flag as it was before notifying.
                    workState.workArea = sprayStatusTelemetry.getSprayStatus().getArea() / 100f;
                    notifyCallbackForWorkStateUpdate();
                } else if (telemetryData instanceof TcasStateTelemetry) {
                    TcasStateTelemetry stateTelemetry = (TcasStateTelemetry) telemetryData;
                    // obAutoAction follows the detour switch. obAutoState is forced to 0 only
                    // while the state is DETOURING and otherwise keeps its previous value.
                    workState.obAutoAction = stateTelemetry.getTcasState().getDetourSwitchOn();
                    if (stateTelemetry.getTcasState().getDetourState() == ProtoTCASMsg.DetourState.DETOURING){
                        workState.obAutoState = 0;
                    }
                    // newObAutoState always takes the raw detour enum, so it is the field that
                    // tracks every TCAS state change, including leaving DETOURING.
                    workState.newObAutoState = stateTelemetry.getTcasState().getDetourState();
                    // Both obstacle-related paths, and the off branch of setAutoObSwitch, set flag
                    // to 1. The spray-area path does not.
                    workState.flag = 1;
                    notifyCallbackForWorkStateUpdate();
                } else if (telemetryData instanceof ApolloTelemetryBase) {
                    ApolloTelemetryBase telemetry = (ApolloTelemetryBase) telemetryData;
                    // Generic Apollo telemetry is routed by topic string, and only /obstacle/state
                    // is consumed. Its payload is cast straight to ObstacleState, so that topic
                    // must carry that message type or the cast throws.
                    if (telemetry.topic.equals("/obstacle/state")) {
                        ProtoTCASMsg.ObstacleState obstacleState = (ProtoTCASMsg.ObstacleState) telemetry.getData();
                        workState.obAutoAction = obstacleState.getObstacleOn();
                        // Unlike the TCAS branch, which only ever writes 0, this branch copies
                        // obAutoState directly from the obstacle state.
                        workState.obAutoState = obstacleState.getObstacleState();
                        workState.flag = 1;
                        notifyCallbackForWorkStateUpdate();
                    }
                }
            }
        });
    }

    /**
     * Guard used by the FCU-delegating methods. With no FCU connection it sends the not-connected
     * result, if a callback was given, and returns false so the caller stops. Otherwise it returns
     * true and sends nothing.
     */
    private boolean checkFcuConnection(ApiCallback callback) {
        if (apolloConnection.getFcuConnection() == null) {
            if (callback != null) {
                callback.onResult(packNotConnectResult());
            }
            return false;
        }
        return true;
    }

    /**
     * 设置航线飞行速度
     * @param value
     */
    public void setWorkSpeed(float value, final ApiCallback callback){
        // The mission app is fetched before the version query so the nested callback can use it.
        // value is captured by the anonymous callback, so it must stay effectively final.
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        // The write waits for the engine's report on the "mission" app. The software version
        // inside that report decides which mission message carries the speed.
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // A compareVersion result above zero selects the common waypoint attribute,
                    // which sets only its velocity field. Any other result writes the velocity
                    // into an AB mission message instead.
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        ProtoMission.CommonAttribute.Builder builder = ProtoMission.CommonAttribute.newBuilder();
                        ProtoMission.CommonAttribute.WPAttribute.Builder attrBuilder = ProtoMission.CommonAttribute.WPAttribute.newBuilder();
                        attrBuilder.setVelocity(value);
                        builder.setWpAttrib(attrBuilder);
                        missionApp.setCommonMissionParams(builder.build(), callback);
                    } else {
                        ProtoMission.ABMission.Builder builder = ProtoMission.ABMission.newBuilder();
                        builder.setVelocity(value);
                        // Only velocity is set in this AB message, so the other AB fields in the
                        // request stay unset.
                        missionApp.setABMissionParams(builder.build(), callback);
                    }
                } else {
                    // If the app state cannot be read, no write is attempted and the caller gets
                    // the default failure.
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取航线飞行速度
     * @param callback
     */
    public void getWorkSpeed(final ApiCallback<Float> callback){
        // Reads the speed from whichever message the version selects, matching setWorkSpeed, so a
        // value written by the setter is read back from the same place.
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // Above 1.0.0 the speed comes from the waypoint attribute's velocity;
                    // otherwise it comes from the AB mission's velocity.
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        missionApp.getCommonMissionParams(new ApiCallback<ProtoMission.CommonAttribute>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.CommonAttribute> result) {
                                // Only a reply code of 0 counts as success; any other code gives
                                // the default failure, and no partial data is reported.
                                if (result.code == 0) {
                                    float speed = result.data.getWpAttrib().getVelocity();
                                    checkDefaultSuccessResult(speed, callback);
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    } else {
                        missionApp.getABMissionParams(new ApiCallback<ProtoMission.ABMission>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.ABMission> result) {
                                if (result.code == 0) {
                                    float speed = result.data.getVelocity();
                                    checkDefaultSuccessResult(speed, callback);
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    }
                } else {
                    // Unlike the setter, a failed app-state query does not fail this call. The
                    // speed is still read from the AB mission params, the same as for an old
                    // version.
                    missionApp.getABMissionParams(new ApiCallback<ProtoMission.ABMission>() {
                        @Override
                        public void onResult(BaseResult<ProtoMission.ABMission> result) {
                            if (result.code == 0) {
                                float speed = result.data.getVelocity();
                                checkDefaultSuccessResult(speed, callback);
                            } else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 设置固定作业喷洒流量
     * @param autoPumpSpeed
     */
    public void setWorkSpraySpeed(int autoPumpSpeed, ApiCallback callback){
        // Only fixedSpeed is set in the WorkParam, and the caller's callback is handed to
        // setWorkParam unchanged.
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        builder.setFixedSpeed(autoPumpSpeed);
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * 设置药泵最大和最小流量
     * @param maxPumpSpeed
     * @param minPumpSpeed
     */
    public void setMaxAndMinSpraySpeed(int maxPumpSpeed, int minPumpSpeed, ApiCallback callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // Both pump limits travel together in one Atomize message and are sent as given, without
        // being compared to each other.
        ProtoSprayerSrv.Atomize.Builder builder = ProtoSprayerSrv.Atomize.newBuilder();
        builder.setMaxPumpFlow(maxPumpSpeed);
        builder.setMinPumpFlow(minPumpSpeed);
        sprayerApp.setAtomize(builder.build(), callback);
    }

    /**
     *   设置作业雾化级别
     * @param allatomize
     */
    public void setAllatomize(int allatomize, ApiCallback callback){
        // Uses the same single-field WorkParam pattern as setWorkSpraySpeed, here carrying
        // atomizePower.
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        builder.setAtomizePower(allatomize);
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * 设置作业雾滴大小
     */
    public void setParticle(int particle, ApiCallback callback){
        // Uses the same single-field WorkParam pattern, here carrying particle.
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        builder.setParticle(particle);
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * 设置微量雾化喷洒速度
     */
    public void setAtomizeSpeed(int atomot, ApiCallback callback){
        // Uses the same single-field WorkParam pattern, here carrying atomizeSpeed.
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        builder.setAtomizeSpeed(atomot);
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * 获取固定作业喷洒流量
     */
    public void getWorkSpraySpeed(final ApiCallback<Integer> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // The request names the one field wanted, FIXED_SPEED. On success the reply's fixedSpeed
        // is reported; any other code gives the default failure.
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        builder.setValue(ProtoSprayerSrv.WorkParamType.Type.FIXED_SPEED);
        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if (result.code == 0) {
                    checkDefaultSuccessResult(result.data.getFixedSpeed(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取作业雾化级别
     */
    public void getAtomizePower(final ApiCallback<Integer> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // Works like getWorkSpraySpeed, but the request asks for ATOMIZE_POWER and the reply's
        // atomizePower is reported.
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        builder.setValue(ProtoSprayerSrv.WorkParamType.Type.ATOMIZE_POWER);
        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if (result.code == 0) {
                    checkDefaultSuccessResult(result.data.getAtomizePower(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取作业雾滴大小
     */
    public void getParticle(final ApiCallback<Integer> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // Works like getWorkSpraySpeed, but the request asks for PARTICLE and the reply's particle
        // is reported.
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        builder.setValue(ProtoSprayerSrv.WorkParamType.Type.PARTICLE);
        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if(result.code == 0) {
                    checkDefaultSuccessResult(result.data.getParticle(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取喷洒宽度（m）
     */
    public void getSprayerWidth(ApiCallback<Float> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // This request is built without setting a type, unlike the other WorkParam reads in this
        // class.
        ProtoSprayerSrv.WorkParamType.Builder workParamTypeBuilder = ProtoSprayerSrv.WorkParamType.newBuilder();
        sprayerApp.getWorkParam(workParamTypeBuilder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if (result.code == 0) {
                    // sprinkleWidth is stored in hundredths of a metre, so 350 is reported as 3.5
                    // m. This matches the ×100 scaling in setSprayWidth.
                    checkDefaultSuccessResult(result.data.getSprinkleWidth() / 100.0f, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取撒播宽度（m）
     */
    public void getSpreaderWidth(ApiCallback<Float> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // Spreader width is read from the spreader service with SPRINKLE_WIDTH and uses the same
        // hundredths scale, so 280 becomes 2.8 m.
        ProtoSpreaderSrv.SpreaderParamType.Builder builder = ProtoSpreaderSrv.SpreaderParamType.newBuilder();
        builder.setValue(ProtoSpreaderSrv.SpreaderParamType.Type.SPRINKLE_WIDTH);
        sprayerApp.getSpreader(builder.build(), new ApiCallback<ProtoSpreaderSrv.SpreaderParam>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SpreaderParam> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(result.getData().getSprinkleWidth() / 100.0f, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置断点动作
     *     0：悬停
            1：爬升
            2；返航
            3: 无动作
     */
    public void setBreakPointAction(int breakPointAction, ApiCallback callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // Each code sets exactly one flag: 0 sets hover, 1 sets a fixed climb value of 150, 2 sets
        // return home and 3 sets none. Any other code sends a NoLiquidAction with nothing set.
        ProtoSprayerSrv.NoLiquidAction.Builder builder = ProtoSprayerSrv.NoLiquidAction.newBuilder();
        if (breakPointAction == 0) {
            builder.setHover(true);
        } else if (breakPointAction == 1) {
            builder.setClmb(150);
        } else if (breakPointAction == 2) {
            builder.setReturnHome(true);
        } else if (breakPointAction == 3) {
            builder.setNone(true);
        }
        sprayerApp.setNoLiquidAction(builder.build(), callback);
    }

    /**
     * 获取设置的断点动作
     *     0：悬停
     1：爬升
     2；返航
     3: 无动作
     */
    public void getBreakPointAction(final  ApiCallback<Integer> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getNoLiquidAction(new ApiCallback<ProtoSprayerSrv.NoLiquidAction>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.NoLiquidAction> result) {
                if (result.getCode() == 0) {
                    ProtoSprayerSrv.NoLiquidAction noLiquidAction = result.getData();
                    // The reply is decoded in the order hover, return home, none, then climb above
                    // zero. If several flags are set, the earlier one wins. Any positive climb
                    // value maps back to code 1, not only 150.
                    if (noLiquidAction.getHover()) {
                        checkDefaultSuccessResult(0, callback);
                    } else if (noLiquidAction.getReturnHome()) {
                        checkDefaultSuccessResult(2, callback);
                    } else if (noLiquidAction.getNone()) {
                        checkDefaultSuccessResult(3, callback);
                    } else if (noLiquidAction.getClmb() > 0) {
                        checkDefaultSuccessResult(1, callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置航线飞行水平方向最高速度
     */
    public void setSpeedHLimit(float value, float power, ApiCallback callback){
        // Delegates to the FCU connection's work controller. A null apolloConnection gives the
        // default failure, and a missing FCU connection gives the not-connected result from
        // checkFcuConnection.
        if (apolloConnection != null) {
            if (checkFcuConnection(callback)) {
                if (apolloConnection.getFcuConnection().getWorkController() != null) {
                    apolloConnection.getFcuConnection().getWorkController().setSpeedHLimit(value, power, callback);
                }
            }
        } else {
            checkDefaultFailResult(callback);
        }
    }

    /**
     * 设置作业高度
     * @param height
     */
    public void setWorkHeight(float height, final ApiCallback callback){
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // Above 1.0.0 only the waypoint height is set and heightType is left unset. On
                    // 1.0.0 or older the AB mission also gets TO_GROUND_HEIGHT, so that path
                    // always means height above ground.
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        ProtoMission.CommonAttribute.Builder builder = ProtoMission.CommonAttribute.newBuilder();
                        ProtoMission.CommonAttribute.WPAttribute.Builder attrBuilder = ProtoMission.CommonAttribute.WPAttribute.newBuilder();
                        attrBuilder.setHeight(height);
                        builder.setWpAttrib(attrBuilder);
                        missionApp.setCommonMissionParams(builder.build(), callback);
                    } else {
                        ProtoMission.ABMission.Builder builder = ProtoMission.ABMission.newBuilder();
                        builder.setHeight(height);
                        builder.setHeightType(ProtoMission.HeightType.TO_GROUND_HEIGHT);
                        missionApp.setABMissionParams(builder.build(), callback);
                    }
                } else {
                    // Same rule as setWorkSpeed: no app state means no write and the default
                    // failure.
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取作业高度
     */
    public void getWorkHeight(final ApiCallback<Float> callback){
        // Mirrors setWorkHeight's version split. Unlike getWorkSpeed, a failed app-state query
        // here reports the default failure instead of falling back to the AB params.
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        missionApp.getCommonMissionParams(new ApiCallback<ProtoMission.CommonAttribute>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.CommonAttribute> result) {
                                if (result.code == 0) {
                                    // Height is reported as stored, with no scaling, in the same
                                    // unit setWorkHeight wrote.
                                    float height = result.data.getWpAttrib().getHeight();
                                    checkDefaultSuccessResult(height, callback);
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    } else {
                        missionApp.getABMissionParams(new ApiCallback<ProtoMission.ABMission>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.ABMission> result) {
                                if (result.code == 0) {
                                    float height = result.data.getHeight();
                                    checkDefaultSuccessResult(height, callback);
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置起飞高度，1.9.0支持此接口
     * @param height
     */
    public void setTakeoffHeight(float height, final ApiCallback callback){
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // Takeoff height exists only in CommonAttribute, so older versions get the
                    // default failure rather than an AB-mission write. This bound is inclusive, so
                    // a compareVersion result of zero is accepted too, unlike the strict check
                    // used for 1.0.0.
                    if (Utils.compareVersion(version, "1.9.0") >= 0) {
                        ProtoMission.CommonAttribute.Builder builder = ProtoMission.CommonAttribute.newBuilder();
                        // Only takeoffHeight is set here, so the waypoint attribute is left out of
                        // this request.
                        builder.setTakeoffHeight(height);
                        missionApp.setCommonMissionParams(builder.build(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取起飞高度，1.9.0支持此接口
     */
    public void getTakeoffHeight(final ApiCallback<Float> callback){
        // Uses the same inclusive 1.9.0 gate as setTakeoffHeight; below it the caller gets the
        // default failure without a request being sent.
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    if (Utils.compareVersion(version, "1.9.0") >= 0) {
                        missionApp.getCommonMissionParams(new ApiCallback<ProtoMission.CommonAttribute>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.CommonAttribute> result) {
                                if (result.code == 0) {
                                    // Takeoff height is reported as stored, with no scaling.
                                    float height = result.data.getTakeoffHeight();
                                    checkDefaultSuccessResult(height, callback);
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    } else {
                        checkDefaultFailResult(callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置高度类型,0表示距离起飞点高度，1表示距离地面高度
     */
    public void setHeightType(int type, final ApiCallback callback){
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // Height type is written only through the waypoint attribute, so 1.0.0 or
                    // older gets checkCmdUnsupport here instead of the default failure.
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        ProtoMission.CommonAttribute.Builder builder = ProtoMission.CommonAttribute.newBuilder();
                        ProtoMission.CommonAttribute.WPAttribute.Builder attrBuilder = ProtoMission.CommonAttribute.WPAttribute.newBuilder();

                        // 0 maps to TO_HOME_HEIGHT and 1 to TO_GROUND_HEIGHT. Any other value
                        // still sends the attribute, with heightType unset.
                        if (type == 0) {
                            attrBuilder.setHeightType(ProtoMission.HeightType.TO_HOME_HEIGHT);
                        } else if (type == 1) {
                            attrBuilder.setHeightType(ProtoMission.HeightType.TO_GROUND_HEIGHT);
                        }
                        builder.setWpAttrib(attrBuilder);
                        missionApp.setCommonMissionParams(builder.build(), callback);
                    } else {
                        checkCmdUnsupport(callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取高度类型,0表示距离起飞点高度，1表示距离地面高度
     */
    public void getHeightType(final ApiCallback<Integer> callback){
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // Uses the same gate as the setter: old versions get checkCmdUnsupport and no
                    // read is attempted.
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        missionApp.getCommonMissionParams(new ApiCallback<ProtoMission.CommonAttribute>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.CommonAttribute> result) {
                                if (result.code == 0) {
                                    // type starts at 0, so a height type that is neither enum
                                    // value is reported as 0, the same as TO_HOME_HEIGHT.
                                    int type = 0;
                                    if (result.data.getWpAttrib().getHeightType() == ProtoMission.HeightType.TO_HOME_HEIGHT) {
                                        type = 0;
                                    } else if (result.data.getWpAttrib().getHeightType() == ProtoMission.HeightType.TO_GROUND_HEIGHT) {
                                        type = 1;
                                    }
                                    checkDefaultSuccessResult(type, callback);
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    } else {
                        checkCmdUnsupport(callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 清空作业区域
     */
    public void clearWorkArea(ApiCallback callback){
        // Sends the sprayer app's emptyArea request with the caller's callback. In this class
        // workArea changes only when the next SprayStatusTelemetry arrives, not when this call
        // completes.
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.emptyArea(callback);
    }

    /**
     * 设置mu级别用量，0视为参数错误
     */
    public void setMuDosage(int value, ApiCallback callback){
        // Zero is rejected with checkParamsError before anything is sent. Negative values are
        // passed through unchanged.
        if (value == 0) {
            checkParamsError(callback);
            return;
        }
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        builder.setDosage(value);
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * 获取mu级别用量
     */
    public void getMuDosage(final ApiCallback<Integer> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        // The request names DOSAGE, and the reply's dosage is reported as is, in the same unit
        // setMuDosage sent.
        builder.setValue(ProtoSprayerSrv.WorkParamType.Type.DOSAGE);
        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if(result.code == 0) {
                    // With a null callback, the success value is not reported.
                    if (callback != null) {
                        checkDefaultSuccessResult(result.data.getDosage(), callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置撒播属性值
     * @param type 0 用量，1 种子序号，2 转盘速度，3 振动频率，4 风量，5 转盘类型，9 内侧风量，10 外侧风量
     * @param value
     */
    public void setSpreaderParam(int type, int value, ApiCallback callback){
        // Each call sets at most one field, so it changes one spreader property. Codes outside the
        // listed set, such as 6 to 8 or above 10, send a SpreaderParam with no field set.
        ProtoSpreaderSrv.SpreaderParam.Builder builder = ProtoSpreaderSrv.SpreaderParam.newBuilder();
        if (type == 0) {
            builder.setDosage(value);
        } else if (type == 1) {
            builder.setSeedIndex(value);
        } else if (type == 2) {
            builder.setWheelSpeed(value);
        } else if (type == 3) {
            builder.setVibraFreq(value);
        } else if (type == 4) {
            builder.setAirVolume(value);
        } else if (type == 5) {
            // For wheel type, the int is converted with WheelType.forNumber, so value must be a
            // number that the enum defines.
            ProtoSpreaderSrv.SpreaderParam.WheelType wheelType = ProtoSpreaderSrv.SpreaderParam.WheelType.forNumber(value);
            builder.setWheelType(wheelType);
        } else if (type == 9) {
            builder.setInsideAirVolume(value);
        } else if (type == 10) {
            builder.setOutsideAirVolume(value);
        }
        // The caller's callback goes directly to setSpreader, so its result is the sprayer app's
        // reply.
        apolloConnection.getApolloAppManager().getSprayerApp().setSpreader(builder.build(), callback);
    }

    /**
     * 获取撒播属性值
     * @param type
     * @param callback
     */
    public void getSpreaderParam(int type, final ApiCallback<Integer> callback){
        // The same type code is used as the SpreaderParamType enum number. For example, type 9
        // asks for enum number 9 and the reply is read through insideAirVolume, so the codes must
        // line up with that enum.
        ProtoSpreaderSrv.SpreaderParamType paramType = ProtoSpreaderSrv.SpreaderParamType.newBuilder().
                setValue(ProtoSpreaderSrv.SpreaderParamType.Type.forNumber(type)).
                build();
        apolloConnection.getApolloAppManager().getSprayerApp().getSpreader(paramType, new ApiCallback<ProtoSpreaderSrv.SpreaderParam>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SpreaderParam> result) {
                if (result.getCode() == 0) {
                    if (type == 0) {
                        checkDefaultSuccessResult(result.getData().getDosage(), callback);
                    } else if (type == 1) {
                        checkDefaultSuccessResult(result.getData().getSeedIndex(), callback);
                    } else if (type == 2) {
                        checkDefaultSuccessResult(result.getData().getWheelSpeed(), callback);
                    } else if (type == 3) {
                        checkDefaultSuccessResult(result.getData().getVibraFreq(), callback);
                    } else if (type == 4) {
                        checkDefaultSuccessResult(result.getData().getAirVolume(), callback);
                    } else if (type == 5) {
                        // Wheel type is returned as its raw enum number, which is the same number
                        // setSpreaderParam accepts for type 5.
                        checkDefaultSuccessResult(result.getData().getWheelTypeValue(), callback);
                    } else if (type == 9) {
                        checkDefaultSuccessResult(result.getData().getInsideAirVolume(), callback);
                    } else if (type == 10) {
                        checkDefaultSuccessResult(result.getData().getOutsideAirVolume(), callback);
                    }
                } else {
                    // Failures here go through checkApolloResultCode with the reply code, unlike
                    // the other getters, which use the default failure.
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * 设置撒播模式
     * @param mode
     */
    public void setSpreadMode(TXGSpreadMode mode, ApiCallback callback){
        // A null mode is rejected with checkParamsError before anything is read from it.
        if (mode == null) {
            checkParamsError(callback);
            return;
        }
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.SpreadMode.Builder builder = ProtoSpreaderSrv.SpreadMode.newBuilder();
        // modeType is passed through ModeType.forNumber. spaceInterval is sent in tenths with
        // truncation, so 1.55 is sent as 15.
        builder.setMode(ProtoSpreaderSrv.SpreadMode.ModeType.forNumber(mode.modeType));
        builder.setSpaceInterval((int) (mode.spaceInterval * 10));
        sprayerApp.setSpreaderMode(builder.build(),callback);
    }

    /**
     * 获取撒播模式
     */
    public void getSpreadMode(final ApiCallback<TXGSpreadMode> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getSpreaderMode(new ApiCallback<ProtoSpreaderSrv.SpreadMode>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SpreadMode> result) {
                if (result.code == 0) {
                    if (callback != null) {
                        TXGSpreadMode mode = new TXGSpreadMode();
                        // Reverses the setter's scaling: 15 tenths comes back as 1.5. modeType is
                        // returned as the raw enum number.
                        mode.modeType = result.getData().getModeValue();
                        mode.spaceInterval = result.getData().getSpaceInterval() / 10f;
                        checkDefaultSuccessResult(mode,callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置喷洒宽度（m）
     * @param value
     * @param callback
     */
    public void setSprayWidth(float value, ApiCallback callback){
        // Zero is rejected first. The width is then written twice: to the sprayer in hundredths,
        // and to the AB mission as the shift width in metres.
        if (value == 0) {
            checkParamsError(callback);
            return;
        }
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        // The int cast truncates, so 2.5 m is sent as 250 and 2.999 m as 299.
        builder.setSprinkleWidth((int) (100 * value));
        // The sprayer write gets a null callback, so its outcome is not reported. Only the mission
        // write's result reaches the caller.
        sprayerApp.setWorkParam(builder.build(), null);

        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMission.ABMission.Builder builder1 = ProtoMission.ABMission.newBuilder();
        builder1.setShiftWidth(value);
        missionApp.setABMissionParams(builder1.build(), callback);
    }

    /**
     * 设置喷洒或撒播宽度（m）
     * @param value
     * @param type 1 喷洒，2 撒播
     * @param callback
     */
    public void setSprayWidth(float value, int type, ApiCallback callback){
        if (value == 0) {
            checkParamsError(callback);
            return;
        }
        // type 1 writes the sprayer width and type 2 the spreader width, both in hundredths and
        // with a null callback. Any other type skips both writes but still updates the mission
        // shift width.
        if (type == 1) {
            SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
            ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
            builder.setSprinkleWidth((int) (100 * value));
            sprayerApp.setWorkParam(builder.build(), null);
        } else if (type == 2) {
            SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
            ProtoSpreaderSrv.SpreaderParam.Builder builder = ProtoSpreaderSrv.SpreaderParam.newBuilder();
            builder.setSprinkleWidth((int) (100 * value));
            sprayerApp.setSpreader(builder.build(), null);
        }

        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMission.ABMission.Builder builder = ProtoMission.ABMission.newBuilder();
        builder.setShiftWidth(value);
        // As in the one-argument overload, the caller hears only the mission write's result.
        missionApp.setABMissionParams(builder.build(), callback);
    }

    /**
     * 设置航线航带宽度（m）
     * @param value
     * @param callback
     */
    public void setWorkWidth(float value, ApiCallback callback){
        // Only the AB mission shift width changes here; the sprayer and spreader width fields are
        // left as they are, unlike in setSprayWidth.
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        ProtoMission.ABMission.Builder builder = ProtoMission.ABMission.newBuilder();
        builder.setShiftWidth(value);
        missionApp.setABMissionParams(builder.build(), callback);
    }

    /**
     * 获取作业喷洒或撒播宽度（m）
     * @param callback
     */
    public void getWorkSprayWidth(final ApiCallback<Float> callback){
        // The value comes from the AB mission shift width in metres, with no scaling, not from the
        // sprayer's or spreader's own width fields.
        MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        missionApp.getABMissionParams(new ApiCallback<ProtoMission.ABMission>() {
            @Override
            public void onResult(BaseResult<ProtoMission.ABMission> result) {
                if (result.code == 0) {
                    if (callback != null) {
                        checkDefaultSuccessResult(result.data.getShiftWidth(), callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 转弯方式
     * @param turnType 1 协调转弯，2 固定转弯
     */
    public void setTurnType(int turnType, final ApiCallback callback) {
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    // In either message, 1 maps to COORDINATED and 2 to FIXED. Any other value
                    // still sends the chosen message, with traceMode unset.
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        ProtoMission.CommonAttribute.Builder builder = ProtoMission.CommonAttribute.newBuilder();
                        ProtoMission.CommonAttribute.WPAttribute.Builder attrBuilder = ProtoMission.CommonAttribute.WPAttribute.newBuilder();

                        if (turnType == 1) {
                            attrBuilder.setTraceMode(ProtoMission.TraceMode.COORDINATED);
                        } else if (turnType == 2) {
                            attrBuilder.setTraceMode(ProtoMission.TraceMode.FIXED);
                        }
                        builder.setWpAttrib(attrBuilder);
                        missionApp.setCommonMissionParams(builder.build(), callback);
                    } else {
                        ProtoMission.ABMission.Builder builder = ProtoMission.ABMission.newBuilder();
                        if (turnType == 1) {
                            builder.setTraceMode(ProtoMission.TraceMode.COORDINATED);
                        } else if (turnType == 2) {
                            builder.setTraceMode(ProtoMission.TraceMode.FIXED);
                        }
                        missionApp.setABMissionParams(builder.build(), callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 转弯方式
     */
    public void getTurnType(final ApiCallback<Integer> callback){
        final MissionApp missionApp = apolloConnection.getApolloAppManager().getMissionApp();
        apolloConnection.getApolloAppManager().getEngine().getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> aircraftAppStateBaseResult) {
                if (aircraftAppStateBaseResult.getCode() == 0) {
                    String version = aircraftAppStateBaseResult.getData().getSoftwareVersion();
                    if (Utils.compareVersion(version, "1.0.0") > 0) {
                        missionApp.getCommonMissionParams(new ApiCallback<ProtoMission.CommonAttribute>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.CommonAttribute> result) {
                                if (result.code == 0) {
                                    // Any trace mode other than COORDINATED or FIXED is reported
                                    // as -1, so the caller can tell an unset or unknown mode apart
                                    // from the two codes the setter accepts.
                                    if (result.data.getWpAttrib().getTraceMode() == ProtoMission.TraceMode.COORDINATED) {
                                        checkDefaultSuccessResult(1, callback);
                                    } else if (result.data.getWpAttrib().getTraceMode() == ProtoMission.TraceMode.FIXED) {
                                        checkDefaultSuccessResult(2, callback);
                                    } else {
                                        checkDefaultSuccessResult(-1, callback);
                                    }
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    } else {
                        // The AB-mission path on 1.0.0 or older decodes the same way, including -1
                        // for other modes.
                        missionApp.getABMissionParams(new ApiCallback<ProtoMission.ABMission>() {
                            @Override
                            public void onResult(BaseResult<ProtoMission.ABMission> result) {
                                if (result.code == 0) {
                                    if (result.data.getTraceMode() == ProtoMission.TraceMode.COORDINATED) {
                                        checkDefaultSuccessResult(1, callback);
                                    } else if (result.data.getTraceMode() == ProtoMission.TraceMode.FIXED) {
                                        checkDefaultSuccessResult(2, callback);
                                    } else {
                                        checkDefaultSuccessResult(-1, callback);
                                    }
                                } else {
                                    checkDefaultFailResult(callback);
                                }
                            }
                        });
                    }
                } else {
                    // A failed app-state query gives the default failure here, with no AB
                    // fallback.
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 设置药泵功率
     * @param no pump no, 1，2
     * @param power power
     */
    public void setPumpPower(int no, int power, ApiCallback callback){
        // Only pump numbers 1 and 2 set a field; any other number sends an empty WorkParam to the
        // sprayer app.
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        if (no == 1) {
            builder.setPump1Power(power);
        } else if (no == 2) {
            builder.setPump2Power(power);
        }
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * 获取药泵功率
     * @param no pump no, 1，2
     */
    public void getPumpPower(final int no, final ApiCallback<Integer> callback){
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        // The requested type and the field read back are both chosen by no, so only pumps 1 and 2
        // map to a reported power value.
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        if (no == 1) {
            builder.setValue(ProtoSprayerSrv.WorkParamType.Type.PUMP1_POWER);
        } else if (no == 2) {
            builder.setValue(ProtoSprayerSrv.WorkParamType.Type.PUMP2_POWER);
        }
        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if (result.code == 0) {
                    if (callback != null) {
                        if (no == 1) {
                            checkDefaultSuccessResult(result.data.getPump1Power(), callback);
                        } else if (no == 2) {
                            checkDefaultSuccessResult(result.data.getPump2Power(), callback);
                        }
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * 获取航线飞行水平方向最高速度
     */
    public void getSpeedHLimit(ApiCallback<Float> callback){
        // Uses the same FCU delegation and null handling as setSpeedHLimit.
        if (apolloConnection != null) {
            if (checkFcuConnection(callback)) {
                if (apolloConnection.getFcuConnection().getWorkController() != null) {
                    apolloConnection.getFcuConnection().getWorkController().getSpeedHLimit(callback);
                }
            }
        } else {
            checkDefaultFailResult(callback);
        }
    }



    /**
     * 获取药液量和断点距离，不支持
     */
    public void queryPesticideBreakPoint(ApiCallback callback){
        // Reports checkCmdUnsupport without sending any request.
        checkCmdUnsupport(callback);
    }

    /**
     * 清除药液量和断点距离设置，不支持
     */
    public void cleanPesticideBreakPoint(ApiCallback callback){checkCmdUnsupport(callback);}

    /**
     * 获取垂直运动速度
     */
    public void getVerticalFlySpeed(ApiCallback<VerticalFlySpeed> callback){
        // Uses the same FCU delegation and null handling as setSpeedHLimit, forwarding the
        // caller's callback.
        if (apolloConnection != null) {
            if (checkFcuConnection(callback)) {
                if (apolloConnection.getFcuConnection().getWorkController() != null) {
                    apolloConnection.getFcuConnection().getWorkController().getVerticalFlySpeed(callback);
                }
            }
        } else {
            checkDefaultFailResult(callback);
        }
    }

    /**
     * 设置垂直运动速度
     */
    public boolean setVerticalFlySpeed(VerticalFlySpeed speed, ApiCallback<VerticalFlySpeed> callback){
        // A null speed returns false without touching the callback. Otherwise true is returned
        // whether or not the request was forwarded, so the return value only says the argument was
        // accepted.
        if (speed == null) {
            return false;
        }
        if (apolloConnection != null) {
            if (checkFcuConnection(callback)) {
                if (apolloConnection.getFcuConnection().getWorkController() != null) {
                    apolloConnection.getFcuConnection().getWorkController().setVerticalFlySpeed(speed, callback);
                }
            }
        } else {
            checkDefaultFailResult(callback);
        }
        return true;
    }

    /**
     * 查询单一动力系统当前转速信息，不支持
     * @param index
     * @param callback 回调
     */
    public void getJetVelocity(int index, ApiCallback<Integer> callback) {
        // Reports checkCmdUnsupport; index is not read.
        checkCmdUnsupport(callback);
    }

    /**
     * 设置单一动力系统转速，不支持
     * @param index
     * @param value
     */
    public boolean setJetVelocity(int index, int value, ApiCallback callback) {
        // Reports checkCmdUnsupport and then returns false, so both the callback and the return
        // value show the command was not sent.
        checkCmdUnsupport(callback);
        return false;
    }

    /**
     * 自动避障开关
     */
    public void setAutoObSwitch(boolean on, final ApiCallback callback){
        // Turning on hands the caller's callback to startAutoOb and leaves workState to be updated
        // by later telemetry. Turning off resets the local obstacle state itself once stopAutoOb
        // succeeds.
        TcasApp tcasApp = apolloConnection.getApolloAppManager().getTcasApp();
        if (on) {
            tcasApp.startAutoOb(callback);
        } else {
            tcasApp.stopAutoOb(new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    if (result.getCode() == 0) {
                        // Success is reported to the caller first. workState is then reset to
                        // IDLE, with obAutoState 1, obAutoAction false and flag 1, and listeners
                        // are notified. On failure, workState is left unchanged.
                        checkDefaultSuccessResult(null, callback);
                        workState.newObAutoState = ProtoTCASMsg.DetourState.IDLE;
                        workState.obAutoState = 1;
                        workState.obAutoAction = false;
                        workState.flag = 1;
                        ApolloWorkController.this.notifyCallbackForWorkStateUpdate();
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }
            });
        }

    }


}
