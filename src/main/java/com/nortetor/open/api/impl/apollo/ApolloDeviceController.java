/*
 * Turns the generic device-control calls into requests for an aircraft reached over an Apollo
 * connection. Each request goes to the on-board sprayer app, the TCAS app, the engine, or the
 * flight-controller connection's own device controller. Calls are asynchronous: a method usually
 * builds a protobuf message, sends it through one of those apps, and, when the reply must be
 * reshaped, wraps the caller's ApiCallback in an inner callback that converts the protobuf result
 * before answering. Separately, a telemetry listener registered in the constructor copies incoming
 * spray, TCAS, 4G, activation, SD, system, lamp and spreader messages into state objects held by
 * the base class, then fires the matching notify method. The class also keeps its own
 * obstacle-avoidance flag, which TCAS telemetry refreshes and a five-second timer clears, and a
 * cached work mode that backs the synchronous getWorkMode().
 */
package com.nortetor.open.api.impl.apollo;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.impl.apollo.app.SprayerApp;
import com.nortetor.open.api.impl.apollo.app.TcasApp;
import com.nortetor.open.api.model.ActivatedState;
import com.nortetor.open.api.model.DiscSpreaderParams;
import com.nortetor.open.api.model.FlowmeterState;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.LiquidState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PumpCalibrateState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.PushParams;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.SDState;
import com.nortetor.open.api.model.SetParams;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.StorageStatus;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.open.api.model.TXGRadarSensitivity;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.SprayStatusTelemetry;
import com.nortetor.open.api.telemetry.apollo.TcasStateTelemetry;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.utils.Utils;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderMsg;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv;
import com.nortetor.utils.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class ApolloDeviceController extends IDeviceController {

    /**
     * Source of every route this class uses: the app manager for the sprayer, TCAS, mission and
     * engine apps, the telemetry manager fed in the constructor, and the optional
     * flight-controller connection.
     */
    ApolloConnection apolloConnection;
    /**
     * True while the latest TCAS message reported action mode 0 and no more than five seconds have
     * passed since it arrived; read by getDeviceSwitch for type 5 and copied into every
     * ObAvoidState built from telemetry.
     */
    private boolean obAvoidSwitch;
    /**
     * Single worker thread that runs only the delayed task clearing obAvoidSwitch, so those resets
     * run one after another and never in parallel.
     */
    private ScheduledExecutorService timeExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the pending reset task, kept so that each new TCAS message can cancel it before
     * scheduling a fresh one.
     */
    private Future obModuleOffFuture;

    /**
     * Replaced as a whole by receivePumpCalibrateState; the telemetry listener does not write to
     * it.
     */
    List<PumpCalibrateState> pumpCalibrateStateList = new ArrayList<>();

    /**
     * Last work mode this controller requested or read back. It starts at 0, and it is set to 0
     * again when the mission app is older than 2.0.0.
     */
    private int workMode = 0;

    public ApolloDeviceController(AircraftConnection connection) {
        super(connection);
        // The cast requires the connection to be an ApolloConnection; any other AircraftConnection
        // fails here with ClassCastException after the superclass constructor has already run.
        apolloConnection = (ApolloConnection) connection;
        // The instanceof checks run in order, so spray-status and TCAS messages are handled by
        // their own branches, and only the remaining ApolloTelemetryBase messages are dispatched
        // by topic string.
        apolloConnection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetryBase) {
                if (telemetryBase instanceof SprayStatusTelemetry) {
                    SprayStatusTelemetry sprayStatusTelemetry = (SprayStatusTelemetry) telemetryBase;
                    // The shared state objects are changed in place rather than replaced, so a
                    // listener holding flowmeterState sees the new values as soon as the notify
                    // call fires.
                    flowmeterState.setCurFlow(sprayStatusTelemetry.getSprayStatus().getFlowSpeed());
                    flowmeterState.setSingleFlowCap(sprayStatusTelemetry.getSprayStatus().getSingleQuantity());
                    flowmeterState.setTotalFlowCap(sprayStatusTelemetry.getSprayStatus().getTotalQuantity());
                    // Per-pump flow needs at least two flowmeter entries: with entries [3, 4] pump
                    // 1 gets 3 and pump 2 gets 4, while a message with only one entry sets both to
                    // 0 instead of keeping old values.
                    if (sprayStatusTelemetry.getSprayStatus().getFlowmeterFlowSpeedCount() >= 2) {
                        flowmeterState.setPump1Flow(sprayStatusTelemetry.getSprayStatus().getFlowmeterFlowSpeed(0));
                        flowmeterState.setPump2Flow(sprayStatusTelemetry.getSprayStatus().getFlowmeterFlowSpeed(1));
                    }else{
                        flowmeterState.setPump1Flow(0);
                        flowmeterState.setPump2Flow(0);
                    }
                    notifyCallbackForFlowmeterStateUpdate();


                    // Pump fields are all overwritten from the same message before
                    // notifyCallbackForPumpStateUpdate, so listeners never see a mix of old and
                    // new readings.
                    pumpState.setOn(sprayStatusTelemetry.getSprayStatus().getIsPumpOn());
                    pumpState.setEmptyingLiquid(sprayStatusTelemetry.getSprayStatus().getEmptyingLiquid());
                    pumpState.setAtomizeOn(sprayStatusTelemetry.getSprayStatus().getIsAtomizeOn());
                    pumpState.setWorkMode(sprayStatusTelemetry.getSprayStatus().getWorkModeValue());
                    // Speed lists are cleared before refilling, so their length always matches the
                    // latest message; two atomizer speeds in the message give a two-element list
                    // even if the previous message had four.
                    pumpState.getAtomizeSpeed().clear();
                    pumpState.getAtomizeSpeed().addAll(sprayStatusTelemetry.getSprayStatus().getAtomizeSpeedList());
                    pumpState.getMotorSpeed().clear();
                    pumpState.getMotorSpeed().addAll(sprayStatusTelemetry.getSprayStatus().getMotorSpeedList());
                    pumpState.getAtomizeSpeed().clear();
                    pumpState.getAtomizeSpeed().addAll(sprayStatusTelemetry.getSprayStatus().getAtomizeSpeedList());
                    // Switch status is read as bit flags: bit 0 is pump 1, bit 1 is pump 2, bit 4
                    // is seeding. For example 0x13 (binary 10011) turns pump 1, pump 2 and seeding
                    // all on.
                    pumpState.setSeeding(((sprayStatusTelemetry.getSprayStatus().getSwitchStatus()>>4) & 1) == 1);
                    pumpState.setPump1On((sprayStatusTelemetry.getSprayStatus().getSwitchStatus() & 1) == 1);
                    pumpState.setPump2On(((sprayStatusTelemetry.getSprayStatus().getSwitchStatus()>>1) & 1) == 1);


                    // Warning codes are rebuilt from scratch on each message, so a code absent
                    // from the latest message disappears from the list.
                    pumpState.getSprayerWarnCodes().clear();
                    if (sprayStatusTelemetry.getSprayStatus().getWarnCodeList() != null) {
                        for (long warnCode : sprayStatusTelemetry.getSprayStatus().getWarnCodeList()) {
                            String warnCodeStr = Long.toHexString(warnCode);
                            warnCodeStr = warnCodeStr.toUpperCase();
                            // Each code is shown as upper-case hex padded to ten digits, e.g.
                            // 0x1A2B becomes "1A2B" and then "0000001A2B"; leftPad never shortens,
                            // so a code longer than ten hex digits is kept whole.
                            warnCodeStr = StringUtils.leftPad(warnCodeStr, 10, '0');
                            pumpState.getSprayerWarnCodes().add(warnCodeStr);
                        }
                    }

                    notifyCallbackForPumpStateUpdate();

                    liquidState.isEmpty = sprayStatusTelemetry.getSprayStatus().getNoLiquid();
                    liquidState.lowSpeed = sprayStatusTelemetry.getSprayStatus().getLowSpeed();
                    liquidState.liquidLeft = sprayStatusTelemetry.getSprayStatus().getLiquidLeft();
                    // The raw percentage arrives in tenths: a raw 455 becomes 45.5f. The float
                    // cast keeps the fractional part, which integer division would drop.
                    liquidState.liquidLeftPercent = sprayStatusTelemetry.getSprayStatus().getLiquidLeftPercent() / (float) 10.0;
                    notifyCallbackForLiquidStateUpdate();
                } else if (telemetryBase instanceof TcasStateTelemetry) {
                    TcasStateTelemetry tcasTelemetry = (TcasStateTelemetry) telemetryBase;
                    // Only action mode 0 sets the avoidance flag; every other mode clears it at
                    // once, without waiting for the timer.
                    if(tcasTelemetry.getTcasState().getActionMode() == 0){
                        obAvoidSwitch = true;
                    }else{
                        obAvoidSwitch = false;
                    }
                    // switch the flag off again if no TCAS state arrives within 5 seconds
                    if (obModuleOffFuture != null) {
                        // cancel(true) drops the previous timer, so the flag is cleared five
                        // seconds after the latest TCAS message. With messages at 0 s and 3 s, the
                        // flag stays set until 8 s unless another message comes.
                        obModuleOffFuture.cancel(true);
                    }
                    obModuleOffFuture = timeExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the timeExecutor thread, not on the thread that
                            // delivers telemetry.
                            obAvoidSwitch = false;
                        }
                    }, 5, TimeUnit.SECONDS);




                    //前避障
                    ObAvoidState obAvoidState = new ObAvoidState();
                    // The front entry gets the complete TCAS warning list; the list is not split
                    // by side, so the rear entry below receives the same codes.
                    if (tcasTelemetry.getTcasState().getWarnCodeList() != null) {
                        for (long warnCode : tcasTelemetry.getTcasState().getWarnCodeList()) {
                            String warnCodeStr = Long.toHexString(warnCode);
                            warnCodeStr = warnCodeStr.toUpperCase();
                            warnCodeStr = StringUtils.leftPad(warnCodeStr, 10, '0');
                            obAvoidState.AllwarmCodeList.add(warnCodeStr);
                        }
                    }
                    obAvoidState.setDetourHwSupport(tcasTelemetry.getTcasState().getDetourHwSupport());
                    // Debug log of the detour hardware flag under the "tcasdebug" tag.
                    Log.d("tcasdebug", tcasTelemetry.getTcasState().getDetourHwSupport());
                    // A front state of 3 is reported as level -1; any other state is copied as the
                    // level, so state 2 gives level 2 and state 0 gives level 0.
                    if(tcasTelemetry.getTcasState().getFrontState() == 3){
                        obAvoidState.obLevel = -1;
                    } else if(tcasTelemetry.getTcasState().getFrontState() == 0){
                        obAvoidState.obLevel = tcasTelemetry.getTcasState().getFrontState();
                    } else{
                        obAvoidState.obLevel = tcasTelemetry.getTcasState().getFrontState();
                    }
                    // obAction carries the avoidance flag as it stands after this message has
                    // updated it above.
                    obAvoidState.obAction = obAvoidSwitch;
                    // obDirection 0 marks the entry built from front distance and state; the rear
                    // entry below uses 1.
                    obAvoidState.obDirection = 0;
                    obAvoidState.obDistance = tcasTelemetry.getTcasState().getFrontDist();
                    obAvoidState.fontSate = tcasTelemetry.getTcasState().getFrontState();
                    obAvoidState.rearState = tcasTelemetry.getTcasState().getRearState();
                    obAvoidState.frontInstallAngle = tcasTelemetry.getTcasState().getFrontInstallAngle();
                    obAvoidState.rearInstallAngle = tcasTelemetry.getTcasState().getRearInstallAngle();
                    obAvoidState.rawFrontInstallAngle = tcasTelemetry.getTcasState().getRawFrontInstallAngle();
                    obAvoidState.rawRearInstallAngle = tcasTelemetry.getTcasState().getRawRearInstallAngle();
                    // Both entries get the same fixed position map, with only key 1 true, whatever
                    // the telemetry says.
                    HashMap<Integer,Boolean> positionMap = new HashMap<>();
                    positionMap.put(0,false);
                    positionMap.put(1,true);
                    positionMap.put(2,false);
                    obAvoidState.setObPosition(positionMap);

                    //后避障
                    ObAvoidState obAvoidState2 = new ObAvoidState();
                    // The rear entry repeats the front construction with rear state and rear
                    // distance, and again takes the full warning list.
                    if (tcasTelemetry.getTcasState().getWarnCodeList() != null) {
                        for (long warnCode : tcasTelemetry.getTcasState().getWarnCodeList()) {
                            String warnCodeStr = Long.toHexString(warnCode);
                            warnCodeStr = warnCodeStr.toUpperCase();
                            warnCodeStr = StringUtils.leftPad(warnCodeStr, 10, '0');
                            obAvoidState2.AllwarmCodeList.add(warnCodeStr);
                        }
                    }
                    obAvoidState2.setDetourHwSupport(tcasTelemetry.getTcasState().getDetourHwSupport());
                    // Same level mapping as the front: rear state 3 becomes -1, any other rear
                    // state is copied unchanged.
                    if(tcasTelemetry.getTcasState().getRearState() == 3){
                        obAvoidState2.obLevel = -1;
                    } else if(tcasTelemetry.getTcasState().getRearState() == 0){
                        obAvoidState2.obLevel = tcasTelemetry.getTcasState().getRearState();
                    } else{
                        obAvoidState2.obLevel = tcasTelemetry.getTcasState().getRearState();
                    }
                    obAvoidState2.obAction = obAvoidSwitch;
                    obAvoidState2.obDirection = 1;
                    obAvoidState2.obDistance = tcasTelemetry.getTcasState().getRearDist();
                    HashMap<Integer,Boolean> positionMap2 = new HashMap<>();
                    // Both entries carry both raw states and all four install angles, so either
                    // entry alone describes both sensors.
                    obAvoidState2.fontSate = tcasTelemetry.getTcasState().getFrontState();
                    obAvoidState2.rearState = tcasTelemetry.getTcasState().getRearState();
                    obAvoidState2.frontInstallAngle = tcasTelemetry.getTcasState().getFrontInstallAngle();
                    obAvoidState2.rearInstallAngle = tcasTelemetry.getTcasState().getRearInstallAngle();
                    obAvoidState2.rawFrontInstallAngle = tcasTelemetry.getTcasState().getRawFrontInstallAngle();
                    obAvoidState2.rawRearInstallAngle = tcasTelemetry.getTcasState().getRawRearInstallAngle();
                    positionMap2.put(0,false);
                    positionMap2.put(1,true);
                    positionMap2.put(2,false);
                    obAvoidState2.setObPosition(positionMap2);

                    // The shared list always ends with exactly two entries after a TCAS message,
                    // front at index 0 and rear at index 1, whatever it held before.
                    obAvoidStateList.clear();
                    obAvoidStateList.add(obAvoidState);
                    obAvoidStateList.add(obAvoidState2);
                    notifyCallbackForObAvoidStateUpdate();
                } else if (telemetryBase instanceof ApolloTelemetryBase) {
                    ApolloTelemetryBase apolloTelemetryBase = (ApolloTelemetryBase) telemetryBase;
                    // Topics are matched by exact string equality; a topic with no matching branch
                    // is dropped without notifying anyone.
                    if (apolloTelemetryBase.topic.equals("/4g/state")) {
                        // The cast assumes the payload type matches the topic; a different payload
                        // type under this topic would throw ClassCastException inside the
                        // listener.
                        ProtoDevice.GSMState gsmState = (ProtoDevice.GSMState) apolloTelemetryBase.data;
                        ApolloDeviceController.this.gsmState.mode = gsmState.getMode();
                        ApolloDeviceController.this.gsmState.modem_ok = gsmState.getModemOk();
                        ApolloDeviceController.this.gsmState.network_ok = gsmState.getNetworkOk();
                        ApolloDeviceController.this.gsmState.signal_intensity = gsmState.getSignalIntensity();
                        ApolloDeviceController.this.gsmState.sim_ok = gsmState.getSimOk();
                        notifyCallbackForGSMStateUpdate();
                    } else if (apolloTelemetryBase.topic.equals("/uav/activated_states")) {
                        ProtoManage.ActivatedStates activatedStates = (ProtoManage.ActivatedStates) apolloTelemetryBase.data;
                        // A new list is built on each message instead of clearing the old one, so
                        // code that kept the previous list keeps an unchanged snapshot.
                        activatedStateList = new ArrayList<>();

                        for (ProtoManage.ActivatedState activatedState : activatedStates.getStatesList()) {
                            ActivatedState activatedSt = new ActivatedState();
                            activatedSt.setModule_id(activatedState.getModuleId());
                            activatedSt.setModule_state(activatedState.getStateValue());
                            activatedStateList.add(activatedSt);
                        }

                        notifyCallbackForActivatedStates();
                    } else if (apolloTelemetryBase.topic.equals("/sdc/err")) {
                        // Any message on this topic sets the error flag; the payload is not read,
                        // and getSDState later refreshes the space fields without touching this
                        // flag.
                        sdState.error = true;
                        notifyCallbackForSDStateUpdate();
                    } else if (apolloTelemetryBase.topic.equals("/sys/state")) {
                        ProtoDevice.SysState sysState = (ProtoDevice.SysState) apolloTelemetryBase.data;
                        // Voltages arrive as integers scaled by 100 and are divided as floats,
                        // e.g. a raw 1230 becomes 12.3f.
                        ApolloDeviceController.this.sysState.v3v3 = (float) sysState.getV3V3() / 100;
                        ApolloDeviceController.this.sysState.v5v = (float) sysState.getV5V() / 100;
                        ApolloDeviceController.this.sysState.vUps = (float) sysState.getVUps() / 100;
                        ApolloDeviceController.this.sysState.vBat = (float) sysState.getVBat() / 100;
                        // Charge current and both temperatures are scaled by 10 rather than 100,
                        // e.g. a raw 256 becomes 25.6f.
                        ApolloDeviceController.this.sysState.iCharge = (float) sysState.getICharge() / 10;
                        ApolloDeviceController.this.sysState.temperaturAcu = (float) sysState.getTemperaturAcu() / 10;
                        ApolloDeviceController.this.sysState.temperaturTia = (float) sysState.getTemperaturTia() / 10;
                        notifyCallbackForSysStateUpdate();
                    } else if (apolloTelemetryBase.topic.equals("/lamp/state")) {
                        ProtoDevice.LampState lampState = (ProtoDevice.LampState) apolloTelemetryBase.getData();
                        // Lamp telemetry updates the shared lampState that getLampState does not
                        // use; that method builds its own object from a direct request.
                        ApolloDeviceController.this.lampState.setOn(lampState.getOn());
                        ApolloDeviceController.this.lampState.setBright(lampState.getBright());

                        notifyCallbackForLampStateUpdate();
                    } else if (apolloTelemetryBase.topic.equals("/spreader/state")) {
                        ProtoSpreaderMsg.SpreaderState spreaderState = (ProtoSpreaderMsg.SpreaderState) apolloTelemetryBase.getData();
                        // Every spreader field is overwritten from this single message; the fan
                        // lists are taken from the message object itself, not copied element by
                        // element.
                        ApolloDeviceController.this.spreaderState.working = spreaderState.getWorking();
                        ApolloDeviceController.this.spreaderState.testing = spreaderState.getTesting();
                        ApolloDeviceController.this.spreaderState.modelName = spreaderState.getModelName();
                        ApolloDeviceController.this.spreaderState.workMode = spreaderState.getWorkMode().getNumber();
                        ApolloDeviceController.this.spreaderState.no_seeds = spreaderState.getNoSeeds();
                        ApolloDeviceController.this.spreaderState.be_stuck = spreaderState.getBeStuck();
                        ApolloDeviceController.this.spreaderState.need_calibrate = spreaderState.getNeedCalibrate();
                        ApolloDeviceController.this.spreaderState.wspeed_abnormal = spreaderState.getWspeedAbnormal();
                        ApolloDeviceController.this.spreaderState.area = spreaderState.getArea();
                        ApolloDeviceController.this.spreaderState.fan_speed = spreaderState.getFanSpeedList();
                        ApolloDeviceController.this.spreaderState.fans_status = spreaderState.getFansStatusList();
                        ApolloDeviceController.this.spreaderState.history_area = spreaderState.getHistoryArea();
                        ApolloDeviceController.this.spreaderState.single_dosage = spreaderState.getSingleDosage();
                        ApolloDeviceController.this.spreaderState.motor_speed = spreaderState.getMotorSpeed();
                        ApolloDeviceController.this.spreaderState.vibra_frequency = spreaderState.getVibraFrequency();
                        ApolloDeviceController.this.spreaderState.wheel_speed = spreaderState.getWheelSpeed();
                        ApolloDeviceController.this.spreaderState.total_dosage = spreaderState.getTotalDosage();
                        ApolloDeviceController.this.spreaderState.spreader_rate = spreaderState.getSpreaderRate();
                        ApolloDeviceController.this.spreaderState.residual_weight = spreaderState.getResidualWeight();
                        ApolloDeviceController.this.spreaderState.CalibrateStatus = spreaderState.getCalibrateStatusValue();
                        ApolloDeviceController.this.spreaderState.pre_calibrate = spreaderState.getPreCalibrate();
                        // Spreader warning codes follow the same clear-and-refill and ten-digit
                        // hex formatting as the sprayer codes above.
                        ApolloDeviceController.this.spreaderState.warnCodeList.clear();
                        if (spreaderState.getWarnCodeList() != null) {
                            for (long warnCode : spreaderState.getWarnCodeList()) {
                                String warnCodeStr = Long.toHexString(warnCode);
                                warnCodeStr = warnCodeStr.toUpperCase();
                                warnCodeStr = StringUtils.leftPad(warnCodeStr, 10, '0');
                                ApolloDeviceController.this.spreaderState.warnCodeList.add(warnCodeStr);
                            }
                        }
                        notifyCallbackForSpreaderStateUpdate();
                    } else if (apolloTelemetryBase.topic.equals("/sprayer/pump_calibrate_state")) {
                        // pump calibrate state is not handled here
                    }
                }
            }
        });
    }

    /**
     * Returns true only when a flight-controller connection exists. Otherwise it sends the
     * not-connected result to the callback (skipped when the callback is null) and returns false,
     * so callers forward the request only on true.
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
     * Type 1 reads the liquid-meter switch and type 3 the flowmeter switch from the sprayer app;
     * type 5 is answered at once from the cached avoidance flag; every other type goes to the
     * flight controller's device controller.
     */
    @Override
    public void getDeviceSwitch(final int type, final ApiCallback<Boolean> callback) {

        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();

        if (type == 1) {
            ProtoSprayerSrv.DeviceType.Builder builder = ProtoSprayerSrv.DeviceType.newBuilder();
            builder.setValue(ProtoSprayerSrv.DeviceType.Type.LIQUIDMETER);
            sprayerApp.deviceSwitchGet(builder.build(), callback);
        } else if (type == 3) {
            ProtoSprayerSrv.DeviceType.Builder builder = ProtoSprayerSrv.DeviceType.newBuilder();
            builder.setValue(ProtoSprayerSrv.DeviceType.Type.FLOWMETER);
            sprayerApp.deviceSwitchGet(builder.build(), callback);
        } else if (type == 5) {
            // No request is sent for type 5: the answer is whatever the last TCAS message and the
            // five-second timer left in obAvoidSwitch.
            checkDefaultSuccessResult(obAvoidSwitch, callback);
        } else if (checkFcuConnection(callback)) {
            apolloConnection.getFcuConnection().getDeviceController().getDeviceSwitch(type, callback);
        }
    }

    @Override
    public void getUpsSwitch() {

    }

    /**
     * Uses the same type numbers as getDeviceSwitch: 1 toggles the liquid meter, 3 the flowmeter,
     * 5 obstacle avoidance through the TCAS app; any other type is forwarded to the flight
     * controller.
     */
    @Override
    public void setDeviceSwitch(final int type, final boolean on, final ApiCallback callback) {
        if (type == 1) {
            SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();

            if (on) {
                sprayerApp.liquidMeterOn(callback);
            } else {
                sprayerApp.liquidMeterOff(callback);
            }
        } else if (type == 3) {
            SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();

            if (on) {
                sprayerApp.flowMeterOn(callback);
            } else {
                sprayerApp.flowMeterOff(callback);
            }
        } else if (type == 5) {
            TcasApp tcasApp = apolloConnection.getApolloAppManager().getTcasApp();

            if (on) {
                // Turning avoidance on passes the caller's callback straight through;
                // obAvoidSwitch itself changes only when TCAS telemetry next reports action mode
                // 0.
                tcasApp.startAvoidOb(callback);
            } else {
                // Turning avoidance off is wrapped, so that local state is changed only after the
                // TCAS app reports success.
                tcasApp.stopAvoidOb(new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        // On code 0 the caller gets a success result with null data; any non-zero
                        // code is turned into the default failure result, and its original code is
                        // not passed on.
                        if (result.getCode() == 0) {
                            checkDefaultSuccessResult(null, callback);
                            // Levels of the cached front and rear entries are set to 0 right away,
                            // so listeners see no obstacle without waiting for the next TCAS
                            // message.
                            for (ObAvoidState obAvoidState : obAvoidStateList) {
                                obAvoidState.setObLevel(0);
                            }
                            notifyCallbackForObAvoidStateUpdate();
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }
                });
            }
        } else {
            if (checkFcuConnection(callback)) {
                apolloConnection.getFcuConnection().getDeviceController().setDeviceSwitch(type, on, callback);
            }
        }
    }

    /**
     * Each receive method replaces the shared object with the one passed in and notifies
     * listeners. Later spray-status telemetry then writes into that same object, so the caller's
     * instance keeps changing after the call.
     */
    public void receiveFlowMeterState(FlowmeterState flowmeterState) {
        this.flowmeterState = flowmeterState;
        notifyCallbackForFlowmeterStateUpdate();
    }

    public void receiveLiquidState(LiquidState liquidState) {
        this.liquidState = liquidState;
        notifyCallbackForLiquidStateUpdate();
    }

    public void receivePumpState(PumpState pumpState) {
        this.pumpState = pumpState;
        notifyCallbackForPumpStateUpdate();
    }

    /**
     * The lidar map is replaced as given and is not touched by telemetry in this class.
     */
    public void receiveLidarState(HashMap<Integer, LidarState> lidarStateMap) {
        this.lidarStateMap = lidarStateMap;
        notifyCallbackForLidarStateUpdate();
    }

    public void receivePumpCalibrateState(List<PumpCalibrateState> pumpCalibrateStateList) {
        this.pumpCalibrateStateList = pumpCalibrateStateList;
        notifyCallbackForPumpCalibrateStateUpdate();
    }

    /**
     * Replacing the list means the next TCAS message clears and refills the caller's list object
     * in place.
     */
    @Deprecated
    public void receiveObAvoidState(List<ObAvoidState> obAvoidStateList) {
        this.obAvoidStateList = obAvoidStateList;
        notifyCallbackForObAvoidStateUpdate();
    }

    /**
     * Radar sensitivity is handled by the flight controller; with no FCU connection the caller
     * gets the not-connected result instead.
     */
    @Override
    public void getRadarSensitivity(ApiCallback<TXGRadarSensitivity> callback) {
        if (checkFcuConnection(callback)) {
            apolloConnection.getFcuConnection().getDeviceController().getRadarSensitivity(callback);
        }
    }

    @Override
    public void setRadarSensitivity(TXGRadarSensitivity sensitivity, ApiCallback callback) {
        if (checkFcuConnection(callback)) {
            apolloConnection.getFcuConnection().getDeviceController().setRadarSensitivity(sensitivity, callback);
        }
    }

    /**
     * Only the speed goes into the Atomize message; the sprayer app then reports the result to the
     * callback.
     */
    @Override
    public void setAtomizerSpeed(int count, int speed, ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.Atomize.Builder builder = ProtoSprayerSrv.Atomize.newBuilder();
        builder.setSpeed(speed);
        sprayerApp.setAtomize(builder.build(), callback);
    }

    @Override
    public void getAtomizerSpeed(int deviceCount, ApiCallback<TXGAtomizerSpeed> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getAtomize(deviceCount, callback);
    }

    /**
     * Mode 1 maps to ALTERNATIVE and 2 to BOTH; any other value sends a WorkParam with no ECS mode
     * set.
     */
    @Override
    public void setEscWorkMode(int workMode, ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        if (workMode == 1) {
            builder.setEcsMode(ProtoSprayerSrv.WorkParam.ECSModeType.ALTERNATIVE);
        } else if (workMode == 2) {
            builder.setEcsMode(ProtoSprayerSrv.WorkParam.ECSModeType.BOTH);
        }
        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * Inverse of setEscWorkMode: ALTERNATIVE becomes 1, BOTH becomes 2, and any other stored mode
     * is reported as -1 with a success result rather than as an error.
     */
    @Override
    public void getEscWorkMode(final ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        builder.setValue(ProtoSprayerSrv.WorkParamType.Type.ECSMODE);
        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if (result.getCode() == 0) {
                    if (result.getData().getEcsMode() == ProtoSprayerSrv.WorkParam.ECSModeType.ALTERNATIVE) {
                        checkDefaultSuccessResult(1, callback);
                    } else if (result.getData().getEcsMode() == ProtoSprayerSrv.WorkParam.ECSModeType.BOTH) {
                        checkDefaultSuccessResult(2, callback);
                    }else{
                        checkDefaultSuccessResult(-1, callback);
                    }
                } else {
                    // Failures pass the sprayer's own result code to checkApolloResultCode with
                    // null data.
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Thin wrapper: the sprayer app's emptyFlow request carries the reset of the accumulated flow
     * figures, and its result goes straight to the caller.
     */
    @Override
    public void clearFlowCap(ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.emptyFlow(callback);
    }

    @Override
    public void flowCalibrate(ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.flowCalibrate(callback);
    }

    /**
     * Forwards the sow-clearing request to the sprayer app without a parameter message.
     */
    @Override
    public void clearAllSow(ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.emptySow(callback);
    }

    /**
     * Mode 1 maps to RUN_OUT and 2 to LITTLE_LEFT; any other value sends a WorkParam with no
     * exhaust type set.
     */
    @Override
    public void setAllowanceMode(int allowanceMode, ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParam.Builder builder = ProtoSprayerSrv.WorkParam.newBuilder();
        if (allowanceMode == 1) {
            builder.setExhaust(ProtoSprayerSrv.WorkParam.ExhaustType.RUN_OUT);
        } else if (allowanceMode == 2) {
            builder.setExhaust(ProtoSprayerSrv.WorkParam.ExhaustType.LITTLE_LEFT);
        }

        sprayerApp.setWorkParam(builder.build(), callback);
    }

    /**
     * Requests only the EXHAUST parameter and maps it back to 1 or 2; any other exhaust type is
     * reported as a successful -1.
     */
    @Override
    public void getAllowanceMode(final ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.WorkParamType.Builder builder = ProtoSprayerSrv.WorkParamType.newBuilder();
        builder.setValue(ProtoSprayerSrv.WorkParamType.Type.EXHAUST);

        sprayerApp.getWorkParam(builder.build(), new ApiCallback<ProtoSprayerSrv.WorkParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.WorkParam> result) {
                if (result.getCode() == 0) {
                    if (result.getData().getExhaust() == ProtoSprayerSrv.WorkParam.ExhaustType.RUN_OUT) {
                        checkDefaultSuccessResult(1, callback);
                    } else if (result.getData().getExhaust() == ProtoSprayerSrv.WorkParam.ExhaustType.LITTLE_LEFT) {
                        checkDefaultSuccessResult(2, callback);
                    }else{
                        checkDefaultSuccessResult(-1, callback);
                    }
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Two-step call: the mission app's state is read from the engine first, and the sprayer's work
     * mode is set only when that app is new enough.
     */
    @Override
    public void setWorkMode(final int workMode, final ApiCallback<Integer> callback) {
        apolloConnection.getApolloAppManager().getMissionApp();
        final Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> result) {
                if (result.getCode() == 0) {
                    // Gate: continue when Utils.compareVersion of the mission app's version
                    // against "2.0.0" returns zero or more; below that the command is reported as
                    // unsupported.
                    if (Utils.compareVersion(result.getData().getSoftwareVersion(), "2.0.0") >= 0) {

                        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
                        ProtoSprayerSrv.WorkMode.Builder builder = ProtoSprayerSrv.WorkMode.newBuilder();
                        builder.setValueValue(workMode);
                        // The cache is updated when the request is sent, before the sprayer's
                        // result is known, so getWorkMode() returns the requested mode even while
                        // the request is still pending.
                        ApolloDeviceController.this.workMode = workMode;
                        sprayerApp.setWorkMode(builder.build(), callback);
                    } else {
                        checkCmdUnsupport(callback);
                    }
                } else {
                    // A failure to read the mission app state is reported as the default failure,
                    // without the engine's result code.
                    checkDefaultFailResult(callback);
                }
            }
        });

    }

    /**
     * Converts the plane type, push method and parameter path into a PushParams message and sends
     * it through the engine. The connection is checked with checkConnection, not
     * checkFcuConnection.
     */
    @Override
    public void pushParams(PushParams params, ApiCallback callback) {
        if (checkConnection(callback)) {
            ProtoFly.PushParams.Builder builder = ProtoFly.PushParams.newBuilder();
            builder.setPlaneModeValue(params.getPlaneType());
            builder.setMethodValue(params.getPushType());
            builder.setParamsCfg(params.getParamsPath());
            apolloConnection.getApolloAppManager().getEngine().pushParams(builder.build(), callback);
        }
    }

    /**
     * Packs every SetParams entry into one request, keeping list order; an empty list still sends
     * a SetParams message with no entries.
     */
    @Override
    public void setParams(List<SetParams> param, ApiCallback callback) {
        if (checkConnection(callback)) {
            ProtoFly.SetParams.Builder builder = ProtoFly.SetParams.newBuilder();
            // One builder is reused for all entries. This works because build() takes a snapshot
            // and every iteration sets all four fields, so nothing carries over from the previous
            // entry.
            ProtoFly.SetParams.FcuParam.Builder fcuBuilder = ProtoFly.SetParams.FcuParam.newBuilder();
            for (SetParams setParams : param) {
                fcuBuilder.setPos(setParams.getPos());
                fcuBuilder.setLen(setParams.getLen());
                // copyFrom copies the bytes, so changing the caller's array after this point does
                // not affect the message.
                fcuBuilder.setParam(ByteString.copyFrom(setParams.getParamBytes()));
                fcuBuilder.setTypeValue(setParams.getType());
                builder.addParams(fcuBuilder.build());
            }
            apolloConnection.getApolloAppManager().getEngine().setAllParams(builder.build(), callback);
        }

    }

    /**
     * Reads the mode using the same version gate as setWorkMode, and stores the result in the
     * cache on every successful path.
     */
    @Override
    public void getWorkMode(final ApiCallback<Integer> callback) {
        apolloConnection.getApolloAppManager().getMissionApp();
        final Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.getAppState("mission", new ApiCallback<ProtoAppState.AppState>() {
            @Override
            public void onResult(BaseResult<ProtoAppState.AppState> result) {
                if (result.getCode() == 0) {
                    if (Utils.compareVersion(result.getData().getSoftwareVersion(), "2.0.0") >= 0) {
                        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
                        sprayerApp.getWorkMode(new ApiCallback<ProtoSprayerSrv.WorkMode>() {
                            @Override
                            public void onResult(BaseResult<ProtoSprayerSrv.WorkMode> result) {
                                if (result.getCode() == 0) {
                                    ProtoSprayerSrv.WorkMode workMode = result.getData();
                                    ApolloDeviceController.this.workMode = workMode.getValueValue();
                                    checkDefaultSuccessResult(workMode.getValueValue(), callback);
                                } else {
                                    checkApolloResultCode(result.getCode(), null, callback);
                                }
                            }
                        });
                    } else {
                        // Mission apps older than 2.0.0 are treated as always being in mode 0;
                        // this is reported as success and the cache is reset to match.
                        ApolloDeviceController.this.workMode = 0;
                        checkDefaultSuccessResult(0, callback);
                    }
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });

    }

    /**
     * Returns only the name of the spreader model reported by the sprayer app.
     */
    @Override
    public void getSpreaderType(final ApiCallback<String> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getSparyerType(new ApiCallback<ProtoSpreaderSrv.SpreaderModel>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SpreaderModel> result) {
                if (result.getCode() == 0) {
                    ProtoSpreaderSrv.SpreaderModel spreaderModel = result.getData();
                    checkDefaultSuccessResult(spreaderModel.getName(), callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * Synchronous read of the cached mode; it sends no request and is only as fresh as the last
     * setWorkMode or getWorkMode call.
     */
    @Override
    public int getWorkMode() {
        return workMode;
    }

    /**
     * The disc speed and the gate angle are sent as two separate requests, one after the other.
     * The gate angle goes only after the disc speed succeeded, so if the second request fails the
     * new disc speed is already applied.
     */
    @Override
    public void setDiscSpreaderParams(final DiscSpreaderParams discSpreaderParams, final ApiCallback callback) {
        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.SpreaderParam.Builder builder = ProtoSpreaderSrv.SpreaderParam.newBuilder();
        builder.setDiscSpeed(discSpreaderParams.discSpeed);
        sprayerApp.setSpreader(builder.build(), new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                // The caller's callback receives the second request's result on success, or the
                // first request's error code when the disc speed is rejected.
                if (result.code == 0) {
                    ProtoSpreaderSrv.SpreaderParam.Builder builder = ProtoSpreaderSrv.SpreaderParam.newBuilder();
                    builder.setGateOpenAngle(discSpreaderParams.gateOpenAngle);
                    sprayerApp.setSpreader(builder.build(), callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * Reads disc speed and then gate opening angle with two chained requests, filling one
     * DiscSpreaderParams; the caller is answered once, either with both values or with the first
     * error met.
     */
    @Override
    public void getDiscSpreaderParams(final ApiCallback<DiscSpreaderParams> callback) {
        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        final DiscSpreaderParams discSpreaderParams = new DiscSpreaderParams();
        ProtoSpreaderSrv.SpreaderParamType.Builder builder = ProtoSpreaderSrv.SpreaderParamType.newBuilder();
        builder.setValue(ProtoSpreaderSrv.SpreaderParamType.Type.DISC_SPEED);
        sprayerApp.getSpreader(builder.build(), new ApiCallback<ProtoSpreaderSrv.SpreaderParam>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SpreaderParam> result) {
                if (result.getCode() == 0) {
                    ProtoSpreaderSrv.SpreaderParam spreaderParam = result.getData();
                    discSpreaderParams.discSpeed = spreaderParam.getDiscSpeed();
                    ProtoSpreaderSrv.SpreaderParamType.Builder builder = ProtoSpreaderSrv.SpreaderParamType.newBuilder();
                    builder.setValue(ProtoSpreaderSrv.SpreaderParamType.Type.GATE_OPEN_ANGLE);
                    sprayerApp.getSpreader(builder.build(), new ApiCallback<ProtoSpreaderSrv.SpreaderParam>() {
                        @Override
                        public void onResult(BaseResult<ProtoSpreaderSrv.SpreaderParam> result) {
                            if (result.getCode() == 0) {
                                ProtoSpreaderSrv.SpreaderParam spreaderParam1 = result.getData();
                                discSpreaderParams.gateOpenAngle = spreaderParam1.getGateOpenAngle();
                                checkDefaultSuccessResult(discSpreaderParams, callback);
                            } else {
                                checkApolloResultCode(result.getCode(), null, callback);
                            }
                        }
                    });
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * On and off map straight to the sprayer app's spreader start and stop requests.
     */
    @Override
    public void spreaderSwitch(boolean on, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        if (on) {
            sprayerApp.spreaderOn(callback);
        } else {
            sprayerApp.spreaderOff(callback);
        }
    }

    /**
     * The direction value is passed only when turning the pump on; turning it off ignores it.
     */
    @Override
    public void pumpSwitch(boolean on, int direction, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        if (on) {
            sprayerApp.pumpOn(direction, callback);
        } else {
            sprayerApp.pumpOff(callback);
        }
    }

    /**
     * Only the name and the two rotation speeds go into the message, each scaled by 60 and
     * truncated to int.
     */
    @Override
    public void setPumpParams(String name, int model, float minRotaSpeed, int maxFlow, float maxRotaSpeed, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.PumpParam.Builder builder = ProtoSprayerSrv.PumpParam.newBuilder();
        builder.setName(name);
        // Scaling example: a minimum of 1.5 gives 90; 0.01 gives 0.6, which truncates to 0.
        builder.setMinFlowPct((int) (minRotaSpeed * 60));
        builder.setMaxFlowPct((int) (maxRotaSpeed * 60));
        sprayerApp.setPumpParam(builder.build(), callback);
    }

    /**
     * All four speeds and flows are multiplied by 60 and truncated toward zero, e.g. a maximum
     * nozzle flow of 1.25 gives 75.
     */
    @Override
    public void setPumpParams(TXGPumpParams pumpParams, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.PumpParam.Builder builder = ProtoSprayerSrv.PumpParam.newBuilder();
        builder.setName(pumpParams.getName());
        builder.setMinFlowPct((int) (pumpParams.getMinFlowSpeed() * 60));
        builder.setMaxFlowPct((int) (pumpParams.getMaxFlowSpeed() * 60));
        builder.setMinNozzleFlow((int) (pumpParams.getMinNozzleFlow() * 60));
        builder.setMaxNozzleFlow((int) (pumpParams.getMaxNozzleFlow() * 60));
        sprayerApp.setPumpParam(builder.build(), callback);
    }

    /**
     * Reverses the ×60 scaling of setPumpParams by dividing as floats, e.g. a stored 90 comes back
     * as 1.5f.
     */
    @Override
    public void getPumpParams(final ApiCallback<TXGPumpParams> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getPumpParam(new ApiCallback<ProtoSprayerSrv.PumpParam>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.PumpParam> result) {
                if (result.getCode() == 0) {
                    ProtoSprayerSrv.PumpParam pumpParam = result.getData();
                    // Zero is passed for the constructor's first and third arguments; only the min
                    // and max flow values come from the device.
                    TXGPumpParams txgPumpParams = new TXGPumpParams(0, pumpParam.getMinFlowPct() / 60.0f, 0, pumpParam.getMaxFlowPct() / 60.0f);
                    // Nozzle flows are copied only when the stored maximum is non-zero; otherwise
                    // both keep the defaults of the new TXGPumpParams.
                    if (pumpParam.getMaxNozzleFlow() != 0) {
                        txgPumpParams.setMinNozzleFlow(pumpParam.getMinNozzleFlow() / 60.0f);
                        txgPumpParams.setMaxNozzleFlow(pumpParam.getMaxNozzleFlow() / 60.0f);
                    }
                    txgPumpParams.setName(pumpParam.getName());
                    checkDefaultSuccessResult(txgPumpParams, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * The liquid is chosen by its index; the name goes with it, and kValue is sent as the real
     * flow value.
     */
    @Override
    public void setLiquidScale(int index, String name, float kValue, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.LiquidCalibrate.Builder builder = ProtoSprayerSrv.LiquidCalibrate.newBuilder();
        builder.setLiquidIndex(index);
        builder.setLiquidName(name);
        // The float is truncated, so 12.9 is sent as 12.
        builder.setFlowReal((int) kValue);
        sprayerApp.liquidCalibrate(builder.build(), callback);
    }

    /**
     * Converts each protobuf liquid to a TXGLiquidScale, taking its k value as the scale, and
     * answers with a list sorted by liquid index.
     */
    @Override
    public void getAllLiquidScale(final ApiCallback<List<TXGLiquidScale>> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getLiquidList(new ApiCallback<ProtoSprayerSrv.Liquidlist>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.Liquidlist> result) {
                if (result.getCode() == 0) {
                    List<TXGLiquidScale> list = new ArrayList<>();
                    ProtoSprayerSrv.Liquidlist liquidListProto = result.getData();
                    for (ProtoSprayerSrv.Liquidlist.Liquid liquidProto : liquidListProto.getLiquidList()) {
                        TXGLiquidScale liquidScale = new TXGLiquidScale();
                        liquidScale.index = liquidProto.getLiquidIndex();
                        liquidScale.name = liquidProto.getLiquidName();
                        liquidScale.scale = liquidProto.getKValue();
                        list.add(liquidScale);
                    }
                    // Ascending by index, e.g. indices 3, 1, 2 come out as 1, 2, 3.
                    Collections.sort(list, new Comparator<TXGLiquidScale>() {
                        @Override
                        public int compare(TXGLiquidScale o1, TXGLiquidScale o2) {
                            return o1.index - o2.index;
                        }
                    });
                    checkDefaultSuccessResult(list, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * Fetches the full liquid list and picks one entry by position.
     */
    @Override
    public void getLiquidScale(final int index, final ApiCallback<TXGLiquidScale> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getLiquidList(new ApiCallback<ProtoSprayerSrv.Liquidlist>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.Liquidlist> result) {
                if (result.getCode() == 0) {
                    List<TXGLiquidScale> list = new ArrayList<>();
                    ProtoSprayerSrv.Liquidlist liquidListProto = result.getData();
                    for (ProtoSprayerSrv.Liquidlist.Liquid liquidProto : liquidListProto.getLiquidList()) {
                        TXGLiquidScale liquidScale = new TXGLiquidScale();
                        liquidScale.index = liquidProto.getLiquidIndex();
                        liquidScale.name = liquidProto.getLiquidName();
                        liquidScale.scale = liquidProto.getKValue();
                        list.add(liquidScale);
                    }
                    // index is a position in the list in the order received, not a match on the
                    // liquid index field; the list here is not sorted, and an index outside it
                    // makes get throw IndexOutOfBoundsException inside this callback.
                    checkDefaultSuccessResult(list.get(index), callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * Selects the active liquid by its index through the sprayer app.
     */
    @Override
    public void setCurLinquidScaleIndex(int index, ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSprayerSrv.LiquidIndex.Builder builder = ProtoSprayerSrv.LiquidIndex.newBuilder();
        builder.setValue(index);
        sprayerApp.setLiquid(builder.build(), callback);
    }

    /**
     * Answers with the sprayer's current liquid index, or the sprayer's error code.
     */
    @Override
    public void getCurLinquidScaleIndex(ApiCallback<Integer> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getLiquid(new ApiCallback<ProtoSprayerSrv.LiquidIndex>() {
            @Override
            public void onResult(BaseResult<ProtoSprayerSrv.LiquidIndex> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(result.getData().getValue(), callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    /**
     * Reports true whenever checkConnection passes; the device is not asked.
     */
    @Override
    public void getLiquidOnline(final ApiCallback<Boolean> callback) {
        if (checkConnection(callback)) {
            checkDefaultSuccessResult(true, callback);
        }
    }

    /**
     * Action 1 starts emptying the tank and 2 stops it; any other value gets checkParamsError and
     * sends nothing.
     */
    @Override
    public void emptyLiquid(int action, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        if (action == 1) {
            sprayerApp.startEmptyLiquid(callback);
        } else if (action == 2) {
            sprayerApp.stopEmptyLiquid(callback);
        } else {
            checkParamsError(callback);
        }
    }

    /**
     * Same action numbering as emptyLiquid: 1 turns the atomizer test on, 2 stops it, others are
     * rejected as parameter errors.
     */
    @Override
    public void atomizeTest(int action, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        if (action == 1) {
            sprayerApp.atomizeOn(callback);
        } else if (action == 2) {
            sprayerApp.atomizeStop(callback);
        } else {
            checkParamsError(callback);
        }
    }

    /**
     * The flag in ParamCustom simply follows on.
     */
    @Override
    public void customSwitch(boolean on, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.ParamCustom.Builder builder = ProtoSpreaderSrv.ParamCustom.newBuilder();
        if (on) {
            builder.setIsParamCustom(true);
        } else {
            builder.setIsParamCustom(false);
        }
        sprayerApp.customSwitch(builder.build(), callback);
    }

    @Override
    public void tareCalibrate(ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.tareCalibrate(callback);
    }

    /**
     * Sends the weight used for calibration in one WeightCalibrate message.
     */
    @Override
    public void weightCalibrate(int weight, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.WeightCalibrate.Builder builder = ProtoSpreaderSrv.WeightCalibrate.newBuilder();
        builder.setWeight(weight);
        sprayerApp.weightCalibrate(builder.build(), callback);
    }

    /**
     * Builds four weight-sensor entries with fixed ids 1 to 4, each paired with the matching k
     * argument, and adds them in id order.
     */
    @Override
    public void weightResetCalibrate(int k1, int k2, int k3, int k4, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.WeightSensors.Builder builder = ProtoSpreaderSrv.WeightSensors.newBuilder();
        ProtoSpreaderSrv.WeightSensor.Builder weightSensor1 =ProtoSpreaderSrv.WeightSensor.newBuilder();
        ProtoSpreaderSrv.WeightSensor.Builder weightSensor2 =ProtoSpreaderSrv.WeightSensor.newBuilder();
        ProtoSpreaderSrv.WeightSensor.Builder weightSensor3 =ProtoSpreaderSrv.WeightSensor.newBuilder();
        ProtoSpreaderSrv.WeightSensor.Builder weightSensor4 =ProtoSpreaderSrv.WeightSensor.newBuilder();
        weightSensor1.setId(1);
        weightSensor1.setK(k1);
        weightSensor2.setId(2);
        weightSensor2.setK(k2);
        weightSensor3.setId(3);
        weightSensor3.setK(k3);
        weightSensor4.setId(4);
        weightSensor4.setK(k4);
        builder.addWeightSensor(weightSensor1);
        builder.addWeightSensor(weightSensor2);
        builder.addWeightSensor(weightSensor3);
        builder.addWeightSensor(weightSensor4);
        sprayerApp.weightResetCalibrate(builder.build(), callback);
    }

    /**
     * Passes the sensor k list from the sprayer app through unchanged on success.
     */
    @Override
    public void weightGetweightsensorK(final ApiCallback<List<Integer>> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getWeightSensorK(new ApiCallback<List<Integer>>() {
            @Override
            public void onResult(BaseResult<List<Integer>> result) {
                if (result.getCode() == 0) {
                    List<Integer> sensorKList = result.getData();
                    checkDefaultSuccessResult(sensorKList, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Passes the custom-parameter flag from the sprayer app through unchanged on success.
     */
    @Override
    public void getCustomSwitch(final ApiCallback<Boolean> callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getCustom(new ApiCallback<Boolean>() {
            @Override
            public void onResult(BaseResult<Boolean> result) {
                if (result.getCode() == 0) {
                    checkDefaultSuccessResult(result.getData(), callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Action 1 starts a pump test and 2 stops it; any other action is a parameter error. Device id
     * 0 sends a null test message.
     */
    @Override
    public void testPump(int deviceId, int action, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        if (action == 1) {
            if (deviceId == 0) {
                sprayerApp.startPumpTest(null, callback);
            } else {
                // Public ids start at 1 and the message starts at 0, so device 2 becomes id 1.
                ProtoSprayerSrv.TestPump.Builder builder = ProtoSprayerSrv.TestPump.newBuilder();
                //泵编号从1开始
                builder.setIdValue(deviceId - 1);
                sprayerApp.startPumpTest(builder.build(), callback);
            }
        } else if (action == 2) {
            if (deviceId == 0) {
                sprayerApp.stopPumpTest(null, callback);
            } else {
                ProtoSprayerSrv.TestPump.Builder builder = ProtoSprayerSrv.TestPump.newBuilder();
                //泵编号从1开始
                builder.setIdValue(deviceId - 1);
                sprayerApp.stopPumpTest(builder.build(), callback);
            }
        } else {
            checkParamsError(callback);
        }
    }

    /**
     * Lamp control goes through the engine rather than the sprayer app.
     */
    @Override
    public void lampOn(ApiCallback callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.lampOn(callback);
    }

    @Override
    public void lampOff(ApiCallback callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.lampOff(callback);
    }

    @Override
    public void lampBright(int brightValue, ApiCallback callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        // The brightness value is passed through without range checks in this method.
        engine.lampBrightSet(brightValue, callback);
    }

    /**
     * Builds a new TXGLampState from a direct engine request instead of returning the
     * telemetry-fed lampState.
     */
    @Override
    public void getLampState(final ApiCallback<TXGLampState> callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.getLampState(new ApiCallback<ProtoDevice.LampState>() {
            @Override
            public void onResult(BaseResult<ProtoDevice.LampState> result) {
                if (result.getCode() == 0) {
                    TXGLampState lampState = new TXGLampState();
                    lampState.setOn(result.getData().getOn());
                    lampState.setBright(result.getData().getBright());
                    checkDefaultSuccessResult(lampState, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * On and off map straight to the engine's UPS requests.
     */
    @Override
    public void upsSwitch(boolean on, ApiCallback callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        if (on) {
            engine.upsOn(callback);
        } else {
            engine.upsOff(callback);
        }
    }

    /**
     * Module id and state are forwarded unchanged to the engine.
     */
    @Override
    public void activateModule(int moduleId, int moduleState, ApiCallback callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.setModuleActivated(moduleId, moduleState, callback);
    }

    /**
     * Copies usable, free and used space into the shared sdState and answers with that same
     * object, so the caller and state listeners share one instance.
     */
    @Override
    public void getSDState(final ApiCallback<SDState> callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.getSDCardStatus(new ApiCallback<StorageStatus>() {
            @Override
            public void onResult(BaseResult<StorageStatus> result) {
                // Success is decided by whether data came back, not by the result code; a null
                // payload goes to checkApolloResultCode with the code it carried.
                if (result.getData() != null) {
                    sdState.usable = result.getData().usable;
                    sdState.freeSpace = result.getData().freeSpace;
                    sdState.usedSpace = result.getData().usedSpace;
                    checkDefaultSuccessResult(sdState, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * The config is serialized to JSON with Gson and written as UTF-8 bytes into the engine's
     * preset store under the key "rc_action_config".
     */
    @Override
    public void setRomterConfig(RCConfig rcConfig, ApiCallback callback) {
        String rcConfigJson = new Gson().toJson(rcConfig);
        Engine engineApp = apolloConnection.getApolloAppManager().getEngine();
        try {
            engineApp.writePresetInfo("rc_action_config", rcConfigJson.getBytes("UTF-8"), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            checkDefaultFailResult(callback);
        }
    }

    /**
     * Copies IMEI, IMSI and number into the shared simStatus and answers with that instance; as
     * with getSDState, non-null data rather than the result code means success.
     */
    @Override
    public void getSimCardStatus(final ApiCallback<SimCardStatus> callback) {
        final Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.getSimCardStatus(new ApiCallback<SimCardStatus>() {
            @Override
            public void onResult(BaseResult<SimCardStatus> result) {
                if (result.getData() != null) {
                    simStatus.imei = result.getData().imei;
                    simStatus.imsi = result.getData().imsi;
                    simStatus.number = result.getData().number;
                    checkDefaultSuccessResult(simStatus, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });

    }

    @Override
    public void getGSMState(final ApiCallback<GSMState> callback) {
        final Engine engine = apolloConnection.getApolloAppManager().getEngine();
        // The engine's result goes straight to the caller; this does not update the telemetry-fed
        // gsmState.
        engine.getGSMState(callback);
    }

    /**
     * Converts each protobuf material into a SpreadMaterial and answers with a list sorted by
     * ascending index.
     */
    @Override
    public void getSpreadMaterialList(final ApiCallback<List<SpreadMaterial>> callback) {
        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();

        sprayerApp.getSpreadMaterialList(new ApiCallback<ProtoSpreaderSrv.SeedsList>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SeedsList> result) {
                if (result.getCode() == 0) {
                    List<SpreadMaterial> list = new ArrayList<>();
                    ProtoSpreaderSrv.SeedsList seedsListProto = result.getData();
                    for (ProtoSpreaderSrv.SeedsList.Material materialProto : seedsListProto.getMaterialsList()) {
                        SpreadMaterial material = new SpreadMaterial();
                        material.index = materialProto.getIndex();
                        material.name = materialProto.getName();
                        // The material literally named "[example]" is shown under the localized
                        // "seeds_sample" string; every other name is kept as sent.
                        if (materialProto.getName().equals("[example]")) {
                            material.name = TXGLanguageResource.getString("seeds_sample");
                        }
                        material.round_output = materialProto.getRoundOutput();
                        material.fixed = materialProto.getFixed();
                        list.add(material);
                    }
                    Collections.sort(list, new Comparator<SpreadMaterial>() {
                        @Override
                        public int compare(SpreadMaterial o1, SpreadMaterial o2) {
                            return o1.index - o2.index;
                        }
                    });
                    checkDefaultSuccessResult(list, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * operate is sent as a raw enum number together with the seed index and name, without checks
     * here.
     */
    @Override
    public void setSpreadMaterial(int operate, int seedIndex, String materialName, ApiCallback callback) {
        SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.SeedsOperate.Builder builder = ProtoSpreaderSrv.SeedsOperate.newBuilder();
        builder.setOperateValue(operate);
        builder.setSeedIndex(seedIndex);
        builder.setSeedName(materialName);
        sprayerApp.setSpreadMaterial(builder.build(), callback);
    }

    /**
     * Returns the current material with more detail than the list entries: max and min output,
     * per-speed outputs and calibration parameters, plus the same "[example]" renaming.
     */
    @Override
    public void getCurrentSpreadMaterial(final ApiCallback<SpreadMaterial> callback) {
        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.getCurSpreadMaterial(new ApiCallback<ProtoSpreaderSrv.SeedsList.Material>() {
            @Override
            public void onResult(BaseResult<ProtoSpreaderSrv.SeedsList.Material> result) {
                if (result.getCode() == 0) {
                    SpreadMaterial spreadMaterial = new SpreadMaterial();
                    spreadMaterial.index = result.getData().getIndex();
                    spreadMaterial.name = result.getData().getName();
                    if (spreadMaterial.name.equals("[example]")) {
                        spreadMaterial.name = TXGLanguageResource.getString("seeds_sample");
                    }
                    spreadMaterial.round_output = result.getData().getRoundOutput();
                    spreadMaterial.fixed = result.getData().getFixed();
                    spreadMaterial.maxOutput = result.getData().getMaxRoundOutput();
                    spreadMaterial.minOutput = result.getData().getMinRoundOutput();
                    spreadMaterial.peed_round_output = result.getData().getSpeedRoundOutputList();
                    spreadMaterial.calibrate_param = result.getData().getCalibrateParamList();
                    checkDefaultSuccessResult(spreadMaterial, callback);
                } else {
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    /**
     * Sends the measured real output for calibration through the sprayer app's
     * spreader-calibration request.
     */
    @Override
    public void jetSeedsCalibrate(int realOutput, ApiCallback callback) {
        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        ProtoSpreaderSrv.JetSeedsCalibrate.Builder builder = ProtoSpreaderSrv.JetSeedsCalibrate.newBuilder();
        builder.setRealOutput(realOutput);
        sprayerApp.calibrateSpreader(builder.build(), callback);
    }

    /**
     * Cancels a spreader calibration through the sprayer app with no parameters.
     */
    @Override
    public void SeedsCalibrateCancel(ApiCallback callback) {
        final SprayerApp sprayerApp = apolloConnection.getApolloAppManager().getSprayerApp();
        sprayerApp.calibrateSpreaderCancel(callback);
    }
}
