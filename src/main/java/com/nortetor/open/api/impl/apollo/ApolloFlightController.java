/*
 * Adapts an Apollo aircraft connection to the generic flight-controller API. Telemetry topics
 * become fields of the shared flightState, and commands go either to the Apollo app manager's
 * sub-apps or to the flight controller of the attached FCU connection. The constructor registers
 * one telemetry listener that dispatches first on telemetry type, then on topic string, turning
 * raw integers into scaled values and rebuilt lists. Battery state is blanked by a single-thread
 * scheduler when its topic goes quiet. FCU state pushed through onReceiveFCUFlightState replaces
 * the shared state object before callbacks are notified, and FCU-bound calls first pass
 * checkFcuConnection, which answers the callback with a not-connected result when no FCU
 * connection exists.
 */
package com.nortetor.open.api.impl.apollo;

import com.google.gson.Gson;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.model.TXGFccInfo;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.open.api.model.TXGIBatInfo;
import com.nortetor.open.api.model.TXGIBatLife;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.open.api.model.TXGMotorState;
import com.nortetor.open.api.model.TXGNtripInfo;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.FlyWarnTelemetry;
import com.nortetor.open.api.telemetry.apollo.MileageTelemetry;
import com.nortetor.open.api.telemetry.apollo.PicPosTelemetry;
import com.nortetor.open.api.telemetry.apollo.WarningInfoType;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice;
import com.nortetor.protocol.apollo.engine.V1.ProtoModule;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFcuMsg;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFly;
import com.nortetor.protocol.apollo.mapping.V1.ProtoMappingMsg;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtripState;
import com.nortetor.protocol.model.FCUType;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class ApolloFlightController extends TXGFlightController {
    /**
     * Same object as the connection given to the constructor, held under its Apollo type so the
     * app-manager, telemetry-manager and FCU-connection accessors can be reached; the constructor
     * cast throws ClassCastException for any other AircraftConnection type.
     */
    ApolloConnection apolloConnection;
    /**
     * One worker thread runs the delayed battery reset, so resets never overlap each other, but
     * they run apart from the thread that delivers telemetry.
     */
    private ScheduledExecutorService timeExecutor = Executors.newSingleThreadScheduledExecutor();

    public ApolloFlightController(AircraftConnection connection) {
        super(connection);
        // The cast must happen after super(connection) and before the listener is registered,
        // because registration reaches the telemetry manager through this field.
        this.apolloConnection = (ApolloConnection) connection;
        // One anonymous listener handles every telemetry type; each branch writes into flightState
        // in place and, apart from the /fly/warn case, does not notify state callbacks itself.
        this.apolloConnection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                // Snapshot telemetry is converted only while a snapshotListener is set; otherwise
                // it is dropped without touching flightState.
                if (telemetry instanceof PicPosTelemetry) {
                    PicPosTelemetry picPosTelemetry = (PicPosTelemetry) telemetry;
                    if (null != snapshotListener) {
                        // A fresh SnapshotPosition is built per message, so a listener may keep
                        // the reference without later messages overwriting it.
                        SnapshotPosition snapshotPosition = new SnapshotPosition();
                        ProtoMappingMsg.PicPosInfo info = picPosTelemetry.getPicPosInfo();
                        snapshotPosition.sequence = info.getSequence();
                        // Coordinates arrive as integers scaled by 10^7, so a raw lon of
                        // 1134567890 becomes 113.456789; lon and lat stay doubles.
                        snapshotPosition.lon = info.getLon() * 0.0000001;
                        snapshotPosition.lat = info.getLat() * 0.0000001;
                        // Heights and attitude angles are integers scaled by 100, multiplied as
                        // doubles and then narrowed to float, e.g. raw relHeight 12345 gives
                        // 123.45f and raw yaw -9050 gives -90.5f.
                        snapshotPosition.relHeight = (float) (info.getRelHeight() * 0.01);
                        snapshotPosition.absHeight = (float) (info.getAbsHeight() * 0.01);
                        snapshotPosition.pitch = (float) (info.getPitch() * 0.01);
                        snapshotPosition.roll = (float) (info.getRoll() * 0.01);
                        snapshotPosition.yaw = (float) (info.getYaw() * 0.01);
                        snapshotListener.onSnapshot(snapshotPosition);
                    }
                } else if (telemetry instanceof MileageTelemetry) {
                    MileageTelemetry mlg = (MileageTelemetry) telemetry;
                    // Distance and time are copied unscaled and overwrite the previous values on
                    // every mileage message.
                    flightState.flightDistance = mlg.getMileage().getDistance();
                    flightState.flightTime = mlg.getMileage().getTime();
                } else if (telemetry instanceof ApolloTelemetryBase) {
                    ApolloTelemetryBase apollo = (ApolloTelemetryBase) telemetry;
                    // Remaining telemetry is routed by exact topic string; a topic that matches no
                    // branch is ignored.
                    if (apollo.topic.equals("/bat/state")) {
                        // reset the battery state if no new state arrives within 5 seconds
                        if(iBatFuture != null){
                            iBatFuture.cancel(true);
                        }
                        iBatFuture = timeExecutor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on timeExecutor's thread; a brand-new BatteryState replaces
                                // the object, so code still holding the old reference keeps its
                                // last values while flightState points at a blank one.
                                flightState.batteryState = new BatteryState();
                                flightState.batteryCharge = -1;
                            }
                        }, 5, TimeUnit.SECONDS);
                        // The reset is rescheduled before the payload is read, so the timeout
                        // restarts even if the cast or a later read throws.
                        ProtoDevice.BatteryState batteryState = (ProtoDevice.BatteryState) apollo.data;
                        // Voltages are divided by 1000f, so a raw total of 25200 yields 25.2f; the
                        // same value goes to both batteryVoltage and batteryState.totalVoltage.
                        flightState.batteryCharge = batteryState.getLeftPersent();
                        flightState.batteryVoltage = batteryState.getTotalV() / 1000f;
                        flightState.batteryState.totalVoltage = batteryState.getTotalV() / 1000f;
                        // Current uses a divisor of 100, so a raw 1530 becomes 15.3f.
                        flightState.batteryState.totalCurrent = batteryState.getTotalI() / 100f;

                        // temp, leftPersent and loopTime are copied without scaling.
                        flightState.batteryState.temp = batteryState.getTemp();
                        flightState.batteryState.leftPersent = batteryState.getLeftPersent();
                        flightState.batteryState.loopTime = batteryState.getLoopTime();

                        // Each of the fourteen per-cell values gets the same /1000f scaling as the
                        // total, e.g. a raw 4200 gives 4.2f.
                        flightState.batteryState.b1Voltage = batteryState.getB1V() / 1000f;
                        flightState.batteryState.b2Voltage = batteryState.getB2V() / 1000f;
                        flightState.batteryState.b3Voltage = batteryState.getB3V() / 1000f;
                        flightState.batteryState.b4Voltage = batteryState.getB4V() / 1000f;
                        flightState.batteryState.b5Voltage = batteryState.getB5V() / 1000f;

                        flightState.batteryState.b6Voltage = batteryState.getB6V() / 1000f;
                        flightState.batteryState.b7Voltage = batteryState.getB7V() / 1000f;
                        flightState.batteryState.b8Voltage = batteryState.getB8V() / 1000f;
                        flightState.batteryState.b9Voltage = batteryState.getB9V() / 1000f;
                        flightState.batteryState.b10Voltage = batteryState.getB10V() / 1000f;

                        flightState.batteryState.b11Voltage = batteryState.getB11V() / 1000f;
                        flightState.batteryState.b12Voltage = batteryState.getB12V() / 1000f;
                        flightState.batteryState.b13Voltage = batteryState.getB13V() / 1000f;
                        flightState.batteryState.b14Voltage = batteryState.getB14V() / 1000f;
                    } else if (apollo.topic.equals("/bat/temperature")) {
                        ProtoDevice.BatTemperature info = (ProtoDevice.BatTemperature) apollo.data;
                        // Values are written into the existing batTemperature object rather than a
                        // new one, unscaled.
                        flightState.batTemperature.batTemp1 = info.getBatTemp1();
                        flightState.batTemperature.batTemp2 = info.getBatTemp2();
                        flightState.batTemperature.batTemp3 = info.getBatTemp3();
                        flightState.batTemperature.leftBalanceTemp = info.getLeftBalanceTemp();
                        flightState.batTemperature.linkerTemp = info.getLinkerTemp();
                    } else if (apollo.topic.equals("/uav/pre_lock_state")) {
                        Log.d("catfishpre原始", "ggg");
                        ProtoModule.PreLockState lockState = (ProtoModule.PreLockState) apollo.data;
                        // preUnlockState inverts the boolean: getPreLockState true maps to 0 and
                        // false to 1; canPreUnlock takes getPreLock unchanged.
                        flightState.preUnlockState = lockState.getPreLockState() ? 0 : 1;
                        flightState.canPreUnlock = lockState.getPreLock();
                        Log.d("catfishpre原始", lockState.getPreLockState() + ":" + lockState.getPreLock());
                    } else if (apollo.topic.equals("/uav/modules_warn")) {
                        ProtoModule.ModuleWarnCode moduleWarnCode = (ProtoModule.ModuleWarnCode) apollo.data;
                        // Clearing first makes the list hold only the latest message's codes; a
                        // message with no codes leaves it empty.
                        flightState.warmModuleCodeList.clear();
                        for (Long warmcode : moduleWarnCode.getModuleWarnCodeList()) {
                            // Each code becomes uppercase hex left-padded with '0' to 10
                            // characters, e.g. 0x1A2B gives "1A2B" and then "0000001A2B". leftPad
                            // never truncates, so codes with more than 10 hex digits, including
                            // any negative long (16 digits), keep their full length.
                            String code = Long.toHexString(warmcode).toUpperCase();
                            code = StringUtils.leftPad(code, 10, '0');
                            flightState.warmModuleCodeList.add(code);
                        }
                    } else if (apollo.topic.equals("/motor/state")) {
                        // motorFault describes only the latest motor message: it is cleared here
                        // and set again if any listed motor reports a non-zero detail code.
                        motorFault = false;
                        ProtoFcuMsg.MotorsState motorsState = (ProtoFcuMsg.MotorsState) apollo.data;
                        for (ProtoFcuMsg.MotorsState.MotorState motorState : motorsState.getStateList()) {
                            // Existing entries are updated in place and stored back under the same
                            // id; motors missing from this message keep their previous values,
                            // including onLine true.
                            TXGMotorState txgMotorState = flightState.motorStateHashMap.get(motorState.getId());
                            if (txgMotorState == null)
                                txgMotorState = new TXGMotorState();
                            txgMotorState.setMotIdx(motorState.getId());
                            txgMotorState.setMotRpm(motorState.getRpm());
                            // Current and temperature arrive in tenths: raw current 125 becomes
                            // 12.5f and raw temp 356 becomes 35.6f.
                            txgMotorState.setMotCurrent(motorState.getBusLineCurrent() / 10f);
                            txgMotorState.setMotTemp(motorState.getTemp() / 10f);
                            txgMotorState.setOnLine(true);
                            if (motorState.getDetailCode() != 0) {
                                motorFault = true;
                            }
                            flightState.motorStateHashMap.put(motorState.getId(), txgMotorState);
                        }
                    } else if (apollo.topic.equals("/fly/warn")) {
                        // This branch casts the telemetry object itself, not its data, so
                        // /fly/warn telemetry must be delivered as a FlyWarnTelemetry.
                        FlyWarnTelemetry warnTelemetry = (FlyWarnTelemetry) apollo;
                        if (null == warnTelemetry)
                            return;
                        // dealDataToUI fills the warning lists in flightState. Only the two
                        // lost-link warning types trigger an immediate state notification; other
                        // warnings are seen at the next notification, such as the one from
                        // onReceiveFCUFlightState.
                        warnTelemetry.dealDataToUI(flightState);
                        if (flightState.getWarnFlyTypeList().contains(WarningInfoType.FCU_APOLLO_LOST) ||
                                flightState.getWarnFlyTypeList().contains(WarningInfoType.FCU_APOLLO_LOST_NOFLY)) {
                            notifyCallbackForStateUpdate();
                        }
                    } else if (apollo.topic.equals("/ntrip_proxy/work_status")) {
                        // A null payload returns from onReceiveTelemetry, which skips only this
                        // message; the same pattern guards every ntrip_proxy branch.
                        ProtoNtripState.WorkStatus workStatus = (ProtoNtripState.WorkStatus) apollo.data;
                        if (null == workStatus)
                            return;
                        // Work-status fields update the RTK base state in place. hacc, vacc and
                        // pdop share fields with the ubx_pvt topic, so whichever of the two topics
                        // arrived last wins.
                        flightState.getRtkBaseState().workMode = workStatus.getWorkMode();
                        flightState.getRtkBaseState().uart1State = workStatus.getUart1State();
                        flightState.getRtkBaseState().uart2State = workStatus.getUart2State();
                        flightState.getRtkBaseState().dlState = workStatus.getDlState();
                        flightState.getRtkBaseState().dlMode = workStatus.getDlMode();
                        flightState.getRtkBaseState()._4GState = workStatus.get4GState();
                        flightState.getRtkBaseState().svrState = workStatus.getNtripSvrState();
                        flightState.getRtkBaseState().clientState = workStatus.getNtripClientState();
                        flightState.getRtkBaseState().txgDtState = workStatus.getTxgDtState();
                        flightState.getRtkBaseState().ncMode = workStatus.getNcMode();
                        flightState.getRtkBaseState().screenState = workStatus.getScreenState();
                        flightState.getRtkBaseState().version = workStatus.getVersion();
                        flightState.getRtkBaseState().tiltWarn = workStatus.getTiltWarn();
                        flightState.getRtkBaseState().voltage = workStatus.getVoltage();
                        // dealRTKWarn reads tiltWarn and voltage, so it must run after both are
                        // stored; placed earlier, it would judge the previous message's values.
                        dealRTKWarn();
                        flightState.getRtkBaseState().absCorAlignment = workStatus.getAbsCorAlignment();
                        flightState.getRtkBaseState().hacc = workStatus.getHacc();
                        flightState.getRtkBaseState().vacc = workStatus.getVacc();
                        flightState.getRtkBaseState().sateNum = workStatus.getSateNum();
                        flightState.getRtkBaseState().pdop = workStatus.getPdop();
                        flightState.getRtkBaseState().svinMinAcc = workStatus.getSvinMinAcc();
                        flightState.getRtkBaseState().svinMinDur = workStatus.getSvinMinDur();
                        // Send counters are multiplied by 100f, so a raw 0.25 is stored as 25.0f;
                        // the rRec counters in rover status use the same factor.
                        flightState.getRtkBaseState().rSend1005 = workStatus.getRSend1005() * 100f;
                        flightState.getRtkBaseState().rSend107x = workStatus.getRSend107X() * 100f;
                        flightState.getRtkBaseState().rSend108x = workStatus.getRSend108X() * 100f;
                        flightState.getRtkBaseState().rSend109x = workStatus.getRSend109X() * 100f;
                        flightState.getRtkBaseState().rSend112x = workStatus.getRSend112X() * 100f;
                        flightState.getRtkBaseState().rSend1230 = workStatus.getRSend1230() * 100f;
                        flightState.getRtkBaseState().satSigCondi = workStatus.getSatSigCondi();
                        flightState.getRtkBaseState().fixSource = workStatus.getFixSource();
                        flightState.getRtkBaseState().targetWorkMode = workStatus.getTargetWorkMode();
                        flightState.getRtkBaseState().ntripRtcmDelay = workStatus.getNtripRtcmDelay();
                        // Serialising for the debug log is wrapped so that a Gson failure only
                        // prints a stack trace; by this point the state has already been written.
                        try {
                            String json = new Gson().toJson(workStatus);
                            Log.d("Apollo_WORK_STATUS", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (apollo.topic.equals("/ntrip_proxy/rover_status")) {
                        ProtoNtripState.RoverStatus roverStatus = (ProtoNtripState.RoverStatus) apollo.data;
                        if (null == roverStatus)
                            return;
                        // Rover fields are copied into getRtkState(); jamState stores the enum's
                        // numeric value rather than the enum.
                        flightState.getRtkState().noisePerMS = roverStatus.getNoisePerMS();
                        flightState.getRtkState().agcCnt = roverStatus.getAgcCnt();
                        flightState.getRtkState().astatus = roverStatus.getAstatus();
                        flightState.getRtkState().apower = roverStatus.getApower();
                        flightState.getRtkState().rtcCalib = roverStatus.getRtcCalib();
                        flightState.getRtkState().safeBoot = roverStatus.getSafeBoot();
                        flightState.getRtkState().jamState = roverStatus.getJamStateValue();
                        flightState.getRtkState().xtalAbsent = roverStatus.getXtalAbsent();
                        flightState.getRtkState().jamInd = roverStatus.getJamInd();
                        flightState.getRtkState().statRes = roverStatus.getStatRes();
                        List<ProtoNtripState.R_Rtcm_State> stateList = roverStatus.getRStateList();
                        List<RTKState.RRtcmState> rRtcmStates = flightState.getRtkState().rStateList;
                        // The existing list is reused when present. It is cleared and refilled
                        // only when the message carries entries, so an empty or missing list keeps
                        // the previous entries instead of wiping them.
                        if (null == rRtcmStates) {
                            rRtcmStates = new ArrayList<>();
                        }
                        if (null != stateList && !stateList.isEmpty()) {
                            rRtcmStates.clear();
                            for (ProtoNtripState.R_Rtcm_State rtcm_state : stateList) {
                                // Only crcFailed, refStation and msgType are carried over for each
                                // entry.
                                RTKState.RRtcmState rtcmState = new RTKState.RRtcmState();
                                rtcmState.crcFailed = rtcm_state.getCrcFailed();
                                rtcmState.refStation = rtcm_state.getRefStation();
                                rtcmState.msgType = rtcm_state.getMsgType();
                                rRtcmStates.add(rtcmState);
                            }
                        }
                        // Assigning back matters only when the list was created above; otherwise
                        // it is the same instance.
                        flightState.getRtkState().rStateList = rRtcmStates;
                        flightState.getRtkState().spGgaStat = roverStatus.getSpGgaStat();
                        flightState.getRtkState().ggaSource = roverStatus.getGgaSource();
                        flightState.getRtkState().rtcmResType = roverStatus.getRtcmResType();
                        flightState.getRtkState().canStat = roverStatus.getCanStat();
                        flightState.getRtkState().rtcmTerm = roverStatus.getRtcmTerm();
                        flightState.getRtkState().headEnable = roverStatus.getHeadEnable();
                        flightState.getRtkState().heading = roverStatus.getHeading();
                        flightState.getRtkState().headStandDevation = roverStatus.getHeadStandDevation();
                        flightState.getRtkState().rRec1005 = roverStatus.getRRec1005() * 100f;
                        flightState.getRtkState().rRec107x = roverStatus.getRRec107X() * 100f;
                        flightState.getRtkState().rRec108x = roverStatus.getRRec108X() * 100f;
                        flightState.getRtkState().rRec109x = roverStatus.getRRec109X() * 100f;
                        flightState.getRtkState().rRec112x = roverStatus.getRRec112X() * 100f;
                        flightState.getRtkState().rRec1230 = roverStatus.getRRec1230() * 100f;
                        flightState.getRtkState().rRec1033 = roverStatus.getRRec1033() * 100f;
                        // When rtcmResType equals 3, the reference-base coordinates from an
                        // earlier message are kept; any other value overwrites them.
                        if (roverStatus.getRtcmResType() != 3){
                            flightState.getRtkState().refBLon = roverStatus.getRefBLon();
                            flightState.getRtkState().refBLat = roverStatus.getRefBLat();
                            flightState.getRtkState().refBHeight = roverStatus.getRefBHeight();
                        }

                        flightState.getRtkState().refBBoom = roverStatus.getRefBBoom();
                        flightState.getRtkState().exp107xStNum = roverStatus.getExp107XStNum();
                        flightState.getRtkState().act107xStNum = roverStatus.getAct107XStNum();
                        flightState.getRtkState().exp108xStNum = roverStatus.getExp108XStNum();
                        flightState.getRtkState().act108xStNum = roverStatus.getAct108XStNum();
                        flightState.getRtkState().exp109xStNum = roverStatus.getExp109XStNum();
                        flightState.getRtkState().act109xStNum = roverStatus.getAct109XStNum();
                        flightState.getRtkState().exp112xStNum = roverStatus.getExp112XStNum();
                        flightState.getRtkState().act112xStNum = roverStatus.getAct112XStNum();
                        flightState.getRtkState().fixCondi = roverStatus.getFixCondi();
                        flightState.getRtkState().satSigCondi = roverStatus.getSatSigCondi();
                        flightState.getRtkState().clientState = roverStatus.getNtripClientState();
                        try {
                            String json = new Gson().toJson(roverStatus);
                            Log.d("Apollo_ROVER_STATUS", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_svin")) {
                        ProtoNtripState.SvinInfo svinInfo = (ProtoNtripState.SvinInfo) apollo.data;
                        if (null == svinInfo)
                            return;
                        // iTOW is shared with ubx_pvt and ubx_status, so it holds the value from
                        // whichever of the three topics arrived last.
                        flightState.getRtkBaseState().iTOW = svinInfo.getITOW();
                        flightState.getRtkBaseState().dur = svinInfo.getDur();
                        flightState.getRtkBaseState().meanx = svinInfo.getMeanx();
                        flightState.getRtkBaseState().meany = svinInfo.getMeany();
                        flightState.getRtkBaseState().meanz = svinInfo.getMeanz();
                        flightState.getRtkBaseState().meanXHP = svinInfo.getMeanXHP();
                        flightState.getRtkBaseState().meanYHP = svinInfo.getMeanYHP();
                        flightState.getRtkBaseState().meanZHP = svinInfo.getMeanZHP();
                        flightState.getRtkBaseState().meanAcc = svinInfo.getMeanAcc();
                        flightState.getRtkBaseState().obs = svinInfo.getObs();
                        flightState.getRtkBaseState().valid = svinInfo.getValid();
                        flightState.getRtkBaseState().active = svinInfo.getActive();
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_pvt")) {
                        ProtoNtripState.PvtInfo pvtInfo = (ProtoNtripState.PvtInfo) apollo.data;
                        if (null == pvtInfo)
                            return;
                        flightState.getRtkBaseState().iTOW = pvtInfo.getITOW();
                        flightState.getRtkBaseState().year = pvtInfo.getYear();
                        flightState.getRtkBaseState().month = pvtInfo.getMonth();
                        flightState.getRtkBaseState().day = pvtInfo.getDay();
                        flightState.getRtkBaseState().hour = pvtInfo.getHour();
                        flightState.getRtkBaseState().min = pvtInfo.getMin();
                        flightState.getRtkBaseState().sec = pvtInfo.getSec();
                        flightState.getRtkBaseState().validDate = pvtInfo.getValidDate();
                        flightState.getRtkBaseState().validTime = pvtInfo.getValidTime();
                        flightState.getRtkBaseState().fullyResolved = pvtInfo.getFullyResolved();
                        flightState.getRtkBaseState().validMag = pvtInfo.getValidMag();
                        flightState.getRtkBaseState().tAcc = pvtInfo.getTAcc();
                        flightState.getRtkBaseState().nano = pvtInfo.getNano();
                        flightState.getRtkBaseState().gnssFixOK = pvtInfo.getGnssFixOK();
                        flightState.getRtkBaseState().diffSoln = pvtInfo.getDiffSoln();
                        // psmState and carrSoln store the enums' numeric values, while the fixType
                        // below compares the enum itself.
                        flightState.getRtkBaseState().psmState = pvtInfo.getPsmstateValue();
                        flightState.getRtkBaseState().headVehValid = pvtInfo.getHeadVehValid();
                        flightState.getRtkBaseState().carrSoln = pvtInfo.getCarrsolnValue();
                        // fixType is derived: without gnssFixOK it is 0; with a fix, floating
                        // ambiguities give 2, fixed ambiguities give 3 and any other carrier
                        // solution gives 1. Example: gnssFixOK true with CARR_SOLN_FIX_AMBIGUITIED
                        // gives 3.
                        if (pvtInfo.getGnssFixOK()) {
                            if (pvtInfo.getCarrsoln() == ProtoNtripState.PvtInfo.CARR_SOLN.CARR_SOLN_FLOATING_AMBIGUITIES) {
                                flightState.getRtkBaseState().fixType = 2;
                            } else if (pvtInfo.getCarrsoln() == ProtoNtripState.PvtInfo.CARR_SOLN.CARR_SOLN_FIX_AMBIGUITIED) {
                                flightState.getRtkBaseState().fixType = 3;
                            } else {
                                flightState.getRtkBaseState().fixType = 1;
                            }
                        } else {
                            flightState.getRtkBaseState().fixType = 0;
                        }
                        flightState.getRtkBaseState().confirmedAvai = pvtInfo.getConfirmedAvai();
                        flightState.getRtkBaseState().confirmedDate = pvtInfo.getConfirmedDate();
                        flightState.getRtkBaseState().confirmedTime = pvtInfo.getConfirmedTime();
                        flightState.getRtkBaseState().numSV = pvtInfo.getNumSV();
                        flightState.getRtkBaseState().lon = pvtInfo.getLon();
                        flightState.getRtkBaseState().lat = pvtInfo.getLat();
                        flightState.getRtkBaseState().height = pvtInfo.getHeight();
                        flightState.getRtkBaseState().hMSL = pvtInfo.getHMSL();
                        // hacc and vacc overwrite the values stored in the same fields by
                        // /ntrip_proxy/work_status; pdop below does the same.
                        flightState.getRtkBaseState().hacc = pvtInfo.getHAcc();
                        flightState.getRtkBaseState().vacc = pvtInfo.getVAcc();
                        flightState.getRtkBaseState().velN = pvtInfo.getVelN();
                        flightState.getRtkBaseState().velE = pvtInfo.getVelE();
                        flightState.getRtkBaseState().velD = pvtInfo.getVelD();
                        flightState.getRtkBaseState().gSpeed = pvtInfo.getGSpeed();
                        flightState.getRtkBaseState().headMot = pvtInfo.getHeadMot();
                        flightState.getRtkBaseState().sAcc = pvtInfo.getSAcc();
                        flightState.getRtkBaseState().headAcc = pvtInfo.getHeadAcc();
                        flightState.getRtkBaseState().pdop = pvtInfo.getPDOP();
                        flightState.getRtkBaseState().headVeh = pvtInfo.getHeadVeh();
                        flightState.getRtkBaseState().magDec = pvtInfo.getMagDec();
                        flightState.getRtkBaseState().magAcc = pvtInfo.getMagAcc();
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_status")) {
                        ProtoNtripState.StatusInfo statusInfo = (ProtoNtripState.StatusInfo) apollo.data;
                        if (null == statusInfo)
                            return;
                        flightState.getRtkBaseState().iTOW = statusInfo.getITOW();
                        // gpsFix, mapMatching, psmState2 and spoofDetState store enum numeric
                        // values; diffSoln shares its field with ubx_pvt.
                        flightState.getRtkBaseState().gpsFix = statusInfo.getGpsFixValue();
                        flightState.getRtkBaseState().gpsFixOk = statusInfo.getGpsFixOk();
                        flightState.getRtkBaseState().diffSoln = statusInfo.getDiffSoln();
                        flightState.getRtkBaseState().wknSet = statusInfo.getWknSet();
                        flightState.getRtkBaseState().towSet = statusInfo.getTowSet();
                        flightState.getRtkBaseState().diffCorr = statusInfo.getDiffCorr();
                        flightState.getRtkBaseState().mapMatching = statusInfo.getMapMatchValue();
                        flightState.getRtkBaseState().psmState2 = statusInfo.getPsmStateValue();
                        flightState.getRtkBaseState().spoofDetState = statusInfo.getSpofDefStateValue();
                        flightState.getRtkBaseState().ttff = statusInfo.getTtff();
                        flightState.getRtkBaseState().msss = statusInfo.getMsss();
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_rtcm")) {
                        ProtoNtripState.RtcmInfolist rtcmInfolist = (ProtoNtripState.RtcmInfolist) apollo.data;
                        if (null == rtcmInfolist)
                            return;
                        List<ProtoNtripState.RtcmInfo> rtcmInfoList = rtcmInfolist.getRtcmList();
                        // Same reuse rule as the rover list: the receiver's RTCM list is cleared
                        // and rebuilt only when the new message has entries.
                        List<RTKReceiverState.RtcmState> rtcmStateList = flightState.getRtkReceiverState().rtcmStateList;
                        if (null == rtcmStateList) {
                            rtcmStateList = new ArrayList<>();
                        }
                        if (null != rtcmInfoList && !rtcmInfoList.isEmpty()) {
                            rtcmStateList.clear();
                            for (ProtoNtripState.RtcmInfo rtcm_info : rtcmInfoList) {
                                RTKReceiverState.RtcmState rtcmState = new RTKReceiverState.RtcmState();
                                rtcmState.crcFailed = rtcm_info.getCrcFailed();
                                rtcmState.version = rtcm_info.getVersion();
                                rtcmState.subType = rtcm_info.getSubType();
                                rtcmState.refStation = rtcm_info.getRefStation();
                                rtcmState.msgType = rtcm_info.getMsgType();
                                rtcmStateList.add(rtcmState);
                            }
                        }
                        flightState.getRtkReceiverState().rtcmStateList = rtcmStateList;
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_hw")) {
                        ProtoNtripState.HwInfo hwInfo = (ProtoNtripState.HwInfo) apollo.data;
                        if (null == hwInfo)
                            return;
                        // Hardware fields go into the receiver state, separate from the
                        // rover-state fields of the same names written by rover_status.
                        flightState.getRtkReceiverState().pinSel = hwInfo.getPinSel();
                        flightState.getRtkReceiverState().pinBank = hwInfo.getPinBank();
                        flightState.getRtkReceiverState().pinDir = hwInfo.getPinDir();
                        flightState.getRtkReceiverState().pinVal = hwInfo.getPinVal();
                        flightState.getRtkReceiverState().noisePerMS = hwInfo.getNoisePerMS();
                        flightState.getRtkReceiverState().agcCnt = hwInfo.getAgcCnt();
                        flightState.getRtkReceiverState().aStatus = hwInfo.getAStatus();
                        flightState.getRtkReceiverState().aPower = hwInfo.getAPower();
                        flightState.getRtkReceiverState().rtcCalib = hwInfo.getRtcCalib();
                        flightState.getRtkReceiverState().safeBoot = hwInfo.getSafeBoot();
                        flightState.getRtkReceiverState().jamState = hwInfo.getJamStateValue();
                        flightState.getRtkReceiverState().xtalAbsent = hwInfo.getXtalAbsent();
                        flightState.getRtkReceiverState().usedMask = hwInfo.getUsedMask();
                        // VP is assigned the list returned by the message getter, not a new list.
                        flightState.getRtkReceiverState().VP = hwInfo.getVPList();
                        flightState.getRtkReceiverState().jamInd = hwInfo.getJamInd();
                        flightState.getRtkReceiverState().pinIrq = hwInfo.getPinIrq();
                        flightState.getRtkReceiverState().pullH = hwInfo.getPullH();
                        flightState.getRtkReceiverState().pullL = hwInfo.getPullL();
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_rf")) {
                        ProtoNtripState.RfInfo rfInfo = (ProtoNtripState.RfInfo) apollo.data;
                        if (null == rfInfo)
                            return;
                        // version shares its field with ubx_gnss, so the later of the two topics
                        // wins.
                        flightState.getRtkReceiverState().version = rfInfo.getVersion();
                        flightState.getRtkReceiverState().nBlocks = rfInfo.getNBlocks();
                        List<ProtoNtripState.RfBlock> rfBlockList = rfInfo.getRfblockList();
                        // Same reuse rule: the RF block list is replaced only when the message
                        // carries blocks.
                        List<RTKReceiverState.RfBlock> rfBlocks = flightState.getRtkReceiverState().rfBlocks;
                        if (null == rfBlocks) {
                            rfBlocks = new ArrayList<>();
                        }
                        if (null != rfBlockList && !rfBlockList.isEmpty()) {
                            rfBlocks.clear();
                            for (ProtoNtripState.RfBlock rfBlock : rfBlockList) {
                                // Each incoming block becomes a new RfBlock with jamState stored
                                // as the enum's numeric value and the I/Q offset and magnitude
                                // copied raw.
                                RTKReceiverState.RfBlock rfBlock1 = new RTKReceiverState.RfBlock();
                                rfBlock1.blockId = rfBlock.getBlockId();
                                rfBlock1.jamState = rfBlock.getJamStateValue();
                                rfBlock1.antStatus = rfBlock.getAntStatus();
                                rfBlock1.postStatus = rfBlock.getPostStatus();
                                rfBlock1.noisePerMS = rfBlock.getNoisePerMS();
                                rfBlock1.agcCnt = rfBlock.getAgcCnt();
                                rfBlock1.jamInd = rfBlock.getJamInd();
                                rfBlock1.ofsI = rfBlock.getOfsI();
                                rfBlock1.magI = rfBlock.getMagI();
                                rfBlock1.ofsQ = rfBlock.getOfsQ();
                                rfBlock1.magQ = rfBlock.getMagQ();
                                rfBlocks.add(rfBlock1);
                            }
                        }
                        flightState.getRtkReceiverState().rfBlocks = rfBlocks;
                    } else if (apollo.topic.equals("/ntrip_proxy/ubx_gnss")) {
                        ProtoNtripState.GnssInfo gnssInfo = (ProtoNtripState.GnssInfo) apollo.data;
                        if (null == gnssInfo)
                            return;
                        // Support, default and enabled flags for each constellation are copied as
                        // delivered into the receiver state.
                        flightState.getRtkReceiverState().version = gnssInfo.getVersion();
                        flightState.getRtkReceiverState().gpsSup = gnssInfo.getGPSSup();
                        flightState.getRtkReceiverState().glonAssSup = gnssInfo.getGLONASSSup();
                        flightState.getRtkReceiverState().beiDouSup = gnssInfo.getBeiDouSup();
                        flightState.getRtkReceiverState().galileoSup = gnssInfo.getGalileoSup();
                        flightState.getRtkReceiverState().gpsDef = gnssInfo.getGPSDef();
                        flightState.getRtkReceiverState().glonAssDef = gnssInfo.getGLONASSDef();
                        flightState.getRtkReceiverState().beiDouDef = gnssInfo.getBeiDouDef();
                        flightState.getRtkReceiverState().galileoDef = gnssInfo.getGalileoDef();
                        flightState.getRtkReceiverState().gpsEna = gnssInfo.getGPSEna();
                        flightState.getRtkReceiverState().glonAssEna = gnssInfo.getGLONASSEna();
                        flightState.getRtkReceiverState().beiDouEna = gnssInfo.getBeiDouEna();
                        flightState.getRtkReceiverState().galileoEna = gnssInfo.getGalileoEna();
                        flightState.getRtkReceiverState().simultaneous = gnssInfo.getSimultaneous();
                    } else if (apollo.topic.equals("/ntrip_proxy/novatel_status")) {
                        ProtoNtripState.NovatelStatus novatelStatus = (ProtoNtripState.NovatelStatus) apollo.data;
                        if (null == novatelStatus)
                            return;
                        // Satellite counts, per-signal usage flags, position and heading solution
                        // types are copied raw into getRtkState(), next to the rover-status
                        // fields.
                        flightState.getRtkState().satNumTracked = novatelStatus.getTrackedSatNum();
                        flightState.getRtkState().satNumSolUsed = novatelStatus.getSolUsdSatNum();
                        flightState.getRtkState().satNumL1SolUsed = novatelStatus.getL1SolUsdSatNum();
                        flightState.getRtkState().satNumMutiSolUsed = novatelStatus.getMutiSolUsdSatNum();
                        flightState.getRtkState().e1UsedGalileo = novatelStatus.getGalileoE1Usd();
                        flightState.getRtkState().e5aUsedGalileo = novatelStatus.getGalileoE5AUsd();
                        flightState.getRtkState().e5bUsedGalileo = novatelStatus.getGalileoE5BUsd();
                        flightState.getRtkState().altbocUsedGalileo = novatelStatus.getGalileoAltbocUsd();
                        flightState.getRtkState().e1UsedBeidou = novatelStatus.getBdE1Usd();
                        flightState.getRtkState().e2UsedBeidou = novatelStatus.getBdE2Usd();
                        flightState.getRtkState().e3UsedBeidou = novatelStatus.getBdE3Usd();
                        flightState.getRtkState().l1UsedGps = novatelStatus.getGpsL1Usd();
                        flightState.getRtkState().l2UsedGps = novatelStatus.getGpsL2Usd();
                        flightState.getRtkState().l5UsedGps = novatelStatus.getGpsL5Usd();
                        flightState.getRtkState().l1UsedGlonass = novatelStatus.getGlonassL1Usd();
                        flightState.getRtkState().l2UsedGlonass = novatelStatus.getGlonassL2Usd();
                        flightState.getRtkState().l3UsedGlonass = novatelStatus.getGlonassL3Usd();
                        flightState.getRtkState().posTypeDetail = novatelStatus.getPosType();
                        flightState.getRtkState().headType = novatelStatus.getHeadType();
                        flightState.getRtkState().posSolState = novatelStatus.getPosSolStat();
                        flightState.getRtkState().headSolState = novatelStatus.getHeadSolStat();
                        flightState.getRtkState().headSatNumTracked = novatelStatus.getHeadTrackedSatNum();
                        flightState.getRtkState().headSatNumUsed = novatelStatus.getHeadSolUsdStNum();
                        flightState.getRtkState().headObsStNum = novatelStatus.getHeadObsStNum();
                        flightState.getRtkState().headObsMutiStNum = novatelStatus.getHeadObsMutiStNum();
                        try {
                            String json = new Gson().toJson(novatelStatus);
                            Log.d("Apollo_NOVATEL_STATUS", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the RTK warning lists from the current base state; it is called only from the
     * work-status branch, after voltage and tiltWarn are stored.
     */
    private void dealRTKWarn() {
        // Clearing both lists first makes them describe only the latest status. Type and
        // description are added in pairs, so index i in one list matches index i in the other.
        // Example: voltage 3.3 with tiltWarn true yields RTK_LOW_BATTERY then RTK_TILTWARN with
        // their two strings; a voltage of 3.4 or more adds nothing.
        flightState.getWarnRTKTypeList().clear();
        flightState.getWarnRTKDescList().clear();
        if (flightState.getRtkBaseState().voltage < 3.4) {
            if (!flightState.getWarnRTKTypeList().contains(WarningType.RTK_LOW_BATTERY)) {
                flightState.getWarnRTKTypeList().add(WarningType.RTK_LOW_BATTERY);
                // Description text is looked up by key on every call, so it follows whatever
                // language TXGLanguageResource currently serves.
                flightState.getWarnRTKDescList().add(TXGLanguageResource.getString("fault_rtk_low_battery"));
            }
        }
        if (flightState.getRtkBaseState().tiltWarn) {
            if (!flightState.getWarnRTKTypeList().contains(WarningType.RTK_TILTWARN)) {
                flightState.getWarnRTKTypeList().add(WarningType.RTK_TILTWARN);
                flightState.getWarnRTKDescList().add(TXGLanguageResource.getString("fault_rtk_tilewarn"));
            }
        }
    }

    /**
     * Version, type and online-status queries are served by the FCU connection's flight
     * controller; this class only checks that the connection exists.
     */
    @Override
    public void getModuleVersion(int moduleType, ApiCallback<String> callback) {
        // A false result means the callback has already received the not-connected result.
        if (checkFcuConnection(callback)) {
            ((TXGFlightController) apolloConnection.getFcuConnection().getFlightController()).getModuleVersion(moduleType, callback);
        }
    }

    @Override
    public void getFCUType(ApiCallback<FCUType> callback) {
        if (checkFcuConnection(callback)) {
            ((TXGFlightController) apolloConnection.getFcuConnection().getFlightController()).getFCUType(callback);
        }
    }

    /**
     * Same delegation as getFCUType, written as an early return.
     */
    @Override
    public void getFCUTypeAndVersion(ApiCallback<TXGFccInfo> callback) {
        if (!checkFcuConnection(callback))
            return;
        ((TXGFlightController) apolloConnection.getFcuConnection().getFlightController()).getFCUTypeAndVersion(callback);
    }

    /**
     * Pre-unlock goes to the supervise app with no connection check; lockType is not passed on.
     */
    @Override
    public void preUnlock(int lockType, ApiCallback callback) {
        apolloConnection.getApolloAppManager().getSuperviseApp().preUnlock(callback);
    }

    /**
     * Module online status comes from the FCU connection's controller, not from
     * getOnlineModuleInfo's engine query.
     */
    @Override
    public void getModuleOnlineStatus(ApiCallback callback) {
        if (!checkFcuConnection(callback))
            return;
        ((TXGFlightController) apolloConnection.getFcuConnection().getFlightController()).getModuleOnlineStatus(callback);
    }

    /**
     * Missions are allowed only in HYBRID or LOITER; because onReceiveFCUFlightState rewrites API
     * and ACRO to HYBRID, those FCU modes also pass.
     */
    @Override
    public boolean canExecuteMission() {
        return flightState.getFlightMode() == TXGFlightMode.HYBRID || flightState.getFlightMode() == TXGFlightMode.LOITER;
    }

    @Override
    public void getPreUnlock(ApiCallback<Integer> callback) {

    }

    /**
     * Handed straight to the NTRIP app, with no connection check.
     */
    @Override
    public void releaseRTKAccount(ApiCallback callback) {
        apolloConnection.getApolloAppManager().getNtripApp().releaseRTKAccount(callback);
    }

    /**
     * Asks the engine for battery life and maps its five counters into a TXGIBatLife; any non-zero
     * code gives the default failure result.
     */
    @Override
    public void getIBatLife(ApiCallback<TXGIBatLife> callback) {
        apolloConnection.getApolloAppManager().getEngine().getBatLif(new ApiCallback<ProtoDevice.BatteryLifeState>() {
            @Override
            public void onResult(BaseResult<ProtoDevice.BatteryLifeState> result) {
                if (result.getCode() == 0) {
                    TXGIBatLife txgiBatLife = new TXGIBatLife();
                    txgiBatLife.dischargeTime = result.getData().getDischargeTime();
                    txgiBatLife.overchargeTime = result.getData().getOverchargeTime();
                    txgiBatLife.overTemp = result.getData().getOverTemp();
                    txgiBatLife.overCurrent = result.getData().getOverCurrent();
                    txgiBatLife.life = result.getData().getLife();
                    checkDefaultSuccessResult(txgiBatLife, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * With code 0 the id is the engine's apl state getAplId; the overload below asks the FCU's
     * flight controller instead.
     */
    @Override
    public void getUniqueId(ApiCallback<String> callback) {
        apolloConnection.getApolloAppManager().getEngine().getAplState(new ApiCallback<ProtoAplState.AplState>() {
            @Override
            public void onResult(BaseResult<ProtoAplState.AplState> result) {
                if (result.code == 0) {
                    checkDefaultSuccessResult(result.getData().getAplId(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getUniqueId(int moduleType, ApiCallback<String> callback) {
        // Unlike the no-argument form, this overload needs the FCU connection.
        if (checkFcuConnection(callback)) {
            apolloConnection.getFcuConnection().getFlightController().getUniqueId(moduleType, callback);
        }
    }

    /**
     * Simulation toggling and its start point go to the FCU app; txgGeoPoint is passed through
     * unchanged.
     */
    @Override
    public void enableSimulation(boolean enable, TXGGeoPoint txgGeoPoint, ApiCallback callback) {
        apolloConnection.getApolloAppManager().getFcuApp().setSimulationEnable(enable, txgGeoPoint, callback);
    }

    /**
     * Entry point for FCU state pushes; the given object becomes the shared flightState, so later
     * telemetry writes land in it.
     */
    void onReceiveFCUFlightState(FlightState flightState) {
        // Afterwards this.flightState and the parameter are the same object, so the mode rewrite
        // below also changes the caller's object.
        if (this.flightState != flightState)
            this.flightState = flightState;
        // API and ACRO modes are reported as HYBRID
        if (flightState.getFlightMode() == TXGFlightMode.API ||
                flightState.getFlightMode() == TXGFlightMode.ACRO) {
            this.flightState.flightMode = TXGFlightMode.HYBRID;
        }
        // Notification comes after the mode rewrite, so callbacks never see API or ACRO as the
        // current mode.
        notifyCallbackForStateUpdate();
    }

    /**
     * FCU actions are forwarded unchanged to the action callbacks.
     */
    void onReceiveFCUAction(int action) {
        notifyCallbackForAction(action);
    }

    /**
     * Guards FCU-bound calls; a null callback is tolerated, and then the method only returns
     * false.
     */
    private boolean checkFcuConnection(ApiCallback callback) {
        if (null == apolloConnection.getFcuConnection()) {
            if (null != callback)
                callback.onResult(packNotConnectResult());
            return false;
        }
        return true;
    }

    /**
     * Passes the engine's module list through on code 0; any other code gives the default failure.
     */
    public void getOnlineModuleInfo(final ApiCallback<List<TXGModuleInfo>> callback) {
        apolloConnection.getApolloAppManager().getEngine().getAllModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
            @Override
            public void onResult(BaseResult<List<TXGModuleInfo>> result) {
                if (result.code == 0) {
                    checkDefaultSuccessResult(result.getData(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * The callback is handed to the fly app directly, so its result is exactly what that app
     * reports.
     */
    public void getHomePoint(ApiCallback<TXGGeoPoint> callback) {
        apolloConnection.getApolloAppManager().getFlyApp().getHomePoint(callback);
    }

    /**
     * Uses the inherited checkConnection rather than checkFcuConnection, because the request goes
     * to the NTRIP app, not the FCU.
     */
    @Override
    public void resetBaseRTK(final ApiCallback callback) {
        if (checkConnection(callback)) {
            apolloConnection.getApolloAppManager().getNtripApp().resetBaseRTK(callback);
        }
    }

    /**
     * Packs each key/value pair into a SingleValOpt in list order; a null or empty list still
     * sends an empty ValOptInfo.
     */
    @Override
    public void setRTKWorkConfig(TXGNtripInfo txgNtripInfo, ApiCallback callback) {
        if (checkConnection(callback)) {
            ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
            List<TXGNtripInfo.WorkInfo> workInfoList = txgNtripInfo.workInfoList;

            if (workInfoList != null && !workInfoList.isEmpty()) {
                for (TXGNtripInfo.WorkInfo d : workInfoList) {

                    ProtoNtrip.SingleValOpt.Builder singleBuilder = ProtoNtrip.SingleValOpt.newBuilder();
                    singleBuilder.setValkey(d.key)
                            .setVal(d.value);
                    builder.addValOpt(singleBuilder);
                }
            }
            apolloConnection.getApolloAppManager().getNtripApp().setRTKWorkConfig(builder.build(), callback);
        }
    }

    /**
     * Only the keys are sent as the query; the reply's key/value pairs are read back into a new
     * TXGNtripInfo.
     */
    @Override
    public void getRTKWorkInfo(TXGNtripInfo txgNtripInfo, final ApiCallback<TXGNtripInfo> callback) {
        if (checkConnection(callback)) {

            ProtoNtrip.ValOptInfo.Builder builder = ProtoNtrip.ValOptInfo.newBuilder();
            List<TXGNtripInfo.WorkInfo> workInfoList = txgNtripInfo.workInfoList;
            if (workInfoList != null && !workInfoList.isEmpty()) {
                for (TXGNtripInfo.WorkInfo d : workInfoList) {
                    ProtoNtrip.SingleValOpt.Builder singleBuilder = ProtoNtrip.SingleValOpt.newBuilder();
                    singleBuilder.setValkey(d.key);
                    builder.addValOpt(singleBuilder);
                }
            }

            apolloConnection.getApolloAppManager().getNtripApp().getRTKWorkInfo(builder.build(), new ApiCallback<ProtoNtrip.ValOptInfo>() {
                @Override
                public void onResult(BaseResult<ProtoNtrip.ValOptInfo> result) {

                    // Success is judged by non-null data alone, not by the result code; an empty
                    // reply list leaves workInfoList at TXGNtripInfo's own initial value.
                    if (result.getData() != null) {
                        // This local shadows the txgNtripInfo parameter, so the caller's request
                        // object is not filled in.
                        TXGNtripInfo txgNtripInfo = new TXGNtripInfo();
                        List<ProtoNtrip.SingleValOpt> valOptList = result.getData().getValOptList();

                        if (valOptList != null && !valOptList.isEmpty()) {
                            List<TXGNtripInfo.WorkInfo> workInfoList1 = new ArrayList<>(valOptList.size());
                            TXGNtripInfo.WorkInfo d;
                            for (ProtoNtrip.SingleValOpt singleValOpt : valOptList) {
                                d = new TXGNtripInfo.WorkInfo();
                                d.key = singleValOpt.getValkey();
                                d.value = singleValOpt.getVal();
                                workInfoList1.add(d);
                            }
                            txgNtripInfo.workInfoList = workInfoList1;
                        }
                        checkDefaultSuccessResult(txgNtripInfo, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }
            });
        }
    }

    @Override
    public void getIBatDetect(ApiCallback<TXGIBatInfo> callback) {
        apolloConnection.getApolloAppManager().getEngine().getBatteryDetect(new ApiCallback<ProtoFly.BatDetectRequest>() {
            @Override
            public void onResult(BaseResult<ProtoFly.BatDetectRequest> result) {

                // Needs both a zero code and non-null data; the three battery-detect fields are
                // copied unscaled.
                if (result.getCode() == 0 && result.getData() != null) {
                    ProtoFly.BatDetectRequest batDetectRequest = result.getData();
                    TXGIBatInfo txgIBatInfo = new TXGIBatInfo();
                    txgIBatInfo.loopTime = batDetectRequest.getLoopTime();
                    txgIBatInfo.overDischargeTime = batDetectRequest.getOverdischargeTime();
                    txgIBatInfo.overchargeTime = batDetectRequest.getOverchargeTime();
                    checkDefaultSuccessResult(txgIBatInfo, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setIBatDetect(TXGIBatInfo txgIBatInfo, ApiCallback callback) {
        if (checkConnection(callback)) {
            // The three fields are read directly from txgIBatInfo, so it must be non-null.
            ProtoFly.BatDetectRequest.Builder builder = ProtoFly.BatDetectRequest.newBuilder();
            builder.setLoopTime(txgIBatInfo.loopTime);
            builder.setOverdischargeTime(txgIBatInfo.overDischargeTime);
            builder.setOverchargeTime(txgIBatInfo.overchargeTime);
            apolloConnection.getApolloAppManager().getEngine().setBatteryDetect(builder.build(), callback);
        }
    }

    @Override
    public void getIBatAction(ApiCallback<Integer> callback) {

        apolloConnection.getApolloAppManager().getEngine().getBatteryAction(new ApiCallback<ProtoFly.BatActionRequest>() {
            @Override
            public void onResult(BaseResult<ProtoFly.BatActionRequest> result) {

                if (result.getCode() == 0 && result.getData() != null) {
                    ProtoFly.BatActionRequest batActionRequest = result.getData();
                    // The action is returned as the enum's numeric value, not the enum.
                    checkDefaultSuccessResult(batActionRequest.getActionValue(), callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setIBatAction(int action, ApiCallback callback) {
        if (checkConnection(callback)) {
            ProtoFly.BatActionRequest.Builder builder = ProtoFly.BatActionRequest.newBuilder();
            // setActionValue takes the raw int, so callers pass the same numeric values
            // getIBatAction returns.
            builder.setActionValue(action);
            apolloConnection.getApolloAppManager().getEngine().setBatteryAction(builder.build(), callback);
        }
    }

    @Override
    public void getIbatSN(ApiCallback<String> callback) {
        // The serial-number request goes straight to the engine once the connection check passes.
        if (checkConnection(callback)) {
            apolloConnection.getApolloAppManager().getEngine().getIbatSN(callback);
        }
    }

    /**
     * Package-private flag rewritten on each /motor/state message; it stays true while any motor
     * in the latest message has a non-zero detail code.
     */
    boolean motorFault = false;
    /**
     * Text is looked up once, when the controller is constructed, from the language resource key.
     */
    private String motorWarning = TXGLanguageResource.getString("fault_motor_abnormal");


    /**
     * Handle of the pending battery reset; null until the first /bat/state message, then replaced
     * by each new one.
     */
    private Future iBatFuture;
}
