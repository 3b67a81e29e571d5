/*
 * Turns M2-link traffic into the generic flight-controller API. The constructor registers one
 * telemetry listener that sorts each incoming telemetry object by type and writes it into the
 * inherited flightState. It also compares each flight-data frame with the previous one and raises
 * numbered action notifications when the lock state, ground contact or RTL mode changes. Each
 * query method builds an M2 message and sends it through the M2 connection. When the reply packet
 * arrives, it is unpacked into that same message object and the result is passed to inherited
 * callback helpers. Several RTK, battery and simulation calls answer "unsupported" at once and
 * send nothing.
 */
package com.nortetor.open.api.impl.m2;

import com.google.gson.Gson;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.model.TXGFccInfo;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.open.api.model.TXGIBatInfo;
import com.nortetor.open.api.model.TXGMotorState;
import com.nortetor.open.api.model.TXGNtripInfo;
import com.nortetor.open.api.telemetry.m2.M2BarometerInfoData;
import com.nortetor.open.api.telemetry.m2.M2EulerAngleData;
import com.nortetor.open.api.telemetry.m2.M2FixWingStateData;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.m2.M2FlightStatusExt;
import com.nortetor.open.api.telemetry.m2.M2GnssData;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;
import com.nortetor.open.api.telemetry.m2.M2GroundLineSpeedData;
import com.nortetor.open.api.telemetry.m2.M2MotorData;
import com.nortetor.open.api.telemetry.m2.M2MotorState;
import com.nortetor.open.api.telemetry.m2.M2OriginalGpsData;
import com.nortetor.open.api.telemetry.m2.M2OriginalRTKData;
import com.nortetor.open.api.telemetry.m2.M2PMUData;
import com.nortetor.open.api.telemetry.m2.M2PMUData02;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.infoparams.M2MsgModuleID;
import com.nortetor.protocol.m2.infoparams.M2MsgModuleOnlineStatus;
import com.nortetor.protocol.m2.infoparams.M2MsgModuleVersion;
import com.nortetor.protocol.m2.infoparams.M2MsgPreUnlock;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2ModuleType;
import com.nortetor.protocol.model.FCUType;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the caches below in step with frames arriving on one listener, so transition detection
 * depends on telemetry reaching the listener in arrival order.
 */
public class M2FlightController extends TXGFlightController {

    /**
     * Same object as the connection given to the constructor, cast once so M2 messages can be sent
     * without casting at each call.
     */
    protected M2Connection m2Connection;
    /**
     * The previous M2FlightData frame, used only to detect changes between consecutive frames. It
     * is null until the first frame arrives.
     */
    protected M2FlightData lastFlightData;
    /**
     * Stays null until a GNSS frame arrives. Once set, RTK position frames no longer decide
     * whether RTK is enabled.
     */
    protected M2GnssData lastGnssData;;
    /**
     * The latest ground position frame. It supplies home latitude and longitude at takeoff and
     * gates the landing notification.
     */
    protected M2GroundLatLongAltData lastGroundLatLongAlt;
    /**
     * Wall-clock millis of the previous flight-data frame, used only for the interval log line.
     * Zero means no frame has been seen yet.
     */
    private long lastUpdateTime;

    /**
     * The cast throws ClassCastException unless the connection is an M2Connection. A new listener
     * is added per instance, so building two controllers on one connection processes every frame
     * twice.
     */
    public M2FlightController(AircraftConnection connection) {
        super(connection);
        m2Connection = (M2Connection) connection;

        // The else-if chain means each telemetry object updates at most one branch. Types not
        // listed are ignored.
        connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                if(telemetry instanceof M2FlightData){
                    M2FlightData flightData = (M2FlightData) telemetry;
                    // Mode, description, status message, lock flag and fault lists are overwritten
                    // wholesale from each frame.
                    flightState.flightMode = flightData.getFlyMode();
                    flightState.flightModeString = flightData.getFlyModeDesc();
                    flightState.flightStateDetail = flightData.getFlyStatusMsg(false);
                    flightState.isLocked = flightData.hasLocked();
                    // Only an unlocked report resets the pre-unlock fields, setting canPreUnlock
                    // to true and preUnlockState to 0. While the aircraft reports locked, they
                    // keep whatever value they last had.
                    if(!flightState.isLocked){
                        flightState.canPreUnlock = true;
                        flightState.preUnlockState = 0;
                    }
                    flightState.isLanded = flightData.hasFallGround();
                    flightState.warningDescList = flightData.getFaultList();
                    flightState.warningTypeList = flightData.getFaultTypeList();
                    // State listeners are notified before the transition checks below, so they see
                    // the new frame before any action notification for it.
                    notifyCallbackForStateUpdate();


                    long curUpdateTime = System.currentTimeMillis();
                    // On the first frame the previous time is seeded with the current time, so the
                    // logged interval is 0 rather than the full epoch millis.
                    if(lastUpdateTime == 0)
                        lastUpdateTime = curUpdateTime;
                    Log.w("flightState", "Update Div time:"+(curUpdateTime-lastUpdateTime));
                    lastUpdateTime = curUpdateTime;

                    // Seeding with the current frame makes every comparison below false on the
                    // first frame, so the initial state raises no action.
                    if(lastFlightData == null){
                        lastFlightData = flightData;
                    }

                    // Ground-to-airborne change. Home latitude and longitude are copied from the
                    // latest ground position only if one has arrived, but action 3 fires either
                    // way.
                    if(!flightData.hasFallGround() && lastFlightData.hasFallGround()){
                        if(lastGroundLatLongAlt != null) {
                            homeLocation.setLat(lastGroundLatLongAlt.getLatitude());
                            homeLocation.setLon(lastGroundLatLongAlt.getLongitude());
                        }
                        notifyCallbackForAction(3);
                    }
                    // Airborne-to-ground change. Action 4 is raised only when a ground position
                    // frame has been received; otherwise the landing goes unreported.
                    if(flightData.hasFallGround() && !lastFlightData.hasFallGround()){
                        if(lastGroundLatLongAlt != null)
                            notifyCallbackForAction(4);
                    }

                    // hasLocked going from false to true raises 1, and the reverse change at the
                    // next check raises 2. Equal values raise nothing.
                    if(flightData.hasLocked() && !lastFlightData.hasLocked()){
                        notifyCallbackForAction(1);
                    }
                    if(!flightData.hasLocked() && lastFlightData.hasLocked()){
                        notifyCallbackForAction(2);
                    }

                    // Fires once on entering RTL. Consecutive RTL frames do not repeat action 5.
                    if(flightData.getFlyMode() == TXGFlightMode.RTL && lastFlightData.getFlyMode() != TXGFlightMode.RTL){
                        notifyCallbackForAction(5);
                    }


                    // Must stay after all comparisons so that the next frame is compared with this
                    // one rather than with itself.
                    lastFlightData = flightData;

                }else if(telemetry instanceof M2EulerAngleData){
                    M2EulerAngleData eulerAngleData = (M2EulerAngleData) telemetry;
                    // Euler angles arrive as doubles and are narrowed to float for the attitude
                    // object.
                    flightState.getAttitude().setPitch((float) eulerAngleData.getF_pitch());
                    flightState.getAttitude().setRoll((float) eulerAngleData.getF_roll());
                    flightState.getAttitude().setYaw((float) eulerAngleData.getF_yaw());
                }else if(telemetry instanceof M2GroundLatLongAltData){
                    M2GroundLatLongAltData groundLatLongAltData = (M2GroundLatLongAltData) telemetry;
                    // This frame's altitude goes into height, while the location's altitude field
                    // is written separately by the GPS, RTK and barometer branches.
                    flightState.getDroneLocation().setHeight((float) groundLatLongAltData.getAltitude());
                    flightState.getDroneLocation().setLatitude(groundLatLongAltData.getLatitude());
                    flightState.getDroneLocation().setLongitude(groundLatLongAltData.getLongitude());
                    lastGroundLatLongAlt = groundLatLongAltData;
                }else if(telemetry instanceof M2GroundLineSpeedData){
                    M2GroundLineSpeedData groundLineSpeedData = (M2GroundLineSpeedData) telemetry;
                    // velocityGround receives the down component (vel_d), not a horizontal ground
                    // speed.
                    flightState.velocityNorth = groundLineSpeedData.getF_vel_n();
                    flightState.velocityEast = groundLineSpeedData.getF_vel_e();
                    flightState.velocityGround = groundLineSpeedData.getF_vel_d();
                }else if(telemetry instanceof M2OriginalGpsData){
                    M2OriginalGpsData originalGpsData = (M2OriginalGpsData) telemetry;
                    // GPS frames set satellite count and altitude only while RTK is disabled; when
                    // it is enabled, the RTK branch owns these two fields.
                    if(!flightState.getRtkState().isRtkEnable()) {
                        flightState.satelliteCount = originalGpsData.getSatNum();
                        flightState.getDroneLocation().setAltitude((float) originalGpsData.getAltitude());
                    }

                    // Map horizontal accuracy to a signal level from 1 (worst) to 5 (best)
                    if(originalGpsData.gethAcc() > 5)
                        flightState.gpsSignalLevel = 1;
                    else if(originalGpsData.gethAcc() > 2.5 && originalGpsData.gethAcc() <= 5)
                        flightState.gpsSignalLevel = 2;
                    else if(originalGpsData.gethAcc() > 1.8 && originalGpsData.gethAcc() <= 2.5)
                        flightState.gpsSignalLevel = 3;
                    else if(originalGpsData.gethAcc() > 1.2 && originalGpsData.gethAcc() <= 1.8)
                        flightState.gpsSignalLevel = 4;
                    else if(originalGpsData.gethAcc() > 0.0 && originalGpsData.gethAcc() <= 1.2)
                        flightState.gpsSignalLevel = 5;

                    // An hAcc of zero or below matches none of the branches above, so
                    // gpsSignalLevel keeps its previous value. For example, hAcc 2.0 falls in
                    // (1.8, 2.5] and gives level 3. The raw GPS fields below are copied every
                    // time, whatever the RTK state.
                    flightState.gpsState.lat = originalGpsData.getLatitude();
                    flightState.gpsState.lon = originalGpsData.getLongitude();
                    flightState.gpsState.alt = (float) originalGpsData.getAltitude();
                    flightState.gpsState.satNum = originalGpsData.getSatNum();
                    flightState.gpsState.fixType = originalGpsData.getFixType();
                    flightState.gpsState.hAcc = originalGpsData.gethAcc();
                    flightState.gpsState.vAcc = originalGpsData.getvAcc();

                }else if(telemetry instanceof M2OriginalRTKData){
                    M2OriginalRTKData originalRTKData = (M2OriginalRTKData) telemetry;

                    // Until any GNSS frame has arrived, posType 16 or above turns RTK on and
                    // anything lower turns it off. Afterwards, only the GNSS branch changes the
                    // flag.
                    if(lastGnssData == null) {
                        if(originalRTKData.getPosType()>=16)
                            flightState.getRtkState().setRtkEnable(true);
                        else
                            flightState.getRtkState().setRtkEnable(false);

                    }

                    if(flightState.getRtkState().isRtkEnable()) {
                        flightState.satelliteCount = originalRTKData.getSatNum();
                        flightState.getDroneLocation().setAltitude((float) originalRTKData.getAltitude());
                    }
                    // Buckets the position type: 17 to 33 becomes 16, 35 to 49 becomes 34, and
                    // above 50 becomes 50. Exactly 16, 34 or 50, and anything below 16, pass
                    // through unchanged. For example, 42 becomes 34 and 12 stays 12.
                    if (originalRTKData.getPosType() < 34 && originalRTKData.getPosType() > 16) {
                        flightState.getRtkState().setPosType(16);
                    } else if (originalRTKData.getPosType() > 34 && originalRTKData.getPosType() < 50) {
                        flightState.getRtkState().setPosType(34);
                    } else if (originalRTKData.getPosType() > 50) {
                        flightState.getRtkState().setPosType(50);
                    } else{
                        flightState.getRtkState().setPosType(originalRTKData.getPosType());
                    }
                    flightState.getRtkState().alt = (float) originalRTKData.getAltitude();
                    flightState.getRtkState().satNum = originalRTKData.getSatNum();
                    flightState.getRtkState().lat =originalRTKData.getLatitude();
                    flightState.getRtkState().lon =originalRTKData.getLongitude();
                    // Serializes the RTK state to JSON on every RTK frame for debug logging. Any
                    // exception is printed and swallowed so telemetry handling carries on.
                    try {
                        Log.d("M2_RTK_STATUS",new Gson().toJson( flightState.getRtkState()));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }else if(telemetry instanceof M2GnssData){
                    M2GnssData gnssData = (M2GnssData) telemetry;
                    // A GNSS source of 3 or more enables RTK, and anything lower disables it. This
                    // overrides the position-type rule, and saving lastGnssData below keeps that
                    // rule off for good.
                    if(gnssData.getGnssSource() >= 3) {
                        flightState.getRtkState().setRtkEnable(true);
                    }else {
                        flightState.getRtkState().setRtkEnable(false);
                    }
                    flightState.gnssSource = gnssData.getGnssSource();

                    lastGnssData = gnssData;

                }else if(telemetry instanceof M2PMUData){
                    M2PMUData pmuData = (M2PMUData) telemetry;
                    // The primary battery voltage. The second power-module frame fills a separate
                    // field.
                    flightState.batteryVoltage = pmuData.getBatVolt();

                }else if(telemetry instanceof M2PMUData02){
                    M2PMUData02 pmuData = (M2PMUData02) telemetry;
                    flightState.batteryVoltage02 = pmuData.getBatVolt();

                }else if(telemetry instanceof M2BarometerInfoData){
                    M2BarometerInfoData barometerInfoData = (M2BarometerInfoData) telemetry;
                    // Barometer altitude replaces the location altitude only while gnssSource is
                    // 0.
                    if(flightState.gnssSource == 0)
                        flightState.getDroneLocation().setAltitude((float) barometerInfoData.getBaro_alt());

                }else if(telemetry instanceof  M2FlightStatusExt){
                    M2FlightStatusExt flightStatusExt = (M2FlightStatusExt) telemetry;

                    // dist2home is stored as flightDistance; the remaining fields are copied
                    // directly.
                    flightState.shockExp = flightStatusExt.getShockExp();
                    flightState.avgThrottle = flightStatusExt.getAvgThrottle();
                    flightState.flightDistance = flightStatusExt.getDist2home();
                    flightState.flightTime = flightStatusExt.getFlightTime();

                    Log.d("flightDistance", "Update flightDistance:"+flightState.flightDistance);

                }else if(telemetry instanceof M2MotorState){
                    M2MotorState m2MotorState = (M2MotorState) telemetry;
                    // Motors are keyed by their reported index. A first report creates the entry,
                    // and later reports update the same object in place. Each report marks the
                    // motor online.
                    TXGMotorState motorState = flightState.motorStateHashMap.get(m2MotorState.getMotIdx());
                    if(motorState == null) {
                        motorState = new TXGMotorState();
                    }
                    motorState.setMotIdx(m2MotorState.getMotIdx());
                    motorState.setMotRpm(m2MotorState.getMotRpm());
                    motorState.setMotCurrent(m2MotorState.getMotCurrent());
                    motorState.setMotTemp(m2MotorState.getMotTemp());
                    motorState.setOnLine(true);

                    flightState.motorStateHashMap.put(m2MotorState.getMotIdx(), motorState);

                }else if(telemetry instanceof M2MotorData){
                    M2MotorData m2MotorData = (M2MotorData) telemetry;

                    TXGMotorState motorState;

                    // Output values for indices 1 to 8 are applied only to motors that already
                    // have an entry from a motor-state frame. Outputs for motors not yet seen are
                    // dropped.
                    motorState = flightState.motorStateHashMap.get(1);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM1());

                    motorState = flightState.motorStateHashMap.get(2);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM2());

                    motorState = flightState.motorStateHashMap.get(3);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM3());

                    motorState = flightState.motorStateHashMap.get(4);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM4());

                    motorState = flightState.motorStateHashMap.get(5);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM5());

                    motorState = flightState.motorStateHashMap.get(6);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM6());

                    motorState = flightState.motorStateHashMap.get(7);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM7());

                    motorState = flightState.motorStateHashMap.get(8);
                    if(motorState != null)
                        motorState.setMotOut(m2MotorData.getM8());

                }else if(telemetry instanceof M2FixWingStateData){
                    M2FixWingStateData m2FixWingStateData = (M2FixWingStateData) telemetry;
                    // Any fixed-wing frame marks the aircraft as fixed-wing. When a snapshot
                    // listener is set, each frame produces a snapshot tagged with the photo count.
                    flightState.isFixWing = true;
                    if(snapshotListener != null){
                        IFlightController.SnapshotPosition snapshotPosition = new IFlightController.SnapshotPosition();
                        snapshotPosition.sequence = m2FixWingStateData.getCount_photo();
                        snapshotPosition.lon = flightState.getDroneLocation().getLongitude();
                        snapshotPosition.lat = flightState.getDroneLocation().getLatitude();
                        // relHeight takes the location's altitude and absHeight takes its height,
                        // using whatever values earlier frames last wrote.
                        snapshotPosition.relHeight = flightState.getDroneLocation().getAltitude();
                        snapshotPosition.absHeight = flightState.getDroneLocation().getHeight();
                        snapshotPosition.pitch = flightState.getAttitude().getPitch();
                        snapshotPosition.roll = flightState.getAttitude().getRoll();
                        snapshotPosition.yaw = flightState.getAttitude().getYaw();

                        snapshotListener.onSnapshot(snapshotPosition);
                    }
                    // The fixed-wing state is copied after the snapshot callback has run, so the
                    // listener sees the previous frame's fixed-wing fields.
                    flightState.fixWingState.vias = m2FixWingStateData.getVias();
                    flightState.fixWingState.stateH = m2FixWingStateData.getState_h();
                    flightState.fixWingState.stateV = m2FixWingStateData.getState_v();
                    flightState.fixWingState.stateMotor = m2FixWingStateData.getState_motor();
                    flightState.fixWingState.navMode = m2FixWingStateData.getState_nav();
                    flightState.fixWingState.viasMode = m2FixWingStateData.getState_vias();
                }
            }
        });
    }


    /**
     * Nothing is sent unless checkConnection returns true. On success the callback gets a map from
     * module name to status value.
     */
    @Override
    public void getModuleOnlineStatus(final ApiCallback<HashMap<String, Integer>> callback) {
        if (checkConnection(callback)) {
            // The request object is also the parser for the reply, so it is final and captured by
            // the listener.
            final M2MsgModuleOnlineStatus m2MsgModuleOnlineStatus = new M2MsgModuleOnlineStatus();
            m2Connection.sendMessage(m2MsgModuleOnlineStatus, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    m2MsgModuleOnlineStatus.unpack(m2LinkPacket);

                    // A reply whose ack code is not ACK_CMD_ACCEPTED is reported through the
                    // generic failure helper, and its specific code is not forwarded.
                    if (m2MsgModuleOnlineStatus.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        HashMap<String, Integer> itemIntegerHashMap = new HashMap<>();
                        // Keys are converted to module names; two module types sharing a name
                        // would leave only the later entry.
                        for (Map.Entry<M2ModuleType, Integer> itemStatus : m2MsgModuleOnlineStatus.getModuleTypeIntegerHashMap().entrySet()) {
                            itemIntegerHashMap.put(itemStatus.getKey().getName(), itemStatus.getValue());
                        }
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, itemIntegerHashMap, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int status) {
                    // A transport-level failure status is passed straight through as the result
                    // code with null data.
                    super.onFaild(status);
                    checkM2ResultCode(status, null, callback);
                }
            });
        }
    }

    @Override
    public void getModuleVersion(int moduleType, final ApiCallback<String> callback) {
        if (checkConnection(callback)) {
            // The version arrives as two numbers joined with a dot; for example, main 3 and sub 12
            // give "3.12".
            final M2MsgModuleVersion msgModuleVersion = new M2MsgModuleVersion(moduleType, 2);
            m2Connection.sendMessage(msgModuleVersion, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    msgModuleVersion.unpack(m2LinkPacket);
                    if (msgModuleVersion.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        String moduleVersion = msgModuleVersion.getMainVersionCode() + "." + msgModuleVersion.getSubVersionCode();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, moduleVersion, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int status) {
                    super.onFaild(status);
                    checkM2ResultCode(status, null, callback);
                }
            });
        }
    }

    @Override
    public void getFCUType(ApiCallback<FCUType> callback) {
        // Answered locally without any link traffic.
        checkDefaultSuccessResult(FCUType.M2, callback);
    }

    @Override
    public void getFCUTypeAndVersion(final ApiCallback<TXGFccInfo> callback) {
        // Reuses the version query for the FCU module. Any nonzero result code becomes a generic
        // failure, and the original code is dropped.
        getModuleVersion(M2ModuleType.FCU.getId(), new ApiCallback<String>() {
            @Override
            public void onResult(BaseResult<String> result) {
                if (result.code == 0) {
                    TXGFccInfo txgFccInfo = new TXGFccInfo();
                    txgFccInfo.setType(FCUType.M2);
                    txgFccInfo.setVersion(result.data);
                    checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, txgFccInfo, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void preUnlock(int preUnlock, final ApiCallback callback) {
        // The message is built before the connection check, so it is created even when nothing is
        // sent.
        final M2MsgPreUnlock msgPreUnlock = new M2MsgPreUnlock(preUnlock);
        if (checkConnection(callback)) {
            // With no callback, the command is sent with a null listener and any reply is ignored.
            if (callback == null) {
                m2Connection.sendMessage(msgPreUnlock, null);
            } else {
                m2Connection.sendMessage(msgPreUnlock, new Packetlistener() {
                    @Override
                    public void onSuccess(Object o) {
                        M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                        msgPreUnlock.unpack(m2LinkPacket);
                        // Unlike the query methods, this forwards whatever ack code the reply
                        // carries, accepted or not.
                        checkM2ResultCode(msgPreUnlock.getResultCode(), null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }

                    @Override
                    public void onFaild(int status) {
                        super.onFaild(status);
                        checkM2ResultCode(status, null, callback);
                    }
                });
            }
        }
    }


    @Override
    public boolean canExecuteMission() {
        // Decided from the cached flight mode: missions are allowed only in HYBRID mode.
        return flightState.getFlightMode() == TXGFlightMode.HYBRID;
    }

    @Override
    public void releaseRTKAccount(ApiCallback callback) {
        // Answered as unsupported at once, with no message sent.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getIBatLife(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getUniqueId(final ApiCallback<String> callback) {
        if(checkConnection(callback)) {
            // Always asks for the FCU's ID. The overload below takes any module type and otherwise
            // behaves the same.
            final M2MsgModuleID m2MsgModuleID = new M2MsgModuleID(M2ModuleType.FCU.getId());
            m2Connection.sendMessage(m2MsgModuleID, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    m2MsgModuleID.unpack(m2LinkPacket);
                    if (m2MsgModuleID.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        String uniqueId = m2MsgModuleID.getModuleUID();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, uniqueId, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int status) {
                    super.onFaild(status);
                    checkM2ResultCode(status, null, callback);
                }
            });
        }
    }

    @Override
    public void getUniqueId(int moduleType, final ApiCallback<String> callback) {
        if(checkConnection(callback)) {
            final M2MsgModuleID m2MsgModuleID = new M2MsgModuleID(moduleType);
            m2Connection.sendMessage(m2MsgModuleID, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    m2MsgModuleID.unpack(m2LinkPacket);
                    if (m2MsgModuleID.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        String uniqueId = m2MsgModuleID.getModuleUID();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, uniqueId, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int status) {
                    super.onFaild(status);
                    checkM2ResultCode(status, null, callback);
                }
            });
        }
    }

    @Override
    public void enableSimulation(boolean enable, TXGGeoPoint homePos, ApiCallback callback) {
        // Arguments are ignored; simulation is reported as unsupported.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getPreUnlock(final ApiCallback<Integer> callback) {
        if(checkConnection(callback)) {
            // The no-argument message is the read form of the pre-unlock command, and the reply's
            // value is handed to the callback.
            final M2MsgPreUnlock msg = new M2MsgPreUnlock();
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    msg.unpack(m2LinkPacket);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getPreUnlock(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int status) {
                    super.onFaild(status);
                    checkM2ResultCode(status, null, callback);
                }

            });
        }
    }

    @Override
    public void resetBaseRTK(ApiCallback callback) {
        // Like the other RTK configuration calls below, this answers unsupported without
        // contacting the aircraft.
        checkCmdUnsupport(callback);
    }

    @Override
    public void setRTKWorkConfig(TXGNtripInfo ntripInfo, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getRTKWorkInfo(TXGNtripInfo ntripInfo, ApiCallback<TXGNtripInfo> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * The battery detect, action and serial-number calls from here to the end all answer
     * unsupported and ignore their arguments.
     */
    @Override
    public void getIBatDetect(ApiCallback<TXGIBatInfo> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setIBatDetect(TXGIBatInfo txgIBatInfo, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getIBatAction(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setIBatAction(int action, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getIbatSN(ApiCallback<String> callback) {
        checkCmdUnsupport(callback);
    }
}
