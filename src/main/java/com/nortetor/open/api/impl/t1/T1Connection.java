/*
 * Connects the app to a T1 flight controller over a byte stream, both to decode its telemetry and
 * to send it commands. Incoming bytes go one index at a time to a T1LinkParser, and each completed
 * packet is turned into a typed telemetry object chosen by its control code before it is passed to
 * the inherited command tracker. Each request method builds one protocol message, stamps it with a
 * copy of fccId and sends it through sendMessage with a Packetlistener. That listener's success
 * handler decodes the reply payload into a TXG response for the caller's ConnectionCallback. Most
 * request methods return 0 once the message is handed off, -1 when no delegate is set, -3 for
 * out-of-range arguments and -4 when hasConnectFCU is false, so their real outcome arrives later
 * through the callback. A FlightDataHandler receives all telemetry and is told when a connection
 * succeeds, fails or ends.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.T1LinkParser;
import com.nortetor.message.TXGLinkMessage;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.base.IGimbal;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.camera.x30.X30Camera;
import com.nortetor.open.api.impl.gimbal.X30Gimbal;
import com.nortetor.open.api.index.TXGCommandType;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.api.response.TXGAxleDistanceDataResponse;
import com.nortetor.open.api.response.TXGClickFlyResponse;
import com.nortetor.open.api.response.TXGConnectResponse;
import com.nortetor.open.api.response.TXGFailureResponse;
import com.nortetor.open.api.response.TXGFlightHeightLimitResponse;
import com.nortetor.open.api.response.TXGFlightModulesOnlineStatusResponse;
import com.nortetor.open.api.response.TXGFollowModeResponse;
import com.nortetor.open.api.response.TXGLowVoltageProtectionPolicyDataResponse;
import com.nortetor.open.api.response.TXGOtherParamSetResponse;
import com.nortetor.open.api.response.TXGParameterResponse;
import com.nortetor.open.api.response.TXGPeripheralOptionResponse;
import com.nortetor.open.api.response.TXGProgramControlResponse;
import com.nortetor.open.api.response.TXGResponse;
import com.nortetor.open.api.response.TXGSensitivityDataResponse;
import com.nortetor.open.api.response.TXGSuccessResponse;
import com.nortetor.open.api.response.TXGTimeoutResponse;
import com.nortetor.open.api.response.TXGUTCDataResponse;
import com.nortetor.open.api.response.TXGUniqueIDResponse;
import com.nortetor.open.api.response.TXGUpdateFirmwareResponse;
import com.nortetor.open.api.response.TXGVirtualControlResponse;
import com.nortetor.open.api.response.TXGWorkingSpeedResponse;
import com.nortetor.open.api.telemetry.t1.T1TelemetryBase;
import com.nortetor.open.api.telemetry.t1.TXGAddOn1Data;
import com.nortetor.open.api.telemetry.t1.TXGAddOn2Data;
import com.nortetor.open.api.telemetry.t1.TXGAddOn3Data;
import com.nortetor.open.api.telemetry.t1.TXGControllerMonitorData;
import com.nortetor.open.api.telemetry.t1.TXGEscStatus;
import com.nortetor.open.api.telemetry.t1.TXGGPSData;
import com.nortetor.open.api.telemetry.t1.TXGIMUData;
import com.nortetor.open.api.telemetry.t1.TXGModuleData;
import com.nortetor.open.api.telemetry.t1.TXGMotorOutputData;
import com.nortetor.open.api.telemetry.t1.TXGOtherData;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.api.telemetry.t1.TXGPtzData;
import com.nortetor.open.api.telemetry.t1.TXGRTKInfo;
import com.nortetor.open.api.telemetry.t1.TXGRemoteInputData;
import com.nortetor.open.api.telemetry.t1.TXGRouteMissionData;
import com.nortetor.open.api.telemetry.t1.TXGSensorData;
import com.nortetor.open.api.telemetry.t1.TXGSensorStatus;
import com.nortetor.open.api.telemetry.t1.TXGSprayPointData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionAddOnData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.flightdata.FlightDataHandler;
import com.nortetor.open.flightdata.FlightFileManager;
import com.nortetor.protocol.t1.databinding.MsgDeleteBinding;
import com.nortetor.protocol.t1.databinding.MsgJobRouteBinding;
import com.nortetor.protocol.t1.databinding.MsgPostureBinding;
import com.nortetor.protocol.t1.databinding.MsgRequestUTC;
import com.nortetor.protocol.t1.fileparameter.MsgBatVoltAdjust;
import com.nortetor.protocol.t1.fileparameter.MsgBatVoltProtect;
import com.nortetor.protocol.t1.fileparameter.MsgDirectControlMotor;
import com.nortetor.protocol.t1.fileparameter.MsgEnsitivity;
import com.nortetor.protocol.t1.fileparameter.MsgFccID;
import com.nortetor.protocol.t1.fileparameter.MsgFlightHeightLimit;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleStatus;
import com.nortetor.protocol.t1.fileparameter.MsgOthorParams;
import com.nortetor.protocol.t1.fileparameter.MsgPeripheralSwitch;
import com.nortetor.protocol.t1.fileparameter.MsgResetDefault;
import com.nortetor.protocol.t1.fileparameter.MsgWheelBase;
import com.nortetor.protocol.t1.fileparameter.MsgWorkSpeed;
import com.nortetor.protocol.t1.operationalorder.MsgClickFly;
import com.nortetor.protocol.t1.operationalorder.MsgCmd;
import com.nortetor.protocol.t1.operationalorder.MsgConnection;
import com.nortetor.protocol.t1.operationalorder.MsgControl;
import com.nortetor.protocol.t1.operationalorder.MsgDisconect;
import com.nortetor.protocol.t1.operationalorder.MsgFollow;
import com.nortetor.protocol.t1.operationalorder.MsgFreight;
import com.nortetor.protocol.t1.operationalorder.MsgHeartBeat;
import com.nortetor.protocol.t1.operationalorder.MsgParameter;
import com.nortetor.protocol.t1.telemeasuringdata.MsgAddOn1;
import com.nortetor.protocol.t1.telemeasuringdata.MsgAddOn2;
import com.nortetor.protocol.t1.telemeasuringdata.MsgAddOn3;
import com.nortetor.protocol.t1.telemeasuringdata.MsgControllerData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgControllerMonitorData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgEscStatus;
import com.nortetor.protocol.t1.telemeasuringdata.MsgGPSData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgIMUData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgModuleData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgOtherData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgPWMData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgPose;
import com.nortetor.protocol.t1.telemeasuringdata.MsgPtzData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgRTKInfo;
import com.nortetor.protocol.t1.telemeasuringdata.MsgSensorData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgSensorStatus;
import com.nortetor.protocol.t1.telemeasuringdata.MsgSparyPointData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgStatusMonitor;
import com.nortetor.protocol.t1.telemeasuringdata.MsgStatusMonitorAddOn;
import com.nortetor.protocol.t1.telemeasuringdata.MsgWayPointData;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.protocol.t1.type.T1ModuleType;
import com.nortetor.protocol.t1.updatefirmware.MsgAppAttr;
import com.nortetor.protocol.t1.updatefirmware.MsgRequestRestart;
import com.nortetor.protocol.t1.updatefirmware.MsgRequestUpdate;
import com.nortetor.protocol.t1.updatefirmware.MsgSendContent;
import com.nortetor.protocol.t1.updatefirmware.MsgUpdateDone;
import com.nortetor.protocol.t1.updatefirmware.MsgUpdateID;
import com.nortetor.utils.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 与T1飞机的连接通道
 */
public class T1Connection extends AircraftConnection {
    /**
     * Receiver ID with four entries, each set to 0xFF, which every outgoing message gets as its
     * RX_ID. Nothing in this class writes to it after construction. Each send copies it with
     * Arrays.copyOfRange, so a message already built keeps the ID it was given even if the array
     * changes later.
     */
    private int[] fccId = new int[]{0xFF,0xFF,0xFF,0xFF};
    /**
     * Recorder for flight data. It is told of connect success, connect failure and disconnect, and
     * it gets every telemetry object through the listener added in initFlightDataMananger. init
     * creates it before that listener is registered, because the listener reads this field each
     * time telemetry arrives.
     */
    private FlightDataHandler flightDataHandler = null;
    /**
     * Sub-APIs and the parser are created once in init, each sub-API with this connection. The
     * getters below hand out these same instances and never build new ones.
     */
    private T1ParamsApi paramsApi = null;
    private T1ControlApi controlApi = null;
    private T1DataBindingApi dataBindingApi = null;
    private T1SystemApi systemApi = null;
    private T1BlackBoxApi blackBoxApi = null;
    /**
     * Stream parser. handleData gives it the whole buffer and one index per call, and treats a
     * null return as "no complete packet at this byte yet". It is therefore fed every byte, in
     * order, across all calls.
     */
    private T1LinkParser parser;

    /**
     * Controllers exposed through the base-class interfaces. Each is built with this connection so
     * that its commands go out over this link. flightController is also notified of connect
     * success before the base class is.
     */
    private T1FlightController flightController;
    private T1DeviceController deviceController;
    private T1WorkController workController;
    private T1MissionManager missonManager;
    private T1FlyZoneManager flyZoneManager;
    private T1Camera camera;
    private T1Gimbal gimbal;

    /**
     * Hands the data agent to the base class and then wires every component through init. Both
     * constructors end in init, so a new constructor must call it as well, or every getter and
     * handleData would hit null fields.
     */
    public T1Connection(TXGConnection.IDataAgent mDataAgent) {
        super(mDataAgent);
        init();
    }

    /**
     * Same wiring as the data-agent constructor, but starting from a connection delegate.
     */
    public T1Connection(TXGConnectionDelegate connectionDelegate) {
        super(connectionDelegate);
        init();
    }

    /**
     * Builds all collaborators in a fixed order. The flight data handler is created and its
     * telemetry listener registered first. The sub-APIs, parser and controllers follow, each given
     * this connection so that all traffic goes through the one link.
     */
    private void init() {
        // The cache directory comes from the FlightFileManager singleton; the second argument is
        // passed to the handler as written.
        flightDataHandler = new FlightDataHandler(FlightFileManager.getInstance().getCacheDir(), 1);
        initFlightDataMananger();
        paramsApi = new T1ParamsApi(this);
        parser = new T1LinkParser();
        controlApi = new T1ControlApi(this);
        dataBindingApi = new T1DataBindingApi(this);
        systemApi = new T1SystemApi(this);
        blackBoxApi = new T1BlackBoxApi(this);
        flightController = new T1FlightController(this);
        deviceController = new T1DeviceController(this);
        workController = new T1WorkController(this);
        missonManager = new T1MissionManager(this);
        flyZoneManager = new T1FlyZoneManager(this);
        // Camera and gimbal wrap X30 implementations. The X30 camera is also handed this
        // connection, while the X30 gimbal is built with no arguments.
        camera = new T1Camera(this, new X30Camera(this));
        gimbal = new T1Gimbal(this, new X30Gimbal());
    }

    /**
     * The getters return the instances made in init; none is created lazily, so all of them are
     * non-null once a constructor has returned.
     */
    @Override
    public T1ParamsApi getParamsApi(){
        return paramsApi;
    }

    @Override
    public ISystemApi getSystemApi() {
        return systemApi;
    }

    @Override
    public IBlackBoxApi getBlackBoxApi() {
        return blackBoxApi;
    }

    @Override
    public IMissionManager getMissionManager() {
        return missonManager;
    }

    @Override
    public IFlightController getFlightController() {
        return flightController;
    }

    @Override
    public IDeviceController getDeviceController() {
        return deviceController;
    }

    @Override
    public IWorkController getWorkController() {
        return workController;
    }

    @Override
    public IFlyZoneManager getFlyZoneManager() {
        return flyZoneManager;
    }

    @Override
    public ICamera getCamera() {
        return camera;
    }

    @Override
    public IGimbal getGimbal() {
        return gimbal;
    }


    @Override
    public T1ControlApi getControlApi() {
        return controlApi;
    }



    @Override
    public T1DataBindingApi getDataBindingApi() {
        return dataBindingApi;
    }

    @Override
    public String getConnectionName() {
        return "T1Connection";
    }

    /**
     * Returns the live array, not a copy. A change made through this reference alters the RX_ID of
     * every message built afterwards, but not of messages already sent.
     */
    public int[] getFccId() {
        return fccId;
    }

    @Override
    public boolean isAircraftConnection() {
        return true;
    }

    /**
     * Ends flight data recording before running the base-class disconnect. Connect failure makes
     * the same onConnectionDisconnet call, so the handler sees one notification style for both
     * ways a link can end.
     */
    @Override
    public void disconnect() {
        if(flightDataHandler != null) {
            flightDataHandler.onConnectionDisconnet();
        }
        super.disconnect();
    }

    @Override
    public void connect() {
        super.connect();
    }

    /**
     * Runs the base connect step and then, if a delegate exists, sends the T1 handshake with
     * system ID 0xFF. A reply whose result is 0 is reported as connect success with the value 1.
     * Any other result counts as a failure only while hasConnected is false, so a late rejected
     * reply cannot undo a connection that has already been made.
     */
    @Override
    protected void sendConnectCommand() {
        super.sendConnectCommand();

        if (delegate != null) {
            Log.d("TXG_SDK", "send connect command to FCC.");
            sendConnectCommandToFCU(0xFF, new ConnectionCallback() {
                @Override
                public void receiveData(TXGResponse response) {
                    if (response.getResult() == 0) {
                        TXGConnectResponse connectResponse = (TXGConnectResponse) response;
                        onConnectCommandSuccess(1);
                    } else if (!hasConnected()) {
                        onConnectCommandFailed(false);
                    }
                }
            });
        }
    }

    /**
     * Notifies, in this order, the flight data handler, the flight controller and the base class.
     * The T1 components therefore see the new connection before any base-class success handling
     * runs.
     */
    @Override
    protected void onConnectCommandSuccess(int result) {
        if(flightDataHandler != null) {
            flightDataHandler.onConnectionSuccess();
        }
        flightController.onConnectionSuccess();
        super.onConnectCommandSuccess(result);
    }

    /**
     * Stops flight data recording the same way disconnect does, then lets the base class handle
     * the failure. enterCompleteMode is only passed through.
     */
    @Override
    protected void onConnectCommandFailed(boolean enterCompleteMode) {
        if(flightDataHandler != null) {
            flightDataHandler.onConnectionDisconnet();
        }
        super.onConnectCommandFailed(enterCompleteMode);
    }

    /**
     * Entry point for raw bytes from the link. The parser is given each byte index in turn, so one
     * buffer can yield several packets. Every completed packet goes first to processTelemetryData
     * and then to commandTracker.onCommandAck. Because processTelemetryData ignores control codes
     * it does not know, no packet has to be classified before the tracker sees it.
     */
    @Override
    protected void handleData(byte[] data) {
        // Null or empty input returns at once, before the parser is called.
        if (data == null || data.length == 0) {
            return;
        }

        for(int i =0,size = data.length;i<size;i++) {
            T1LinkPacket packet = (T1LinkPacket)parser.txglinkParse(i,data);

            // The parser returns null for every byte that does not finish a packet; only a
            // complete packet is processed.
            if(packet != null) {
                processTelemetryData(packet);
                commandTracker.onCommandAck(packet);
                byte[] bytes = packet.data.payload.array();
            }
        }
    }

    /**
     * Adds a listener that forwards each telemetry object to the flight data handler. Within this
     * class it is the only path by which telemetry reaches that handler. init calls it right after
     * creating the handler.
     */
    private void initFlightDataMananger(){
        addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase txgTelemetryBase) {
                flightDataHandler.onReceiverTelemetryData(txgTelemetryBase);
            }
        });
    }

    /**
     * Adds nothing to the base method; every request below goes out through here with its own
     * Packetlistener, or with null for the heartbeat and disconnect.
     */
    @Override
    public void sendMessage(TXGLinkMessage message, Packetlistener listener) {
        super.sendMessage(message, listener);
    }

    /**
     * Decodes one packet into a telemetry object chosen by packet.control. Each case creates the
     * matching Msg type and unpacks the packet into its fields. It then copies those fields into a
     * TXG telemetry object and attaches both the payload bytes and the whole packet re-encoded.
     * Control codes with no case return early, so only recognised telemetry reaches
     * onReceiveTelemetryData.
     */
    private void processTelemetryData(T1LinkPacket packet) {
        T1TelemetryBase telemetry = null;
        switch (packet.control) {
            case MsgSensorData.TXG_MSG_SENSOR_CONTROL: {
                MsgSensorData data = new MsgSensorData();
                data.unpack(packet);
                telemetry = new TXGSensorData(data.gyro_x,data.gyro_y,data.gyro_z,data.accel_x,data.accel_y,data.accel_z,data.mag_x,data.mag_y,data.mag_z);
                // setSourceData gets only the payload bytes, while setTotalSourceData gets the
                // full packet rebuilt by encodePacket. Every case sets both, and a new case should
                // too.
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgPose.TXG_MSG_POSE_CONTROL: {
                MsgPose data = new MsgPose();
                data.unpack(packet);
                // Arguments are positional and follow the TXGPostureData constructor, which takes
                // theta before phi; the IMU case below uses the same theta, phi, psi order.
                telemetry = new TXGPostureData(data.theta,data.phi,data.psi,data.speed_north,data.speed_east,data.climbRate,data.lat,data.lon,data.relaAlt);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgStatusMonitor.TXG_MSG_STATUS_MONITOR_CONTROL: {
                MsgStatusMonitor data = new MsgStatusMonitor();
                data.unpack(packet);

                // Warning code, throttle, battery voltage, flight state, shock, flight time and
                // D_RTL are copied straight from the status monitor message in this order.
                telemetry = new TXGStateDetectionData(data.warningCodeValue,data.throttle_out,data.batt_voltage,data.flightState,data.shock_exp,data.flightTime,data.D_RTL);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgGPSData.TXG_MSG_GPS_DATA_CONTROL: {
                MsgGPSData data = new MsgGPSData();
                data.unpack(packet);
                telemetry = new TXGGPSData(data.sat_Num,data.lat,data.lon,data.alt,data.velocity,data.vel_D,data.HAcc,data.state);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgIMUData.TXG_MSG_IMU_CONTROL: {
                MsgIMUData data = new MsgIMUData();
                data.unpack(packet);
                telemetry = new TXGIMUData(data.accel_x,data.accel_y,data.accel_z,data.theta,data.phi,data.psi);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgControllerData.TXG_MSG_CONTROLLER_CONTROL: {
                MsgControllerData data = new MsgControllerData();
                data.unpack(packet);
                telemetry = new TXGRemoteInputData(data.rc_ail,data.rc_ele,data.rc_thr,data.rc_rud,data.rc_mode,data.rc_AUX1,data.rc_AUX2,data.rc_AUX3);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgPWMData.TXG_MSG_PWM_CONTROL: {
                MsgPWMData data = new MsgPWMData();
                data.unpack(packet);
                telemetry = new TXGMotorOutputData(data.m1,data.m2,data.m3,data.m4,data.m5,data.m6,data.m7,data.m8);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgOtherData.TXG_MSG_OTHER_DATA_CONTROL: {
                MsgOtherData data = new MsgOtherData();
                data.unpack(packet);
                telemetry = new TXGOtherData(data.T_All);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgWayPointData.TXG_MSG_WAY_POINT_CONTROL: {
                MsgWayPointData data = new MsgWayPointData();
                data.unpack(packet);
                // Waypoint reports pass latitude before longitude, matching TXGRouteMissionData's
                // parameter order.
                telemetry = new TXGRouteMissionData(data.wpNo,data.wpLat,data.wpLon,data.wpAlt,data.wpRoll,data.wpPitch,data.wpYaw);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgSparyPointData.TXG_MSG_SPARY_POINT_CONTROL: {
                MsgSparyPointData data = new MsgSparyPointData();
                data.unpack(packet);
                // All twelve resu_ fields are copied positionally, from the flag through the
                // minute. A field added to MsgSparyPointData has to be added here in the position
                // that TXGSprayPointData's constructor expects.
                telemetry = new TXGSprayPointData(data.resu_flag,data.resu_roll_mode,data.resu_pitch_mode,data.resu_stick_dir,data.resu_alt,data.resu_yaw,data.resu_lon,data.resu_lat,data.resu_mon,data.resu_day,data.resu_hour,data.resu_min);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgAddOn1.TXG_MSG_ADDON1_CONTROL: {
                MsgAddOn1 data = new MsgAddOn1();
                data.unpack(packet);
                telemetry = new TXGAddOn1Data(data.lidar_state ,data.lidar_alt,data.rc_rssi,data.flowMeter,data.devStatus,data.devStatusRes,data.flowCap,data.dcuVolt,data.dcuCurrent,data.dcuTemp,data.singleFlowCap,data.maxWorkSpeed,data.pumpMaxPower,data.liquidLevel);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgAddOn2.TXG_MSG_ADDON2_CONTROL: {
                MsgAddOn2 data = new MsgAddOn2();
                data.unpack(packet);
                telemetry = new TXGAddOn2Data(data.wpA_lon,data.wpA_lat,data.wpB_lon,data.wpB_lat);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgAddOn3.TXG_MSG_ADDON3_CONTROL: {
                MsgAddOn3 data = new MsgAddOn3();
                data.unpack(packet);
                // Longitude comes before latitude here, unlike the waypoint case; each case
                // follows its own constructor's parameter order.
                telemetry = new TXGAddOn3Data(data.nRecNo,data.dRecLongitude,data.dRecLatitde,data.dRecAltitude,data.fRecRoll,data.fRecPitch,data.fRecYaw);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgRTKInfo.TXG_MSG_RTK_INFO_CONTROL:{
                MsgRTKInfo data = new MsgRTKInfo();
                data.unpack(packet);
                // Twelve RTK values go across in message order, from position and velocity through
                // status, satellite count and heading deviation.
                telemetry = new TXGRTKInfo(data.rtk_lng,data.rtk_lat,data.rtk_alt,data.rtk_vel_n,data.rtk_vel_e,data.rtk_vel_u,data.rtk_pos_status,data.rtk_sat_num,data.rtk_base_status,data.rtk_flr,data.rtk_heading,data.rtk_head_std);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgSensorStatus.TXG_MSG_SENSOR_STATUS_CONTROL: {
                MsgSensorStatus data = new MsgSensorStatus();
                data.unpack(packet);
                telemetry = new TXGSensorStatus(data.rc_rssi,data.imu_temp,data.baro_alt,data.baro_temp,data.gps_noisePerMS,data.gps_jamInd,data.mag_norm,data.gps_vAcc,data.gps_sAcc,data.gps_hDOP,data.gps_vDOP,data.sensor_health,data.ibat_cap);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgEscStatus.TXG_MSG_ESC_CONTROL: {
                MsgEscStatus data = new MsgEscStatus();
                data.unpack(packet);
                telemetry = new TXGEscStatus(data.status_m1,data.status_m2,data.status_m3,data.status_m4,data.status_m5,data.status_m6,data.status_m7,data.status_m8);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgPtzData.TXG_MSG_PTZ_DATA_CONTROL: {
                MsgPtzData data = new MsgPtzData();
                data.unpack(packet);
                // PTZ data is read through getters on MsgPtzData, not through public fields as in
                // the other cases.
                telemetry = new TXGPtzData(data.getMeaslag(),data.getPtzPitch(),data.getPtzYaw(),data.getMeasTargetDist(),data.getMeasTargetHeight(),data.getMeasTargetLat(),data.getMeasTargetLon(),data.getPtzMotorYaw());
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgStatusMonitorAddOn.TXG_MSG_STATUS_MONITOR_ADDON_CONTROL: {
                MsgStatusMonitorAddOn data = new MsgStatusMonitorAddOn();
                data.unpack(packet);
                // This type is built with no arguments and then filled through setters. Since the
                // variable is declared as T1TelemetryBase, each setter call needs the cast.
                telemetry = new TXGStateDetectionAddOnData();
                ((TXGStateDetectionAddOnData)telemetry).setExtErrCodeValue(data.extErrCodeValue);
                ((TXGStateDetectionAddOnData)telemetry).setNfzFenceCode(data.nfzFenceCode);
                ((TXGStateDetectionAddOnData)telemetry).setObDistance(data.obDistance);
                ((TXGStateDetectionAddOnData)telemetry).setObLevel(data.obLevel);
                ((TXGStateDetectionAddOnData)telemetry).setObDirection(data.obDirection);
                ((TXGStateDetectionAddOnData)telemetry).setObPosition(data.obPosition);
                ((TXGStateDetectionAddOnData)telemetry).setTfHeight(data.tfHeight);
                ((TXGStateDetectionAddOnData)telemetry).setTrackCovered(data.trackCovered);
                ((TXGStateDetectionAddOnData)telemetry).setSprayAcreage(data.sprayAcreage);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgModuleData.TXG_MSG_MODULE_DATA_CONTROL:{
                MsgModuleData data = new MsgModuleData();
                data.unpack(packet);
                // Module and controller-monitor packets carry a type plus a data field, and both
                // are passed on exactly as unpacked.
                telemetry = new TXGModuleData(data.moduleType,data.moduleData);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;
            case MsgControllerMonitorData.TXG_MSG_CONTROLLER_MONITOR_CONTROL:{
                MsgControllerMonitorData data = new MsgControllerMonitorData();
                data.unpack(packet);
                telemetry = new TXGControllerMonitorData(data.controllerType,data.controllerData);
                telemetry.setSourceData(packet.data.getData().array());
                telemetry.setTotalSourceData(packet.encodePacket());
            }
            break;

            // Controls with no case create no telemetry and skip onReceiveTelemetryData;
            // handleData still passes the packet to the command tracker.
            default:
                return;
        }
        // Reached only after a case has assigned telemetry, so the argument is never null.
        onReceiveTelemetryData(telemetry);
    }

    /**
     * Sends the connection handshake. Only system IDs 0xFF and 0 are accepted; any other ID
     * returns -3 without sending. With no delegate the method returns -1. If hasConnectFCU is
     * already true, nothing is sent, 0 is returned and the callback is never called for this
     * attempt. Otherwise the reply payload decides the outcome, as handled in onSuccess.
     */
    public int sendConnectCommandToFCU(int sysID, ConnectionCallback callback) {
        if(0xFF == sysID || 0 == sysID) {
            if(null == delegate) {
                return -1;
            }
            if(!hasConnectFCU()) {
                // Taken just before the send so the connect response can report the time from
                // request to decoded reply.
                final long startTimestamp = getCurrentTimestamp();
                MsgConnection msgConnection = new MsgConnection(sysID);
                // A fresh copy for each message, so a later change to fccId cannot reach a message
                // that is already queued.
                msgConnection.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
                // timeout and resendCount come from the base class, and every request in this
                // class uses the same pair.
                sendMessage(msgConnection, new Packetlistener(timeout,resendCount){
                    @Override
                    public void onSuccess(Object obj) {
                        T1LinkPacket packet = (T1LinkPacket)obj;
                        // resetIndex rewinds the payload read position, so the reads below start
                        // at the first payload byte whatever was read from this packet before.
                        // Every reply handler here does this first.
                        packet.data.resetIndex();
                        int fccVersion = -1;
                        int res = -1;
                        // A 1-byte payload holds only the result and leaves fccVersion at -1. A
                        // 2-byte payload holds the version first and the result second; for
                        // example {3, r} gives fccVersion 3 and result r. Any other length is
                        // reported as failure without reading.
                        if(1 == packet.data.payloadLength) {
                            res = packet.data.getByte();
                        }
                        else if(2 == packet.data.payloadLength) {
                            fccVersion = packet.data.getByte();
                            res = packet.data.getByte();
                        }
                        else {
                            TXGFailureResponse badResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_CONNECTION_CONTROL);
                            callback.receiveData(badResponse);
                            return;
                        }
                        // Acceptance is tested against the ordinal of MAV_RESULT_ACCEPTED, so the
                        // declaration order of that enum is part of the wire format for every
                        // handler here.
                        if(res != MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                            TXGFailureResponse badResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_CONNECTION_CONTROL);
                            callback.receiveData(badResponse);
                            return;
                        }
                        // The elapsed time is taken here, after decoding, whereas most handlers
                        // below take it at the top of onSuccess.
                        TXGConnectResponse targetResponse = new TXGConnectResponse(
                                fccVersion, getCurrentTimestamp() - startTimestamp);
                        callback.receiveData(targetResponse);
                    }

                    @Override
                    public void onFaild() {
                        // The failure and timeout responses of the handshake carry the literal
                        // code 130 rather than a TXGCommandType constant.
                        TXGFailureResponse targetResponse = new TXGFailureResponse(
                                130);
                        callback.receiveData(targetResponse);
                    }

                    @Override
                    public void onTimeout() {
                        TXGTimeoutResponse targetResponse = new TXGTimeoutResponse(
                                130);
                        callback.receiveData(targetResponse);
                    }
                });
            }
            return 0;
        }
        else {
            return -3;
        }
    }

    /**
     * Keep-alive, sent only while hasConnectFCU is true. It is sent with a null listener, so no
     * reply is awaited and no callback is involved.
     */
    @Override
    public void sendHeartBeatCommand() {
        if(null == delegate) {
            return;
        }

        if(hasConnectFCU()) {
            MsgHeartBeat msgHeartBeat = new MsgHeartBeat();
            msgHeartBeat.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgHeartBeat,null);
        }
    }

    /**
     * Asks the controller to drop the connection without waiting for a reply. It returns -1 with
     * no delegate, -4 when not connected, and otherwise 0 after sending. No local state changes
     * here; that is left to disconnect and the base class.
     */
    public int sendDisconnectCommandToFCU() {
        if(null == delegate) {
            return -1;
        }

        if(hasConnectFCU()) {
            MsgDisconect msgDisconect = new MsgDisconect();
            msgDisconect.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgDisconect, null);

            return 0;
        }

        return -4;
    }

    /**
     * Reads the controller's combined parameter block. The reply must be exactly 8 payload bytes:
     * flight version, frequency channel, channel state and wheelbase as single bytes, then
     * sensRateP as a 2-byte short, then sensRateD and altRateP as single bytes, so 4 + 2 + 2 = 8.
     */
    public int sendGetParameterCommandToFCU(ConnectionCallback callback)
    {
        if(null == delegate) {
            return -1;
        }

        // Requests are sent only while hasConnectFCU is true; otherwise the method returns -4 and
        // the callback is never called.
        if(hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgParameter msgParameter = new MsgParameter();
            msgParameter.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgParameter, new Packetlistener(timeout,resendCount){
                @Override
                public void onSuccess(Object obj) {
                    // Time is captured before any decoding, so the reported latency covers only
                    // the wait for the reply.
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket)obj;
                    packet.data.resetIndex();
                    // A payload of any other length fails before any read, so a short reply cannot
                    // leave fields half-filled.
                    if(8 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_PARAMETER_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int flightVer = packet.data.getByte();
                    int freqChan = packet.data.getByte();
                    int freqChanState = packet.data.getByte();
                    int wheelBase = packet.data.getByte();
                    // sensRateP is the only 2-byte field, and the read order must match the layout
                    // exactly, since each read advances the index.
                    int sensRateP = packet.data.getShort();
                    int sensRateD = packet.data.getByte();
                    int altRateP = packet.data.getByte();
                    TXGParameterResponse targetResponse = new TXGParameterResponse(
                            flightVer,
                            freqChan,
                            freqChanState,
                            wheelBase,
                            sensRateP,
                            sensRateD,
                            altRateP,
                            actualTimestamp - startTimestamp);
                    callback.receiveData(targetResponse);
                }

                // Transport failure and timeout become two different response classes with the
                // same command type, so a caller can tell a failed send from a reply that never
                // came.
                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_PARAMETER_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse = new TXGTimeoutResponse(TXGCommandType.TXG_MSG_PARAMETER_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the wheelbase. The reply must be 2 bytes, the wheelbase value first and then a result
     * byte; the value is reported only when that result is accepted.
     */
    public int sendGetAxleDistanceCommandToFCU(ConnectionCallback callback)
    {
        if(null == delegate) {
            return -1;
        }

        if(hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgWheelBase msgWheelBase = new MsgWheelBase(true);
            msgWheelBase.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgWheelBase, new Packetlistener(timeout,resendCount){
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket)obj;
                    packet.data.resetIndex();
                    // Any length other than 2 is a failure, and nothing is read from the payload.
                    if(packet.data.payloadLength != 2) {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int wheelbase = packet.data.getByte();
                    int res = packet.data.getByte();
                    // The wheelbase is read before the result is known, but it is used only on the
                    // accepted branch.
                    if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == res) {
                        TXGAxleDistanceDataResponse successResponse =
                                new TXGAxleDistanceDataResponse(wheelbase, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse = new TXGTimeoutResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Writes a new wheelbase, sent as given. The reply is read as a single result byte with no
     * length check, so only its first byte matters.
     */
    public int sendSetAxleDistanceCommandToFCU(int wheelbase, ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgWheelBase msgWheelBase = new MsgWheelBase(false);
            msgWheelBase.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            // Setting the field after constructing with false is what makes this a write; the read
            // variant is built with true and sends no value.
            msgWheelBase.wheelbase = wheelbase;
            sendMessage(msgWheelBase, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse successResponse =
                                new TXGSuccessResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_WHEEL_BASE_CONTROL);
                    callback.receiveData(timeoutResponse);

                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the three sensitivity gains. The reply must be 6 bytes, holding three 2-byte shorts in
     * the order sensRateP, sensRateD and altRateP, with no result byte. Any 6-byte reply therefore
     * counts as success.
     */
    public int sendGetSensitivityCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgEnsitivity msgEnsitivity = new MsgEnsitivity(true);
            msgEnsitivity.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgEnsitivity, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(packet.data.payloadLength != 6) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int sensRateP = packet.data.getShort();
                    int sensRateD = packet.data.getShort();
                    int altRateP = packet.data.getShort();
                    // The values were read into ints and are narrowed back to short for the
                    // response; they came from 2-byte fields, so nothing is lost.
                    TXGSensitivityDataResponse successResponse =
                            new TXGSensitivityDataResponse((short) sensRateP, (short) sensRateD, (short) altRateP,
                                    actualTimestamp - startTimestamp);
                    callback.receiveData(successResponse);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Writes the three sensitivity gains. Each must lie between 50 and 500 inclusive, and this
     * check runs before the delegate check. For example, sensRateP 600 returns -3 even when no
     * delegate is set, and 500 is still accepted.
     */
    public int sendSetSensitivityCommandToFCU(short sensRateP, short sensRateD, short altRateP, ConnectionCallback callback) {
        if(50 > sensRateP || 500 < sensRateP || 50 > sensRateD || 500 < sensRateD || 50 > altRateP || 500 < altRateP) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgEnsitivity msgEnsitivity = new MsgEnsitivity(false);
            msgEnsitivity.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgEnsitivity.sensRateP = sensRateP;
            msgEnsitivity.sensRateD = sensRateD;
            msgEnsitivity.altRateP = altRateP;
            sendMessage(msgEnsitivity, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    // The write is confirmed by the first reply byte alone; the gains are not
                    // echoed back.
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse successResponse =
                                new TXGSuccessResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_ENSITIVITY_CONTROL);
                    callback.receiveData(timeoutResponse);

                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sets the battery voltage calibration. bat_series must be 2 to 12 and bat_volt 0 to 25.2,
     * both inclusive, otherwise -3 is returned before the delegate check. For example, series 6
     * with 25.3 is rejected, and series 12 with 25.2 is accepted.
     */
    public int sendSetVoltageCommandToFCU(int bat_series, float bat_volt, ConnectionCallback callback) {
        if(2 > bat_series || 12 < bat_series || 0.f > bat_volt || 25.2f < bat_volt) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgBatVoltAdjust msgBatVoltAdjust = new MsgBatVoltAdjust();
            msgBatVoltAdjust.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgBatVoltAdjust.bat_series = bat_series;
            msgBatVoltAdjust.bat_volt = bat_volt;
            sendMessage(msgBatVoltAdjust, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse successResponse =
                                new TXGSuccessResponse(TXGCommandType.TXG_MSG_BAT_VOLT_ADJUST_CONTROL, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_BAT_VOLT_ADJUST_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_BAT_VOLT_ADJUST_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_BAT_VOLT_ADJUST_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the low-voltage protection setup. The reply must be 5 bytes: two unsigned shorts for
     * the two thresholds and a strategy byte. No result byte is read, so any 5-byte reply counts
     * as success.
     */
    public int sendGetLowVoltageProtectionCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgBatVoltProtect msgBatVoltProtect = new MsgBatVoltProtect(true);
            msgBatVoltProtect.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgBatVoltProtect, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(packet.data.payloadLength != 5) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    // The threshold is read unsigned and scaled by 1/100. For example, raw 2220
                    // becomes 22.2, and raw values above 32767 stay positive instead of wrapping.
                    double lowVoltage = packet.data.getUnsignedShort();
                    lowVoltage /= 100.0;
                    double seriousVoltage = packet.data.getUnsignedShort();
                    seriousVoltage /= 100.0;
                    int strategy = packet.data.getByte();
                    TXGLowVoltageProtectionPolicyDataResponse successResponse =
                            new TXGLowVoltageProtectionPolicyDataResponse(lowVoltage, seriousVoltage, strategy,
                                    actualTimestamp - startTimestamp);
                    callback.receiveData(successResponse);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Writes the two trigger voltages and the strategy. Both triggers must be 0 to 50 and the
     * strategy 0 to 3, all inclusive, otherwise -3 is returned before any other check; a trigger
     * of 50.01 or a strategy of 4 is rejected.
     */
    public int sendSetLowVoltageProtectionCommandToFCU(double lv_trigger_1, double lv_trigger_2, int lv_strategy,
                                                       ConnectionCallback callback) {
        if(0.0 > lv_trigger_1 || 50.0 < lv_trigger_1 || 0.0 > lv_trigger_2 || 50.0 < lv_trigger_2 ||
                0 > lv_strategy || 3 < lv_strategy) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgBatVoltProtect msgBatVoltProtect = new MsgBatVoltProtect(false);
            msgBatVoltProtect.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgBatVoltProtect.lv_trigger_1 = lv_trigger_1;
            msgBatVoltProtect.lv_trigger_2 = lv_trigger_2;
            msgBatVoltProtect.lv_strategy = lv_strategy;
            sendMessage(msgBatVoltProtect, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse successResponse =
                                new TXGSuccessResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_BAT_VOLT_PROTECT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Asks the controller to restore its default parameters. The answer is a single result byte,
     * and the response reports only whether it was accepted.
     */
    public int sendRestoreToDefaultCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgResetDefault msgResetDefault = new MsgResetDefault();
            msgResetDefault.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgResetDefault, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse successResponse =
                                new TXGSuccessResponse(TXGCommandType.TXG_MSG_RESET_DEFAULT_CONTROL, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_RESET_DEFAULT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_RESET_DEFAULT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_RESET_DEFAULT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the flight height limit from the first two payload bytes as a short. Neither the
     * payload length nor a result byte is checked, so any reply that reaches onSuccess is reported
     * as a limit.
     */
    public int sendGetFlightHeightLimitCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFlightHeightLimit msgFlightHeightLimit = new MsgFlightHeightLimit(true);
            msgFlightHeightLimit.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgFlightHeightLimit, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int heightLimit = packet.data.getShort();
                    TXGFlightHeightLimitResponse successResponse =
                            new TXGFlightHeightLimitResponse(heightLimit, actualTimestamp - startTimestamp);
                    callback.receiveData(successResponse);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * heightLimit must be 50 to 500 inclusive. Both 49 and 501 return -3 before the delegate is
     * checked.
     */
    public int sendSetFlightHeightLimitCommandToFCU(int heightLimit, ConnectionCallback callback) {
        if(50 > heightLimit || heightLimit > 500) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFlightHeightLimit msgFlightHeightLimit = new MsgFlightHeightLimit(false);
            msgFlightHeightLimit.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFlightHeightLimit.heightLimit = heightLimit;
            sendMessage(msgFlightHeightLimit, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse successResponse =
                                new TXGSuccessResponse(TXGCommandType.TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Asks which modules are online. Here the reply is unpacked by
     * MsgMoudleStatus.MoudleStatusResponse rather than read byte by byte.
     */
    public int sendGetModuleOnlineStatusCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgMoudleStatus msgMoudleStatus = new MsgMoudleStatus();
            msgMoudleStatus.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgMoudleStatus, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    MsgMoudleStatus.MoudleStatusResponse responseMsg =
                            new MsgMoudleStatus.MoudleStatusResponse();
                    responseMsg.unpack(packet);
                    // Success means the unpacked result equals MAV_RESULT_GET as an enum value,
                    // not the ACCEPTED ordinal used elsewhere. The statusMap goes into the
                    // response exactly as unpacked.
                    if(MAV_RESULT.MAV_RESULT_GET == responseMsg.result) {
                        TXGFlightModulesOnlineStatusResponse successResponse =
                                new TXGFlightModulesOnlineStatusResponse(responseMsg.statusMap,
                                        actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_MOUDLE_STATUS_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_MOUDLE_STATUS_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_MOUDLE_STATUS_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the working speed. The reply must be 3 bytes; the result comes first, and only when it
     * is accepted is the following 2-byte short read as the speed.
     */
    public int sendGetWorkingSpeedCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgWorkSpeed msgWorkSpeed = new MsgWorkSpeed(true);
            msgWorkSpeed.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgWorkSpeed, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    // Length is checked before the result, so a short accepted reply still fails
                    // rather than reading past its end.
                    if(3 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        int workingSpeed = packet.data.getShort();
                        TXGWorkingSpeedResponse successResponse =
                                new TXGWorkingSpeedResponse(workingSpeed, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Writes the working speed, which must be 100 to 1000 inclusive; 99 and 1001 return -3. The
     * reply has the same 3-byte layout as the read. The response carries the speed the controller
     * echoes back, not the one requested.
     */
    public int sendSetWorkingSpeedCommandToFCU(int workSpeed, ConnectionCallback callback) {
        if(100 > workSpeed || workSpeed > 1000) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgWorkSpeed msgWorkSpeed = new MsgWorkSpeed(false);
            msgWorkSpeed.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgWorkSpeed.workSpeed = workSpeed;
            sendMessage(msgWorkSpeed, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(3 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        // This is the echoed value from the reply, so a controller that clamps the
                        // request reports the value it actually stored.
                        int workingSpeed = packet.data.getShort();
                        TXGWorkingSpeedResponse successResponse =
                                new TXGWorkingSpeedResponse(workingSpeed, actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_WORK_SPEED_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the on/off state of one peripheral; peripheralType must be 1, 2 or 3, otherwise -3 is
     * returned before the delegate check. The 3-byte reply holds the result, the peripheral type
     * and the state.
     */
    public int sendGetPeripheralOptionCommandToFCU(int peripheralType, ConnectionCallback callback) {
        if(1 > peripheralType || 3 < peripheralType) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgPeripheralSwitch msgPeripheralSwitch = new MsgPeripheralSwitch(true);
            msgPeripheralSwitch.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgPeripheralSwitch.peripheralType = peripheralType;
            sendMessage(msgPeripheralSwitch, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(3 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        // Both the type and the state come from the reply rather than the request,
                        // so the response reflects what the controller answered for.
                        int respPeripheralType = packet.data.getByte();
                        int respIsOn = packet.data.getByte();
                        TXGPeripheralOptionResponse successResponse =
                                new TXGPeripheralOptionResponse(
                                        respPeripheralType,
                                        respIsOn,
                                        actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Switches one peripheral on or off, with the same type range and the same 3-byte reply as the
     * read. The response therefore reports the state the controller echoes after the change.
     */
    public int sendSetPeripheralOptionCommandToFCU(int peripheralType, boolean isOn, ConnectionCallback callback) {
        if(1 > peripheralType || 3 < peripheralType) {
            return -3;
        }

        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgPeripheralSwitch msgPeripheralSwitch = new MsgPeripheralSwitch(false);
            msgPeripheralSwitch.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgPeripheralSwitch.peripheralType = peripheralType;
            msgPeripheralSwitch.isOn = isOn;
            sendMessage(msgPeripheralSwitch, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(3 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        int respPeripheralType = packet.data.getByte();
                        int respIsOn = packet.data.getByte();
                        TXGPeripheralOptionResponse successResponse =
                                new TXGPeripheralOptionResponse(
                                        respPeripheralType,
                                        respIsOn,
                                        actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_PERIPHERAL_SWITCH_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads the controller's 12-byte unique ID. The reply is checked through packet.length being
     * 16, not payloadLength as elsewhere. Any other value is reported as failure.
     */
    public int sendGetUniqueIDCommandToFCU(ConnectionCallback callback) {
        if (null == delegate) {
            return -1;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFccID msgFccID = new MsgFccID();
            msgFccID.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgFccID, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(16 == packet.length) {
                        // The first 12 payload bytes are copied one by one into a new buffer, and
                        // that buffer's backing array becomes the ID in the response.
                        ByteBuffer buffer = ByteBuffer.allocate(12);
                        for(int i = 0; i < 12; i++) {
                            buffer.put(packet.data.getByte());
                        }
                        byte[] respId = buffer.array();
                        TXGUniqueIDResponse successResponse =
                                new TXGUniqueIDResponse(
                                        respId,
                                        actualTimestamp - startTimestamp);
                        callback.receiveData(successResponse);
                    } else {
                        TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_FCC_ID_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FCC_ID_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FCC_ID_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Reads one of three auxiliary parameters. paramsType must equal one of the MsgOthorParams
     * type constants, otherwise -3 is returned.
     */
    public int sendGetOtherParameterCommandToFCU(int paramsType, ConnectionCallback callback) {
        if (MsgOthorParams.PARAMS_TYPE_TURN_TYPE != paramsType && MsgOthorParams.PARAMS_TYPE_FLOW_METER != paramsType && MsgOthorParams.PARAMS_TYPE_CLEAR_FLOW_CAP != paramsType) {
            return -3;
        }

        // This method and every send method after it check only hasConnectFCU. They return -4 when
        // the link is not up and never return -1.
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgOthorParams msgOthorParams = new MsgOthorParams(paramsType, true);
            msgOthorParams.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgOthorParams, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    // The reply opens with the parameter type and a result byte. The width of the
                    // value depends on the type named in the reply, not on the one requested.
                    int responseParamsType = packet.data.getByte();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != result) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int paramsValue = 0;
                    // A flow-meter reply of {type, result, two value bytes} yields a 2-byte short,
                    // while a turn-type or clear-flow-cap reply yields a single byte.
                    switch(responseParamsType) {
                        case MsgOthorParams.PARAMS_TYPE_TURN_TYPE: {
                            paramsValue = packet.data.getByte();
                            break;
                        }
                        case MsgOthorParams.PARAMS_TYPE_FLOW_METER: {
                            paramsValue = packet.data.getShort();
                            break;
                        }
                        case MsgOthorParams.PARAMS_TYPE_CLEAR_FLOW_CAP: {
                            paramsValue = packet.data.getByte();
                            break;
                        }
                        // A reply naming a type outside the three constants is reported as
                        // failure, even when its result byte was accepted.
                        default: {
                            TXGFailureResponse failureResponse = new TXGFailureResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                            callback.receiveData(failureResponse);
                            return;
                        }
                    }
                    TXGOtherParamSetResponse success = new TXGOtherParamSetResponse(
                            responseParamsType,
                            paramsValue,
                            actualTimestamp - startTimestamp);
                    callback.receiveData(success);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Writes one auxiliary parameter; the type must be one of the same three constants, and
     * paramsContent is sent unchecked.
     */
    public int sendSetOtherParameterCommandToFCU(int paramsType, int paramsContent, ConnectionCallback callback) {
        if (MsgOthorParams.PARAMS_TYPE_TURN_TYPE != paramsType && MsgOthorParams.PARAMS_TYPE_FLOW_METER != paramsType && MsgOthorParams.PARAMS_TYPE_CLEAR_FLOW_CAP != paramsType) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgOthorParams msgOthorParams = new MsgOthorParams(paramsType, false);
            msgOthorParams.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgOthorParams.paramsContent = paramsContent;
            sendMessage(msgOthorParams, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int responseParamsType = packet.data.getByte();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != result) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                        callback.receiveData(failureResponse);
                    } else {
                        // Only the type and result bytes are read from the reply, so the value in
                        // the response is always 0 and the written value is not echoed.
                        TXGOtherParamSetResponse success = new TXGOtherParamSetResponse(
                                responseParamsType,
                                0,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_OTHER_PARAMS_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    // 作业航线绑定指令
    public int sendSetRouteBindingGlobalParametersCommandToFCU(int wpNum, int firstWp, ConnectionCallback callback) {
        // Sends the route's global parameters. wpNum must be 0 to 255, otherwise -3 is returned;
        // firstWp is sent unchecked.
        if(0 > wpNum || 255 < wpNum) {
            return -3;
        }
        // A zero count returns 0 just like a queued send, but nothing is sent and no callback
        // follows.
        if(0 == wpNum) {
            return 0;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            // Mode 0 is used for this global message; sendUpdateRoutePointCommandToFCU uses mode 1
            // for each point.
            MsgJobRouteBinding msgJobRouteBinding = new MsgJobRouteBinding(0);
            msgJobRouteBinding.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            // The cycle count is fixed at 1 and cannot be set by the caller.
            msgJobRouteBinding.cycleNum = 1;
            msgJobRouteBinding.firstWp = firstWp;
            msgJobRouteBinding.wpNum = wpNum;
            sendMessage(msgJobRouteBinding, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    // The reply must be 2 bytes: a data type byte and then the result byte.
                    if(2 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    // Success depends only on the second byte, the result.
                    int dataType = packet.data.getByte();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() != result) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                        callback.receiveData(failureResponse);
                    } else {
                        // Route binding success carries the literal code 126, the same code the
                        // per-point handler uses, so a caller cannot tell the two replies apart by
                        // that code.
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                126,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends one route point. wpInfo and its task group are dereferenced without null checks, so
     * both must be non-null. Only the first entry of the group is encoded, and only when it is a
     * T1WpTask; otherwise the message carries an empty WpTask. Points are chained by number
     * through nextWp.
     */
    public int sendUpdateRoutePointCommandToFCU(int wpNo, boolean nextWpIsLast, TXGRoutePointInfo wpInfo,
                                                    ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgJobRouteBinding msgJobRouteBinding = new MsgJobRouteBinding(1);
            msgJobRouteBinding.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgJobRouteBinding.wpNo = wpNo;
            int wpType = 10;
            // Waypoint type 0 is sent as 0x10 and type 1 as 0x15.
            if(wpInfo.getWpType() == 0) {
                wpType = 0x10;
            } else if(wpInfo.getWpType() == 1) {
                wpType = 0x15;
            }
            msgJobRouteBinding.wpId = wpType;
            msgJobRouteBinding.wpLon = wpInfo.getWpLon();
            msgJobRouteBinding.wpLat = wpInfo.getWpLat();
            msgJobRouteBinding.wpAlt = wpInfo.getWpAlt();
            msgJobRouteBinding.wpV = wpInfo.getWpV();
            msgJobRouteBinding.wpHead = wpInfo.getWpHead();
            // wpDelay is narrowed to short, so a value outside the short range keeps only its low
            // 16 bits.
            msgJobRouteBinding.wpDelay = (short)wpInfo.getWpDelay();
            msgJobRouteBinding.wpTask = new MsgJobRouteBinding.WpTask();
            // The first entry is read only when the group is non-empty; an empty group leaves the
            // default WpTask created just above.
            if(wpInfo.getWpTaskGroup().getWpTasks().size() > 0) {
                TXGRoutePointInfo.WpTask task = wpInfo.getWpTaskGroup().getWpTasks().get(0);
                if(task instanceof TXGRoutePointInfo.T1WpTask) {
                    TXGRoutePointInfo.T1WpTask t1WpTask = (TXGRoutePointInfo.T1WpTask)task;
                    if(null != t1WpTask.shutterAction) {
                        byte value = 0;
                        TXGRoutePointInfo.ShutterAction shutter = t1WpTask.shutterAction;
                        // The shutter byte packs a flag in bit 7 and a 7-bit count or time below
                        // it. Action 1 gives 0x80, action 2 with count 5 gives 0x05, and action 3
                        // with time 10 gives 0x8A. Any other action leaves the byte at 0.
                        if(shutter.getAction() == 1) {
                            //短按
                            value |= (byte) (0x1 << 7);
                        } else if(shutter.getAction() == 2) {
                            //连拍
                            value |= (byte)0x0;
                            // Only the low 7 bits of the count survive, so 130 becomes 2 and 128
                            // becomes 0.
                            value |= (byte)(shutter.getCount() & 0x7F);
                        } else if(shutter.getAction() == 3) {
                            //定时短按
                            value |= (byte) (0x1 << 7);
                            value |= (byte)(shutter.getTime() & 0x7F);
                        }
                        msgJobRouteBinding.wpTask.m_uT_Shutter = value;
                    }
                    // The PTZ pitch and psi values are copied unchanged, even when no shutter or
                    // device switch is set.
                    msgJobRouteBinding.wpTask.m_fPTZ_Pitch = t1WpTask.m_fPTZ_Pitch;
                    msgJobRouteBinding.wpTask.m_fPTZ_Psi = t1WpTask.m_fPTZ_Psi;
                    if(null != t1WpTask.deviceSwitch) {
                        byte value = 0;
                        TXGRoutePointInfo.DeviceSwitch device = t1WpTask.deviceSwitch;
                        // Device byte layout: bit 0 for the pump, bit 1 for the camera, and bit 7
                        // set whenever a deviceSwitch is present. Both on gives 0x83, pump only
                        // gives 0x81, and neither gives 0x80.
                        if(device.isPumpSwitch()) {
                            value |= (byte) (0x1 << 0);
                        }
                        if(device.isCameraSwitch()) {
                            value |= (byte) (0x1 << 1);
                        }
                        value |= (byte)(0x1 << 7);
                        msgJobRouteBinding.wpTask.m_uDevice = value;
                    }
                }
            }
            // For example, wpNo 4 links to 5, while the point flagged as last links to 0.
            msgJobRouteBinding.nextWp = nextWpIsLast ? 0 : wpNo + 1;
            sendMessage(msgJobRouteBinding, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(2 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int dataType = packet.data.getByte();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                126,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_JOB_ROUTE_BINDING_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Deletes route bindings; isAll is passed to MsgDeleteBinding unchanged. The first reply byte
     * decides the outcome, with no length check.
     */
    public int sendDeleteBindingCommandToFCU(boolean isAll, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgDeleteBinding msgDeleteBinding = new MsgDeleteBinding(isAll);
            msgDeleteBinding.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgDeleteBinding, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        // Success for deletion carries the literal code 127.
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                127,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_DELETE_BINDING_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_DELETE_BINDING_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_DELETE_BINDING_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends a posture and position binding. Every argument is range-checked first, all inclusive:
     * rates within ±300, phi and theta within ±90, psi 0 to 360, speeds within ±12, posX within
     * ±90, posY within ±180 and posZ within ±320. Any value outside returns -3; psi 361 or speedY
     * -13 is rejected, while psi 0 and 360 both pass.
     */
    public int sendPostureBindingCommandToFCU(short rateP, short rateQ, short rateR,
                                              short phi, short theta, short psi,
                                              short speedX, short speedY, short speedZ,
                                              double posX, double posY, short posZ,
                                              ConnectionCallback callback) {
        if((-300 > rateP || 300 < rateP) ||
                (-300 > rateQ || 300 < rateQ) ||
                (-300 > rateR || 300 < rateR) ||
                (-90 > phi || 90 < phi) ||
                (-90 > theta || 90 < theta) ||
                (0 > psi || 360 < psi) ||
                (-12 > speedX || 12 < speedX) ||
                (-12 > speedY || 12 < speedY) ||
                (-12 > speedZ || 12 < speedZ) ||
                (-90.0 > posX || 90.0 < posX) ||
                (-180.0 > posY || 180.0 < posY) ||
                (-320 > posZ || 320 < posZ)) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgPostureBinding msgPostureBinding = new MsgPostureBinding();
            msgPostureBinding.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgPostureBinding.rateP = rateP;
            msgPostureBinding.rateQ = rateQ;
            msgPostureBinding.rateR = rateR;
            msgPostureBinding.phi = phi;
            msgPostureBinding.theta = theta;
            msgPostureBinding.psi = psi;
            msgPostureBinding.speedX = speedX;
            msgPostureBinding.speedY = speedY;
            msgPostureBinding.speedZ = speedZ;
            msgPostureBinding.posX = posX;
            msgPostureBinding.posY = posY;
            msgPostureBinding.posZ = posZ;
            sendMessage(msgPostureBinding, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        // Posture binding success carries the literal code 128.
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                128,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_POSTURE_BINDING_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_POSTURE_BINDING_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_POSTURE_BINDING_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Requests the controller's UTC time, passing hasTimeZone and timeZone to the message
     * unchanged. The reply must be exactly 10 payload bytes, or failure is reported before
     * anything is read.
     */
    public int sendRequestUTCCommandToFCU(boolean hasTimeZone, int timeZone, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgRequestUTC msgRequestUTC = new MsgRequestUTC(hasTimeZone, timeZone);
            msgRequestUTC.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgRequestUTC, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(10 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_UTC_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        // After an accepted result, the year is read as a 2-byte short, then
                        // month, day, hour, minute and second as single bytes, in that order.
                        int year = packet.data.getShort();
                        int month = packet.data.getByte();
                        int day = packet.data.getByte();
                        int hour = packet.data.getByte();
                        int minute = packet.data.getByte();
                        int second = packet.data.getByte();
                        TXGUTCDataResponse success = new TXGUTCDataResponse(
                                year, month, day,
                                hour, minute, second,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_UTC_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_UTC_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_REQUEST_UTC_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends a direct motor command. Only the values 15, 3 and 12 are allowed; anything else
     * returns -3. The reply must be a single accepted result byte, and success carries the literal
     * code 131.
     */
    public int sendDirectControlMotorCommandToFCU(int command, ConnectionCallback callback) {
        if(15 != command && 3 != command && 12 != command) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgDirectControlMotor msgDirectControlMotor = new MsgDirectControlMotor();
            msgDirectControlMotor.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgDirectControlMotor.command = command;
            sendMessage(msgDirectControlMotor, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(1 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                131,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends a program command with a cmdType of 0 to 13 inclusive and one integer parameter sent
     * unchecked.
     */
    public int sendProgramCommandToFCU(int cmdType, int params, ConnectionCallback callback) {
        if(0 > cmdType || 13 < cmdType) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgCmd msgCmd = new MsgCmd();
            msgCmd.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgCmd.cmdType = cmdType;
            msgCmd.params = params;
            sendMessage(msgCmd, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(2 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_CMD_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    // The 2-byte reply holds the acknowledged command and its result. Both are
                    // passed on without testing the result, so the caller must judge acceptance
                    // from the response.
                    int ackCmd = packet.data.getByte();
                    int result = packet.data.getByte();
                    TXGProgramControlResponse success = new TXGProgramControlResponse(
                            ackCmd, result,
                            actualTimestamp - startTimestamp);
                    callback.receiveData(success);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_CMD_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_CMD_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends a fly-to target made of latitude, longitude, altitude and velocity, with no range
     * checks.
     */
    public int sendFlyImmediatlyCommandToFCU(double latD, double lonD, float altD, float velD, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgClickFly msgClickFly = new MsgClickFly();
            msgClickFly.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgClickFly.lat = latD;
            msgClickFly.lon = lonD;
            msgClickFly.alt = altD;
            msgClickFly.velocity = velD;
            sendMessage(msgClickFly, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    // The first reply byte is passed on as the result whether or not it is
                    // accepted. Only a transport failure or a timeout produces a failure response
                    // here.
                    TXGClickFlyResponse success = new TXGClickFlyResponse(
                            result,
                            actualTimestamp - startTimestamp);
                    callback.receiveData(success);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_CLICKFLAY_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_CLICKFLAY_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends a follow displacement in latitude and longitude. As with the fly-to command, the raw
     * first reply byte goes to the caller and is not tested here.
     */
    public int sendFollowModeCommandToFCU(double displacementLat, double displacementLon, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFollow msgFollow = new MsgFollow();
            msgFollow.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFollow.lat = displacementLat;
            msgFollow.lon = displacementLon;
            sendMessage(msgFollow, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    TXGFollowModeResponse success = new TXGFollowModeResponse(
                            result,
                            actualTimestamp - startTimestamp);
                    callback.receiveData(success);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FOLLOW_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FOLLOW_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends a velocity command: vn, ve and vu go to vel_x_d, vel_y_d and vel_z_d, and yaw_speed
     * goes to r_yaw_d, all unchecked.
     */
    public int sendVirtualControlCommandToFCU(double vn, double ve, float vu, int yaw_speed, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgControl msgControl = new MsgControl();
            msgControl.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgControl.vel_x_d = vn;
            msgControl.vel_y_d = ve;
            msgControl.vel_z_d = vu;
            msgControl.r_yaw_d = yaw_speed;
            sendMessage(msgControl, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    // The reply must be 2 bytes. Only the first byte is read, and it is passed on
                    // raw as the result.
                    if(2 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_CONTROL_CONTROL);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int result = packet.data.getByte();
                    TXGVirtualControlResponse success = new TXGVirtualControlResponse(
                            result,
                            actualTimestamp - startTimestamp);
                    callback.receiveData(success);
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_CONTROL_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_CONTROL_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Asks the controller to restart. The 2-byte reply carries an ID byte and then the result, and
     * only the result decides the outcome; success carries the literal code 136.
     */
    public int sendSystemResetCommandToFCU(ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgRequestRestart msgRequestRestart = new MsgRequestRestart();
            msgRequestRestart.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgRequestRestart, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    if(2 != packet.data.payloadLength) {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_RESTART);
                        callback.receiveData(failureResponse);
                        return;
                    }
                    int updateId = packet.data.getByte();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                136,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_RESTART);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_RESTART);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_REQUEST_RESTART);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Requests a firmware update. Each firmware step in this class is an independent request, and
     * any order between them is up to the caller. Success carries the literal code 137.
     */
    public int sendRequestUpdateFirmwareCommandToFCU(ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgRequestUpdate msgRequestUpdate = new MsgRequestUpdate();
            msgRequestUpdate.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgRequestUpdate, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                137,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_UPDATE_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_REQUEST_UPDATE_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_REQUEST_UPDATE_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    public int sendSetModuleIDAndVersionCommandToFCU(T1ModuleType type, int mainVersion, int subVersion,
                                                     ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgUpdateID msgUpdateID = new MsgUpdateID();
            msgUpdateID.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            // The module type is sent as its enum ordinal, so reordering T1ModuleType changes what
            // the controller receives. The main and sub versions are sent unchecked.
            msgUpdateID.updateId = type.ordinal();
            msgUpdateID.mainVersion = mainVersion;
            msgUpdateID.subVersion = subVersion;
            sendMessage(msgUpdateID, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                138,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_UPDATE_ID_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_UPDATE_ID_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_UPDATE_ID_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * appLength must be positive; 0 or a negative value returns -3. Success carries the literal
     * code 139.
     */
    public int sendSetFirmwareLengthCommandToFCU(int appLength, ConnectionCallback callback) {
        if(0 >= appLength) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgAppAttr msgAppAttr = new MsgAppAttr();
            msgAppAttr.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgAppAttr.appLength = appLength;
            sendMessage(msgAppAttr, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                139,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_APP_ATTR_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_APP_ATTR_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_APP_ATTR_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends one firmware piece of 1 to 242 bytes; null, empty or longer data returns -3.
     * packageIdx is sent as given, and nothing here checks that pieces arrive in sequence.
     */
    public int sendUpdateFirmwareCommandToFCU(short packageIdx, byte[] firmwareData, ConnectionCallback callback) {
        if(null == firmwareData || 0 >= firmwareData.length || 242 < firmwareData.length) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgSendContent msgSendContent = new MsgSendContent();
            msgSendContent.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgSendContent.contentIndex = packageIdx;
            msgSendContent.contentLength = firmwareData.length;
            // The data is copied into the message, so the caller may reuse its buffer as soon as
            // this method returns.
            msgSendContent.appContent = Arrays.copyOfRange(firmwareData, 0, firmwareData.length);
            sendMessage(msgSendContent, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        // On acceptance the response carries packageIdx + 1, computed as an int.
                        // For example, piece 7 reports 8, and piece 32767 reports 32768 without
                        // wrapping.
                        TXGUpdateFirmwareResponse success = new TXGUpdateFirmwareResponse(
                                packageIdx + 1,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_SEND_CONTENT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_SEND_CONTENT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_SEND_CONTENT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Tells the controller that the firmware transfer is complete. The first reply byte decides
     * the outcome, and success carries the literal code 141.
     */
    public int sendFinishUpdateFirmwareCommandToFCU(ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgUpdateDone msgUpdateDone = new MsgUpdateDone();
            msgUpdateDone.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            sendMessage(msgUpdateDone, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                141,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_UPDATE_DONE_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_UPDATE_DONE_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_UPDATE_DONE_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends x and y through MsgFreight with CMD_FINGER_ZOOM; each must be -100 to 100 inclusive.
     * Every MsgFreight sender in this class shares one reply format: a single result byte, success
     * code 142 and failure type TXG_MSG_FREIGHT_CONTROL. A response therefore does not say which
     * freight command it answers.
     */
    public int sendFingerZoomCommandToFCU(short x, short y, ConnectionCallback callback) {
        if(-100 > x || 100 < x || -100 > y || 100 < y) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            // The two-parameter setter fills both values in one call; the command constant selects
            // how the controller reads them.
            msgFreight.setCmdAndParameters(MsgFreight.CMD_FINGER_ZOOM, x, y);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Freight command with no parameters, set with setCmd alone; the reply is handled the same way
     * as the other freight commands.
     */
    public int sendFollowNoseCommandToFCU(ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmd(MsgFreight.CMD_FOLLOW_NOSE);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Parameterless freight command, identical in handling to the one above except for the command
     * constant.
     */
    public int sendOneKeyCenterCommandToFCU(ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmd(MsgFreight.CMD_ONE_KEY_CENTER);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends roll and psi through CMD_PTZ_CONTROL, using the same ±100 inclusive range and the same
     * two-parameter setter as finger zoom.
     */
    public int sendPTZControlCommandToFCU(short roll, short psi, ConnectionCallback callback) {
        if(-100 > roll || 100 < roll || -100 > psi || 100 < psi) {
            return -3;
        }

        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmdAndParameters(MsgFreight.CMD_PTZ_CONTROL, roll, psi);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends snapParam and counts through CMD_CAMERA_SNAPSHOT with no range checks.
     */
    public int sendCameraSnapshotCommandToFCU(short snapParam, short counts, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmdAndParameters(MsgFreight.CMD_CAMERA_SNAPSHOT, snapParam, counts);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends recordParam through CMD_CAMERA_RECORD using the one-parameter setter; the value is not
     * checked.
     */
    public int sendCameraRecordCommandToFCU(short recordParam, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmdAndParameter(MsgFreight.CMD_CAMERA_RECORD, recordParam);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends the zoom value through CMD_CAMERA_ZOOM with the one-parameter setter and no range
     * check.
     */
    public int sendCameraZoomCommandToFCU(short zoom, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmdAndParameter(MsgFreight.CMD_CAMERA_ZOOM, zoom);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Sends focusParam through CMD_CAMERA_FOCUS with the one-parameter setter and no range check.
     */
    public int sendCameraFocusCommandToFCU(short focusParam, ConnectionCallback callback) {
        if (hasConnectFCU()) {
            final long startTimestamp = getCurrentTimestamp();
            MsgFreight msgFreight = new MsgFreight();
            msgFreight.RX_ID = Arrays.copyOfRange(fccId, 0, fccId.length);
            msgFreight.setCmdAndParameter(MsgFreight.CMD_CAMERA_FOCUS, focusParam);
            sendMessage(msgFreight, new Packetlistener(timeout, resendCount) {
                @Override
                public void onSuccess(Object obj) {
                    final long actualTimestamp = getCurrentTimestamp();
                    T1LinkPacket packet = (T1LinkPacket) obj;
                    packet.data.resetIndex();
                    int result = packet.data.getByte();
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == result) {
                        TXGSuccessResponse success = new TXGSuccessResponse(
                                142,
                                actualTimestamp - startTimestamp);
                        callback.receiveData(success);
                    } else {
                        TXGFailureResponse failureResponse =
                                new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                        callback.receiveData(failureResponse);
                    }
                }

                @Override
                public void onFaild() {
                    TXGFailureResponse failureResponse =
                            new TXGFailureResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(failureResponse);
                }

                @Override
                public void onTimeout() {
                    TXGTimeoutResponse timeoutResponse =
                            new TXGTimeoutResponse(TXGCommandType.TXG_MSG_FREIGHT_CONTROL);
                    callback.receiveData(timeoutResponse);
                }
            });
            return 0;
        }

        return -4;
    }

    /**
     * Receives the asynchronous result of a send method: a decoded success type, a
     * TXGFailureResponse or a TXGTimeoutResponse. Callers tell these apart by concrete type or by
     * getResult; sendConnectCommand, for example, treats a result of 0 as success. Methods that
     * return early with a nonzero code, or with 0 and nothing sent, never call it.
     */
    public interface ConnectionCallback {
        void receiveData(TXGResponse response);
    }

}
