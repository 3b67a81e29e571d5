/*
 * Maps each parameter get or set call for this aircraft link to one protocol message, or a short
 * chain of them, sent over the shared M2Connection. Each call builds a message and sends it with
 * an anonymous Packetlistener. The reply packet is unpacked back into that same message object,
 * and its result code decides whether the caller's ApiCallback gets a payload or a failure.
 * Several values are sent as two messages in a row: sensitivity, ground-radar sensitivity and
 * ground-radar speed. The second message goes out only after the first one succeeds. A telemetry
 * listener registered in the constructor runs next to these requests. It passes calibration
 * progress to whichever AdjustProgressListener the latest calibration call stored, and it merges
 * remote-control input frames into one shared object that is handed to the remoter data listener.
 * Many methods skip the reply listener and only send when the callback is null.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AdjustProgressListener;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.PreUnlockCacheInfo;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.TXGGravityDrift;
import com.nortetor.open.api.model.TXGRemoteControlData;
import com.nortetor.open.api.model.TXGSensitivity;
import com.nortetor.open.api.model.TXGUavType;
import com.nortetor.open.api.telemetry.m2.M2CompassAdjustStatus;
import com.nortetor.open.api.telemetry.m2.M2IMUAdjustStatus;
import com.nortetor.open.api.telemetry.m2.M2PenetrateData;
import com.nortetor.open.api.telemetry.m2.M2RemoteControlInputData;
import com.nortetor.open.api.telemetry.m2.M2RemoteControlInputExtData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.api.type.CompassInstallAngle;
import com.nortetor.open.api.type.GPSOffset;
import com.nortetor.open.api.type.GroundRadarSensitivity;
import com.nortetor.open.api.type.GroundRadarSpeed;
import com.nortetor.open.api.type.HorizontalInclination;
import com.nortetor.open.api.type.IMUAxisOffset;
import com.nortetor.open.api.type.IMURotateYaw;
import com.nortetor.open.api.type.RTKOffset;
import com.nortetor.open.api.type.RotateRate;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.infoparams.M2MsgAccelerationAdjust;
import com.nortetor.protocol.m2.infoparams.M2MsgAccessibilityParameter;
import com.nortetor.protocol.m2.infoparams.M2MsgAdjustRemoter;
import com.nortetor.protocol.m2.infoparams.M2MsgBatteryVoltage;
import com.nortetor.protocol.m2.infoparams.M2MsgCompassAdjust;
import com.nortetor.protocol.m2.infoparams.M2MsgCompassInstallationAngle;
import com.nortetor.protocol.m2.infoparams.M2MsgCopterTypeSetting;
import com.nortetor.protocol.m2.infoparams.M2MsgFlightWheelbase;
import com.nortetor.protocol.m2.infoparams.M2MsgFlyingRadius;
import com.nortetor.protocol.m2.infoparams.M2MsgGPSBreak;
import com.nortetor.protocol.m2.infoparams.M2MsgGPSInstallationLocation;
import com.nortetor.protocol.m2.infoparams.M2MsgGravityDrift;
import com.nortetor.protocol.m2.infoparams.M2MsgHeightOfReturn;
import com.nortetor.protocol.m2.infoparams.M2MsgHorizontalInclination;
import com.nortetor.protocol.m2.infoparams.M2MsgIMUInstallationLocation;
import com.nortetor.protocol.m2.infoparams.M2MsgIMUInstallationRotateYaw;
import com.nortetor.protocol.m2.infoparams.M2MsgLowVoltageProtection;
import com.nortetor.protocol.m2.infoparams.M2MsgMaintain;
import com.nortetor.protocol.m2.infoparams.M2MsgMaxFlyHeight;
import com.nortetor.protocol.m2.infoparams.M2MsgMaxHorizontalAcceleration;
import com.nortetor.protocol.m2.infoparams.M2MsgMaxVerticalAcceleration;
import com.nortetor.protocol.m2.infoparams.M2MsgModuleVersion;
import com.nortetor.protocol.m2.infoparams.M2MsgMotorIdleSpeed;
import com.nortetor.protocol.m2.infoparams.M2MsgOutOfControlProtection;
import com.nortetor.protocol.m2.infoparams.M2MsgPrimarySensitivitySetting;
import com.nortetor.protocol.m2.infoparams.M2MsgPrimarySensitivitySettingExt;
import com.nortetor.protocol.m2.infoparams.M2MsgRTKInstallationLocation;
import com.nortetor.protocol.m2.infoparams.M2MsgReceiverType;
import com.nortetor.protocol.m2.infoparams.M2MsgRemoterReverse;
import com.nortetor.protocol.m2.infoparams.M2MsgReturnHeadingSetting;
import com.nortetor.protocol.m2.infoparams.M2MsgRotateRate;
import com.nortetor.protocol.m2.system.M2MsgFirmwarePrepare;
import com.nortetor.protocol.m2.system.M2MsgFirmwareUpdateDone;
import com.nortetor.protocol.m2.system.M2MsgSetFirmwareAttribute;
import com.nortetor.protocol.m2.system.M2MsgUpdateFirmware;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.model.CopterType;
import com.nortetor.protocol.model.LowVoltageProtection;
import com.nortetor.protocol.model.ModuleVersion;
import com.nortetor.protocol.model.RemoterReverseStatus;
import com.nortetor.protocol.t1.type.AttitudeLimitParameter;
import com.nortetor.protocol.t1.type.BrakeDistanceParameter;
import com.nortetor.utils.Log;

import java.math.BigDecimal;

/**
 * Every request-reply method follows one shape. It builds the message and sends it only if
 * checkConnection(callback) passes. On a reply, it unpacks the packet into the same message and
 * reports success only when the result code is ACK_CMD_ACCEPTED. Timeouts go to checkTimeOut, and
 * link failures pass their errId to checkM2ResultCode.
 */
public class M2ParamsApi extends BaseApi implements IParamsApi {

    /**
     * Holds the same object as the connection given to BaseApi, typed so that the M2-only calls
     * can be reached: sendMessage, the heartbeat controls and telemetry registration.
     */
    private M2Connection m2Connection;

    /**
     * 1 << 8 = 256. Adding it to a negative value read from a signed byte gives the unsigned value
     * in the range 0..255.
     */
    private static final int BYTE_OVERFLOW_VALUE = 1 << Byte.SIZE;

    /**
     * Set only by the calibration overloads that take a listener. It stays in place until the next
     * such call replaces it, so telemetry for a later calibration still goes to it. The telemetry
     * listener checks it for null before use.
     */
    private AdjustProgressListener adjustProgressListener = null;
    /**
     * Gets the merged remote-control input. Only the main input frame triggers a notification,
     * never the extended frame.
     */
    private RemoterDataListener remoterDataListener = null;
    /**
     * One instance, reused for the whole life of this API object. Telemetry frames overwrite its
     * fields in place, so a listener that keeps the reference will see later updates.
     */
    private TXGRemoteControlData remoteControlData  = new TXGRemoteControlData();

    /**
     * The cast below throws ClassCastException if the connection is not an M2Connection. This
     * class can only be built on that connection type.
     */
    public M2ParamsApi(AircraftConnection connection) {
        super(connection);
        m2Connection = (M2Connection) connection;

        // telemetryListener is a field initializer declared near the end of the class. Java runs
        // instance initializers after super(connection) and before this line, so the listener is
        // already non-null when it is registered here.
        m2Connection.addTelemetryListener(telemetryListener);
    }

    /**
     * Turns link supervision on or off. True starts the heartbeat task and false stops it. The
     * status-check flag is then set to the same value afterwards in both cases. Nothing happens if
     * m2Connection is null.
     */
    public void setCheckTelemetryData(boolean check) {
        if(m2Connection != null) {
            if(!check) { //在停止之前
                m2Connection.stopHeartBeatTask();
            } else {
                m2Connection.startHeartBeatTask();
            }
            // This runs after the heartbeat start or stop. On disable, the heartbeat is already
            // stopped before status checking is turned off.
            m2Connection.setStatusCheckActive(check);
        }
    }
    /**
     * Not supported on this link. The callback is answered through checkCmdUnsupport and no
     * message is sent.
     */
    @Override
    public void getRCConfig(ApiCallback<RCConfig> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Not supported here. checkCmdUnsupport answers the callback and rcConfig is ignored.
     */
    @Override
    public void setRCConfig(RCConfig rcConfig, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Not supported here. The JSON file name is ignored and the callback gets the unsupported
     * answer.
     */
    @Override
    public void setRCConfigJson(String jsonFileName, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Not supported here. Like the RC JSON variant, this only answers the callback through
     * checkCmdUnsupport.
     */
    @Override
    public void setFcuParamsJson(String jsonFileName, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, because the telemetry
     * branch checks for null before calling it.
     */
    @Override
    public void setRemoterDataListener(RemoterDataListener listener) {
        this.remoterDataListener = listener;
    }

    @Override
    public void getFlightAttitudeAngle(ApiCallback<AttitudeLimitParameter> callback) {

    }

    @Override
    public boolean setFlightAttitudeAngle(AttitudeLimitParameter parameter, ApiCallback callback) {
        return false;
    }

    @Override
    public void getFlightBrakeParameter(ApiCallback<BrakeDistanceParameter> callback) {

    }

    @Override
    public boolean setFlightBrakeParameter(BrakeDistanceParameter parameter, ApiCallback<BrakeDistanceParameter> callback) {
        return false;
    }

    /**
     * Writes only the copter type. The motor type field in the message is always sent as 0. Use
     * setUavTypeAndMotor to write both.
     */
    @Override
    public void setUavType(CopterType copterType, final ApiCallback callback) {
        if(checkConnection(callback)) {
            // The two-argument constructor builds the write form. The getters below use the
            // boolean constructor with true for the query form.
            final M2MsgCopterTypeSetting msg = new M2MsgCopterTypeSetting(copterType, 0);
        m2Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object destObj) {
                M2LinkPacket pack = (M2LinkPacket) destObj;
                // unpack fills this same msg with the reply's fields. Both the result-code check
                // and any returned values are read from msg after this call.
                msg.unpack(pack);
                if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                    checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
                }

            @Override
            public void onFaild(int errId) {
                // Calls the base Packetlistener handling first, then forwards the link error id
                // unchanged as the result code.
                super.onFaild(errId);
                checkM2ResultCode(errId,null,callback);
            }
            });
        }
    }

    /**
     * Sends the type query and delivers only msg.getCopterType(). The motor type in the same reply
     * is dropped; getUavTypeAndMotor keeps both.
     */
    @Override
    public void getUavType(final ApiCallback<CopterType> callback) {
        if(checkConnection(callback)) {
            final M2MsgCopterTypeSetting msg = new M2MsgCopterTypeSetting(true);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,msg.getCopterType(),callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * Uses the same query message as getUavType. On success it packs both the copter type and the
     * motor type from one reply into a new TXGUavType.
     */
    @Override
    public void getUavTypeAndMotor(final ApiCallback<TXGUavType> callback) {
        if(checkConnection(callback)) {
            final M2MsgCopterTypeSetting msg = new M2MsgCopterTypeSetting(true);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        TXGUavType uavTypeMotor = new TXGUavType();
                        uavTypeMotor.copterType = msg.getCopterType();
                        uavTypeMotor.motorType  = msg.getMotorType();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, uavTypeMotor, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * Unlike setUavType, this sends the caller's motor type instead of 0. The reply only confirms
     * acceptance and carries no payload.
     */
    @Override
    public void setUavTypeAndMotor(TXGUavType uavTypeMotor, final ApiCallback callback) {
        if(checkConnection(callback)) {
            final M2MsgCopterTypeSetting msg = new M2MsgCopterTypeSetting(uavTypeMotor.copterType, uavTypeMotor.motorType);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * The message is created before the connection check, so building it costs nothing on the link
     * when the check fails. The getter form is constructor argument true.
     */
    @Override
    public void getWheelbase(final ApiCallback<Integer> callback) {
        final M2MsgFlightWheelbase msgFlightWheelbase = new M2MsgFlightWheelbase(true);
        if(checkConnection(callback)) {
            m2Connection.sendMessage(msgFlightWheelbase, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msgFlightWheelbase.unpack(pack);
                    if(msgFlightWheelbase.getResultCode()==M2AckResult.ACK_CMD_ACCEPTED){
                        // The wheelbase comes from the unpacked reply, not from any cached value.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,msgFlightWheelbase.getWheelbase(),callback);
                    }else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * Builds the write form (false) and fills in the value before checking the connection.
     */
    @Override
    public void setWheelbase(int wheelbase, final ApiCallback callback) {
        final M2MsgFlightWheelbase msgFlightWheelbase = new M2MsgFlightWheelbase(false);
        msgFlightWheelbase.setWheelbase(wheelbase);
        if(checkConnection(callback)) {
            m2Connection.sendMessage(msgFlightWheelbase, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msgFlightWheelbase.unpack(pack);
                    if(msgFlightWheelbase.getResultCode()==M2AckResult.ACK_CMD_ACCEPTED){
                        // Success carries msg.getWheelbase() after unpack, which is the value read
                        // from the reply, rather than the argument that was sent.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,msgFlightWheelbase.getWheelbase(),callback);
                    }else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * Reads the gains in two steps. The primary sensitivity message gives ten values. If it is
     * accepted, an extended message is requested for thirteen more. Both replies fill the same
     * M2Sensitivity, which is attached to txgSensitivity before any send.
     */
    @Override
    public void getSensitivity(final ApiCallback<TXGSensitivity> callback) {
        if(!checkConnection(callback)){
            return;
        }
        // These objects are created up front and captured by both nested listeners. The second
        // reply adds to the object the first reply started.
        final TXGSensitivity txgSensitivity = new TXGSensitivity();
        final TXGSensitivity.M2Sensitivity m2Sensitivity = new TXGSensitivity.M2Sensitivity();
        txgSensitivity.setM2Sensitivity(m2Sensitivity);
        final M2MsgPrimarySensitivitySetting msgPrimarySensitivitySetting = new M2MsgPrimarySensitivitySetting(true);
        m2Connection.sendMessage(msgPrimarySensitivitySetting, new Packetlistener() {
            @Override
            public void onSuccess(Object destObj) {
                M2LinkPacket link = (M2LinkPacket) destObj;
                msgPrimarySensitivitySetting.unpack(link);
                if(msgPrimarySensitivitySetting.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED){

                    // Each primary field is reported as a signed byte. A reading of -56 becomes
                    // -56 + 256 = 200, and a reading of 100 stays 100. The same rule is repeated
                    // for all ten primary fields.
                    int result = msgPrimarySensitivitySetting.getRate_r_p_scale();
                    int rate_r_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setRateRPScale(rate_r_p_scale);
                    result = msgPrimarySensitivitySetting.getRate_p_p_scale();
                    int rate_p_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setRatePPScale(rate_p_p_scale);
                    result = msgPrimarySensitivitySetting.getRate_y_p_scale();
                    int rate_y_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setRateYPScale(rate_y_p_scale);
                    result = msgPrimarySensitivitySetting.getAtti_r_p_scale();
                    int atti_r_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setAttiRPScale(atti_r_p_scale);
                    result = msgPrimarySensitivitySetting.getAtti_p_p_scale();
                    int atti_p_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setAttiPPScale(atti_p_p_scale);
                    result = msgPrimarySensitivitySetting.getAtti_y_p_scale();
                    int atti_y_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setAttiYPScale(atti_y_p_scale);
                    result = msgPrimarySensitivitySetting.getRate_r_d_scale();
                    int rate_r_d_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setRateRDScale(rate_r_d_scale);
                    result = msgPrimarySensitivitySetting.getRate_p_d_scale();
                    int rate_p_d_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setRatePDScale(rate_p_d_scale);
                    result = msgPrimarySensitivitySetting.getAcc_z_p_scale();
                    int acc_z_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setAccZPScale(acc_z_p_scale);
                    result = msgPrimarySensitivitySetting.getVel_z_p_scale();
                    int vel_z_p_scale = ((result < 0) ? result + BYTE_OVERFLOW_VALUE: result);
                    m2Sensitivity.setVelZPScale(vel_z_p_scale);

                    // The extended request is sent only after the primary reply is accepted. A
                    // rejected primary reply goes to checkDefaultFailResult and the extended query
                    // is never sent.
                    final M2MsgPrimarySensitivitySettingExt msgPrimarySensitivitySettingExt = new M2MsgPrimarySensitivitySettingExt(true);
                    m2Connection.sendMessage(msgPrimarySensitivitySettingExt, new Packetlistener() {
                        @Override
                        public void onSuccess(Object destObj) {
                            M2LinkPacket link = (M2LinkPacket) destObj;
                            msgPrimarySensitivitySettingExt.unpack(link);
                            if(msgPrimarySensitivitySettingExt.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED){

                                // Extended fields are copied as read, with no byte wrap, unlike
                                // the primary fields above.
                                int result = msgPrimarySensitivitySettingExt.getRate_r_i_scale();
                                int rate_r_i_scale = result;
                                m2Sensitivity.setRateRIScale(rate_r_i_scale);
                                result = msgPrimarySensitivitySettingExt.getRate_p_i_scale();
                                int rate_p_i_scale = result;
                                m2Sensitivity.setRatePIScale(rate_p_i_scale);
                                result = msgPrimarySensitivitySettingExt.getRate_y_i_scale();
                                int rate_y_i_scale = result;
                                m2Sensitivity.setRateYIScale(rate_y_i_scale);
                                result = msgPrimarySensitivitySettingExt.getRate_y_d_scale();
                                int rate_y_d_scale = result;
                                m2Sensitivity.setRateYDScale(rate_y_d_scale);
                                result = msgPrimarySensitivitySettingExt.getAtti_r_i_scale();
                                int atti_r_i_scale = result;
                                m2Sensitivity.setAttiRIScale(atti_r_i_scale);
                                result = msgPrimarySensitivitySettingExt.getAtti_p_i_scale();
                                int atti_p_i_scale = result;
                                m2Sensitivity.setAttiPIScale(atti_p_i_scale);
                                result = msgPrimarySensitivitySettingExt.getAtti_y_i_scale();
                                int atti_y_i_scale = result;
                                m2Sensitivity.setAttiYIScale(atti_y_i_scale);
                                result = msgPrimarySensitivitySettingExt.getThro_a_i_scale();
                                int thro_a_i_scale = result;
                                m2Sensitivity.setThroAIScale(thro_a_i_scale);
                                result = msgPrimarySensitivitySettingExt.getThro_v_i_scale();
                                int thro_v_i_scale = result;
                                m2Sensitivity.setThroVIScale(thro_v_i_scale);
                                result = msgPrimarySensitivitySettingExt.getThro_p_p_scale();
                                int thro_p_p_scale = result;
                                m2Sensitivity.setThroPPScale(thro_p_p_scale);
                                result = msgPrimarySensitivitySettingExt.getHori_v_p_scale();
                                int hori_v_p_scale = result;
                                m2Sensitivity.setHoriVPScale(hori_v_p_scale);
                                result = msgPrimarySensitivitySettingExt.getHori_v_i_scale();
                                int hori_v_i_scale = result;
                                m2Sensitivity.setHoriVIScale(hori_v_i_scale);
                                result = msgPrimarySensitivitySettingExt.getHori_p_p_scale();
                                int hori_p_p_scale = result;
                                m2Sensitivity.setHoriPPScale(hori_p_p_scale);
                            }
                            // Success is reported with the combined object whatever the extended
                            // result code was. If the code was not accepted, only the primary
                            // gains are filled.
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,txgSensitivity,callback);
                        }

                        @Override
                        public void onTimeout() {
                            // The extended step is best-effort. A timeout here still reports
                            // success with only the primary gains that were already copied.
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,txgSensitivity,callback);
                        }

                        @Override
                        public void onFaild(int errId) {
                            super.onFaild();
                            // A link failure on the extended request also reports success with the
                            // data gathered so far. The error id is not forwarded.
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,txgSensitivity,callback);
                        }
                    });
                }else {
                    // A rejected primary reply fails the whole read. No extended data is
                    // requested.
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }

            @Override
            public void onFaild(int errId) {
                super.onFaild(errId);
                checkM2ResultCode(errId,null,callback);
            }
        });
    }

    /**
     * Writes the gains in the same two steps as the read. The M2-specific part must be present: a
     * null getM2Sensitivity() fails with checkParamsError before any connection check or send.
     */
    @Override
    public void setSensitivity(TXGSensitivity txgSensitivity, final ApiCallback callback) {
        if(txgSensitivity.getM2Sensitivity() == null) {
            checkParamsError(callback);
            return ;
        }
        if(!checkConnection(callback)){
            return;
        }
        // Both messages are filled from one snapshot of the sensitivity before anything is sent.
        // Changes the caller makes to the object afterwards do not affect what goes out.
        final M2MsgPrimarySensitivitySetting msgPrimarySensitivitySetting = new M2MsgPrimarySensitivitySetting(false);

        final TXGSensitivity.M2Sensitivity sensitivity = txgSensitivity.getM2Sensitivity();

        msgPrimarySensitivitySetting.setRate_r_p_scale(sensitivity.getRateRPScale());
        msgPrimarySensitivitySetting.setRate_p_p_scale(sensitivity.getRatePPScale());
        msgPrimarySensitivitySetting.setRate_y_p_scale(sensitivity.getRateYPScale());
        msgPrimarySensitivitySetting.setAtti_r_p_scale(sensitivity.getAttiRPScale());
        msgPrimarySensitivitySetting.setAtti_p_p_scale(sensitivity.getAttiPPScale());
        msgPrimarySensitivitySetting.setAtti_y_p_scale(sensitivity.getAttiYPScale());
        msgPrimarySensitivitySetting.setRate_r_d_scale(sensitivity.getRateRDScale());
        msgPrimarySensitivitySetting.setRate_p_d_scale(sensitivity.getRatePDScale());
        msgPrimarySensitivitySetting.setAcc_z_p_scale(sensitivity.getAccZPScale());
        msgPrimarySensitivitySetting.setVel_z_p_scale(sensitivity.getVelZPScale());

        final M2MsgPrimarySensitivitySettingExt msgPrimarySensitivitySettingExt = new M2MsgPrimarySensitivitySettingExt(false);

        msgPrimarySensitivitySettingExt.setRate_r_i_scale(sensitivity.getRateRIScale());
        msgPrimarySensitivitySettingExt.setRate_p_i_scale(sensitivity.getRatePIScale());
        msgPrimarySensitivitySettingExt.setRate_y_i_scale(sensitivity.getRateYIScale());

        msgPrimarySensitivitySettingExt.setRate_y_d_scale(sensitivity.getRateYDScale());

        msgPrimarySensitivitySettingExt.setAtti_r_i_scale(sensitivity.getAttiRIScale());
        msgPrimarySensitivitySettingExt.setAtti_p_i_scale(sensitivity.getAttiPIScale());
        msgPrimarySensitivitySettingExt.setAtti_y_i_scale(sensitivity.getAttiYIScale());

        msgPrimarySensitivitySettingExt.setThro_a_i_scale(sensitivity.getThroAIScale());
        msgPrimarySensitivitySettingExt.setThro_v_i_scale(sensitivity.getThroVIScale());

        msgPrimarySensitivitySettingExt.setThro_p_p_scale(sensitivity.getThroPPScale());

        msgPrimarySensitivitySettingExt.setHori_v_p_scale(sensitivity.getHoriVPScale());
        msgPrimarySensitivitySettingExt.setHori_v_i_scale(sensitivity.getHoriVIScale());

        msgPrimarySensitivitySettingExt.setHori_p_p_scale(sensitivity.getHoriPPScale());

        // The primary message goes first. The extended one is sent only from inside its accepted
        // branch, so an early rejection leaves the extended gains on the device untouched.
        m2Connection.sendMessage(msgPrimarySensitivitySetting, new Packetlistener() {
            @Override
            public void onSuccess(Object destObj) {
                M2LinkPacket link = (M2LinkPacket) destObj;
                msgPrimarySensitivitySetting.unpack(link);
                if(msgPrimarySensitivitySetting.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED){
                    // The extended reply is not unpacked or checked. Success, timeout and failure
                    // all end in the same accepted result.
                    m2Connection.sendMessage(msgPrimarySensitivitySettingExt, new Packetlistener() {
                        @Override
                        public void onSuccess(Object destObj) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        }

                        @Override
                        public void onTimeout() {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        }

                        @Override
                        public void onFaild(int errId) {
                            super.onFaild(errId);
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                        }
                    });
                }else {
                    // The primary set was rejected. The caller gets the default failure and the
                    // extended message is never sent.
                    checkDefaultFailResult(callback);
                }
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }

            @Override
            public void onFaild(int errId) {
                super.onFaild(errId);
                checkM2ResultCode(errId,null,callback);
            }
        });
    }

    /**
     * The no-argument constructor is the query form. An accepted reply fills five drift values
     * into a new TXGGravityDrift.
     */
    @Override
    public void getGravityDrift(final ApiCallback<TXGGravityDrift> callback) {
        final M2MsgGravityDrift msgGravityDrift = new M2MsgGravityDrift();
        if(checkConnection(callback)){
            m2Connection.sendMessage(msgGravityDrift, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msgGravityDrift.unpack(packet);
                    if(msgGravityDrift.getResultCode()==M2AckResult.ACK_CMD_ACCEPTED){
                        TXGGravityDrift txgGravityDrift = new TXGGravityDrift();
                        txgGravityDrift.driftXAffPitch  = msgGravityDrift.getDriftXAffPitch();
                        txgGravityDrift.driftYAffRoll   = msgGravityDrift.getDriftYAffRoll();
                        txgGravityDrift.driftZAffPitch  = msgGravityDrift.getDriftZAffPitch();
                        txgGravityDrift.driftZAffRoll   = msgGravityDrift.getDriftZAffRoll();
                        txgGravityDrift.driftZAngle     = msgGravityDrift.getDriftZAngle();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,txgGravityDrift,callback);
                    }else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * The five-argument constructor is the write form. The reply only confirms acceptance.
     */
    @Override
    public void setGravityDrift(TXGGravityDrift gravityDrift, final ApiCallback callback) {
        if(checkConnection(callback)) {
            final M2MsgGravityDrift msg = new M2MsgGravityDrift(gravityDrift.driftXAffPitch, gravityDrift.driftYAffRoll,
                    gravityDrift.driftZAffPitch, gravityDrift.driftZAffRoll, gravityDrift.driftZAngle);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null,callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * Delivers the height read from the unpacked reply. When the callback is null, the query is
     * still sent with no listener, so any reply is ignored.
     */
    @Override
    public void getReturnHeight(final ApiCallback<Double> callback) {
        final M2MsgHeightOfReturn msgReturnHeight = new M2MsgHeightOfReturn(true);
        if(checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口,只要发命令.
                m2Connection.sendMessage(msgReturnHeight, null);
                return;
            }
            m2Connection.sendMessage(msgReturnHeight, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msgReturnHeight.unpack(pack);
                    if(msgReturnHeight.getResultCode()==M2AckResult.ACK_CMD_ACCEPTED){
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,msgReturnHeight.getHeight(), callback);
                    }else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * Accepts heights from -30 to 30 inclusive. For example, 30 is sent, while 30.5 or -31 fails
     * locally without touching the link. With a null callback an out-of-range value is dropped
     * silently.
     */
    @Override
    public void setReturnHeight(double height, final ApiCallback callback) {
        if( -30 > height || 30 < height) {
            if(callback != null) {
                checkDefaultFailResult(callback);
            }
            return;
        }
        final M2MsgHeightOfReturn msgReturnHeight = new M2MsgHeightOfReturn(height);
        if (checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口.只要发送命令给飞机就行.
                m2Connection.sendMessage(msgReturnHeight, null);
                return;
            }
            m2Connection.sendMessage(msgReturnHeight, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msgReturnHeight.unpack(pack);
                    if(msgReturnHeight.getResultCode()==M2AckResult.ACK_CMD_ACCEPTED){
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,null, callback);
                    }else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }

    /**
     * The query form of the message takes the boolean constructor. Success delivers the protection
     * type from the reply as an Integer.
     */
    @Override
    public void getOutOfControlProtection(final ApiCallback<Integer> callback) {
        final M2MsgOutOfControlProtection msg = new M2MsgOutOfControlProtection(true);
        if (checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口,只要发命令.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getProtectionType(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Only types 0 to 3 pass. A type of 4 or -1 gets the default failure, or nothing at all when
     * the callback is null, and no message is sent.
     */
    @Override
    public void setOutOfControlProtection(int type, final ApiCallback<Integer> callback) {
        if(0 > type || 3 < type) {
            if(callback != null) {
                checkDefaultFailResult(callback);
            }
            return;
        }
        final M2MsgOutOfControlProtection msg = new M2MsgOutOfControlProtection(type);
        if (checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口,只要发命令.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // Success echoes the protection type from the reply, so the caller can see
                        // what the device actually stored.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getProtectionType(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }
    }


    /**
     * The no-argument constructor is the query form. The reply's reverse status goes into a new
     * RemoterReverseStatus.
     */
    @Override
    public void getRemoterReverse(final ApiCallback<RemoterReverseStatus> callback) {
        final M2MsgRemoterReverse msg = new M2MsgRemoterReverse();
        if (checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口.只要发送命令给飞机.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        RemoterReverseStatus remoterReverseStatus = new RemoterReverseStatus();
                        remoterReverseStatus.channelReverseStatus = msg.getReverseStatus();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, remoterReverseStatus, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The argument's channelReverseStatus is read before the connection check, so the status
     * object must be non-null.
     */
    @Override
    public void setRemoterReverse(RemoterReverseStatus remoterReverseStatus, final ApiCallback callback) {
        final M2MsgRemoterReverse msg = new M2MsgRemoterReverse(remoterReverseStatus.channelReverseStatus);
        if (checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口.只要发送命令给飞机.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * One message serves both directions. The enter flag is passed to the constructor, and the
     * reply only confirms acceptance.
     */
    @Override
    public void adjustRemoter(boolean enter, final ApiCallback callback) {
        final M2MsgAdjustRemoter msg = new M2MsgAdjustRemoter(enter);

        if (checkConnection(callback)) {
            if(callback == null) {//不需要响应,就不要接口.直接发送命令给飞机就可以了.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The query form takes true. setForGet is given 5 before sending, and success delivers
     * msg.getVoltage() as a Double.
     */
    @Override
    public void getBatteryVoltage(final ApiCallback<Double> callback) { //获得电池电压
        final M2MsgBatteryVoltage msg = new M2MsgBatteryVoltage(true);
        msg.setForGet(5);
        if (checkConnection(callback)) {
            if (callback == null) { //不需要响应,就不要接口.直接发送命令给飞机就可以了.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getVoltage(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The write form takes false. setForSet receives 1 and the voltage. The reply only confirms
     * acceptance, so the stored voltage is not echoed back.
     */
    @Override
    public void setBatteryVoltage(double voltage, final ApiCallback callback) {
        final M2MsgBatteryVoltage msg = new M2MsgBatteryVoltage(false);
        msg.setForSet(1, voltage);
        if (checkConnection(callback)) {
            if (callback == null) { //不需要响应,就不要接口.直接发送命令给飞机就可以了.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * type picks which protection record is queried. Both trigger voltages are rounded to one
     * decimal place, half up, before being returned as floats.
     */
    @Override
    public void getLowVoltageProtection(int type, final ApiCallback<LowVoltageProtection> callback) { //获得低压保护
        final M2MsgLowVoltageProtection msg = new M2MsgLowVoltageProtection(type);
        if (checkConnection(callback)) {
            if (callback == null) {//不需要响应,就不要接口.直接发送命令给飞机就可以了.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        LowVoltageProtection lowVoltageProtection = new LowVoltageProtection();
                        lowVoltageProtection.protectionType = msg.getProtectionType();
                        // BigDecimal rounding turns a trigger of 21.25 into 21.3 and 21.24 into
                        // 21.2. This keeps long binary tails, which a float can carry, out of the
                        // value the caller sees.
                        lowVoltageProtection.lv1Trigger = BigDecimal.valueOf(msg.getLvTrigger1()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        lowVoltageProtection.lv1Protection = msg.getLv1Protection();
                        lowVoltageProtection.lv2Trigger = BigDecimal.valueOf(msg.getLvTrigger2()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        lowVoltageProtection.lv2Protection = msg.getLv2Protection();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, lowVoltageProtection, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * A convenience overload that always queries protection type 0.
     */
    @Override
    public void getLowVoltageProtection(ApiCallback<LowVoltageProtection> callback) { //获得低压保护, 默认类型0
        getLowVoltageProtection(0, callback);
    }


    /**
     * A null record fails at once. Unlike most setters here, checkDefaultFailResult is called even
     * when the callback may be null.
     */
    @Override
    public void setLowVoltageProtection(LowVoltageProtection lowVoltageProtection, final ApiCallback callback) {
        if (lowVoltageProtection == null) {
            checkDefaultFailResult(callback);
            return;
        }
        // All five fields of the record go into one write message. The triggers are sent as given,
        // without the one-decimal rounding the getter applies.
        final M2MsgLowVoltageProtection msg = new M2MsgLowVoltageProtection(lowVoltageProtection.protectionType,
                lowVoltageProtection.lv1Trigger, lowVoltageProtection.lv1Protection, lowVoltageProtection.lv2Trigger, lowVoltageProtection.lv2Protection);

        if (checkConnection(callback)) {
            if (callback == null) {//不需要响应,就不要接口.直接发送命令给飞机就可以了.
                m2Connection.sendMessage(msg, null);
                return;
            }
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Sends a version query for moduleId, with 2 as the second constructor argument. Success
     * returns a ModuleVersion with its main and sub version codes.
     */
    @Override
    public void getModuleVersion(int moduleId, final ApiCallback<ModuleVersion> callback) {
        final M2MsgModuleVersion msg = new M2MsgModuleVersion(moduleId, 2);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        ModuleVersion version = new ModuleVersion();
                        version.mainVersionCode = msg.getMainVersionCode();
                        version.subVersionCode = msg.getSubVersionCode();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, version, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * This and the three firmware methods after it each send one message and report one result.
     * This class does not track or enforce any order between them. This listener is built with the
     * argument 4000, unlike the no-argument listeners in most other methods.
     */
    @Override
    public void updateFirmwarePrepare(int length, int moduleId, final ApiCallback<Integer> callback) {
        final M2MsgFirmwarePrepare msg = new M2MsgFirmwarePrepare(length, moduleId);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener(4000) {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);

                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        // Unlike most methods here, a rejection does not collapse into the default
                        // failure. The result code is -1 and the device's own result code is the
                        // payload, so the caller can tell reasons apart.
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Copies version ids, length, the two CRC halves and the module id into one message, then
     * sends it. A rejection returns -1 with the device's result code as the payload.
     */
    @Override
    public void setFirmwareAttribute(int mainVersionId, int subVersionId, int fileLen, int fileDataLow, int fileDataHigh, int moduleId, final ApiCallback<Integer> callback) {
        final M2MsgSetFirmwareAttribute msg = new M2MsgSetFirmwareAttribute();
        msg.setMainVersionID(mainVersionId);
        msg.setSubVersionID(subVersionId);
        msg.setFirmwareLength(fileLen);
        msg.setLowCRC(fileDataLow);
        msg.setHighCRC(fileDataHigh);
        msg.setModuleID(moduleId);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            // Built with the argument 10000, the largest value passed to a Packetlistener in this
            // class.
            m2Connection.sendMessage(msg, new Packetlistener(10000) {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * totalCmdNum goes in as the message index and data as its payload. Any splitting of the image
     * into chunks happens in the caller.
     */
    @Override
    public void updateFirmware(int totalCmdNum, byte[] data, final ApiCallback<Integer> callback) {
        final M2MsgUpdateFirmware msg = new M2MsgUpdateFirmware();
        msg.setIndex(totalCmdNum);
        msg.setData(data);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener(4000) {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }

    }

    /**
     * A message with no arguments. A rejection returns -1 with the device's result code, like the
     * other firmware steps.
     */
    @Override
    public void updateFirmwareDone(final ApiCallback<Integer> callback) {
        final M2MsgFirmwareUpdateDone msg = new M2MsgFirmwareUpdateDone();
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener(4000) {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Writes the idle speed given. A rejection carries the device result code under -1, in the
     * same way as the firmware steps.
     */
    @Override
    public void setMotorIdleSpeed(int value, final ApiCallback callback) {
        final M2MsgMotorIdleSpeed msg = new M2MsgMotorIdleSpeed(value);
        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }

    }

    /**
     * The no-argument constructor is the query form. Success delivers msg.getIdleSpeed(), and a
     * rejection reports -1 with the device result code.
     */
    @Override
    public void getMotorIdleSpeed(final ApiCallback<Integer> callback) {
        final M2MsgMotorIdleSpeed msg = new M2MsgMotorIdleSpeed();
        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getIdleSpeed(), callback);
                    } else {
                        checkM2ResultCode(-1, msg.getResultCode(), callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The remoter type is carried by the receiver-type message. Its int constructor is the write
     * form.
     */
    @Override
    public void setRemoterType(int type, final ApiCallback callback) {
        final M2MsgReceiverType msg = new M2MsgReceiverType(type);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Success delivers msg.getReceiverType() as the remoter type. The no-argument constructor is
     * the query form.
     */
    @Override
    public void getRemoterType(final ApiCallback<Integer> callback) {
        final M2MsgReceiverType msg = new M2MsgReceiverType();
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getReceiverType(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Starts compass calibration for num without a progress listener. The listener stored by the
     * other overload stays in place.
     */
    @Override
    public void adjustMagneticCompass(int num, final ApiCallback callback) {
        final M2MsgCompassAdjust msg = new M2MsgCompassAdjust(num);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    // The outcome is decided by getAdjustResult. A value of 2, or any rejected
                    // result code, fails. A value of 0 reports success. Any other accepted value,
                    // such as 1, makes no callback at all from this reply.
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED && 2 != msg.getAdjustResult()) {
                        if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            if (msg.getAdjustResult() == 0) {
                                checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                            }
                        }
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Like the overload above, but the listener is stored before the connection check, so it is
     * replaced even when nothing is sent. withProgress is not read here.
     */
    @Override
    public void adjustMagneticCompass(int num, boolean withProgress, AdjustProgressListener listener, final ApiCallback callback) {
        // From here on, compass calibration telemetry and penetrate data go to this listener. IMU
        // calibration telemetry goes to it as well.
        this.adjustProgressListener = listener;
        final M2MsgCompassAdjust msg = new M2MsgCompassAdjust(num);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED && 2 != msg.getAdjustResult()) {
                        if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            if (msg.getAdjustResult() == 0) {
                                checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                            }
                        }
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }

    }

    /**
     * Starts accelerometer calibration without a progress listener. Success needs adjustResult 1,
     * unlike the compass, which needs 0. A result of 2 fails, and other accepted values, such as
     * 0, make no callback.
     */
    @Override
    public void adjustAcceleration(int num, boolean withProgress, final ApiCallback callback) {

        final M2MsgAccelerationAdjust msg = new M2MsgAccelerationAdjust(num);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED && 2 != msg.getAdjustResult()) {
                        if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED && 1 == msg.getAdjustResult()) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                        }
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Stores the listener first, as the compass overload does. Here any accepted result other than
     * 2 reports success immediately, including 0.
     */
    @Override
    public void adjustAcceleration(int num, boolean withProgress, AdjustProgressListener listener, final ApiCallback callback) {
        this.adjustProgressListener = listener;
        final M2MsgAccelerationAdjust msg = new M2MsgAccelerationAdjust(num);
        if (checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED && 2 != msg.getAdjustResult()) {
                        if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                            checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                        }
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }
    /**
     * A null offset returns false with no callback. Each float axis is cast to int, which cuts
     * toward zero: 12.7 becomes 12 and -3.9 becomes -3.
     */
    @Override
    public boolean setIMUInstallationLocation(IMUAxisOffset offset, final ApiCallback callback) { //设置imu轴偏移

        if (offset == null) {
            return false;
        }

        float x, y, z;
        x = offset.getxOffset();
        y = offset.getyOffset();
        z = offset.getzOffset();
        final M2MsgIMUInstallationLocation msg = new M2MsgIMUInstallationLocation((int) x, (int)y, (int)z);

        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                // With no callback the message is still sent, but the method returns false instead
                // of true.
                return false;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
        // True only means a request with a listener was handed to the link. The device's answer
        // arrives later through the callback.
        return true;
    }

    /**
     * The no-argument constructor is the query form. An accepted reply fills a new IMUAxisOffset
     * with the three axis offsets.
     */
    @Override
    public void getIMUInstallationLocation(final ApiCallback<IMUAxisOffset> callback) { //获取imu轴偏移

        final M2MsgIMUInstallationLocation msg = new M2MsgIMUInstallationLocation();
        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        IMUAxisOffset offset1 = new IMUAxisOffset();
                        offset1.setxOffset(msg.getxOffset());
                        offset1.setyOffset(msg.getyOffset());
                        offset1.setzOffset(msg.getzOffset());

                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, offset1, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Follows the same rules as the IMU setter. Null returns false, each axis is cut to int toward
     * zero, and a send with no callback returns false.
     */
    @Override
    public boolean setGPSInstallationLocation(GPSOffset offset, final ApiCallback callback) {

        if (offset == null) {
            return false;
        }

        float x, y, z;
        x = offset.getxOffset();
        y = offset.getyOffset();
        z = offset.getzOffset();
        final M2MsgGPSInstallationLocation msg = new M2MsgGPSInstallationLocation((int)x, (int)y, (int)z);

        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return false;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
        return true;
    }

    /**
     * Reads the three GPS offsets from the reply into a new GPSOffset.
     */
    @Override
    public void getGPSInstallationLocation(final ApiCallback<GPSOffset> callback) {

        final M2MsgGPSInstallationLocation msg = new M2MsgGPSInstallationLocation();
        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        GPSOffset offset1 = new GPSOffset();
                        offset1.setxOffset(msg.getGpsOffsetX());
                        offset1.setyOffset(msg.getGpsOffsetY());
                        offset1.setzOffset(msg.getGpsOffsetZ());
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, offset1, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The three linear offsets are cut to int like the other install setters. The azimuth a is
     * passed on as a float without that truncation.
     */
    @Override
    public boolean setRTKInstallationLocation(RTKOffset offset, final ApiCallback callback) {

        if (offset == null) {
            return false;
        }

        float x, y, z, a;
        x = offset.getxOffset();
        y = offset.getyOffset();
        z = offset.getzOffset();
        a = offset.getAzim();

        final M2MsgRTKInstallationLocation msg = new M2MsgRTKInstallationLocation((int)x, (int)y, (int)z, a);

        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return false;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
        return true;
    }

    /**
     * Returns all four RTK values, the three offsets and the azimuth, in a new RTKOffset.
     */
    @Override
    public void getRTKInstallationLocation(final ApiCallback<RTKOffset> callback) {

        final M2MsgRTKInstallationLocation msg = new M2MsgRTKInstallationLocation();
        if(checkConnection(callback)) {
            if (callback == null) {
                m2Connection.sendMessage(msg, null);
                return;
            } //不需要响应,就不要接口,只要发命令.
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        RTKOffset offset1 = new RTKOffset();
                        offset1.setxOffset(msg.getRtkOffsetX());
                        offset1.setyOffset(msg.getRtkOffsetY());
                        offset1.setzOffset(msg.getRtkOffsetZ());
                        offset1.setAzim(msg.getRtkAzim());

                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, offset1, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Always attaches a reply listener, because there is no null-callback branch. Success maps the
     * roll and pitch limits into a HorizontalInclination.
     */
    @Override
    public void getHorizontalInclinationLimit(final ApiCallback<HorizontalInclination> callback) {
        if (checkConnection(callback)) {
            final M2MsgHorizontalInclination msg = new M2MsgHorizontalInclination();
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        HorizontalInclination horizontalInclination = new HorizontalInclination();
                        horizontalInclination.angle_roll_max = msg.getRollAngle();
                        horizontalInclination.angle_pitch_max = msg.getPitchAngle();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, horizontalInclination, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * A null limit fails through checkParamsError and returns false before any send.
     */
    @Override
    public boolean setHorizontalInclinationLimit(HorizontalInclination inclination, final ApiCallback callback) {

        if (inclination == null) {
            checkParamsError(callback);
            return false;
        }

        float roll, pitch;
        roll = inclination.angle_roll_max;
        pitch = inclination.angle_pitch_max;

        // Both angles must lie from 10 to 60 inclusive. For example, roll 45 with pitch 8 fails
        // through checkParamsError and returns false, and nothing is sent.
        if( 10.0f > roll || 60.0f < roll || 10.0f > pitch || 60.0f < pitch) {
            checkParamsError(callback);
            return false;
        }
        if (checkConnection(callback)) {
            final M2MsgHorizontalInclination msg = new M2MsgHorizontalInclination(roll, pitch);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
        return true;
    }

    /**
     * The name mentions yaw, but success returns the roll, pitch and yaw rates from one reply in a
     * RotateRate.
     */
    @Override
    public void getMaxYawRate(final ApiCallback<RotateRate> callback) {
        if (checkConnection(callback)) {
            final M2MsgRotateRate msg = new M2MsgRotateRate();
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {

                        RotateRate rotateRate = new RotateRate();
                        rotateRate.rollRate = msg.getRollRate();
                        rotateRate.pitchRate = msg.getPitchRate();
                        rotateRate.yawRate = msg.getYawRate();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, rotateRate, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Sends all three rates from the RotateRate. A null argument returns false with no callback.
     * No range check is done before sending.
     */
    @Override
    public boolean setMaxYawRate(RotateRate rotateRate, final ApiCallback callback) {
        if (rotateRate == null) {
            return false;
        }

        float roll, pitch, yaw;
        roll = rotateRate.rollRate;
        pitch = rotateRate.pitchRate;
        yaw = rotateRate.yawRate;

        if (checkConnection(callback)) {
            M2MsgRotateRate msg = new M2MsgRotateRate(roll, pitch, yaw);

            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
        return true;
    }

    /**
     * Reads the up value from parameter id 17. Only when that succeeds does it read the down value
     * from id 18. Both fill the same GroundRadarSensitivity, and the caller is answered once,
     * after the second read.
     */
    @Override
    public void getGroundRadarSensitivity(final ApiCallback<GroundRadarSensitivity> callback) {
        final GroundRadarSensitivity sensitivity = new GroundRadarSensitivity();
        //get up
        this.getAccessibilityParameter(17, new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                // The inner callback's result code 0 is taken as success. Any other code ends the
                // chain with the default failure, and id 18 is never requested.
                if (result.code == 0) {
                    sensitivity.up = result.data;
                    // get down
                    M2ParamsApi.this.getAccessibilityParameter(18, new ApiCallback<Integer>() {
                        @Override
                        public void onResult(BaseResult<Integer> result) {
                            if (result.code == 0) {
                                sensitivity.down = result.data;
                                checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, sensitivity, callback);
                            } else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }


    /**
     * The shared single-value reader used by the ground-radar getters. id picks the parameter, and
     * success delivers msg.getValue() as an Integer.
     */
    private void getAccessibilityParameter(int id, final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            final M2MsgAccessibilityParameter msg = new M2MsgAccessibilityParameter(id);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getValue(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Both values must lie from 0 to 100 inclusive. Out-of-range or null input returns false with
     * no callback. Otherwise id 17 (up) is written, then id 18 (down) only if the first write
     * succeeded.
     */
    @Override
    public boolean setGroundRadarSensitivity(GroundRadarSensitivity sensitivity, final ApiCallback callback) {
        if (sensitivity == null) {
            return false;
        }

        final int upValue = sensitivity.up;
        final int downSensitivity = sensitivity.down;

        // For example, up 100 with down 101 is rejected here. Nothing is sent and the callback is
        // not called.
        if (upValue < 0 || upValue > 100 || downSensitivity < 0 || downSensitivity > 100) {
            return false;
        }

        // send up
        setAccessibilityParameter(17, upValue, new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.code == 0) {
                    // send down
                    setAccessibilityParameter(18, downSensitivity, new ApiCallback<Integer>() {
                        @Override
                        public void onResult(BaseResult<Integer> result) {
                            if (result.code == 0) {
                                checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                            } else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
        return true;
    }


    /**
     * The shared writer for numbered parameters. Success delivers the value read back from the
     * reply, so callers that pass their callback straight through receive that value.
     */
    private void setAccessibilityParameter(int id, int value, final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            final M2MsgAccessibilityParameter msg = new M2MsgAccessibilityParameter(id, value);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getValue(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    super.onFaild(errId);
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Success delivers the radius read from the reply.
     */
    @Override
    public void getMaxFlyingRadius(final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            final M2MsgFlyingRadius flyingRadius = new M2MsgFlyingRadius();
            m2Connection.sendMessage(flyingRadius, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    flyingRadius.unpack(packet);
                    if (flyingRadius.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, flyingRadius.getRadius(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Radii from 20 to 60000 inclusive are sent. Anything outside that range, for example 10,
     * returns false with no callback.
     */
    @Override
    public boolean setMaxFlyingRadius(int radius, final ApiCallback callback) {
        if (radius < 20 || radius > 60000) {
            return false;
        }
        if (checkConnection(callback)) {
            final M2MsgFlyingRadius flyingRadius = new M2MsgFlyingRadius(radius);
            m2Connection.sendMessage(flyingRadius, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    flyingRadius.unpack(packet);
                    if (flyingRadius.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
        return true;
    }

    /**
     * The query form takes true. Success delivers the horizontal acceleration limit from the reply
     * as a Float.
     */
    @Override
    public void getMaxHorizontalAcceleration(final ApiCallback<Float> callback) {
        if (checkConnection(callback)) {
            final M2MsgMaxHorizontalAcceleration msg = new M2MsgMaxHorizontalAcceleration(true);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getMaxHorizontalAcceleration(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The write form takes false, and the value is set before sending. No range check is done
     * here, and the reply only confirms acceptance.
     */
    @Override
    public void setMaxHorizontalAcceleration(float acceleration, final ApiCallback callback) {
        if (checkConnection(callback)) {
            M2MsgMaxHorizontalAcceleration msg = new M2MsgMaxHorizontalAcceleration(false);
            msg.setMaxHorizontalAcceleration(acceleration);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }


    /**
     * Works like the horizontal getter, but for the vertical limit.
     */
    @Override
    public void getMaxVerticalAcceleration(final ApiCallback<Float> callback) {
        if (checkConnection(callback)) {
            final M2MsgMaxVerticalAcceleration msg = new M2MsgMaxVerticalAcceleration(true);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getMaxVerticalAcceleration(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }


    /**
     * Works like the horizontal setter. The value is sent without a local range check.
     */
    @Override
    public void setMaxVerticalAcceleration(float acceleration, final ApiCallback callback) {
        if (checkConnection(callback)) {
            M2MsgMaxVerticalAcceleration msg = new M2MsgMaxVerticalAcceleration(false);
            msg.setMaxVerticalAcceleration(acceleration);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * type picks which GPS break value is read. It is set on the query message before sending, and
     * success delivers msg.getValue().
     */
    @Override
    public void getGPSBreak(int type, final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            final M2MsgGPSBreak msg = new M2MsgGPSBreak(true);
            msg.setType(type);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getValue(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Both type and value go into one write message. Acceptance is the only result returned.
     */
    @Override
    public void setGPSBreak(int type, int value, final ApiCallback callback) {
        if (checkConnection(callback)) {
            M2MsgGPSBreak msg = new M2MsgGPSBreak(false);
            msg.setType(type);
            msg.setValue(value);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Reads parameter id 21 through the shared reader and passes the value on with
     * checkDefaultSuccessResult, not checkM2ResultCode.
     */
    @Override
    public void getGroundRadarMode(final ApiCallback<Integer> callback) {
        getAccessibilityParameter(21, new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.code == 0) {
                    checkDefaultSuccessResult(result.data, callback);
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Hands the caller's callback straight to the shared writer. The caller therefore receives the
     * value read back from the reply as its payload.
     */
    @Override
    public void setGroundRadarMode(int mode, ApiCallback callback) {
        setAccessibilityParameter(21, mode, callback);
    }

    /**
     * Reads id 19 for up and then id 20 for down, in the same chained way as the sensitivity read.
     * Each raw integer is divided by 100.
     */
    @Override
    public void getGroundRadarSpeed(final ApiCallback<GroundRadarSpeed> callback) {
        final GroundRadarSpeed speed = new GroundRadarSpeed();
        //get up
        this.getAccessibilityParameter(19, new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.code == 0) {
                    // The device stores hundredths. A raw 125 becomes 1.25f and a raw 50 becomes
                    // 0.5f.
                    speed.up = result.data / 100f;
                    // get down
                    M2ParamsApi.this.getAccessibilityParameter(20, new ApiCallback<Integer>() {
                        @Override
                        public void onResult(BaseResult<Integer> result) {
                            if (result.code == 0) {
                                speed.down = result.data / 100f;
                                checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, speed, callback);
                            } else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Writes id 19 and then id 20, each scaled by 100. A null speed returns false with no
     * callback. Unlike the sensitivity setter there is no range check.
     */
    @Override
    public boolean setGroundRadarSpeed(GroundRadarSpeed speed, final ApiCallback callback) {
        if (speed == null) {
            return false;
        }

        // The cast to int cuts toward zero after scaling. For example, 0.5 becomes 50 and 0.257
        // becomes 25, so anything finer than hundredths is lost.
        final int upValue = (int) (speed.up * 100);
        final int downSensitivity = (int) (speed.down * 100);

        // send up
        setAccessibilityParameter(19, upValue, new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> result) {
                if (result.code == 0) {
                    // send down
                    setAccessibilityParameter(20, downSensitivity, new ApiCallback<Integer>() {
                        @Override
                        public void onResult(BaseResult<Integer> result) {
                            if (result.code == 0) {
                                checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                            } else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                } else {
                    checkDefaultFailResult(callback);
                }
            }
        });
        return true;
    }

    /**
     * The query form takes true. Success delivers the maximum height from the reply as a Float.
     */
    @Override
    public void getMaxFlightHeight(final ApiCallback<Float> callback) {
        final M2MsgMaxFlyHeight maxFlyHeight = new M2MsgMaxFlyHeight(true);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(maxFlyHeight, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    maxFlyHeight.unpack(packet);
                    if (maxFlyHeight.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, maxFlyHeight.getMaxFlyHeight(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The value is set on the write message before the connection check.
     */
    @Override
    public void setMaxFlightHeight(float height, final ApiCallback callback) {
        final M2MsgMaxFlyHeight maxFlyHeight = new M2MsgMaxFlyHeight(false);
        maxFlyHeight.setMaxFlyHeight(height);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(maxFlyHeight, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    maxFlyHeight.unpack(packet);
                    if (maxFlyHeight.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // Success carries the height read from the unpacked reply, so the caller
                        // sees what the device reports, not the argument it sent.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, maxFlyHeight.getMaxFlyHeight(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The no-argument constructor is the query form. Success delivers the return heading from the
     * reply.
     */
    @Override
    public void getFlightReturnHeading(final ApiCallback<Integer> callback) {
        final M2MsgReturnHeadingSetting msg = new M2MsgReturnHeadingSetting();
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getHeading(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Sends the heading as given. There is no local range check, and the reply only confirms
     * acceptance.
     */
    @Override
    public void setFlightReturnHeading(int heading, final ApiCallback callback) {
        final M2MsgReturnHeadingSetting msg = new M2MsgReturnHeadingSetting(heading);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * type picks the maintenance record. Success delivers msg.getParameter() from the reply.
     */
    @Override
    public void getMaintainInfo(int type, final ApiCallback<Integer> callback) {
        final M2MsgMaintain msg = new M2MsgMaintain(type);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getParameter(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * Sends type and info in one write message. Only acceptance is reported.
     */
    @Override
    public void setMaintainInfo(int type, int info, final ApiCallback callback) {
        final M2MsgMaintain msg = new M2MsgMaintain(type, info);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {
                    M2LinkPacket packet = (M2LinkPacket) destObj;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The id-only constructor is the query for one IMU. The reply's id and three rotation values
     * go into a new IMURotateYaw, so the returned id is the one the device answered with.
     */
    @Override
    public void getIMURotateYawById(final int id, final ApiCallback<IMURotateYaw> callback) {
        final M2MsgIMUInstallationRotateYaw msg = new M2MsgIMUInstallationRotateYaw(id);
        if(checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket pack = (M2LinkPacket) destObj;
                    msg.unpack(pack);
                    if(msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        msg.unpack(pack);
                        IMURotateYaw imuRotateYaw = new IMURotateYaw();
                        imuRotateYaw.setId(msg.getId());
                        imuRotateYaw.setRotateYawX(msg.getRotateYawX());
                        imuRotateYaw.setRotateYawY(msg.getRotateYawY());
                        imuRotateYaw.setRotateYawZ(msg.getRotateYawZ());
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED,imuRotateYaw,callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId,null,callback);
                }
            });
        }

    }

    /**
     * A null argument fails through checkParamsError. Otherwise the id and three rotation values
     * are written in one message.
     */
    @Override
    public void setIMURotateYawById(IMURotateYaw imuRotateYaw, final ApiCallback callback) {
        if (imuRotateYaw == null) {
            checkParamsError(callback);
            return;
        }
        final M2MsgIMUInstallationRotateYaw msg = new M2MsgIMUInstallationRotateYaw(imuRotateYaw.getId(),imuRotateYaw.getRotateYawX(),
                imuRotateYaw.getRotateYawY(),imuRotateYaw.getRotateYawZ());
        if(checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * The id-only constructor queries one compass. The reply's id and three rotation values fill a
     * new CompassInstallAngle.
     */
    @Override
    public void getCompassInstallAngleById(final int id, final ApiCallback<CompassInstallAngle> callback) {
        final M2MsgCompassInstallationAngle msg = new M2MsgCompassInstallationAngle(id);
        if(checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        msg.unpack(link);
                        CompassInstallAngle compassInstallAngle = new CompassInstallAngle();
                        compassInstallAngle.setId(msg.getId());
                        compassInstallAngle.setRotateYawX(msg.getRotateYawX());
                        compassInstallAngle.setRotateYawY(msg.getRotateYawY());
                        compassInstallAngle.setRotateYawZ(msg.getRotateYawZ());
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, compassInstallAngle, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }
    }

    /**
     * A null angle fails through checkParamsError before any send. Otherwise the id and three
     * angles go into one write message.
     */
    @Override
    public void setCompassInstallAngleById(CompassInstallAngle compassInstallAngle, final ApiCallback callback) {
        if (compassInstallAngle == null) {
            checkParamsError(callback);
            return;
        }
        final M2MsgCompassInstallationAngle msg = new M2MsgCompassInstallationAngle(compassInstallAngle.getId(),
                compassInstallAngle.getRotateYawX(),compassInstallAngle.getRotateYawY(),compassInstallAngle.getRotateYawZ());
        if(checkConnection(callback)) {
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object destObj) {

                    M2LinkPacket link = (M2LinkPacket) destObj;
                    msg.unpack(link);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errId) {
                    checkM2ResultCode(errId, null, callback);
                }
            });
        }

    }

    /**
     * Not supported on this link. The code and the callback are handled by checkCmdUnsupport
     * alone.
     */
    @Override
    public void getPreUnlockCache(String code, ApiCallback<PreUnlockCacheInfo> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Not supported here. cacheInfo is ignored.
     */
    @Override
    public void setPreUnlockCache(String code, PreUnlockCacheInfo cacheInfo, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Not supported here. The callback gets the unsupported answer.
     */
    @Override
    public void getLockSafe(ApiCallback<Boolean> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Not supported here. The lock flag is ignored.
     */
    @Override
    public void setLockSafe(boolean lock, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * Registered in the constructor, and receives every telemetry frame from the connection. Only
     * the first matching instanceof branch runs, so each frame type is handled in exactly one
     * place. Frames of other types are ignored.
     */
    private TelemetryListener telemetryListener = new TelemetryListener() {
        @Override
        public void onReceiveTelemetry(TXGTelemetryBase data) {
            if(data != null) {
                if (data instanceof M2IMUAdjustStatus) {
                    M2IMUAdjustStatus msg = (M2IMUAdjustStatus) data;
                    if(adjustProgressListener != null) {
                        // Calibration progress is passed on only while a progress listener is
                        // stored. Frames that arrive before any calibration call with a listener
                        // are dropped.
                        int status = msg.getCalib_state();
                        Log.e("IMU","Status1 is:"+status);
                        //飞控上报的状态2、3加1后再传给app
                        if(2 == status
                                || 3 == status){
                            // Only states 2 and 3 are shifted up: 2 becomes 3 and 3 becomes 4.
                            // Every other state is passed on unchanged.
                            status++;
                            Log.e("IMU","Status2 is:"+status);
                        }

                        // IMU progress uses 26 as the first argument, and the last argument is
                        // always 0.
                        adjustProgressListener.onAdjusting(26, msg.getImu_instance(),
                                status,msg.getCalib_sch_pct(), 0);
                    }
                }else if(data instanceof M2PenetrateData) {
                    M2PenetrateData msg = (M2PenetrateData) data;
                    if (adjustProgressListener != null) {
                        // Penetrate data is reported with 29 as the first argument, the same value
                        // the compass branch uses. The last argument is always 0.
                        adjustProgressListener.onAdjusting(29, msg.get_instance(),
                                msg.getCalib_state(),msg.getCalib_sch_pct(), 0);
                    }
                } else if(data instanceof M2CompassAdjustStatus) {
                    M2CompassAdjustStatus msg = (M2CompassAdjustStatus) data;
                    if (adjustProgressListener != null) {
                        int status = msg.getCalib_state();
                        // State 5 becomes 6 only when getTilt_good() is 1. For example, state 5
                        // with tilt_good 0 is passed on as 5. The fail code is forwarded as the
                        // last argument.
                        if((5 == msg.getCalib_state())
                                && (1 == msg.getTilt_good())){
                            status = 6;
                        }
                        adjustProgressListener.onAdjusting(29, msg.getCompass_instance(),
                                status,msg.getCalib_sch_pct(), msg.getFailCode());
                    }
                } else if (data instanceof M2RemoteControlInputData) {
                    M2RemoteControlInputData msg = (M2RemoteControlInputData) data;
                    // The main frame overwrites the primary sticks, the mode and aux1 to aux3 in
                    // the shared object. aux4 and above keep whatever the last extended frame
                    // wrote.
                    remoteControlData.rc_in_ail  = msg.getRc_in_ail();
                    remoteControlData.rc_in_ele  = msg.getRc_in_ele();
                    remoteControlData.rc_in_mode = msg.getRc_in_mode();
                    remoteControlData.rc_in_rud  = msg.getRc_in_rud();
                    remoteControlData.rc_in_thr  = msg.getRc_in_thr();
                    remoteControlData.rc_in_aux1 = msg.getRc_in_aux1();
                    remoteControlData.rc_in_aux2 = msg.getRc_in_aux2();
                    remoteControlData.rc_in_aux3 = msg.getRc_in_aux3();
                    if(remoterDataListener != null) {
                        // The listener gets the same shared instance every time, not a copy. Later
                        // frames will change the fields it already holds.
                        remoterDataListener.onReceiveRemoterData(remoteControlData);
                    }
                } else if (data instanceof M2RemoteControlInputExtData) {
                    // Extended frames update aux4 to aux11 in place but do not notify. Their
                    // values reach the listener with the next main input frame.
                    M2RemoteControlInputExtData msg = (M2RemoteControlInputExtData) data;
                    remoteControlData.rc_in_aux4 = msg.getRc_in_aux4();
                    remoteControlData.rc_in_aux5 = msg.getRc_in_aux5();
                    remoteControlData.rc_in_aux6 = msg.getRc_in_aux6();
                    remoteControlData.rc_in_aux7 = msg.getRc_in_aux7();

                    remoteControlData.rc_in_aux8 = msg.getRc_in_aux8();
                    remoteControlData.rc_in_aux9 = msg.getRc_in_aux9();
                    remoteControlData.rc_in_aux10 = msg.getRc_in_aux10();
                    remoteControlData.rc_in_aux11 = msg.getRc_in_aux11();
                }

            }
        }
    };
}
