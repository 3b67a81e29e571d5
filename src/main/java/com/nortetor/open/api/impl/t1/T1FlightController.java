/*
 * Turns the T1 link into the generic flight-controller interface. A telemetry listener registered
 * in the constructor copies each incoming state, posture, GPS, sensor and add-on packet into the
 * inherited flightState. It compares each state packet with the previous one to send lock, unlock,
 * take-off, landing and return-to-home action notifications, and takes the home location from the
 * latest posture on take-off. Query methods send a protocol message through t1Connection and parse
 * the reply in a Packetlistener, routing success, failure and timeout through checkT1ResultCode,
 * checkDefaultFailResult and checkTimeOut. Operations this link lacks answer through
 * checkCmdUnsupport.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.model.TXGFccInfo;
import com.nortetor.open.api.model.TXGFlightMode;
import com.nortetor.open.api.model.TXGIBatInfo;
import com.nortetor.open.api.model.TXGNtripInfo;
import com.nortetor.open.api.response.TXGFlightModulesOnlineStatusResponse;
import com.nortetor.open.api.telemetry.t1.TXGGPSData;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.api.telemetry.t1.TXGSensorStatus;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionAddOnData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.model.FCUType;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.protocol.t1.fileparameter.MsgFccID;
import com.nortetor.protocol.t1.fileparameter.MsgModuleID;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleStatus;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleVersion;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.protocol.t1.type.T1ModuleType;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class T1FlightController extends TXGFlightController {
    /**
     * The same object as the base connection, cast once so T1-specific sendMessage and API getters
     * are available; the constructor's cast throws ClassCastException for any other connection
     * type.
     */
    protected T1Connection t1Connection;
    /**
     * Previous state packet, compared with each new one to detect transitions; null until the
     * first state packet arrives.
     */
    protected TXGStateDetectionData lastFlightData;
    /**
     * Most recent posture packet; its position becomes the home location on take-off, and landing
     * is reported only once one has been received.
     */
    protected TXGPostureData lastPostureData;
    /**
     * Wall-clock milliseconds of the previous state packet, used only for the interval log; 0
     * means no state packet has arrived yet.
     */
    private long lastUpdateTime;

    public T1FlightController(AircraftConnection connection) {
        super(connection);
        this.t1Connection = (T1Connection)connection;
        // Runs for every packet the telemetry manager delivers and dispatches on its concrete
        // type, ignoring types not listed; each branch writes only its own fields of flightState,
        // so values from different packet types are updated independently.
        connection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {

            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                if(telemetry instanceof TXGStateDetectionData){
                    TXGStateDetectionData stateData = (TXGStateDetectionData)telemetry;
                    flightState.flightMode = stateData.getFlightMode();
                    flightState.flightModeString = stateData.getFlyMode();
                    flightState.flightStateDetail = stateData.getFlyStatus(false, 1);
                    flightState.isLocked = stateData.hasLocked();
                    flightState.isLanded = stateData.hasFallGround();
                    flightState.batteryVoltage = stateData.getBattVoltage();
                    flightState.flightTime = stateData.getFlightTime();
                    flightState.flightDistance = stateData.getFlightDistance();
                    flightState.warningTypeList = stateData.getFaultTypeList();
                    flightState.warningDescList = stateData.getFaultList();


                    // Observers are told of the state update after all fields are written but
                    // before the transition checks, so any action notification for this packet
                    // follows the state notification.
                    notifyCallbackForStateUpdate();

                    long curUpdateTime = System.currentTimeMillis();
                    // On the first packet the previous time is set to now, so the logged interval
                    // is 0 rather than the whole epoch time.
                    if(lastUpdateTime == 0)
                        lastUpdateTime = curUpdateTime;
                    Log.d("flightState", "Update Div time:" + (curUpdateTime - lastUpdateTime));
                    lastUpdateTime = curUpdateTime;

                    // Seeding with the first packet makes every previous-versus-current comparison
                    // equal, so no action fires for it even if the aircraft is already airborne,
                    // unlocked or in RTL.
                    if(lastFlightData == null) {
                        lastFlightData = stateData;
                    }

                    //take off: update home location
                    if(!stateData.hasFallGround() && lastFlightData.hasFallGround()) {
                        // Home comes from the last posture packet, not this state packet, and
                        // stays unchanged if no posture has arrived; action 3 is sent either way.
                        if (lastPostureData != null) {
                            homeLocation.setLat(lastPostureData.getLat());
                            homeLocation.setLon(lastPostureData.getLon());
                        }
                        notifyCallbackForAction(3);
                    }

                    //Land
                    if(stateData.hasFallGround() && !lastFlightData.hasFallGround() && lastPostureData != null) {
                        // Unlike take-off, landing (action 4) is only reported once a posture
                        // packet has been seen.
                        notifyCallbackForAction(4);
                    }

                    //lock
                    if(stateData.hasLocked() && !lastFlightData.hasLocked())
                        notifyCallbackForAction(1);
                    //unlock
                    if(!stateData.hasLocked() && lastFlightData.hasLocked())
                        notifyCallbackForAction(2);

                    //rth start
                    if(stateData.getFlightMode() == TXGFlightMode.RTL && lastFlightData.getFlightMode() != TXGFlightMode.RTL) {
                        // Fires once when the mode changes into RTL from any other mode; leaving
                        // RTL sends nothing.
                        notifyCallbackForAction(5);
                    }
                    // Stored only after all comparisons, so each transition is judged against the
                    // previous packet; for example locked then unlocked across two packets sends
                    // action 2 exactly once.
                    lastFlightData = stateData;
                }
                else if(telemetry instanceof TXGPostureData){
                    TXGPostureData postureData = (TXGPostureData)telemetry;
                    // Altitude is the relative altitude, and velocityGround is filled from the
                    // climb rate, i.e. vertical speed.
                    flightState.getDroneLocation().setAltitude(postureData.getRelaAlt());
                    flightState.getDroneLocation().setLatitude(postureData.getLat());
                    flightState.getDroneLocation().setLongitude(postureData.getLon());
                    flightState.velocityNorth = postureData.getSpeedNorth();
                    flightState.velocityEast = postureData.getSpeedEast();
                    flightState.velocityGround = postureData.getClimbRate();

                    // Euler angles map as theta to pitch, phi to roll and psi to yaw.
                    flightState.getAttitude().setPitch(postureData.getTheta());
                    flightState.getAttitude().setRoll(postureData.getPhi());
                    flightState.getAttitude().setYaw(postureData.getPsi());

                    lastPostureData = postureData;
                }
                else if(telemetry instanceof TXGGPSData){
                    TXGGPSData accuraryData = (TXGGPSData)telemetry;
                    flightState.satelliteCount = accuraryData.getSatNum();
                    // The receiver state is only a starting value, replaced by a 1 to 5 level from
                    // horizontal accuracy; for example hAcc 2.0 lies in (1.8, 2.5] and gives level
                    // 3, while hAcc of 0 or below keeps the receiver state.
                    flightState.gpsSignalLevel = accuraryData.getState();
                    // 16, 34 and 50 are RTK position types rather than accuracy values
                    if (accuraryData.getHAcc() == 16 || accuraryData.getHAcc() == 34 || accuraryData.getHAcc() == 50) {
                        // For these codes the level stays at the receiver state and the code
                        // itself is stored as the position type; nothing here sets RTK back to
                        // disabled when other values arrive.
                        flightState.getRtkState().setRtkEnable(true);
                        flightState.getRtkState().setPosType((int)(accuraryData.getHAcc()));
                    }
                    else if (accuraryData.getHAcc() > 5) {
                        flightState.gpsSignalLevel = 1;
                    }
                    else if (accuraryData.getHAcc() > 2.5 && accuraryData.getHAcc() <= 5) {
                        flightState.gpsSignalLevel = 2;
                    }
                    else if (accuraryData.getHAcc() >1.8 && accuraryData.getHAcc() <= 2.5) {
                        flightState.gpsSignalLevel = 3;
                    }
                    else if (accuraryData.getHAcc() >1.2 && accuraryData.getHAcc() <= 1.8) {
                        flightState.gpsSignalLevel = 4;
                    }
                    else if (accuraryData.getHAcc() > 0 && accuraryData.getHAcc() <= 1.2) {
                        flightState.gpsSignalLevel = 5;
                    }
                }
                else if(telemetry instanceof TXGSensorStatus){
                    TXGSensorStatus sensorStatus = (TXGSensorStatus)telemetry;
                    // Charge comes from the sensor packet's battery capacity field, while voltage
                    // comes separately from state packets.
                    flightState.batteryCharge = sensorStatus.getIbat_cap();
                }
                else if(telemetry instanceof TXGStateDetectionAddOnData){
                    TXGStateDetectionAddOnData stateData = (TXGStateDetectionAddOnData)telemetry;
                    // 1 while NOT_PRE_UNLOCK is among the extended errors and 0 otherwise;
                    // getPreUnlock answers from this cached value.
                    flightState.preUnlockState = stateData.getExtErrTypeList().contains(WarningType.NOT_PRE_UNLOCK) ? 1 : 0;
                }
            }
        });
    }

    /**
     * Sends a module-status request if checkConnection passes. A MAV_RESULT_GET reply counts as
     * success (code 0) and returns the status map with the time from sending to reply; any other
     * result passes its enum ordinal as the error code.
     */
    @Override
    public void getModuleOnlineStatus(final ApiCallback<HashMap<String, Integer>> callback){
        if(!checkConnection(callback))
            return;
        final long startTimestamp = System.currentTimeMillis();
        final MsgMoudleStatus msgMoudleStatus = new MsgMoudleStatus();
        t1Connection.sendMessage(msgMoudleStatus, new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                final long costTime = System.currentTimeMillis() - startTimestamp;
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                MsgMoudleStatus.MoudleStatusResponse response = new MsgMoudleStatus.MoudleStatusResponse();
                response.unpack(t1LinkPacket);
                if(MAV_RESULT.MAV_RESULT_GET == response.result){
                    TXGFlightModulesOnlineStatusResponse modulesOnlineStatusResponse = new TXGFlightModulesOnlineStatusResponse(response.statusMap, costTime);
                    checkT1ResultCode(0, modulesOnlineStatusResponse.getOnlineStatusMap(), callback);
                }else{
                    checkT1ResultCode(response.result.ordinal(), null, callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    /**
     * Asks for one module's version. A 3-byte reply holds module id, major and minor; a 6-byte
     * reply adds a type byte, which is read but not used here. Both give "major.minor", e.g. bytes
     * 2 and 5 give "2.5"; any other size reports the default failure.
     */
    @Override
    public void getModuleVersion(int module, final ApiCallback<String> callback){
        if(!checkConnection(callback))
            return;
        final long startTimestamp = System.currentTimeMillis();
        MsgMoudleVersion msg = new MsgMoudleVersion();
        msg.moudleId = module;
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                long endTimestamp = System.currentTimeMillis();
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                // Rewinds the payload cursor so the getters below start from the first payload
                // byte.
                t1LinkPacket.data.resetIndex();
                if(3 == t1LinkPacket.data.size()){
                    int moduleId = t1LinkPacket.data.getUnsignedByte();
                    short versionMajor = t1LinkPacket.data.getUnsignedByte();
                    short versionMinor = t1LinkPacket.data.getUnsignedByte();
                    String version = versionMajor + "." + versionMinor;
                    checkT1ResultCode(0, version, callback);
                }
                else if(6 == t1LinkPacket.data.size()) {
                    int moduleId = t1LinkPacket.data.getUnsignedByte();
                    short versionMajor = t1LinkPacket.data.getUnsignedByte();
                    short versionMinor = t1LinkPacket.data.getUnsignedByte();
                    byte type = t1LinkPacket.data.getByte();
                    String version = versionMajor + "." + versionMinor;
                    checkT1ResultCode(0, version, callback);
                }
                else {
                    checkDefaultFailResult(callback);
                }

            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }


    /**
     * Missions are allowed only while the cached flight mode from state telemetry is HYBRID.
     */
    @Override
    public boolean canExecuteMission() {
        return flightState.getFlightMode() == TXGFlightMode.HYBRID;
    }

	/**
	 * Not available on this link: nothing is sent and the callback goes to checkCmdUnsupport, as
	 * in the other one-line overrides below.
	 */
	@Override
    public void releaseRTKAccount(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getIBatLife(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Reads the flight-controller ID: when the packet length field is 16, the first 12 payload
     * bytes are copied and returned as a hex string; other lengths report the default failure.
     * With a null callback the reply is dropped after the cursor reset.
     */
    @Override
    public void getUniqueId(final ApiCallback<String> callback){
        if(!checkConnection(callback))
            return;
        MsgFccID msgFccID = new MsgFccID();
        t1Connection.sendMessage(msgFccID, new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                t1LinkPacket.data.resetIndex();
                if(callback == null)
                    return;
                if(t1LinkPacket.length == 16){
                    ByteBuffer byteBuffer = ByteBuffer.allocate(12);
                    for(int i = 0; i < 12; i++)
                        byteBuffer.put(t1LinkPacket.data.getByte());
                    byte[] fccId = byteBuffer.array();
                    checkT1ResultCode(0, CommonUtil.bytesToHexString(fccId), callback);
                }
                else{
                    checkDefaultFailResult(callback);
                }

            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    /**
     * Same reply parsing as the overload above, but the request is MsgModuleID for the given
     * module type.
     */
    @Override
    public void getUniqueId(int moduleType, final ApiCallback<String> callback) {
        if(!checkConnection(callback))
            return;
        MsgModuleID msgModuleID = new MsgModuleID(moduleType);
        t1Connection.sendMessage(msgModuleID, new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                t1LinkPacket.data.resetIndex();
                if(callback == null)
                    return;
                if(t1LinkPacket.length == 16){
                    ByteBuffer byteBuffer = ByteBuffer.allocate(12);
                    for(int i = 0; i < 12; i++)
                        byteBuffer.put(t1LinkPacket.data.getByte());
                    byte[] fccId = byteBuffer.array();
                    checkT1ResultCode(0, CommonUtil.bytesToHexString(fccId), callback);
                }
                else{
                    checkDefaultFailResult(callback);
                }

            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void enableSimulation(boolean flag, TXGGeoPoint geoPoint,ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Uses the FCU version request only to derive the type: a 3-byte reply means FCUType.T1, a
     * 6-byte reply maps its fourth byte through FCUType.getType, and other sizes fail.
     */
    @Override
    public void getFCUType(final ApiCallback<FCUType> callback){
        if(!checkConnection(callback))
            return;
        final long startTimestamp = System.currentTimeMillis();
        MsgMoudleVersion msg = new MsgMoudleVersion();
        msg.moudleId = T1ModuleType.FCU.getId();
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                long endTimestamp = System.currentTimeMillis();
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                t1LinkPacket.data.resetIndex();
                if(3 == t1LinkPacket.data.size()){
                    int moduleId = t1LinkPacket.data.getUnsignedByte();
                    short versionMajor = t1LinkPacket.data.getUnsignedByte();
                    short versionMinor = t1LinkPacket.data.getUnsignedByte();
                    checkT1ResultCode(0, FCUType.T1, callback);
                }
                else if(6 == t1LinkPacket.data.size()) {
                    int moduleId = t1LinkPacket.data.getUnsignedByte();
                    short versionMajor = t1LinkPacket.data.getUnsignedByte();
                    short versionMinor = t1LinkPacket.data.getUnsignedByte();
                    byte type = t1LinkPacket.data.getByte();
                    checkT1ResultCode(0, FCUType.getType(type), callback);
                }
                else {
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    /**
     * Same request and type rule as getFCUType, but also builds the "major.minor" version and
     * returns both in one TXGFccInfo.
     */
    @Override
    public void getFCUTypeAndVersion(final ApiCallback<TXGFccInfo> callback) {
        if(!checkConnection(callback))
            return;
        final long startTimestamp = System.currentTimeMillis();
        MsgMoudleVersion msg = new MsgMoudleVersion();
        msg.moudleId = T1ModuleType.FCU.getId();
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object object) {
                long endTimestamp = System.currentTimeMillis();
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                t1LinkPacket.data.resetIndex();
                TXGFccInfo txgFccInfo = new TXGFccInfo();
                if(3 == t1LinkPacket.data.size()){
                    int moduleId = t1LinkPacket.data.getUnsignedByte();
                    short versionMajor = t1LinkPacket.data.getUnsignedByte();
                    short versionMinor = t1LinkPacket.data.getUnsignedByte();
                    String version = versionMajor + "." + versionMinor;

                    txgFccInfo.setType(FCUType.T1);
                    txgFccInfo.setVersion(version);
                    checkT1ResultCode(0, txgFccInfo, callback);
                }
                else if(6 == t1LinkPacket.data.size()) {
                    int moduleId = t1LinkPacket.data.getUnsignedByte();
                    short versionMajor = t1LinkPacket.data.getUnsignedByte();
                    short versionMinor = t1LinkPacket.data.getUnsignedByte();
                    byte type = t1LinkPacket.data.getByte();
                    String version = versionMajor + "." + versionMinor;

                    txgFccInfo.setType(FCUType.getType(type));
                    txgFccInfo.setVersion(version);
                    checkT1ResultCode(0, txgFccInfo, callback);
                }
                else {
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    /**
     * Forwarded straight to the control API, with no connection check at this level.
     */
    @Override
    public void preUnlock(int value, ApiCallback callback) {
        t1Connection.getControlApi().preUnlock(value, callback);
    }

    /**
     * Answers from telemetry already received without contacting the aircraft; does nothing when
     * the callback is null.
     */
    @Override
    public void getPreUnlock(ApiCallback<Integer> callback) {
        if(callback != null){
            checkDefaultSuccessResult(flightState.preUnlockState, callback);
        }
    }

    /************************** rtk ******************************************/
    @Override
    public void resetBaseRTK(ApiCallback callback) {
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

    @Override
    public void getIBatDetect(ApiCallback<TXGIBatInfo> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setIBatDetect(TXGIBatInfo info, ApiCallback callback) {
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
