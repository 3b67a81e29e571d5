/*
 * Adapts the generic work-control API to a T1 aircraft link: each setter or getter checks the
 * connection, sends one protocol message, and turns the reply into a result code on the caller's
 * ApiCallback. Replies come back in one of two ways: as typed TXGResponse objects through
 * T1Connection.ConnectionCallback, or as raw T1LinkPacket buffers through a Packetlistener with
 * success, failure and timeout hooks. Raw replies are read with a cursor, so each handler calls
 * resetIndex first and then reads bytes in a fixed order. A telemetry listener registered in the
 * constructor keeps a running work area from posture, state-detection and add-on packets and
 * pushes it into workState. Commands this aircraft does not handle answer through
 * checkCmdUnsupport.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.model.TXGSpreadMode;
import com.nortetor.open.api.response.TXGOtherParamSetResponse;
import com.nortetor.open.api.response.TXGResponse;
import com.nortetor.open.api.response.TXGWorkingSpeedResponse;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionAddOnData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.api.type.VerticalFlySpeed;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.GisUtil;
import com.nortetor.protocol.t1.fileparameter.MsgDisconnectingPoint;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleSetting;
import com.nortetor.protocol.t1.fileparameter.MsgOthorParams;
import com.nortetor.protocol.t1.fileparameter.MsgSprayPump;
import com.nortetor.protocol.t1.fileparameter.MsgSprayWidth;
import com.nortetor.protocol.t1.fileparameter.MsgVerticalFlySpeed;
import com.nortetor.protocol.t1.type.MAV_RESULT;

/**
 * Holds the area counters and the last telemetry samples that the constructor's listener reads and
 * updates; clearWorkArea resets the counters when the aircraft accepts the clear.
 */
public class T1WorkController extends IWorkController {

    /**
     * The same object as the connection passed to the superclass, cast once so T1-specific send
     * methods can be called; the cast throws if any other AircraftConnection type is passed in.
     */
    T1Connection t1Connection;

    /**
     * Running work area reported through workState.workArea; it grows from posture transitions or
     * is raised to dcuArea, and is set back to 0 only by an accepted clearWorkArea reply.
     */
    double area;

    /**
     * Area derived from the add-on telemetry's spray acreage; while it is 0 the posture-based
     * estimate is allowed to add to area, and once it is non-zero that path stops.
     */
    double dcuArea;

    /**
     * Width multiplied by travelled distance on each counted posture transition; as a float field
     * it starts at 0, which makes each such addition 0.
     */
    float sprayWidth;

    /**
     * Gate for posture-based area growth: transitions are counted only while this is true, and a
     * boolean field starts false.
     */
    boolean pumpSwitch;

    /**
     * Previous posture sample, kept so the listener can detect the change from a non-zero posture
     * to a zero posture between two consecutive packets.
     */
    TXGPostureData lastPostureData;

    /**
     * Most recent state-detection sample; hasFallGround reads it, and it stays null until the
     * first such packet arrives.
     */
    TXGStateDetectionData lastStateDetectionData;

    public T1WorkController(AircraftConnection connection) {
        super(connection);
        this.t1Connection = (T1Connection) connection;
        // Dispatches on the runtime type of each telemetry packet; any type other than the three
        // checked ones is ignored.
        TelemetryListener telemetryListener = new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase base) {
                if(base instanceof  TXGPostureData) {
                    TXGPostureData txgPostureData = (TXGPostureData) base;
                    // Counts only the edge from non-zero to zero posture, and only when ground
                    // contact was reported, no DCU area is known yet and the pump flag is on; for
                    // example a 20 distance with sprayWidth 5 adds 100 to area.
                    if(lastPostureData != null && !lastPostureData.isZeroPosture() && txgPostureData.isZeroPosture()
                            && hasFallGround() && dcuArea == 0 && pumpSwitch) {
                        //从非归零点到到达归零点 sspakload增加面积
                        double distance = GisUtil.getDistance(lastPostureData.getLat(),lastPostureData.getLon(),
                                txgPostureData.getLat(), txgPostureData.getLon());
                        // Adds the straight-line distance between the two posture fixes, so only
                        // the start and end points of the move count, not the path between them.
                        area += distance * sprayWidth;
                        workState.workArea = (float) area;
                        notifyCallbackForWorkStateUpdate();
                    }
                    // Updated for every posture packet, counted or not, so the next comparison is
                    // always against the immediately preceding sample.
                    lastPostureData = txgPostureData;
                }else if(base instanceof TXGStateDetectionData ) {
                    TXGStateDetectionData stateDetectionData = (TXGStateDetectionData) base;
                    // Only stored; it takes effect later through hasFallGround on the next posture
                    // transition.
                    lastStateDetectionData = stateDetectionData;

                }else if(base instanceof TXGStateDetectionAddOnData) {
                    TXGStateDetectionAddOnData stateDetectionAddOnData = (TXGStateDetectionAddOnData) base;
                    //用mu 来更新面积
                    dcuArea = stateDetectionAddOnData.getSprayAcreage()*666.667;
                    // area is only ever raised here, never lowered, so a smaller DCU figure leaves
                    // the larger posture-based estimate in place.
                    if(dcuArea != 0 && dcuArea > area) {
                        area = dcuArea;
                        workState.workArea = (float) area;
                        notifyCallbackForWorkStateUpdate();
                    }
                }
            }
        };
        // Registration happens once per controller; constructing a second controller on the same
        // connection adds a second listener with its own counters.
        this.t1Connection.getTelemetryManager().addTelemetryListener(telemetryListener);
    }

    /**
     * False until a state-detection packet has arrived, which blocks posture-based area growth at
     * startup.
     */
    private boolean hasFallGround(){
        return lastStateDetectionData != null && lastStateDetectionData.hasFallGround();
    }

    @Override
    public void setWorkSpeed(float speed, ApiCallback callback) {
        // When checkConnection reports false the method returns before sending, so no reply
        // handler is ever registered.
        if (!checkConnection(callback))
            return;
        // Scales to hundredths and truncates toward zero: 5.257 becomes 525, so precision beyond
        // 0.01 is lost.
        int speedV = (int) (speed*100);
        t1Connection.sendSetWorkingSpeedCommandToFCU(speedV, new T1Connection.ConnectionCallback() {
            @Override
            public void receiveData(TXGResponse response) {
                // Any non-zero result from the typed response is collapsed to -1, so the caller
                // does not see the original code.
                if(response.getResult() == 0){
                    checkT1ResultCode(0, null, callback);
                }else{
                    checkT1ResultCode(-1, null, callback);
                }
            }
        });
    }

    @Override
    public void getWorkSpeed(ApiCallback<Float> callback) {
        if (!checkConnection(callback))
            return;

        t1Connection.sendGetWorkingSpeedCommandToFCU(new T1Connection.ConnectionCallback() {
            @Override
            public void receiveData(TXGResponse response) {
                if(response.getResult() == 0){
                    TXGWorkingSpeedResponse workingSpeedResp = (TXGWorkingSpeedResponse) response;
                    int speed = workingSpeedResp.getSpeed();
                    // Reverses the hundredths scaling used by setWorkSpeed: a stored 525 reads
                    // back as 5.25.
                    float speedResult = speed/100.0f;
                    checkT1ResultCode(0, speedResult, callback);
                }else{
                    checkT1ResultCode(-1, null, callback);
                }
            }
        });
    }

    /**
     * Answers through checkCmdUnsupport without sending anything; the same pattern is used by
     * every other method here that only calls checkCmdUnsupport.
     */
    @Override
    public void setWorkSpraySpeed(int speed, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setMaxAndMinSpraySpeed(int maxSpeed, int minSpeed, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getWorkSpraySpeed(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAllatomize(int allatomize, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getAtomizePower(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setParticle(int level, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getParticle(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAtomizeSpeed(int speed, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setBreakPointAction(int action, ApiCallback callback) {
        if (!checkConnection(callback))
            return;
        // The boolean chooses set (false) or get (true) for the same parameter id, matching
        // getBreakPointAction, and the action value goes into paramsContent.
        MsgOthorParams msg = new MsgOthorParams(49, false);
        msg.paramsContent = action;
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                // The cursor must be rewound before parsing; the first byte echoes the command, so
                // the status byte is the second one read.
                t1LinkPacket.data.resetIndex();
                // skip the command byte
                t1LinkPacket.data.getByte();
                // Compares against the enum ordinal, so the status byte must use the same
                // numbering as MAV_RESULT's declaration order.
                if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    checkT1ResultCode(0, null, callback);
                } else {
                    checkT1ResultCode(-1, null, callback);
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
    public void getBreakPointAction(ApiCallback<Integer> callback) {
        if (!checkConnection(callback))
            return;

        MsgOthorParams msg = new MsgOthorParams(49, true);
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // skip the command byte
                t1LinkPacket.data.getByte();
                if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    // The action value follows the command and status bytes and is read only after
                    // the status check, so a rejected reply never reads past the status.
                    int action = t1LinkPacket.data.getByte();
                    checkT1ResultCode(0, action, callback);
                } else {
                    checkT1ResultCode(-1, null, callback);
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
    public void getSpeedHLimit(ApiCallback<Float> callback) {

    }

    @Override
    public void setSpeedHLimit(float maxSpeedHLimit, float minSpeedHLimit, ApiCallback callback) {
        if (!checkConnection(callback))
            return;

        // The message factory builds the request from both limits; the reply is parsed with the
        // same command, status layout as the other parameter calls.
        MsgOthorParams msg = MsgOthorParams.newSpeedHLimitSetMsg(maxSpeedHLimit, minSpeedHLimit);
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // skip the command byte
                t1LinkPacket.data.getByte();
                if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    checkT1ResultCode(0, null, callback);
                } else {
                    checkT1ResultCode(-1, null, callback);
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
    public void setWorkHeight(float height, ApiCallback callback) {
        if (!checkConnection(callback))
            return;
        // Builds the height-set request through the factory; success is judged only by the status
        // byte after the echoed command byte.
        MsgOthorParams msg = MsgOthorParams.newWorkHeightSetMsg(height);
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // skip the command byte
                t1LinkPacket.data.getByte();
                if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    checkT1ResultCode(0, null, callback);
                } else {
                    checkT1ResultCode(-1, null, callback);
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
    public void getWorkHeight(ApiCallback<Float> callback) {
        if (!checkConnection(callback))
            return;

        MsgOthorParams msg = MsgOthorParams.newWorkHeightGetMsg();
        t1Connection.sendMessage(msg, new Packetlistener() {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // skip the command byte
                t1LinkPacket.data.getByte();
                if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    // Read as an unsigned 16-bit value in hundredths: a raw 250 gives 2.5, and
                    // values up to 65535 give at most 655.35.
                    int height = t1LinkPacket.data.getUnsignedShort();
                    float heightF = height / 100f;
                    checkT1ResultCode(0, heightF, callback);
                } else {
                    checkT1ResultCode(-1, null, callback);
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
    public void setTakeoffHeight(float height, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getTakeoffHeight(ApiCallback<Float> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setHeightType(int type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getHeightType(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAutoObSwitch(boolean isOpen, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }


    /**
     * Asks the spraying module to clear its work area and, once accepted, zeroes both local
     * counters so telemetry starts counting again from nothing.
     */
    @Override
    public void clearWorkArea(final ApiCallback callback) {
        if (!checkConnection(callback)){
            return;
        }

        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUClearWorkAreaMsg();
        // With a callback, the reply is tracked with the default timeout and resend count; without
        // one the message is sent with no listener and no reply is handled.
        if (callback != null) {
            t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object obj) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                    t1LinkPacket.data.resetIndex();
                    // Unlike the parameter messages, this reply has no echoed command byte, so the
                    // status is the very first byte.
                    if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                        // Both counters must be reset together; if only area were zeroed, a
                        // non-zero dcuArea would keep blocking the posture path and would raise
                        // area again on the next add-on packet.
                        area = 0;
                        dcuArea = 0;
                        checkT1ResultCode(0, null, callback);
                    } else {
                        checkT1ResultCode(-1, null, callback);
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
        } else {
            // Nothing observes the reply on this path, so the local area counters are not reset
            // here.
            t1Connection.sendMessage(msgMoudleSetting, null);
        }
    }

    @Override
    public void setWorkWidth(float width, ApiCallback callback) {

    }

    @Override
    public void getSprayerWidth(ApiCallback<Float> callback) {

    }

    @Override
    public void setMuDosage(int mu, final ApiCallback callback) {
        if (!checkConnection(callback)){
            return;
        }

        // The true flag marks this as the set variant of the dosage message, while getMuDosage
        // passes false with a 0 value.
        MsgMoudleSetting msgMoudleSettingGet = MsgMoudleSetting.newDCUMuDosageMsg(true, mu);
        if (callback != null) {
            t1Connection.sendMessage(msgMoudleSettingGet, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object obj) {
                    T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                    t1LinkPacket.data.resetIndex();
                    if (t1LinkPacket.data.getByte() == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                        checkT1ResultCode(0, null, callback);
                    } else {
                        checkT1ResultCode(-1, null, callback);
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
        } else {
            t1Connection.sendMessage(msgMoudleSettingGet, null);
        }
    }

    @Override
    public void getMuDosage(final ApiCallback<Integer> callback) {
        if (!checkConnection(callback)){
            return;
        }

        MsgMoudleSetting msgMoudleSettingGet = MsgMoudleSetting.newDCUMuDosageMsg(false, 0);
        // The listener is always attached, even with a null callback, so retries and the timeout
        // run, but onSuccess returns before parsing when the callback is null.
        t1Connection.sendMessage(msgMoudleSettingGet, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                if (callback == null){
                    return;
                }

                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // Reply layout is status, module id, operation type, then a 16-bit dosage; the
                // middle two bytes are read only to move the cursor to the dosage.
                int result = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != result) {
                    checkDefaultFailResult(callback);
                    return;
                }

                int moduleId = t1LinkPacket.data.getByte();
                int operationType = t1LinkPacket.data.getByte();
                // Read as unsigned, so dosages from 0 to 65535 come back without sign problems.
                int mu = t1LinkPacket.data.getUnsignedShort();
                checkT1ResultCode(0, mu, callback);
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
    public void setSprayWidth(float sprayWidth, final ApiCallback callback) {
        if (!checkConnection(callback)){
            return;
        }

        MsgSprayWidth msgSprayWidth = new MsgSprayWidth(false);
        // Sent in hundredths and truncated: 6.5 becomes 650, and 6.555 becomes 655.
        msgSprayWidth.sprayWidth = (int) (sprayWidth * 100);
        t1Connection.sendMessage(msgSprayWidth, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                // Skipping with a null callback still lets the packet layer treat the reply as
                // received, so no timeout fires.
                if (callback == null){
                    return;
                }
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                int result = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != result) {
                    checkDefaultFailResult(callback);
                    return;
                }

                checkT1ResultCode(0, null, callback);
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
    public void queryPesticideBreakPoint(ApiCallback callback) {

    }

    @Override
    public void getWorkSprayWidth(final ApiCallback<Float> callback) {
        if (!checkConnection(callback)){
            return;
        }

        MsgSprayWidth msgSprayWidth = new MsgSprayWidth(true);
        t1Connection.sendMessage(msgSprayWidth, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                if (callback == null){
                    return;
                }
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                int result = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != result) {
                    checkDefaultFailResult(callback);
                    return;
                }

                // Read as a signed 16-bit value and scaled back from hundredths, so a raw 650
                // gives 6.5; raw values above 32767 would read as negative.
                int width = t1LinkPacket.data.getShort();
                float fWidth = width / 100f;
                checkT1ResultCode(0, fWidth, callback);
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
    public void setTurnType(int type, ApiCallback callback) {
        if (!checkConnection(callback))
            return;

        // Parameter id 1 selects the turn type in the other-parameter command, and getTurnType
        // reads the same id back.
        t1Connection.sendSetOtherParameterCommandToFCU(1, type, new T1Connection.ConnectionCallback() {
            @Override
            public void receiveData(TXGResponse response) {
                // Only the result code decides success; the typed response is cast, but no value
                // from it is passed on.
                if(response.getResult() == 0){
                    TXGOtherParamSetResponse workingResp = (TXGOtherParamSetResponse) response;
                    workingResp.getType();
                    checkT1ResultCode(0, null, callback);
                }else{
                    checkT1ResultCode(-1, null, callback);
                }
            }
        });
    }

    @Override
    public void getTurnType(ApiCallback<Integer> callback) {
        if (!checkConnection(callback))
            return;

        t1Connection.sendGetOtherParameterCommandToFCU(1, new T1Connection.ConnectionCallback() {
            @Override
            public void receiveData(TXGResponse response) {
                if(response.getResult() == 0){
                    TXGOtherParamSetResponse workingResp = (TXGOtherParamSetResponse) response;
                    // Only the value field is returned to the caller; the type field of the
                    // response is not checked against the requested id 1.
                    int value = workingResp.getValue();
                    checkT1ResultCode(0, value, callback);
                }else{
                    checkT1ResultCode(-1, null, callback);
                }
            }
        });
    }

    @Override
    public void setPumpPower(int pumpId, int percent, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getPumpPower(int pumpId, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void cleanPesticideBreakPoint(final ApiCallback callback) {
        // The message is built before the connection check, so it is created even when the method
        // returns early.
        MsgDisconnectingPoint msg = new MsgDisconnectingPoint();
        if (!checkConnection(callback))
            return;

        t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // This reply starts with a packet id and puts the status second, a different
                // layout from the other module replies.
                int packetId = t1LinkPacket.data.getByte();
                int status = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != status) {
                    checkDefaultFailResult(callback);
                }else {
                    checkT1ResultCode(0, null, callback);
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
    public void setSprayWidth(float sprayWidth, int index, ApiCallback callback) {

    }

    @Override
    public void getVerticalFlySpeed(final ApiCallback<VerticalFlySpeed> callback) {
        // One shared result object is filled in two steps, climb from the first reply and descent
        // from the second, and is delivered only after both succeed.
        final VerticalFlySpeed verticalFlySpeed = new VerticalFlySpeed();
        // 18: climb speed, 19: descent speed
        getFlySpeed(18, new ApiCallback<Float>() {
            @Override
            public void onResult(BaseResult<Float> result) {
                if (result.code == 0){
                    verticalFlySpeed.climbSpeed = result.data;
                    // The descent read starts only after the climb read succeeds, so the two
                    // requests never overlap on the link.
                    getFlySpeed(19, new ApiCallback<Float>() {
                        @Override
                        public void onResult(BaseResult<Float> result) {
                            if (result.code == 0){
                                // Any failure in either step is reported as a default failure,
                                // which hides the original error code.
                                verticalFlySpeed.decentSpeed = result.data;
                                checkT1ResultCode(0, verticalFlySpeed, callback);
                            }else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                }else {
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public boolean setVerticalFlySpeed(VerticalFlySpeed verticalFlySpeed, final ApiCallback<VerticalFlySpeed> callback) {
        if (verticalFlySpeed == null){
            return false;
        }

        // Range checks use absolute values, so negative inputs pass as long as their magnitude
        // fits: climb must be 5 to 80 and descent 5 to 50, both inclusive.
        final float climb = verticalFlySpeed.climbSpeed;
        final float decent = verticalFlySpeed.decentSpeed;
        // Rejected input returns before any message is sent and without calling the callback, so
        // the caller learns of it only from the return value.
        if (80 < Math.abs(climb) || 5 > Math.abs(climb) || 50 < Math.abs(decent) || 5 > Math.abs(decent)){
            return false;
        }

        // 18: climb speed, 19: descent speed
        setFlySpeed(18, climb, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
                if (result.code == 0){
                    // Descent is written only after the climb write is accepted; if the descent
                    // write then fails, the new climb value is already in place.
                    setFlySpeed(19, decent, new ApiCallback() {
                        @Override
                        public void onResult(BaseResult result) {
                            if (result.code == 0){
                                checkT1ResultCode(0, null, callback);
                            }else {
                                checkDefaultFailResult(callback);
                            }
                        }
                    });
                }else {
                    checkDefaultFailResult(callback);
                }
            }
        });

        return false;
    }

    /**
     * Shared by both vertical-speed getters; type is cast to a byte and sent as the parameter
     * type, and the result is passed back in the same units the reply uses.
     */
    private void getFlySpeed(int type, final ApiCallback<Float> callback){
        if (!checkConnection(callback)){
            return;
        }

        MsgVerticalFlySpeed msg = new MsgVerticalFlySpeed(true);
        msg.parameterType = (byte) type;
        t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                int status = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != status){
                    checkDefaultFailResult(callback);
                }else {
                    // The parameter type byte is read only to reach the value byte that follows
                    // it.
                    int parameterType = t1LinkPacket.data.getByte();
                    int parameterValue = t1LinkPacket.data.getByte();
                    // The speed travels as a single byte in hundredths, so a raw 80 gives 0.8; one
                    // byte limits the range that can be read back.
                    float fSpeed = parameterValue / 100f;
                    checkT1ResultCode(0, fSpeed, callback);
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
     * Write counterpart of getFlySpeed; the float speed is handed to the message unchanged, and
     * the message's own encoding decides how it is sent.
     */
    private void setFlySpeed(int type, float speed, final ApiCallback callback){
        if (!checkConnection(callback)){
            return;
        }

        MsgVerticalFlySpeed msg = new MsgVerticalFlySpeed(false);
        msg.parameterType = (byte) type;
        msg.speed = speed;
        t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                // The set reply carries only a status byte that matters here, with no echoed
                // command byte ahead of it.
                int status = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != status){
                    checkDefaultFailResult(callback);
                }else {
                    checkT1ResultCode(0, null, callback);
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
    public void getJetVelocity(int sprayType, final ApiCallback<Integer> callback) {
        if (!checkConnection(callback)){
            return;
        }

        // The true flag selects a read of the pump speed for the given spray type, and
        // setJetVelocity uses false.
        MsgSprayPump msg = new MsgSprayPump(true);
        msg.requestType = sprayType;
        t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                int  status = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != status){
                    checkDefaultFailResult(callback);
                }else {
                    // The echoed request type is read only to advance the cursor; the next byte,
                    // the speed percentage, is returned as is without scaling.
                    int reqeustType = t1LinkPacket.data.getByte();
                    int speedBp = t1LinkPacket.data.getByte();

                    checkT1ResultCode(0, speedBp, callback);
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
    public boolean setJetVelocity(int sprayType, int speedPrecent, final ApiCallback callback) {
        // Percentages from 0 to 110 inclusive are accepted; anything outside returns false before
        // the connection check and without notifying the callback.
        if (speedPrecent < 0 || 110 < speedPrecent){
            return false;
        }

        if (!checkConnection(callback)){
            return false;
        }

        MsgSprayPump msg = new MsgSprayPump(false);
        msg.requestType = sprayType;
        // Both fields must be set before sending, because the message carries the spray type and
        // the percentage together.
        msg.speedPrecent = speedPrecent;
        t1Connection.sendMessage(msg, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object obj) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket) obj;
                t1LinkPacket.data.resetIndex();
                int status = t1LinkPacket.data.getByte();
                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != status){
                    checkDefaultFailResult(callback);
                }else {
                    checkT1ResultCode(0, null, callback);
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

        return false;
    }

    @Override
    public void setSpreadMode(TXGSpreadMode txgSpreadMode, ApiCallback callback) {

    }

    @Override
    public void getSpreadMode(ApiCallback<TXGSpreadMode> callback) {

    }

    @Override
    public void setSpreaderParam(int params, int value, ApiCallback callback) {

    }

    @Override
    public void getSpreaderParam(int params, ApiCallback<Integer> callback) {

    }

    @Override
    public void getSpreaderWidth(ApiCallback<Float> callback) {

    }
}
