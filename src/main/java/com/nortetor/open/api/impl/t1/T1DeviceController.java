/*
 * Adapts the generic device-control interface to an aircraft reached over a T1 link. Telemetry
 * pushed by the connection is turned into lidar, flowmeter, pump and obstacle-avoidance state held
 * by the base class, and that state's listeners are then notified. Peripheral, radar,
 * allowance-mode, pump-parameter and cleanup requests build a protocol message, send it through
 * the T1 connection with a Packetlistener, and decode the reply in byte order: a result code
 * compared with the MAV_RESULT_ACCEPTED ordinal, then any payload. Atomizer, ESC, flow-cap and
 * liquid-scale calls are forwarded to the connection's params API, and many other commands are
 * answered through checkCmdUnsupport.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.model.DiscSpreaderParams;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PushParams;
import com.nortetor.open.api.model.RCConfig;
import com.nortetor.open.api.model.SDState;
import com.nortetor.open.api.model.SetParams;
import com.nortetor.open.api.model.SimCardStatus;
import com.nortetor.open.api.model.SpreadMaterial;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.nortetor.open.api.model.TXGPumpParams;
import com.nortetor.open.api.model.TXGRadarSensitivity;
import com.nortetor.open.api.telemetry.t1.TXGAddOn1Data;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionAddOnData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleSetting;
import com.nortetor.protocol.t1.fileparameter.MsgOthorParams;
import com.nortetor.protocol.t1.fileparameter.MsgPeripheralSwitch;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.protocol.t1.type.T1DeviceType;

import java.util.List;

/**
 * State fields such as lidarStateMap, flowmeterState, pumpState and obAvoidStateList, and the
 * notify and check helpers, come from IDeviceController and are shared with its callers.
 */
public class T1DeviceController extends IDeviceController
{
    /**
     * The same connection object that is passed to the superclass, held as its T1 type so the
     * T1-only sendMessage and getParamsApi calls are available.
     */
    T1Connection t1Connection = null;

    public T1DeviceController(AircraftConnection aircraftConnection)
    {
        super(aircraftConnection);

        // The cast throws ClassCastException unless the connection is a T1Connection, so this
        // controller can only be built for a T1 aircraft.
        t1Connection = (T1Connection) aircraftConnection;

        // The listener stays registered with the telemetry manager and routes each packet by its
        // runtime type; any telemetry of another type falls through both branches and is ignored.
        aircraftConnection.getTelemetryManager().addTelemetryListener(new TelemetryListener()
        {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetryData)
            {
                if(telemetryData instanceof TXGAddOn1Data)
                {
                    TXGAddOn1Data addOn1Data = (TXGAddOn1Data)telemetryData;

                    LidarState lidarState = new LidarState();
                    // Both the filtered and the raw altitude are filled from the one lidar reading
                    // the add-on packet carries.
                    lidarState.setLidarAlt(addOn1Data.getLidarAlt());
                    lidarState.setAltRaw(addOn1Data.getLidarAlt());
                    lidarState.setLidarState(addOn1Data.getLidarState());
                    // Key 0 is overwritten on every packet, so the map holds a single lidar entry
                    // that always reflects the latest packet.
                    lidarStateMap.put(0,lidarState);
                    notifyCallbackForLidarStateUpdate();

                    // flowmeterState is updated in place rather than replaced, so anyone holding a
                    // reference to it sees the new current flow and capacities.
                    flowmeterState.curFlow = addOn1Data.getFlowMeter();
                    flowmeterState.totalFlowCap = addOn1Data.getFlowCap();
                    flowmeterState.singleFlowCap = addOn1Data.getSingleFlowCap();
                    notifyCallbackForFlowmeterStateUpdate();

                    // The pump's on/off flag is looked up in the per-device status collection by
                    // the PUMP device type.
                    pumpState.setOn(addOn1Data.getDevStatus().get(T1DeviceType.PUMP));
                    notifyCallbackForPumpStateUpdate();

                }else if(telemetryData instanceof TXGStateDetectionAddOnData)
                {
                    TXGStateDetectionAddOnData stateDetectionAddOnData = (TXGStateDetectionAddOnData)telemetryData;

                    ObAvoidState mObAvoidState = new ObAvoidState();
                    mObAvoidState.obDistance = stateDetectionAddOnData.getObDistance();
                    mObAvoidState.obDirection = stateDetectionAddOnData.getObDirection();
                    mObAvoidState.obPosition = stateDetectionAddOnData.getObPosition();
                    // The level is picked from the per-direction collection by the reported
                    // direction, so a packet whose direction is 2 takes the level entry for 2.
                    mObAvoidState.obLevel = stateDetectionAddOnData.getObLevel().get(stateDetectionAddOnData.getObDirection());
                    // Clearing before adding keeps the list at exactly one entry, the obstacle
                    // from the latest packet.
                    obAvoidStateList.clear();
                    obAvoidStateList.add(mObAvoidState);
                    notifyCallbackForObAvoidStateUpdate();
                }
            }
        });
    }

    /**
     * Reads a peripheral's on/off state; the message is built with true here, while
     * setDeviceSwitch builds it with false and also sets isOn.
     */
    @Override
    public void getDeviceSwitch(int deviceId,final ApiCallback<Boolean> callback)
    {
        // When checkConnection returns false nothing is sent and the method returns at once.
        if(checkConnection(callback) == false)
            return;

        MsgPeripheralSwitch msgPeripheralSwitch = new MsgPeripheralSwitch(true);
        msgPeripheralSwitch.peripheralType = deviceId;

        t1Connection.sendMessage(msgPeripheralSwitch, new Packetlistener()
        {
            @Override
            public void onSuccess(Object object)
            {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                // Reply bytes are read with a moving cursor; the first byte is the result code,
                // which is compared with the enum ordinal, so the enum's order must match the wire
                // codes.
                int resultCode = t1LinkPacket.data.getByte();
                if(resultCode == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal())
                {
                    // The device id byte is read so that the cursor moves past it and the next
                    // read gets the state byte.
                    int devId = t1LinkPacket.data.getByte();
                    int onoff = t1LinkPacket.data.getByte();

                    // Only a state byte of exactly 1 maps to true: a reply of [accepted, 5, 1]
                    // gives true, while [accepted, 5, 0] or [accepted, 5, 2] gives false.
                    checkT1ResultCode(0, onoff == 1,callback);
                }else
                {
                    // Any non-accepted code is collapsed to -1, so the caller does not learn which
                    // rejection code the aircraft returned.
                    checkT1ResultCode(-1, null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode)
            {
                // Transport failures pass the link's own error code through to the callback
                // unchanged.
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout()
            {
                // A timeout is reported through checkTimeOut, separate from error codes.
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void setDeviceSwitch(int deviceId,boolean onOff,final ApiCallback callback)
    {
        if(checkConnection(callback) == false)
            return;

        MsgPeripheralSwitch msgPeripheralSwitch = new MsgPeripheralSwitch(false);
        msgPeripheralSwitch.peripheralType = deviceId;
        // isOn carries the requested state; peripheralType selects which device the aircraft
        // switches.
        msgPeripheralSwitch.isOn = onOff;

        t1Connection.sendMessage(msgPeripheralSwitch, new Packetlistener()
        {
            @Override
            public void onSuccess(Object object)
            {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                // This reply is checked only for its first result byte; no payload is read after
                // it.
                int resultCode = t1LinkPacket.data.getByte();
                if(resultCode == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal())
                {
                    checkT1ResultCode(0, null,callback);
                }else
                {
                    checkT1ResultCode(-1, null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode)
            {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout()
            {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void getRadarSensitivity(final ApiCallback<TXGRadarSensitivity> callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The get and set factory methods build the radar-sensitivity message, which belongs to
        // the other-parameters family.
        MsgOthorParams msgOthorParams = MsgOthorParams.newRadarSensitivityGetMsg();
        t1Connection.sendMessage(msgOthorParams, new Packetlistener()
        {
            @Override
            public void onSuccess(Object object)
            {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                // The reply to this message begins with a type byte before the result code, unlike
                // the peripheral and module-setting replies, so the byte is read to skip it.
                int type = t1LinkPacket.data.getByte();
                int resultCode = t1LinkPacket.data.getByte();
                if(resultCode == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal())
                {
                    // Upward and then downward sensitivity are read as signed bytes, in the same
                    // order the TXGRadarSensitivity constructor takes them.
                    byte upSen = t1LinkPacket.data.getByte();
                    byte downSen = t1LinkPacket.data.getByte();
                    TXGRadarSensitivity sensitivity = new TXGRadarSensitivity(upSen, downSen);
                    checkT1ResultCode(0, sensitivity,callback);
                }else
                {
                    checkT1ResultCode(-1, null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode)
            {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout()
            {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void setRadarSensitivity(TXGRadarSensitivity radarSensitivity,final ApiCallback callback)
    {
        // radarSensitivity is dereferenced at once, so a null argument throws before anything is
        // sent.
        MsgOthorParams msgOthorParams = MsgOthorParams.newRadarSensitivitySetMsg(radarSensitivity.upwardSensitivity, radarSensitivity.downSensitivity);
        t1Connection.sendMessage(msgOthorParams, new Packetlistener()
        {
            @Override
            public void onSuccess(Object object)
            {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                // resetIndex moves the read cursor back to the first byte, so decoding starts at
                // the type byte whatever was read from the buffer before.
                t1LinkPacket.data.resetIndex();
                int type = t1LinkPacket.data.getByte();
                int resultCode = t1LinkPacket.data.getByte();
                if(resultCode == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal())
                {
                    checkT1ResultCode(0, null,callback);
                }else
                {
                    checkT1ResultCode(-1, null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode)
            {
                checkT1ResultCode(errorCode, null, callback);
            }

            @Override
            public void onTimeout()
            {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void setAtomizerSpeed(int index,int speed, final ApiCallback<Integer> callback)
    {
        // Forwarded as-is; the params API owns the message, the retries and the callback for this
        // and the other one-line delegations below.
        t1Connection.getParamsApi().setAtomizerSpeed(index, speed,callback);
    }

    @Override
    public void getAtomizerSpeed(int index,final ApiCallback<TXGAtomizerSpeed> callback)
    {
        t1Connection.getParamsApi().getAtomizerSpeed(index,callback);
    }

    @Override
    public void setEscWorkMode(int mode, final ApiCallback<Integer> callback)
    {
        t1Connection.getParamsApi().setEscWorkMode(mode, callback);
    }

    @Override
    public void getEscWorkMode(final ApiCallback<Integer> callback)
    {
        t1Connection.getParamsApi().getEscWorkMode(callback);
    }

    @Override
    public void clearFlowCap(final ApiCallback<Integer> callback)
    {
        t1Connection.getParamsApi().clearFlowCap(callback);
    }

    @Override
    public void flowCalibrate(final ApiCallback<Integer> callback)
    {
        // Flow calibration is not sent to a T1 aircraft; checkCmdUnsupport reports the command as
        // unsupported through the callback.
        checkCmdUnsupport(callback);
    }

    @Override
    public void clearAllSow(final ApiCallback<Integer> callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAllowanceMode(int mode,final ApiCallback<Integer> callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The builder is called with true and the requested mode here; getAllowanceMode calls it
        // with false and a fixed mode of 1.
        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUAllowanceModeMsg(true, mode);
        // With no callback, or if the builder returned null, the message is sent with a null
        // listener and no reply is awaited or decoded.
        if(callback == null  || msgMoudleSetting == null)
        {
            t1Connection.sendMessage(msgMoudleSetting,null);
            return;
        }

        // This listener passes DEFAULT_TIMEOUT and DEFAULT_RESEND_COUNT, so the wait and retry
        // limits come from those base-class constants instead of the listener's defaults.
        t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT)
        {
            @Override
            public void onSuccess(Object object) {

                if(callback == null)
                    return;

                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                t1LinkPacket.data.resetIndex();

                // Module-setting replies start directly with the result code, with no type byte in
                // front of it.
                int result = t1LinkPacket.data.getByte();
                if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result)
                {
                    checkT1ResultCode(0,null,callback);
                }else
                {
                    checkT1ResultCode(-1,null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void getAllowanceMode(final ApiCallback<Integer> callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The 1 only fills the mode argument of the shared builder; the mode this method reports
        // comes from the reply.
        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUAllowanceModeMsg(false, 1);
        if(callback == null)
        {
            t1Connection.sendMessage(msgMoudleSetting,null);
            return;
        }

        t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT)
        {
            @Override
            public void onSuccess(Object object) {

                if(callback == null)
                    return;

                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                t1LinkPacket.data.resetIndex();

                int result = t1LinkPacket.data.getByte();
                if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result)
                {
                    // Catalog and function bytes are read to move the cursor past them; for a
                    // reply [accepted, c, f, 2] the callback receives mode 2.
                    int catalog = t1LinkPacket.data.getByte();
                    int func = t1LinkPacket.data.getByte();
                    int mode = t1LinkPacket.data.getByte();

                    checkT1ResultCode(0,mode,callback);
                }else
                {
                    checkT1ResultCode(-1,null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void setWorkMode(int workMode, ApiCallback<Integer> callback) {
        // Work-mode selection, like the push, set-params and spreader calls that follow, is
        // answered only through checkCmdUnsupport and nothing is sent.
        checkCmdUnsupport(callback);
    }

    @Override
    public void pushParams(PushParams pushParams, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setParams(List<SetParams> setParamsList,ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getWorkMode(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getSpreaderType(ApiCallback<String> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setDiscSpreaderParams(DiscSpreaderParams params, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getDiscSpreaderParams(ApiCallback<DiscSpreaderParams> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void spreaderSwitch(boolean onOff, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void pumpSwitch(boolean onOff, int pumpIndex, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setPumpParams(String spreaderType,int minSprayFlow, float minFlowValue, int maxSprayFlow, float maxFlowValue, ApiCallback callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The float flow values are cast to int, which drops the fraction: a minFlowValue of 2.9
        // is sent as 2.
        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUPumpParamsMsg(true,minSprayFlow,(int)minFlowValue,maxSprayFlow,(int)maxFlowValue);
        // The same no-listener shortcut as setAllowanceMode: the message goes out and any reply is
        // not decoded.
        if(callback == null || msgMoudleSetting == null)
        {
            t1Connection.sendMessage(msgMoudleSetting,null);
            return;
        }

        t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object object) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                t1LinkPacket.data.resetIndex();

                int result = t1LinkPacket.data.getByte();
                if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result)
                {
                    checkT1ResultCode(0,null,callback);
                }else
                {
                    checkT1ResultCode(-1,null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    /**
     * Builds the same pump-parameter message as the other overload, with its values taken from the
     * TXGPumpParams object.
     */
    @Override
    public void setPumpParams(TXGPumpParams pumpParams, ApiCallback callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The spray speeds are passed as they are, while the two flow speeds are cast to int and
        // lose any fractional part.
        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUPumpParamsMsg(
                true,
                pumpParams.getMinSparySpeed(),
                (int)pumpParams.getMinFlowSpeed(),
                pumpParams.getMaxSparySpeed(),
                (int)pumpParams.getMaxFlowSpeed()
        );

        if(callback == null || msgMoudleSetting == null)
        {
            t1Connection.sendMessage(msgMoudleSetting,null);
            return;
        }

        t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object object) {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                t1LinkPacket.data.resetIndex();

                int result = t1LinkPacket.data.getByte();
                // Only the accept or reject result is reported; on success the callback receives
                // null as its value.
                if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result)
                {
                    checkT1ResultCode(0,null,callback);
                }else
                {
                    checkT1ResultCode(-1,null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void getPumpParams(final ApiCallback<TXGPumpParams> callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The builder is called with false and zeros for the four values; the values reported come
        // from the reply.
        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUPumpParamsMsg(
                false,
                0,
                0,
                0,
                0
        );

        if(callback == null)
        {
            t1Connection.sendMessage(msgMoudleSetting,null);
            return;
        }

        t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object object)
            {
                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                t1LinkPacket.data.resetIndex();

                int result = t1LinkPacket.data.getByte();
                if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result)
                {
                    // Catalog and function bytes come before the payload and are read only to
                    // advance the cursor.
                    int catalog = t1LinkPacket.data.getByte();
                    int func = t1LinkPacket.data.getByte();
                    // Four unsigned 16-bit values follow, each in the range 0 to 65535, read in
                    // the order minimum spray, minimum flow, maximum spray and maximum flow, which
                    // matches the TXGPumpParams constructor.
                    int minSpraySpeed = t1LinkPacket.data.getUnsignedShort();
                    int minFlowSpeed = t1LinkPacket.data.getUnsignedShort();
                    int maxSpraySpeed = t1LinkPacket.data.getUnsignedShort();
                    int maxFlowSpeed = t1LinkPacket.data.getUnsignedShort();

                    TXGPumpParams pumpParams = new TXGPumpParams(minSpraySpeed,minFlowSpeed,maxSpraySpeed,maxFlowSpeed);
                    checkT1ResultCode(0,pumpParams,callback);
                }else
                {
                    checkT1ResultCode(-1,null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void setLiquidScale(int index,String name,float LiquidScale, final ApiCallback callback)
    {
        // The name and the float scale are forwarded unchanged; how they are encoded is left to
        // the params API.
        t1Connection.getParamsApi().setLiquidScale(index,name,LiquidScale, callback);
    }

    @Override
    public void getAllLiquidScale(final ApiCallback<List<TXGLiquidScale>> callback)
    {
        t1Connection.getParamsApi().getAllLiquidScale(callback);
    }

    @Override
    public void getLiquidScale(int group,final ApiCallback<TXGLiquidScale> callback)
    {
        t1Connection.getParamsApi().getLiquidScale(group, callback);
    }

    @Override
    public void setCurLinquidScaleIndex(int index, final ApiCallback<Integer> callback)
    {
        // Sets which stored liquid-scale group is the current one; getCurLinquidScaleIndex reads
        // it back through the same API.
        t1Connection.getParamsApi().setCurLinquidScaleIndex(index,callback);
    }

    @Override
    public void getCurLinquidScaleIndex(final  ApiCallback<Integer> callback)
    {
        t1Connection.getParamsApi().getCurLinquidScaleIndex(callback);
    }

    @Override
    public void getLiquidOnline(final  ApiCallback<Boolean> callback)
    {
        // The params API method being called is getLinquidOnline, a different name from this
        // override's.
        t1Connection.getParamsApi().getLinquidOnline(callback);
    }

    @Override
    public void emptyLiquid(int index,final ApiCallback callback)
    {
        if(checkConnection(callback) == false)
            return;

        // The cleanup message is built from the tank or pump index alone, and its reply carries
        // only a result byte.
        MsgMoudleSetting msgMoudleSetting = MsgMoudleSetting.newDCUOneKeyCleanupMsg(index);
        if(callback == null || msgMoudleSetting == null)
        {
            t1Connection.sendMessage(msgMoudleSetting,null);
            return;
        }

        t1Connection.sendMessage(msgMoudleSetting, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
            @Override
            public void onSuccess(Object object) {

                if(callback == null)
                    return;

                T1LinkPacket t1LinkPacket = (T1LinkPacket)object;

                // The cursor is rewound so the result code is read from the first byte of the
                // reply.
                t1LinkPacket.data.resetIndex();

                int result = t1LinkPacket.data.getByte();
                if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result)
                {
                    checkT1ResultCode(0,null,callback);
                }else
                {
                    checkT1ResultCode(-1,null,callback);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                checkT1ResultCode(errorCode,null, callback);
            }

            @Override
            public void onTimeout() {
                checkTimeOut(callback);
            }
        });
    }

    @Override
    public void atomizeTest(int index,final ApiCallback callback)
    {
        // Atomizer testing and the switch, calibration, weight, pump-test, lamp, UPS,
        // remote-controller and SIM queries below all reply through checkCmdUnsupport without
        // sending a message.
        checkCmdUnsupport(callback);
    }

    @Override
    public void customSwitch(boolean onOff,final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getCustomSwitch(final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void tareCalibrate(final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    /**
     * The value argument is not sent; the callback is told the command is unsupported.
     */
    @Override
    public void weightCalibrate(int value,final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void weightResetCalibrate(int value1, int value2, int value3, int value4,final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void weightGetweightsensorK(final ApiCallback<List<Integer>> callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void testPump(int index, int time,final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    /**
     * The lamp commands share this path, so a lamp request on a T1 aircraft never reaches the
     * link.
     */
    @Override
    public void lampOn(final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void lampOff(final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void lampBright(int brightness, final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getLampState(final ApiCallback<TXGLampState> callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void upsSwitch(boolean onOff,final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setRomterConfig(RCConfig config, final ApiCallback callback)
    {
        checkCmdUnsupport(callback);
    }

    /**
     * SIM and GSM state queries get no data from a T1 aircraft; the callback is only told the
     * command is unsupported.
     */
    @Override
    public void getSimCardStatus(final ApiCallback<SimCardStatus> callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getGSMState(final ApiCallback<GSMState> callback)
    {
        checkCmdUnsupport(callback);
    }

    @Override
    public int getWorkMode() {
        return 0;
    }

    @Override
    public void SeedsCalibrateCancel(final ApiCallback callback)
    {

    }

    @Override
    public void jetSeedsCalibrate(int needSeeds, final ApiCallback callback)
    {

    }

    @Override
    public void getSpreadMaterialList(final ApiCallback<List<SpreadMaterial>> callback)
    {

    }

    @Override
    public void setSpreadMaterial(int groupId, int index, String name, ApiCallback callback)
    {

    }

    @Override
    public void getCurrentSpreadMaterial(final ApiCallback<SpreadMaterial> callback)
    {

    }

    @Override
    public void getSDState(final ApiCallback<SDState> callback) {

    }

    @Override
    public void activateModule(int command, int subCommand, final ApiCallback callback) {

    }

    @Override
    public void getUpsSwitch()
    {

    }
}
