/*
 * Implements the parameter API over a T1 link: each getter or setter builds a protocol message,
 * sends it through the shared T1Connection with a Packetlistener, then decodes the reply packet
 * and reports to an ApiCallback through the result helpers inherited from BaseApi. Reply payloads
 * are read with a cursor that is rewound first. Most handlers compare one byte against the
 * accepted MAV_RESULT before reading values at fixed offsets after it. A telemetry listener
 * registered at construction forwards calibration progress and remote-stick input to listeners
 * held in fields, so the calibration overloads that take a progress listener must run before their
 * progress can reach it. Operations this link does not carry report unsupported through the
 * callback and send nothing.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AdjustProgressListener;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.model.PreUnlockCacheInfo;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.model.TXGGravityDrift;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.nortetor.open.api.model.TXGRemoteControlData;
import com.nortetor.open.api.model.TXGSensitivity;
import com.nortetor.open.api.model.TXGUavType;
import com.nortetor.open.api.response.TXGMoudleParamSetResponse;
import com.nortetor.open.api.telemetry.t1.TXGModuleData;
import com.nortetor.open.api.telemetry.t1.TXGRemoteInputData;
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
import com.nortetor.protocol.model.CopterType;
import com.nortetor.protocol.model.LowVoltageProtection;
import com.nortetor.protocol.model.ModuleVersion;
import com.nortetor.protocol.model.RemoterReverseStatus;
import com.nortetor.protocol.t1.fileparameter.MsgAccelerationAdjust;
import com.nortetor.protocol.t1.fileparameter.MsgBrakeDistance;
import com.nortetor.protocol.t1.fileparameter.MsgCompassAdjust;
import com.nortetor.protocol.t1.fileparameter.MsgControllerAdjust;
import com.nortetor.protocol.t1.fileparameter.MsgControllerRev;
import com.nortetor.protocol.t1.fileparameter.MsgCopterType;
import com.nortetor.protocol.t1.fileparameter.MsgEnsitivity;
import com.nortetor.protocol.t1.fileparameter.MsgFlightAttitudeAngle;
import com.nortetor.protocol.t1.fileparameter.MsgFlightAttitudeAngleV2;
import com.nortetor.protocol.t1.fileparameter.MsgFlightRadius;
import com.nortetor.protocol.t1.fileparameter.MsgGPSOffset;
import com.nortetor.protocol.t1.fileparameter.MsgHorizontalInclinationLimit;
import com.nortetor.protocol.t1.fileparameter.MsgIMUSetup;
import com.nortetor.protocol.t1.fileparameter.MsgMaxYawRate;
import com.nortetor.protocol.t1.fileparameter.MsgMotorIdling;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleSetting;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleVersion;
import com.nortetor.protocol.t1.fileparameter.MsgOthorParams;
import com.nortetor.protocol.t1.fileparameter.MsgOutOfControl;
import com.nortetor.protocol.t1.fileparameter.MsgReciverType;
import com.nortetor.protocol.t1.fileparameter.MsgReturnHeight;
import com.nortetor.protocol.t1.fileparameter.MsgWheelBase;
import com.nortetor.protocol.t1.type.AttitudeLimitParameter;
import com.nortetor.protocol.t1.type.BrakeDistanceParameter;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.utils.CommonUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Methods that talk to the device call checkConnection with their callback and send nothing when
 * it returns false. Range checks on setter arguments run before the connection check. The boolean
 * setters return false on invalid input without touching the callback, so callers must check the
 * return value as well as waiting for a callback.
 */
public class T1ParamsApi extends BaseApi implements IParamsApi {
    /**
     * Single slot shared by compass and accelerometer calibration. Whichever adjust overload with
     * a listener ran last owns it, and it stays set after calibration ends until another such call
     * replaces it. While it is null, calibration progress telemetry is dropped.
     */
    private AdjustProgressListener adjustProgressListener = null;
    /**
     * Receives each decoded remote input frame. It is set through setRemoterDataListener. While it
     * is null, telemetry still updates the cached frame but nothing is notified.
     */
    private RemoterDataListener remoterDataListener = null;
    /**
     * One instance is reused for every remote input frame: its fields are overwritten in place and
     * the same object is passed to the listener each time. A listener that keeps the reference
     * therefore sees later frames, not a snapshot, and must copy the values if it needs history.
     */
    private TXGRemoteControlData txgRemoteControlData = new TXGRemoteControlData();
    // Forwards calibration progress (module types 4 and 5) and remote input data to the registered listeners.
    private TelemetryListener telemetryListener = new TelemetryListener() {
        @Override
        public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
            // A null telemetry object is ignored. Telemetry of any other type falls through both
            // instanceof checks and is ignored as well.
            if (telemetry != null) {
                if (telemetry instanceof TXGModuleData) {
                    TXGModuleData moduleData = (TXGModuleData) telemetry;
                    // Module type 4 forwards the compass data's state and percent with 254 as the
                    // leading argument and zeros in the remaining slots. Type 5 does the same from
                    // the accelerometer data with 26 as the leading argument. Any other module
                    // type is not forwarded.
                    if(4 == moduleData.getModuleType()){
                        if(adjustProgressListener != null){
                            adjustProgressListener.onAdjusting(254,0,moduleData.getICompassData().state,moduleData.getICompassData().percent,0);
                        }
                    }else if(5 == moduleData.getModuleType()){
                        if(adjustProgressListener != null){
                            adjustProgressListener.onAdjusting(26,0,moduleData.getIAccelData().state,moduleData.getIAccelData().percent,0);
                        }
                    }
                } else if (telemetry instanceof TXGRemoteInputData) {
                    TXGRemoteInputData remoteInputData = (TXGRemoteInputData) telemetry;
                    // The eight channel values are copied into the cached frame before the
                    // listener is called, so within one callback all fields come from the same
                    // telemetry packet.
                    txgRemoteControlData.rc_in_ail = remoteInputData.getRc_ail();
                    txgRemoteControlData.rc_in_thr = remoteInputData.getRc_thr();
                    txgRemoteControlData.rc_in_rud = remoteInputData.getRc_rud();
                    txgRemoteControlData.rc_in_mode = remoteInputData.getRc_mode();
                    txgRemoteControlData.rc_in_ele = remoteInputData.getRc_ele();
                    txgRemoteControlData.rc_in_aux1 = remoteInputData.getRc_AUX1();
                    txgRemoteControlData.rc_in_aux2 = remoteInputData.getRc_AUX2();
                    txgRemoteControlData.rc_in_aux3 = remoteInputData.getRc_AUX3();
                    if(remoterDataListener != null){
                        remoterDataListener.onReceiveRemoterData(txgRemoteControlData);
                    }
                }
            }
        }
    };

    private TelemetryListener remoterTelemetryListener = new TelemetryListener() {

        @Override
        public void onReceiveTelemetry(TXGTelemetryBase base) {
        }
    };
    /**
     * Holds the same object passed to BaseApi, typed as T1Connection so sendMessage and
     * addTelemetryListener are reachable.
     */
    T1Connection t1Connection;

    /**
     * The connection must be a T1Connection, or the cast throws ClassCastException. The telemetry
     * listener is added once here and no code in this class removes it, so the instance stays
     * registered on that connection.
     */
    public T1ParamsApi(AircraftConnection conn) {
        super(conn);
        t1Connection = (T1Connection) conn;
        t1Connection.addTelemetryListener(telemetryListener);
    }

    /**
     * Writes a named scale factor into slot scaleIndex. With a callback, the first reply byte is
     * passed to checkT1ResultCode as the result code itself, not compared with the accepted value
     * here. Transport failure codes go the same way. Without a callback the message is sent with a
     * null listener, so nothing reads the reply.
     */
    public void setLiquidScale(int scaleIndex, final String name, final float scale, final ApiCallback callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUSetLiquidScaleMsg(scaleIndex, name, scale);
            if (callback != null) {
                // DEFAULT_TIMEOUT and DEFAULT_RESEND_COUNT come from BaseApi and are passed to the
                // listeners built with arguments in this class. The radar-sensitivity and
                // work-height calls use the no-argument Packetlistener instead.
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        // Rewinds the payload cursor so the following getByte reads the first
                        // payload byte regardless of any earlier reads of this packet.
                        t1LinkPacket.data.resetIndex();
                        int ret = t1LinkPacket.data.getByte();
                        checkT1ResultCode(ret, null, callback);
                    }

                    // Transport failure codes are handed through unchanged as the result code.
                    // Timeouts, signalled by the Packetlistener built with the timeout and resend
                    // settings, go through checkTimeOut instead.
                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * Reads slots 1 through 8 in order. concatMap subscribes to the next request only after the
     * previous Observable completes, so the eight requests never overlap on the link. toList
     * gathers the results into one list. The chain is subscribed on the io scheduler and delivered
     * on the UI scheduler supplied by the SDK's platform handler.
     */
    public void getAllLiquidScale(final ApiCallback<List<TXGLiquidScale>> callback) {
        Observable.range(1, 8).concatMap(new Func1<Integer, Observable<TXGLiquidScale>>() {

            @Override
            public Observable<TXGLiquidScale> call(final Integer i) {
                // Wraps the callback-based getLiquidScale in an Observable that emits exactly one
                // value and completes, which is what concatMap needs to advance to the next index.
                return Observable.create(new Observable.OnSubscribe<TXGLiquidScale>() {

                    @Override
                    public void call(final Subscriber<? super TXGLiquidScale> subscriber) {
                        getLiquidScale(i, new ApiCallback<TXGLiquidScale>() {

                            @Override
                            public void onResult(BaseResult<TXGLiquidScale> result) {
                                // A slot counts as successful only when the subscriber is still
                                // subscribed and the result carries data. Otherwise onError is
                                // raised with the result's message, which ends the whole sequence.
                                // No partial list is ever delivered.
                                if (!subscriber.isUnsubscribed() && result.getData() != null) {
                                    subscriber.onNext(result.getData());
                                    // Completing right after the single value lets concatMap
                                    // subscribe to the request for the next index.
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Exception(result.getMessage()));
                                }
                            }
                        });
                    }
                });
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler()).subscribe(new Observer<List<TXGLiquidScale>>() {

            // Nothing is done on completion because the list has already gone out through onNext.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failure in any slot surfaces here once, as code -1. This four-argument form
                // also carries the error text, and the data is null.
                checkT1ResultCode(-1, e.getMessage(), null, callback);
            }

            @Override
            public void onNext(List<TXGLiquidScale> txgLiquidScales) {
                // Reached only after all eight slots succeed. The list is in slot order 1 to 8,
                // because concatMap preserves the order of the source range.
                checkT1ResultCode(0, txgLiquidScales, callback);
            }
        });
    }

    /**
     * Fetches one slot. The reply starts with a result byte. On acceptance the whole packet is
     * unpacked into TXGMoudleParamSetResponse and its liquid scale is returned with code 0. Any
     * other result byte gives the default failure result.
     */
    public void getLiquidScale(final int scaleIndex, final ApiCallback<TXGLiquidScale> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUGetLiquidScaleMsg(scaleIndex);
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {

                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        // Result bytes are compared with the enum constant's ordinal, so the
                        // declaration order of MAV_RESULT must match the numeric codes the device
                        // sends. Reordering that enum would change how every reply in this class
                        // is read.
                        if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                            TXGMoudleParamSetResponse setResponse = new TXGMoudleParamSetResponse();
                            setResponse.unpack(t1LinkPacket);
                            checkT1ResultCode(0, setResponse.getLiquidScale(), callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * Selects the active scale slot. On acceptance the reply is read as a result byte, two skipped
     * bytes, then the index the device now reports as current. That index is returned rather than
     * an echo of the requested one.
     */
    public void setCurLinquidScaleIndex(int index, final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUSetLiquidCurScaleMsg(index);
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        int ret = t1LinkPacket.data.getByte();
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == ret) {
                            // These two reads only advance the cursor past the bytes between the
                            // result and the index.
                            t1LinkPacket.data.getByte();
                            t1LinkPacket.data.getByte();
                            int curLiquidScaleIndex = t1LinkPacket.data.getByte();
                            checkT1ResultCode(0, curLiquidScaleIndex, callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * The response is unpacked before the result byte is checked. A rejected reply is therefore
     * still parsed, but its value is discarded in favour of the default failure result.
     */
    public void getCurLinquidScaleIndex(final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUGetLiquidCurScaleMsg();
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        TXGMoudleParamSetResponse setResponse = new TXGMoudleParamSetResponse();
                        setResponse.unpack(t1LinkPacket);
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                            checkT1ResultCode(0, setResponse.getCurLiquidScaleIndex(), callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * Always attaches a listener, even with a null callback; onSuccess then returns without
     * reading. The state sits in the fourth payload byte, after the result and two skipped bytes.
     * Only the value 1 maps to true, so for example 0 and 2 both give false.
     */
    public void getLinquidOnline(final ApiCallback<Boolean> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUGetLiquidOnlineMsg();
            t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object data) {
                    if (callback == null) {
                        return;
                    }
                    T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                    t1LinkPacket.data.resetIndex();
                    int ret = t1LinkPacket.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == ret) {
                        t1LinkPacket.data.getByte();
                        t1LinkPacket.data.getByte();
                        int state = t1LinkPacket.data.getByte();
                        checkT1ResultCode(0, 1 == state, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Sends lift and speed together in one DCU setting message. On success only code 0 is
     * reported, with no data, once the first reply byte matches the accepted result.
     */
    public void setAtomizerSpeed(int lift, int speed, final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUSetAtomizerSpeedMsg(lift, speed);
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                            checkT1ResultCode(0, null, callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * atomizerIndex selects which atomizer to query. The packet is unpacked before the result
     * check, and only an accepted result returns the TXGAtomizerSpeed taken from the response.
     */
    public void getAtomizerSpeed(int atomizerIndex, final ApiCallback<TXGAtomizerSpeed> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUGetAtomizerSpeedMsg(atomizerIndex);
            t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object data) {
                    if (callback == null) {
                        return;
                    }
                    T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    TXGMoudleParamSetResponse setResponse = new TXGMoudleParamSetResponse();
                    setResponse.unpack(t1LinkPacket);
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        checkT1ResultCode(0, setResponse.getAtomizerSpeed(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Sends escMode as given, with no range check. Success carries no data. Without a callback the
     * message is sent with no listener.
     */
    public void setEscWorkMode(int escMode, final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUSetEscWorkModeMsg(escMode);
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                            checkT1ResultCode(0, null, callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * Unlike getCurLinquidScaleIndex, this getter unpacks the response only after the result byte
     * has been accepted. The mode is then taken from the response object.
     */
    public void getEscWorkMode(final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUGetEscWorkModeMsg();
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                            TXGMoudleParamSetResponse setResponse = new TXGMoudleParamSetResponse();
                            setResponse.unpack(t1LinkPacket);
                            checkT1ResultCode(0, setResponse.getEscWorkMode(), callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * Takes no argument. Success is reported with no data once the first reply byte equals the
     * accepted result.
     */
    public void clearFlowCap(final ApiCallback<Integer> callback) {
        if (checkConnection(callback)) {
            MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUClearFlowCapMsg();
            if (callback != null) {
                t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback == null) {
                            return;
                        }
                        T1LinkPacket t1LinkPacket = (T1LinkPacket) data;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                            checkT1ResultCode(0, null, callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            } else {
                t1Connection.sendMessage(msgMoudleSetting, null);
            }
        }
    }

    /**
     * Remote-controller configuration, in object or JSON form, and flight-controller JSON
     * parameters are answered with unsupported here, without any message being sent.
     */
    @Override
    public void getRCConfig(ApiCallback<RCConfig> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setRCConfig(RCConfig config, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setRCConfigJson(String config, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setFcuParamsJson(String json, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void updateFirmwarePrepare(int target, int fileSize, ApiCallback<Integer> callback) {

    }

    @Override
    public void updateFirmware(int moduleId, byte[] data, ApiCallback<Integer> callback) {

    }

    @Override
    public void updateFirmwareDone(ApiCallback<Integer> callback) {

    }

    @Override
    public void setFirmwareAttribute(int index, int version, int flag, int filesize, int rtk, int module_num, ApiCallback<Integer> callback) {

    }

    @Override
    public void setBatteryVoltage(double voltage, ApiCallback callback) {

    }

    @Override
    public void getBatteryVoltage(ApiCallback<Double> callback) {

    }

    @Override
    public void getLowVoltageProtection(int num, ApiCallback<LowVoltageProtection> callback) {

    }

    @Override
    public void getLowVoltageProtection(ApiCallback<LowVoltageProtection> callback) {

    }

    @Override
    public void setLowVoltageProtection(LowVoltageProtection config, ApiCallback callback) {

    }

    /**
     * Replaces the single remote-data listener. Passing null stops forwarding, while telemetry
     * keeps updating the cached frame.
     */
    @Override
    public void setRemoterDataListener(RemoterDataListener remoterDataListener) {
        this.remoterDataListener = remoterDataListener;
    }

    /**
     * Sends the enum's ordinal as the copter type, so CopterType's declaration order must match
     * the device's numbering; getUavType relies on the same order in reverse. The message is
     * filled before the connection check, so a null type throws NullPointerException even when
     * disconnected.
     */
    @Override
    public void setUavType(CopterType type, ApiCallback callback) {
        MsgCopterType msg = new MsgCopterType(false);
        msg.copterType = type.ordinal();
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object data) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)data;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        checkT1ResultCode(0, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }

    }

    /**
     * In this reply the value byte comes first and the result byte second. The value indexes
     * CopterType.values(), so for example a byte of 2 becomes the third declared constant. An
     * accepted result returns that constant, and a denied result gives the default failure.
     */
    @Override
    public void getUavType(final ApiCallback<CopterType> callback) {
        MsgCopterType msg = new MsgCopterType(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object data) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)data;
                    t1LinkPacket.data.resetIndex();
                    int copterType = t1LinkPacket.data.getByte();
                    CopterType[] types = CopterType.values();
                    int ret = t1LinkPacket.data.getByte();
                    if(ret == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                        checkT1ResultCode(0, types[copterType], callback);
                    }else if(ret == MAV_RESULT.MAV_RESULT_DENIED.ordinal()){
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    @Override
    public void getUavTypeAndMotor(ApiCallback<TXGUavType> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setUavTypeAndMotor(TXGUavType type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * The reply layout is a value byte followed by a result byte. The wheelbase is therefore a
     * single byte's value, returned as an Integer when the second byte is accepted.
     */
    @Override
    public void getWheelbase(final ApiCallback<Integer> callback) {
        MsgWheelBase wheelBase = new MsgWheelBase(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(wheelBase, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object data) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)data;
                    t1LinkPacket.data.resetIndex();
                    int wheelBase = t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,wheelBase,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * No range check is made before sending. The first reply byte alone decides between code 0 and
     * the default failure.
     */
    @Override
    public void setWheelbase(int wheelbase, ApiCallback callback) {
        MsgWheelBase wheelBase = new MsgWheelBase(false);
        wheelBase.wheelbase = wheelbase;
        if(checkConnection(callback)){
            t1Connection.sendMessage(wheelBase, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object data) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)data;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The reply holds three shorts, in the order sensRateP, sensRateD and altRateP, with no result
     * byte, so any reply is reported as success. The values go into a new T1Sensitivity attached
     * to a new TXGSensitivity; the other parts of that object keep whatever its constructor sets.
     */
    @Override
    public void getSensitivity(final ApiCallback<TXGSensitivity> callback) {
        if(checkConnection(callback)){
            MsgEnsitivity msg = new MsgEnsitivity(true);
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    short sensRateP = t1LinkPacket.data.getShort();
                    short sensRateD = t1LinkPacket.data.getShort();
                    short altRateP = t1LinkPacket.data.getShort();
                    TXGSensitivity sensitivity = new TXGSensitivity();
                    TXGSensitivity.T1Sensitivity sensitivity1 = new TXGSensitivity.T1Sensitivity();
                    sensitivity.setT1Sensitivity(sensitivity1);
                    sensitivity1.setSensRateP(sensRateP);
                    sensitivity1.setSensRateD(sensRateD);
                    sensitivity1.setAltRateP(altRateP);
                    checkT1ResultCode(0,sensitivity,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The connection is checked first, so a disconnected call reports that instead of a parameter
     * error. A missing T1 part then gives the params-error result and nothing is sent. Each of the
     * three values is narrowed to short with a cast before sending.
     */
    @Override
    public void setSensitivity(TXGSensitivity sensitivity, ApiCallback callback) {
        if(checkConnection(callback)){
            if (null == sensitivity.getT1Sensitivity()){
                checkParamsError(callback);
                return;
            }
            MsgEnsitivity msg = new MsgEnsitivity(false);
            msg.sensRateP = (short)sensitivity.getT1Sensitivity().getSensRateP();
            msg.sensRateD = (short)sensitivity.getT1Sensitivity().getSensRateD();
            msg.altRateP = (short)sensitivity.getT1Sensitivity().getAltRateP();
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Gravity drift is not carried on this link; both directions report unsupported and send
     * nothing.
     */
    @Override
    public void getGravityDrift(ApiCallback<TXGGravityDrift> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setGravityDrift(TXGGravityDrift drift, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * The first payload byte is taken as the height and widened to double; a byte of 30 returns
     * 30.0. No result byte is checked, so every reply counts as success.
     */
    @Override
    public void getReturnHeight(final ApiCallback<Double> callback) {
        MsgReturnHeight height = new MsgReturnHeight(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(height, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    double returnHeight = t1LinkPacket.data.getByte();
                    checkT1ResultCode(0,returnHeight,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Heights outside 10 to 100 inclusive are rejected with code -3 before the connection is
     * checked. Valid values are truncated toward zero, so 45.9 is sent as 45; 100.0 is accepted
     * but 100.5 is not.
     */
    @Override
    public void setReturnHeight(double height, ApiCallback callback) {
        if ((10.0 > height) || (100.0 < height)) {
            checkT1ResultCode(-3,null,callback);
            return;
        }
        MsgReturnHeight msg = new MsgReturnHeight(false);
        msg.returnHeight = (int) height;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The strategy byte comes before the result byte and is returned only when the result is
     * accepted.
     */
    @Override
    public void getOutOfControlProtection(final ApiCallback<Integer> callback) {
        MsgOutOfControl msg = new MsgOutOfControl(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int rcFS_strategy = t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,rcFS_strategy,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Only strategies 0 to 3 pass; values such as -1 or 4 get code -3 without contacting the
     * device. The bounds check runs before the message is built or the connection is checked.
     */
    @Override
    public void setOutOfControlProtection(int rcFS_strategy, final ApiCallback<Integer> callback) {
        if((rcFS_strategy < 0) || (3 < rcFS_strategy)){
            checkT1ResultCode(-3,null,callback);
            return;
        }
        MsgOutOfControl msg = new MsgOutOfControl(false);
        msg.rcFS_strategy = rcFS_strategy;

        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }

                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Reads a byte of channel-reverse flags followed by a result byte. On acceptance each bit
     * becomes one boolean in a RemoterReverseStatus.
     */
    @Override
    public void getRemoterReverse(final ApiCallback<RemoterReverseStatus> callback) {
        MsgControllerRev msg = new MsgControllerRev(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    byte channel_reverse = t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        // getBitArray splits the byte into bits, and the resulting array is
                        // reversed in place before mapping. Index i of the reversed array feeds
                        // channel i.
                        byte[] status = CommonUtil.getBitArray(channel_reverse);
                        CommonUtil.reverseByteArray(status);
                        // The array has sixteen slots, but only the first eight are filled from
                        // the byte. Entries 8 to 15 keep Java's default of false.
                        boolean[] reverseStatus = new boolean[16];
                        for(int i=0;i < 8;i++){
                            if(status[i] == 1) reverseStatus[i] = true;
                            else reverseStatus[i] = false;
                        }
                        RemoterReverseStatus reverse = new RemoterReverseStatus();
                        reverse.channelReverseStatus = reverseStatus;
                        checkT1ResultCode(0,reverse,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * A null status gives code -3 before anything is built. channelReverseStatus must have at
     * least eight entries. Indexes 0 to 7 map in order to rolling, pitch, throttle, yaw, mode,
     * return_flight, ch7 and ch8, each sent as 1 for true and 0 for false. Entries after index 7
     * are not sent.
     */
    @Override
    public void setRemoterReverse(RemoterReverseStatus status, ApiCallback callback) {
        if(null == status){
            checkT1ResultCode(-3,null,callback);
            return;
        }
        MsgControllerRev msg = new MsgControllerRev(false);
        msg.rolling = status.channelReverseStatus[0] ? 1:0;
        msg.pitch = status.channelReverseStatus[1] ? 1:0;
        msg.throttle = status.channelReverseStatus[2] ? 1:0;
        msg.yaw = status.channelReverseStatus[3] ? 1:0;
        msg.mode = status.channelReverseStatus[4] ? 1:0;
        msg.return_flight = status.channelReverseStatus[5] ? 1:0;
        msg.ch7 = status.channelReverseStatus[6] ? 1:0;
        msg.ch8 = status.channelReverseStatus[7] ? 1:0;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * needAdjust is copied to the message's start flag. In the reply the first byte is skipped and
     * the second is the result byte.
     */
    @Override
    public void adjustRemoter(boolean needAdjust, final ApiCallback callback) {
        MsgControllerAdjust msg = new MsgControllerAdjust();
        msg.isStart = needAdjust;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * remoteControlVer is sent as the module id. The reply's second and third bytes become the
     * main and sub version codes. The first byte and the three bytes after the version are read
     * and dropped, and no result byte is checked, so any reply counts as success.
     */
    @Override
    public void getModuleVersion(int remoteControlVer, final ApiCallback<ModuleVersion> callback) {
        MsgMoudleVersion msgMoudleVersion = new MsgMoudleVersion();
        msgMoudleVersion.moudleId = remoteControlVer;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msgMoudleVersion, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    ModuleVersion version = new ModuleVersion();
                    t1LinkPacket.data.getByte();
                    version.mainVersionCode = t1LinkPacket.data.getByte();
                    version.subVersionCode = t1LinkPacket.data.getByte();
                    t1LinkPacket.data.getByte();
                    t1LinkPacket.data.getByte();
                    t1LinkPacket.data.getByte();
                    checkT1ResultCode(0,version,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * idlingValue is sent without a range check. Success requires the first reply byte to be the
     * accepted result.
     */
    @Override
    public void setMotorIdleSpeed(int idlingValue, final ApiCallback callback) {
        MsgMotorIdling msgMotorIdling = new MsgMotorIdling(false);
        msgMotorIdling.idlingValue = idlingValue;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msgMotorIdling, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The reply is a value byte then a result byte, the same layout as the wheelbase and
     * receiver-type queries.
     */
    @Override
    public void getMotorIdleSpeed(final ApiCallback<Integer> callback) {
        MsgMotorIdling msgMotorIdling = new MsgMotorIdling(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(msgMotorIdling, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int idling = t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,idling,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The receiver type is sent as given, with no range check. The first reply byte decides the
     * outcome.
     */
    @Override
    public void setRemoterType(int remoteControlType, final ApiCallback callback) {
        MsgReciverType msgReciverType = new MsgReciverType(false);
        msgReciverType.reciverType = remoteControlType;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msgReciverType, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The type byte precedes the result byte. The type is returned only on acceptance, as a plain
     * integer with no mapping to an enum.
     */
    @Override
    public void getRemoterType(final ApiCallback<Integer> callback) {
        MsgReciverType msgReciverType = new MsgReciverType(true);
        if(checkConnection(callback)){
            t1Connection.sendMessage(msgReciverType, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int type = t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,type,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }

                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The no-argument MsgBrakeDistance is the query form. The reply skips one leading byte and
     * then gives the rate, gain and angle bytes. No result byte is checked.
     */
    @Override
    public void getFlightBrakeParameter(final ApiCallback<BrakeDistanceParameter> callback) {
        if(checkConnection(callback)){
            MsgBrakeDistance msgBrakeDistance = new MsgBrakeDistance();
            t1Connection.sendMessage(msgBrakeDistance, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    BrakeDistanceParameter brakeDistanceParameter = new BrakeDistanceParameter();
                    brakeDistanceParameter.brakeRate = t1LinkPacket.data.getByte();
                    brakeDistanceParameter.brakeGain = t1LinkPacket.data.getByte();
                    brakeDistanceParameter.brakeAngleM = t1LinkPacket.data.getByte();
                    checkT1ResultCode(0,brakeDistanceParameter,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * brakeRate and brakeGain must each be 0 to 100, and brakeAngleM 10 to 20. For example 50, 80,
     * 15 passes, but an angle of 21 returns false with no callback. A true return only means
     * validation passed; it is also returned when checkConnection fails.
     */
    @Override
    public boolean setFlightBrakeParameter(BrakeDistanceParameter parameter, final ApiCallback<BrakeDistanceParameter> callback) {
        if (null == parameter) return false;
        int brakeRate = parameter.brakeRate;
        int brakeGain = parameter.brakeGain;
        int brakeAngleM = parameter.brakeAngleM;
        if ((brakeRate < 0) || (brakeRate > 100) || (brakeGain < 0) || (brakeGain > 100) || (10 > brakeAngleM) || (20 < brakeAngleM)) {
            return false;
        }
        if(checkConnection(callback)){
            MsgBrakeDistance msgBrakeDistance = new MsgBrakeDistance(brakeRate,brakeGain,brakeAngleM);
            t1Connection.sendMessage(msgBrakeDistance, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    // The reply uses the same layout as the getter. The callback therefore
                    // receives the values the device reports back, which may differ from the
                    // request.
                    BrakeDistanceParameter parameter = new BrakeDistanceParameter();
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    parameter.brakeRate = t1LinkPacket.data.getByte();
                    parameter.brakeGain = t1LinkPacket.data.getByte();
                    parameter.brakeAngleM = t1LinkPacket.data.getByte();
                    checkT1ResultCode(0,parameter,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
        return true;
    }

    /**
     * The reply is one skipped byte, then angRpMax, rateRpMax and rateYMax, each a single byte. No
     * result byte is checked.
     */
    @Override
    public void getFlightAttitudeAngle(final ApiCallback<AttitudeLimitParameter> callback) {
        if(checkConnection(callback)){
            MsgFlightAttitudeAngle msgFlightAttitudeAngle = new MsgFlightAttitudeAngle();
            t1Connection.sendMessage(msgFlightAttitudeAngle, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    AttitudeLimitParameter attitudeLimitParameter = new AttitudeLimitParameter();
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    attitudeLimitParameter.angRpMax = t1LinkPacket.data.getByte();
                    attitudeLimitParameter.rateRpMax = t1LinkPacket.data.getByte();
                    attitudeLimitParameter.rateYMax = t1LinkPacket.data.getByte();
                    checkT1ResultCode(0,attitudeLimitParameter,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Only angRpMax is range-checked, from 0 to 35; the two rate limits are sent as given. The
     * setter sends the V2 message, while the getter sends MsgFlightAttitudeAngle. Any reply is
     * reported as success without being read.
     */
    @Override
    public boolean setFlightAttitudeAngle(AttitudeLimitParameter parameter, final ApiCallback callback) {
        if (null == parameter) return false;
        int angRpMax = parameter.angRpMax, rateRpMax = parameter.rateRpMax, rateYMax = parameter.rateYMax;
        if ((0 > angRpMax) || (35 < angRpMax)) {
            return false;
        }
        if(checkConnection(callback)){
            MsgFlightAttitudeAngleV2 msgFlightAttitudeAngleV2 = new MsgFlightAttitudeAngleV2(angRpMax, rateRpMax, rateYMax);
            t1Connection.sendMessage(msgFlightAttitudeAngleV2, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    checkT1ResultCode(0,null,callback);
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
        return true;
    }

    /**
     * Any non-zero adjustType starts calibration and 0 stops it. This overload installs no
     * progress listener, so progress telemetry goes to whichever listener an earlier call left, or
     * is dropped if there is none.
     */
    @Override
    public void adjustMagneticCompass(int adjustType, final ApiCallback callback) {
        if(checkConnection(callback)){
            MsgCompassAdjust msgCompassAdjust = new MsgCompassAdjust(0 != adjustType);
            t1Connection.sendMessage(msgCompassAdjust, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * The progress listener is stored before the connection check, so even a call that fails on
     * connection replaces the previous listener. isStart chooses start or stop. Progress then
     * arrives through module type 4 telemetry, not through this callback.
     */
    @Override
    public void adjustMagneticCompass(int adjustType, boolean isStart, AdjustProgressListener listener, final ApiCallback callback) {
        this.adjustProgressListener = listener;
        if(checkConnection(callback)){
            MsgCompassAdjust msgCompassAdjust = new MsgCompassAdjust(isStart);
            t1Connection.sendMessage(msgCompassAdjust, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * `what` is sent as the message's adjustType, alongside the start flag. The reply's first byte
     * is skipped and the second is the result.
     */
    @Override
    public void adjustAcceleration(int what, boolean needAdjust, final ApiCallback callback) {
        MsgAccelerationAdjust msg = new MsgAccelerationAdjust(needAdjust);
        msg.adjustType = what;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Stores the progress listener before building the message, replacing any compass listener as
     * well, since both share one field. Progress arrives through module type 5 telemetry.
     */
    @Override
    public void adjustAcceleration(int what, boolean needAdjust, AdjustProgressListener listener, final ApiCallback callback) {
        this.adjustProgressListener = listener;
        MsgAccelerationAdjust msg = new MsgAccelerationAdjust(needAdjust);
        msg.adjustType = what;
        if(checkConnection(callback)){
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Each axis must lie within -50 to 50 inclusive. Values are truncated toward zero before
     * sending, so 12.9 becomes 12 and -3.7 becomes -3. False is returned both for invalid input
     * and when the connection check fails. A rejected reply is reported as code -1 rather than the
     * default failure.
     */
    @Override
    public boolean setIMUInstallationLocation(IMUAxisOffset offset, final ApiCallback callback) {
        if (null == offset) return false;
        float angleXAxisOffset = offset.getxOffset(), angleYAxisOffset = offset.getyOffset(), angleZAxisOffset = offset.getzOffset();
        if ((-50.0f > angleXAxisOffset) || (50.0f < angleXAxisOffset) || (-50.0f > angleYAxisOffset) || (50.0f < angleYAxisOffset) || (-50.0f > angleZAxisOffset)
            || (50.0f < angleZAxisOffset)) {
            return false;
        }
        if(checkConnection(callback)){
            MsgIMUSetup msg = new MsgIMUSetup(false);
            msg.xOffset = (int)angleXAxisOffset;
            msg.yOffset = (int)angleYAxisOffset;
            msg.zOffset = (int)angleZAxisOffset;
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkT1ResultCode(-1,null,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }else{
            return false;
        }
        return true;
    }

    /**
     * The payload must be exactly 3 bytes. Any other length gives code -1 without reading, because
     * the three axes are read as signed single bytes in x, y, z order.
     */
    @Override
    public void getIMUInstallationLocation(final ApiCallback<IMUAxisOffset> callback) {
        if(checkConnection(callback)){
            MsgIMUSetup msg = new MsgIMUSetup(true);
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    if(3 != t1LinkPacket.data.payloadLength){
                        checkT1ResultCode(-1,null,callback);
                    }else {
                        byte xValue = t1LinkPacket.data.getByte();
                        byte yValue = t1LinkPacket.data.getByte();
                        byte zValue = t1LinkPacket.data.getByte();
                        IMUAxisOffset offset = new IMUAxisOffset(xValue,yValue,zValue);
                        checkT1ResultCode(0,offset,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Each of x, y and z must be within -50 to 50 inclusive and is truncated to int before
     * sending; for example 49.99 is sent as 49. False is returned on invalid input or a failed
     * connection check. A rejected reply maps to -1.
     */
    @Override
    public boolean setGPSInstallationLocation(GPSOffset offset, final ApiCallback callback) {
        if (null == offset) return false;
        float x_offset = offset.getxOffset(), y_offset = offset.getyOffset(), z_offset = offset.getzOffset();
        if ((-50.0f > x_offset) || (50.0f < x_offset) || (-50.0f > y_offset) || (50.0f < y_offset) || (-50.0f > z_offset) || (50.0f < z_offset)) {
            return false;
        }
        if(checkConnection(callback)){
            MsgGPSOffset msg = new MsgGPSOffset(false);
            msg.GPS_X = (int)x_offset;
            msg.GPS_Y = (int)y_offset;
            msg.GPS_Z = (int)z_offset;
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    int result = t1LinkPacket.data.getByte();
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkT1ResultCode(-1,null,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }else{
            return false;
        }
        return true;
    }

    /**
     * Like the IMU query, this accepts only a 3-byte payload and builds the offset from three
     * signed bytes in x, y, z order.
     */
    @Override
    public void getGPSInstallationLocation(final ApiCallback<GPSOffset> callback) {
        if(checkConnection(callback)){
            MsgGPSOffset msg = new MsgGPSOffset(true);
            t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    if(3 != t1LinkPacket.data.payloadLength){
                        checkT1ResultCode(-1,null,callback);
                    }else {
                        byte xValue = t1LinkPacket.data.getByte();
                        byte yValue = t1LinkPacket.data.getByte();
                        byte zValue = t1LinkPacket.data.getByte();
                        GPSOffset offset = new GPSOffset(xValue,yValue,zValue);
                        checkT1ResultCode(0,offset,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Reports unsupported and returns false, so callers relying on the boolean see the request as
     * not sent.
     */
    @Override
    public boolean setRTKInstallationLocation(RTKOffset offset, ApiCallback callback) {
        checkCmdUnsupport(callback);
        return false;
    }

    @Override
    public void getRTKInstallationLocation(ApiCallback<RTKOffset> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * The reply is a result byte, one skipped byte, then a single angle byte, which is copied into
     * both angle_pitch_max and angle_roll_max. On success the accepted result value itself is
     * passed as the code. Without a callback the query is sent with no listener.
     */
    @Override
    public void getHorizontalInclinationLimit(final ApiCallback<HorizontalInclination> callback) {
        if(checkConnection(callback)){
            MsgHorizontalInclinationLimit msg = new MsgHorizontalInclinationLimit(true);
            if(callback != null){

                t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object object) {
                        T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                            t1LinkPacket.data.getByte();

                            HorizontalInclination limit = new HorizontalInclination();
                            limit.angle_pitch_max = limit.angle_roll_max = t1LinkPacket.data.getByte();
                            checkT1ResultCode(result,limit,callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code,null,callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else{
                t1Connection.sendMessage(msg,null);
            }
        }

    }

    /**
     * Only angle_roll_max is read. It is truncated to int and must be 15 to 35, so 20.7 is sent as
     * 20 and 14.9 is rejected as 14. angle_pitch_max is not sent. True is returned after
     * validation even if the connection check fails.
     */
    @Override
    public boolean setHorizontalInclinationLimit(HorizontalInclination limit, final ApiCallback callback) {
        if (null == limit) return false;
        int value = (int) limit.angle_roll_max;
        if((15 > value) ||(value > 35)){
            return false;
        }
        if(checkConnection(callback)){
            MsgHorizontalInclinationLimit msg = new MsgHorizontalInclinationLimit(false);
            msg.angle = value;
            if(callback != null){
                t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object object) {
                        T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                            checkT1ResultCode(result,null,callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code,null,callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else{
                t1Connection.sendMessage(msg,null);
            }
        }
        return true;
    }

    /**
     * The single rate byte after the result and one skipped byte is copied into yawRate, pitchRate
     * and rollRate alike.
     */
    @Override
    public void getMaxYawRate(final ApiCallback<RotateRate> callback) {
        if(checkConnection(callback)){
            MsgMaxYawRate msg = new MsgMaxYawRate(true);
            if(callback != null){
                t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object object) {
                        T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                            t1LinkPacket.data.getByte();

                            RotateRate rate = new RotateRate();
                            rate.yawRate = rate.pitchRate = rate.rollRate = t1LinkPacket.data.getByte();
                            checkT1ResultCode(result,rate,callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }

                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code,null,callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else{
                t1Connection.sendMessage(msg,null);
            }
        }
    }

    /**
     * Only yawRate is read, truncated to int, and it must be 40 to 80; pitchRate and rollRate are
     * not sent. For example 55.5 goes out as 55.
     */
    @Override
    public boolean setMaxYawRate(RotateRate rate, final ApiCallback callback) {
        if (null == rate) return false;
        int value = (int)rate.yawRate;
        if((40 > value) || (value > 80)){
            return false;
        }
        if(checkConnection(callback)){
            MsgMaxYawRate msg = new MsgMaxYawRate(false);
            msg.rate = value;
            if(callback != null){
                t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object object) {
                        T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                            checkT1ResultCode(result,null,callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code,null,callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else{
                t1Connection.sendMessage(msg,null);
            }
        }
        return true;
    }

    /**
     * Uses the no-argument Packetlistener, so the timeout and resend behaviour is whatever that
     * constructor sets. The reply skips one byte, reads the result, then the up and down values. A
     * rejection is reported as code -1.
     */
    @Override
    public void getGroundRadarSensitivity(final ApiCallback<GroundRadarSensitivity> callback) {
        if(checkConnection(callback)){
            MsgOthorParams msg = MsgOthorParams.newRadarSensitivityGetMsg();
            t1Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                        GroundRadarSensitivity groundRadarSensitivity = new GroundRadarSensitivity();
                        groundRadarSensitivity.up = t1LinkPacket.data.getByte();
                        groundRadarSensitivity.down = t1LinkPacket.data.getByte();
                        checkT1ResultCode(0,groundRadarSensitivity,callback);
                    }else{
                        checkT1ResultCode(-1,null,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Both values are sent without range checks. False is returned only for a null argument; true
     * is returned even when the connection check fails.
     */
    @Override
    public boolean setGroundRadarSensitivity(GroundRadarSensitivity groundRadarSensitivity, final ApiCallback callback) {
        if (null == groundRadarSensitivity) return false;
        int value_up = groundRadarSensitivity.up;
        int value_down = groundRadarSensitivity.down;
        if(checkConnection(callback)){
            MsgOthorParams msg = MsgOthorParams.newRadarSensitivitySetMsg(value_up,value_down);
            t1Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkT1ResultCode(-1,null,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
        return true;
    }

    /**
     * The reply is a result byte, one skipped byte, then a two-byte radius read with getShort and
     * widened to Integer; for example a radius of 500 arrives as 500. Without a callback the query
     * is sent with no listener.
     */
    @Override
    public void getMaxFlyingRadius(final ApiCallback<Integer> callback) {
        if(checkConnection(callback)){
            MsgFlightRadius msg = new MsgFlightRadius(true);
            if(callback != null){
                t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object object) {
                        T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                            t1LinkPacket.data.getByte();
                            short radius = t1LinkPacket.data.getShort();
                            checkT1ResultCode(result,(int)radius,callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code,null,callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else{
                t1Connection.sendMessage(msg,null);
            }
        }
    }

    /**
     * The radius must be 20 to 65535 inclusive; 65535 is the largest value two unsigned bytes can
     * hold. Values outside the range return false before any message is built.
     */
    @Override
    public boolean setMaxFlyingRadius(int radius, final ApiCallback callback) {
        if((20 > radius) || (radius > 65535)){
            return false;
        }
        if(checkConnection(callback)){
            MsgFlightRadius msg = new MsgFlightRadius(false);
            msg.radius = radius;
            if(callback != null){
                t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object object) {
                        T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                        t1LinkPacket.data.resetIndex();
                        int result = t1LinkPacket.data.getByte();
                        if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                            checkT1ResultCode(result,null,callback);
                        } else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int code) {
                        checkT1ResultCode(code,null,callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else{
                t1Connection.sendMessage(msg,null);
            }
        }
        return true;
    }

    /**
     * Horizontal and vertical acceleration limits are not carried on this link. Their getters and
     * setters report unsupported.
     */
    @Override
    public void getMaxHorizontalAcceleration(ApiCallback<Float> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setMaxHorizontalAcceleration(float value, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getMaxVerticalAcceleration(ApiCallback<Float> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setMaxVerticalAcceleration(float value, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * GPS break settings, ground-radar mode and ground-radar speed are all answered with
     * unsupported without sending. The boolean speed setter also returns false.
     */
    @Override
    public void getGPSBreak(int type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setGPSBreak(int type, int strategy, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getGroundRadarMode(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setGroundRadarMode(int mode, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getGroundRadarSpeed(ApiCallback<GroundRadarSpeed> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public boolean setGroundRadarSpeed(GroundRadarSpeed groundRadarSpeed, ApiCallback callback) {
        checkCmdUnsupport(callback);
        return false;
    }

    /**
     * After a skipped byte and the result byte, the height is an unsigned 16-bit value in
     * hundredths. A raw 1250 becomes 12.5, and the range runs from 0 to 655.35.
     */
    @Override
    public void getMaxFlightHeight(final ApiCallback<Float> callback) {
        if(checkConnection(callback)){
            MsgOthorParams msg = MsgOthorParams.newWorkHeightGetMsg();
            t1Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                        // Dividing by 100.0f keeps the result a float; an integer divisor would
                        // drop the fraction, for example turning 1250 into 12.
                        float height = t1LinkPacket.data.getUnsignedShort() / 100.0f;
                        checkT1ResultCode(0,height,callback);
                    }else{
                        checkT1ResultCode(-1,null,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * No range check is made here. The conversion from the float height to the transmitted value
     * happens inside newWorkHeightSetMsg, and the reply uses the same skip-then-result layout as
     * the getter.
     */
    @Override
    public void setMaxFlightHeight(float height, final ApiCallback callback) {
        if(checkConnection(callback)){
            MsgOthorParams msg = MsgOthorParams.newWorkHeightSetMsg(height);
            t1Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket)object;
                    t1LinkPacket.data.resetIndex();
                    t1LinkPacket.data.getByte();
                    int result = t1LinkPacket.data.getByte();
                    if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()){
                        checkT1ResultCode(0,null,callback);
                    }else{
                        checkT1ResultCode(-1,null,callback);
                    }
                }

                @Override
                public void onFaild(int code) {
                    checkT1ResultCode(code,null,callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

    /**
     * Return heading, maintenance info, per-id IMU yaw rotation, compass install angle, the
     * pre-unlock cache and the lock-safe flag are all answered with unsupported, and no message is
     * sent for any of them.
     */
    @Override
    public void getFlightReturnHeading(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setFlightReturnHeading(int type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getMaintainInfo(int type, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setMaintainInfo(int type, int info, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getIMURotateYawById(int i, ApiCallback<IMURotateYaw> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setIMURotateYawById(IMURotateYaw yaw, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getCompassInstallAngleById(int i, ApiCallback<CompassInstallAngle> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setCompassInstallAngleById(CompassInstallAngle compassInstallAngle, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getPreUnlockCache(String sn, ApiCallback<PreUnlockCacheInfo> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setPreUnlockCache(String sn, PreUnlockCacheInfo info, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getLockSafe(ApiCallback<Boolean> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setLockSafe(boolean lockSafe, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

}
