/*
 * Implements the aircraft parameter interface for an Apollo connection, which the constructor
 * casts from the AircraftConnection it receives. Most getters and setters first check that the
 * connection exposes a flight-control (FCU) connection. If it does not, they report not-connected
 * to the callback; otherwise they forward the call unchanged to that FCU connection's own params
 * API. Flying-radius calls go to the connection's fly-zone manager instead, and lock-safe calls
 * read or build a protobuf LockSafe message through the supervise app. Remote-controller
 * configuration, FCU preset parameters and pre-unlock caches are kept as JSON strings in the
 * engine's preset key-value store through writePresetInfo and readPresetInfo, with Gson converting
 * between model objects and JSON. Results arrive asynchronously through ApiCallback, and wrapper
 * callbacks map store result codes onto BaseApi's success and failure helpers.
 */
package com.nortetor.open.api.impl.apollo;

import com.google.gson.Gson;
import com.nortetor.open.api.base.AdjustProgressListener;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.ApolloPresetInfo;
import com.nortetor.open.api.model.PreUnlockCacheInfo;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.TXGGravityDrift;
import com.nortetor.open.api.model.TXGSensitivity;
import com.nortetor.open.api.model.TXGUavType;
import com.nortetor.open.api.type.CompassInstallAngle;
import com.nortetor.open.api.type.GPSOffset;
import com.nortetor.open.api.type.GroundRadarSensitivity;
import com.nortetor.open.api.type.GroundRadarSpeed;
import com.nortetor.open.api.type.HorizontalInclination;
import com.nortetor.open.api.type.IMUAxisOffset;
import com.nortetor.open.api.type.IMURotateYaw;
import com.nortetor.open.api.type.RTKOffset;
import com.nortetor.open.api.type.RotateRate;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseSrv;
import com.nortetor.protocol.model.CopterType;
import com.nortetor.protocol.model.LowVoltageProtection;
import com.nortetor.protocol.model.ModuleVersion;
import com.nortetor.protocol.model.RemoterReverseStatus;
import com.nortetor.protocol.t1.type.AttitudeLimitParameter;
import com.nortetor.protocol.t1.type.BrakeDistanceParameter;
import com.nortetor.utils.TextUtils;

import java.io.UnsupportedEncodingException;

public class ApolloParamsApi extends BaseApi implements IParamsApi {
    /**
     * Same object that was handed to BaseApi, kept with its Apollo type so the FCU, app-manager
     * and fly-zone accessors can be reached without casting on every call.
     */
    ApolloConnection apolloConnection;

    public ApolloParamsApi(AircraftConnection aircraftConnection) {
        super(aircraftConnection);
        // The cast throws ClassCastException at construction if a connection of another type is
        // passed, so this class only works with Apollo connections.
        apolloConnection = (ApolloConnection)aircraftConnection;
    }

    /**
     * Looked up on every call rather than cached, so an FCU connection that appears or goes away
     * after construction is seen by the next request.
     */
    private AircraftConnection getFcuConnection(){
        return apolloConnection.getFcuConnection();
    }

    // Reports a not-connected result to the callback when no FCU connection exists
    private boolean checkFcuConnection(ApiCallback callback){
        // A null callback is allowed: the caller then only gets false and nothing is reported.
        if (apolloConnection.getFcuConnection() == null){
            if (callback != null){
                callback.onResult(packNotConnectResult());
            }
            return false;
        }
        return true;
    }

    // Stores the value as UTF-8 bytes under the given preset key; returns false if nothing was sent
    public boolean writePresetInfo(String key, String value, ApiCallback callback) {
        // A null or empty key, or a null value, returns false without reaching the engine, and the
        // callback is not invoked in that case.
        if (key != null && !key.isEmpty() && value != null){
            Engine engine = apolloConnection.getApolloAppManager().getEngine();
            try {
                // Multi-byte characters grow the payload, e.g. a value of one accented letter
                // becomes two bytes. UTF-8 support is guaranteed on every JVM, so the catch branch
                // only logs. If it ran, false would be returned and the callback would not be
                // invoked.
                engine.writePresetInfo(key, value.getBytes("UTF-8"), callback);
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Unlike writePresetInfo, the key is passed through without any check and no FCU connection is
     * required here; the engine delivers the ApolloPresetInfo through the callback.
     */
    public void readPresetInfo(String key, ApiCallback<ApolloPresetInfo> callback) {
        Engine engine = apolloConnection.getApolloAppManager().getEngine();
        engine.readPresetInfo(key, callback);
    }

    @Override
    public void setRemoterDataListener(IParamsApi.RemoterDataListener remoterDataListener) {
        // There is no callback to report to, so with no FCU connection the listener is dropped
        // without notice and is not kept for a later connection.
        if (apolloConnection.getFcuConnection() == null){
            return;
        }
        getFcuConnection().getParamsApi().setRemoterDataListener(remoterDataListener);
    }

    @Override
    public void setUavType(CopterType type, ApiCallback callback) {
        // Pattern shared by the plain forwarding methods below: a failed FCU check reports
        // not-connected and stops; otherwise the arguments and the caller's own callback go to the
        // FCU params API, whose result reaches the caller without remapping.
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setUavType(type, callback);
    }

    @Override
    public void getUavType(ApiCallback<CopterType> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getUavType(callback);
    }

    @Override
    public void getUavTypeAndMotor(ApiCallback<TXGUavType> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getUavTypeAndMotor(callback);
    }

    @Override
    public void setUavTypeAndMotor(TXGUavType uavType, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // The TXGUavType object is forwarded as given; any validation of type or motor fields is
        // not done in this class.
        getFcuConnection().getParamsApi().setUavTypeAndMotor(uavType, callback);
    }

    @Override
    public void getWheelbase(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getWheelbase(callback);
    }

    @Override
    public void setWheelbase(int wheelbase, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setWheelbase(wheelbase, callback);
    }

    @Override
    public void getSensitivity(ApiCallback<TXGSensitivity> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getSensitivity(callback);
    }

    @Override
    public void setSensitivity(TXGSensitivity sensitivity, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setSensitivity(sensitivity, callback);
    }

    @Override
    public void getGravityDrift(ApiCallback<TXGGravityDrift> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getGravityDrift(callback);
    }

    @Override
    public void setGravityDrift(TXGGravityDrift drift, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setGravityDrift(drift, callback);
    }

    @Override
    public void getReturnHeight(ApiCallback<Double> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getReturnHeight(callback);
    }

    @Override
    public void setReturnHeight(double height, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setReturnHeight(height, callback);
    }

    @Override
    public void getOutOfControlProtection(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getOutOfControlProtection(callback);
    }

    @Override
    public void setOutOfControlProtection(int mode, ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // The mode value is passed on without a range check here, and the callback's Integer
        // result comes straight from the FCU params API.
        getFcuConnection().getParamsApi().setOutOfControlProtection(mode, callback);
    }

    @Override
    public void getRemoterReverse(ApiCallback<RemoterReverseStatus> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getRemoterReverse(callback);
    }

    @Override
    public void setRemoterReverse(RemoterReverseStatus reverseStatus, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setRemoterReverse(reverseStatus, callback);
    }

    @Override
    public void adjustRemoter(boolean isStartAdjust, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().adjustRemoter(isStartAdjust, callback);
    }

    @Override
    public void getBatteryVoltage(ApiCallback<Double> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getBatteryVoltage(callback);
    }

    @Override
    public void setBatteryVoltage(double voltage, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setBatteryVoltage(voltage, callback);
    }

    @Override
    public void getLowVoltageProtection(int voltageType, ApiCallback<LowVoltageProtection> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // Overload taking a voltage type; both overloads run the same FCU check and forward to the
        // matching FCU method.
        getFcuConnection().getParamsApi().getLowVoltageProtection(voltageType, callback);
    }

    @Override
    public void getLowVoltageProtection(ApiCallback<LowVoltageProtection> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getLowVoltageProtection(callback);
    }

    @Override
    public void setLowVoltageProtection(LowVoltageProtection protection, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setLowVoltageProtection(protection, callback);
    }

    @Override
    public void getModuleVersion(int moudleId, ApiCallback<ModuleVersion> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getModuleVersion(moudleId, callback);
    }

    /**
     * The length and CRC are forwarded as given, with no check against any data in this class.
     */
    @Override
    public void updateFirmwarePrepare(int fileLength, int fileCRC, ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().updateFirmwarePrepare(fileLength, fileCRC, callback);
    }

    @Override
    public void updateFirmware(int startSec, byte[] data, ApiCallback<Integer> callback) {
    }

    @Override
    public void updateFirmwareDone(ApiCallback<Integer> callback) {
    }

    @Override
    public void setFirmwareAttribute(int fileLength, int unpackLength, int fileCRC, int unpackCRC, int chargingFlag, int reserved, ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // All six integers, including the reserved one, are forwarded unchanged in the same order.
        getFcuConnection().getParamsApi().setFirmwareAttribute(fileLength, unpackLength, fileCRC, unpackCRC, chargingFlag, reserved, callback);
    }

    @Override
    public void setMotorIdleSpeed(int param, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setMotorIdleSpeed(param, callback);
    }

    @Override
    public void getMotorIdleSpeed(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getMotorIdleSpeed(callback);
    }

    @Override
    public void setRemoterType(int param, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setRemoterType(param, callback);
    }

    @Override
    public void getRemoterType(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getRemoterType(callback);
    }

    @Override
    public void getFlightBrakeParameter(ApiCallback<BrakeDistanceParameter> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getFlightBrakeParameter(callback);
    }

    @Override
    public boolean setFlightBrakeParameter(BrakeDistanceParameter brakeDistanceParameter, ApiCallback<BrakeDistanceParameter> callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        getFcuConnection().getParamsApi().setFlightBrakeParameter(brakeDistanceParameter, callback);
        return true;
    }

    @Override
    public void getFlightAttitudeAngle(ApiCallback<AttitudeLimitParameter> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getFlightAttitudeAngle(callback);
    }

    @Override
    public boolean setFlightAttitudeAngle(AttitudeLimitParameter attitudeLimitParameter, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        // Unlike setFlightBrakeParameter, the returned boolean comes from the FCU params API
        // itself, and the setters below that return a boolean follow this form.
        return getFcuConnection().getParamsApi().setFlightAttitudeAngle(attitudeLimitParameter, callback);
    }

    @Override
    public void adjustMagneticCompass(int adjustStatus, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().adjustMagneticCompass(adjustStatus, callback);
    }

    @Override
    public void adjustMagneticCompass(int adjustStatus, boolean isAutomatic, AdjustProgressListener adjustProgressListener, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().adjustMagneticCompass(adjustStatus, isAutomatic, adjustProgressListener, callback);
    }

    @Override
    public void adjustAcceleration(int adjustStatus, boolean isAutomatic, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().adjustAcceleration(adjustStatus, isAutomatic, callback);
    }

    /**
     * Overload of adjustAcceleration that also forwards a progress listener; the three-argument
     * form passes none.
     */
    @Override
    public void adjustAcceleration(int adjustStatus, boolean isAutomatic, AdjustProgressListener adjustProgressListener, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().adjustAcceleration(adjustStatus, isAutomatic, adjustProgressListener, callback);
    }

    @Override
    public boolean setIMUInstallationLocation(IMUAxisOffset imuAxisOffset, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setIMUInstallationLocation(imuAxisOffset, callback);
    }

    @Override
    public void getIMUInstallationLocation(ApiCallback<IMUAxisOffset> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getIMUInstallationLocation(callback);
    }

    @Override
    public boolean setGPSInstallationLocation(GPSOffset gpsOffset, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setGPSInstallationLocation(gpsOffset, callback);
    }

    @Override
    public void getGPSInstallationLocation(ApiCallback<GPSOffset> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getGPSInstallationLocation(callback);
    }

    @Override
    public boolean setRTKInstallationLocation(RTKOffset rtkOffset, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setRTKInstallationLocation(rtkOffset, callback);
    }

    @Override
    public void getRTKInstallationLocation(ApiCallback<RTKOffset> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getRTKInstallationLocation(callback);
    }

    @Override
    public void getHorizontalInclinationLimit(ApiCallback<HorizontalInclination> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getHorizontalInclinationLimit(callback);
    }

    @Override
    public boolean setHorizontalInclinationLimit(HorizontalInclination limit, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setHorizontalInclinationLimit(limit, callback);
    }

    @Override
    public void getMaxYawRate(ApiCallback<RotateRate> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getMaxYawRate(callback);
    }

    @Override
    public boolean setMaxYawRate(RotateRate deg, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setMaxYawRate(deg, callback);
    }

    @Override
    public void getGroundRadarSensitivity(ApiCallback<GroundRadarSensitivity> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getGroundRadarSensitivity(callback);
    }

    @Override
    public boolean setGroundRadarSensitivity(GroundRadarSensitivity groundRadarSensitivity, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setGroundRadarSensitivity(groundRadarSensitivity, callback);
    }

    @Override
    public void getMaxFlyingRadius(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // The FCU connection is still required even though the request goes to the fly-zone
        // manager on the Apollo connection, not to the FCU params API.
        apolloConnection.getFlyZoneManager().getMaxFlyingRadius(callback);
    }

    @Override
    public boolean setMaxFlyingRadius(int radius, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        // The result of setMaxFlyingRadius is the fly-zone manager's boolean, returned only after
        // the FCU check succeeds.
        return apolloConnection.getFlyZoneManager().setMaxFlyingRadius(radius, callback);
    }

    @Override
    public void getMaxHorizontalAcceleration(ApiCallback<Float> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getMaxHorizontalAcceleration(callback);
    }

    @Override
    public void setMaxHorizontalAcceleration(float value, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setMaxHorizontalAcceleration(value, callback);
    }

    @Override
    public void getMaxVerticalAcceleration(ApiCallback<Float> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getMaxVerticalAcceleration(callback);
    }

    @Override
    public void setMaxVerticalAcceleration(float value, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setMaxVerticalAcceleration(value, callback);
    }

    /**
     * The antenna type picks which receiver's setting is read; it is forwarded without a check in
     * this class.
     */
    @Override
    public void getGPSBreak(int antennaType, ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getGPSBreak(antennaType, callback);
    }

    @Override
    public void setGPSBreak(int antennaType, int state, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setGPSBreak(antennaType, state, callback);
    }

    @Override
    public void getGroundRadarMode(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getGroundRadarMode(callback);
    }

    @Override
    public void setGroundRadarMode(int mode, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setGroundRadarMode(mode, callback);
    }

    @Override
    public void getGroundRadarSpeed(ApiCallback<GroundRadarSpeed> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getGroundRadarSpeed(callback);
    }

    @Override
    public boolean setGroundRadarSpeed(GroundRadarSpeed groundRadarSpeed, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return false;
        }
        return getFcuConnection().getParamsApi().setGroundRadarSpeed(groundRadarSpeed, callback);
    }

    @Override
    public void getMaxFlightHeight(ApiCallback<Float> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getMaxFlightHeight(callback);
    }

    @Override
    public void setMaxFlightHeight(float value, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setMaxFlightHeight(value, callback);
    }

    @Override
    public void getFlightReturnHeading(ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getFlightReturnHeading(callback);
    }

    @Override
    public void setFlightReturnHeading(int deg, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setFlightReturnHeading(deg, callback);
    }

    /**
     * Index and value are passed through without range checks here; the maintenance record they
     * address is decided by the FCU params API.
     */
    @Override
    public void getMaintainInfo(int index, ApiCallback<Integer> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().getMaintainInfo(index, callback);
    }

    @Override
    public void setMaintainInfo(int index, int value, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setMaintainInfo(index, value, callback);
    }

    /**
     * Reads the JSON stored under the "rc_action_config" preset key and parses it into an
     * RCConfig. A missing or empty stored value yields success with null data; malformed JSON
     * yields the default failure; a nonzero store code is mapped through checkApolloResultCode
     * with no data.
     */
    @Override
    public void getRCConfig(ApiCallback<RCConfig> callback) {
        // No FCU connection check is made here, because the preset store is reached through the
        // app manager's engine rather than the FCU.
        readPresetInfo("rc_action_config", new ApiCallback<ApolloPresetInfo>() {
            @Override
            public void onResult(BaseResult<ApolloPresetInfo> result) {
                if (result.code == 0){
                    // Relies on result.data being present whenever the code is 0; only its value
                    // string is used.
                    String jsonStr = result.data.value;
                    RCConfig rcConfig = null;
                    if (jsonStr == null || jsonStr.isEmpty()){
                        checkDefaultSuccessResult(rcConfig, callback);
                        return;
                    }
                    try {
                        Gson gson = new Gson();
                        // Gson throws on malformed text, and the broad catch turns any parse error
                        // into a failure result instead of letting it propagate out of onResult. A
                        // stored text of "null" parses to a null RCConfig and is reported as
                        // success.
                        rcConfig = gson.fromJson(result.data.value, RCConfig.class);
                        checkDefaultSuccessResult(rcConfig, callback);
                    } catch (Exception e) {
                        checkDefaultFailResult(callback);
                    }
                }else{
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    @Override
    public void setRCConfig(RCConfig rcConfig, ApiCallback callback) {
        // A null config gets a parameter error before anything is written.
        if (rcConfig == null){
            checkParamsError(callback);
            return;
        }

        Gson gson = new Gson();
        // Default Gson settings leave null fields out of the JSON, so reading it back gives those
        // fields their Java defaults.
        String jsonStr = gson.toJson(rcConfig);
        // The key is a non-empty constant and Gson returns a non-null string, so the write always
        // reaches the engine. Any nonzero store code becomes the default failure here, rather than
        // being mapped through checkApolloResultCode as in the read path.
        writePresetInfo("rc_action_config", jsonStr, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.code == 0){
                    checkDefaultSuccessResult(null, callback);
                }else{
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setRCConfigJson(String rcConfigJsonStr, ApiCallback callback) {
        // The caller's string is written as is, without parsing, so getRCConfig later reports
        // failure if it is not valid RCConfig JSON. A null or empty-key case makes writePresetInfo
        // return false; that result is discarded here and the callback is not invoked.
        writePresetInfo("rc_action_config", rcConfigJsonStr, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.code == 0){
                    checkDefaultSuccessResult(null, callback);
                }else{
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void setFcuParamsJson(String json, ApiCallback callback) {
        // Same write-and-map flow as setRCConfigJson, but under the "PRESETPARAM" key; the JSON is
        // not inspected and no FCU connection check is made.
        writePresetInfo("PRESETPARAM", json, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.code == 0){
                    checkDefaultSuccessResult(null, callback);
                }else{
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void getIMURotateYawById(int id, ApiCallback<IMURotateYaw> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // The id selects which IMU's yaw rotation is read and is forwarded unchanged; the setter
        // below carries the id inside the IMURotateYaw object instead.
        getFcuConnection().getParamsApi().getIMURotateYawById(id, callback);
    }

    @Override
    public void setIMURotateYawById(IMURotateYaw imuRotateYaw, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setIMURotateYawById(imuRotateYaw, callback);
    }

    @Override
    public void getCompassInstallAngleById(int id, ApiCallback<CompassInstallAngle> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        // Like the IMU pair, the getter takes a separate id while the setter relies on the id held
        // in the CompassInstallAngle it forwards.
        getFcuConnection().getParamsApi().getCompassInstallAngleById(id, callback);
    }

    @Override
    public void setCompassInstallAngleById(CompassInstallAngle compassInstallAngle, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        getFcuConnection().getParamsApi().setCompassInstallAngleById(compassInstallAngle, callback);
    }

    /**
     * Reads the lock-safe flag from the supervise app rather than the FCU params API, though a
     * connected FCU is still required.
     */
    @Override
    public void getLockSafe(ApiCallback<Boolean> callback) {
        if (!checkFcuConnection(callback)){
            return;
        }
        apolloConnection.getApolloAppManager().getSuperviseApp().getLockSafe(new ApiCallback<ProtoSuperviseSrv.LockSafe>() {
            @Override
            public void onResult(BaseResult<ProtoSuperviseSrv.LockSafe> result) {
                if (result.code == 0){
                    // Only the boolean inside the protobuf LockSafe message reaches the caller,
                    // and any nonzero code becomes the default failure.
                    checkDefaultSuccessResult(result.getData().getLockSafe(), callback);
                    return;
                }
                checkDefaultFailResult(callback);
            }
        });
    }

    @Override
    public void setLockSafe(boolean lockSafe, ApiCallback callback) {
        if (!checkFcuConnection(callback)){
            return;
        }

        // The message carries only the flag; the caller's callback is passed straight to the
        // supervise app, so its result is not remapped as in getLockSafe.
        ProtoSuperviseSrv.LockSafe.Builder builder = ProtoSuperviseSrv.LockSafe.newBuilder();
        builder.setLockSafe(lockSafe);
        apolloConnection.getApolloAppManager().getSuperviseApp().setLockSafe(builder.build(), callback);
    }

    @Override
    public void getPreUnlockCache(String id, ApiCallback<PreUnlockCacheInfo> callback) {
        // Each id has its own preset key, formed by prefixing "preunlock_", e.g. id "A1" reads key
        // "preunlock_A1". The id is not checked here, so a null id reads key "preunlock_null"
        // through string concatenation.
        readPresetInfo("preunlock_"+id, new ApiCallback<ApolloPresetInfo>() {
            @Override
            public void onResult(BaseResult<ApolloPresetInfo> result) {
                if (result.code == 0){
                    String jsonStr = result.data.value;
                    PreUnlockCacheInfo preUnlockCacheInfo = null;
                    if (jsonStr == null || jsonStr.isEmpty()){
                        // As in getRCConfig, an empty or missing stored value is reported as
                        // success with null data, not as an error.
                        checkDefaultSuccessResult(preUnlockCacheInfo, callback);
                        return;
                    }
                    try {
                        Gson gson = new Gson();
                        preUnlockCacheInfo = gson.fromJson(result.data.value, PreUnlockCacheInfo.class);
                        checkDefaultSuccessResult(preUnlockCacheInfo, callback);
                    } catch (Exception e) {
                        // Any Gson parse error is reported as the default failure rather than as a
                        // store code.
                        checkDefaultFailResult(callback);
                    }
                }else{
                    checkApolloResultCode(result.getCode(), null, callback);
                }
            }
        });
    }

    @Override
    public void setPreUnlockCache(String id, PreUnlockCacheInfo cacheInfo, ApiCallback callback) {
        // Rejects a null or empty id with a parameter error before any write, unlike the read
        // path, which accepts any id.
        if (TextUtils.isEmpty(id)){
            checkParamsError(callback);
            return;
        }
        Gson gson = new Gson();
        // cacheInfo is not checked; Gson serializes a null object as the text "null", which is
        // then stored and later read back by getPreUnlockCache as success with null data.
        String jsonStr = gson.toJson(cacheInfo);
        // Any nonzero store code is reported as the default failure; the specific code is not
        // passed on to the caller.
        writePresetInfo("preunlock_"+id, jsonStr, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.code == 0){
                    checkDefaultSuccessResult(null, callback);
                }else{
                    checkDefaultFailResult(callback);
                }
            }
        });

    }
}
