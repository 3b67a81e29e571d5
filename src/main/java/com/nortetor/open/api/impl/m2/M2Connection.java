/*
 * Connects to an aircraft flight controller over the M2 link protocol and routes its traffic.
 * Construction builds a set of M2 sub-APIs, each given this connection so it can send messages
 * through it. A flight-data handler is fed by a telemetry listener registered on the connection.
 * Connecting sends a connection message and reads the first byte of the reply to choose between
 * the success and failure hooks, which also tell the flight-data handler. Incoming bytes go
 * through a stateful link parser one index at a time, and each complete packet becomes either
 * telemetry or a command acknowledgement. Bundled telemetry is unpacked into typed data objects,
 * each tagged with a numeric control ID and reported one by one, followed by the whole bundle.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.M2LinkParser;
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
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.internal.IRouteControl;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.telemetry.m2.M2AirframeAccelerationData;
import com.nortetor.open.api.telemetry.m2.M2AttitudeAngleElementData;
import com.nortetor.open.api.telemetry.m2.M2AvoidObstacleData;
import com.nortetor.open.api.telemetry.m2.M2BarometerInfoData;
import com.nortetor.open.api.telemetry.m2.M2CompassAdjustStatus;
import com.nortetor.open.api.telemetry.m2.M2CompassData;
import com.nortetor.open.api.telemetry.m2.M2EulerAngleData;
import com.nortetor.open.api.telemetry.m2.M2FilterLineAccelerationData;
import com.nortetor.open.api.telemetry.m2.M2FilteringAngularVelocityData;
import com.nortetor.open.api.telemetry.m2.M2FixWingStateData;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.m2.M2FlightStatusExt;
import com.nortetor.open.api.telemetry.m2.M2FlyZoneState;
import com.nortetor.open.api.telemetry.m2.M2GnssData;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;
import com.nortetor.open.api.telemetry.m2.M2GroundLineSpeedData;
import com.nortetor.open.api.telemetry.m2.M2IMUAdjustStatus;
import com.nortetor.open.api.telemetry.m2.M2IMUTemperatureData;
import com.nortetor.open.api.telemetry.m2.M2MotorData;
import com.nortetor.open.api.telemetry.m2.M2MotorState;
import com.nortetor.open.api.telemetry.m2.M2OriginalAngularVelocityData;
import com.nortetor.open.api.telemetry.m2.M2OriginalGpsData;
import com.nortetor.open.api.telemetry.m2.M2OriginalRTKData;
import com.nortetor.open.api.telemetry.m2.M2PMUData;
import com.nortetor.open.api.telemetry.m2.M2PMUData02;
import com.nortetor.open.api.telemetry.m2.M2PacketTelemetryData;
import com.nortetor.open.api.telemetry.m2.M2PenetrateData;
import com.nortetor.open.api.telemetry.m2.M2RadarData;
import com.nortetor.open.api.telemetry.m2.M2RemoteControlInputData;
import com.nortetor.open.api.telemetry.m2.M2RemoteControlInputExtData;
import com.nortetor.open.api.telemetry.m2.M2SourceData;
import com.nortetor.open.api.telemetry.m2.M2TelemetryBase;
import com.nortetor.open.api.telemetry.m2.M2TimestampData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.flightdata.FlightFileManager;
import com.nortetor.open.flightdata.M2FlightDataHandler;
import com.nortetor.protocol.m2.control.M2MsgConnection;
import com.nortetor.protocol.m2.control.M2MsgHeartBeat;
import com.nortetor.protocol.m2.telemetry.M2BaseTelemetryMsg;
import com.nortetor.protocol.m2.telemetry.M2MsgAirframeAcceleration;
import com.nortetor.protocol.m2.telemetry.M2MsgAttitudeAngleElement;
import com.nortetor.protocol.m2.telemetry.M2MsgAvoidObstacle;
import com.nortetor.protocol.m2.telemetry.M2MsgBarometerInfo;
import com.nortetor.protocol.m2.telemetry.M2MsgCompass;
import com.nortetor.protocol.m2.telemetry.M2MsgCompassAdjustStatus;
import com.nortetor.protocol.m2.telemetry.M2MsgEulerAngle;
import com.nortetor.protocol.m2.telemetry.M2MsgFilterLineAcceleration;
import com.nortetor.protocol.m2.telemetry.M2MsgFilteringAngularVelocity;
import com.nortetor.protocol.m2.telemetry.M2MsgFixwingStatus;
import com.nortetor.protocol.m2.telemetry.M2MsgFlightStatus;
import com.nortetor.protocol.m2.telemetry.M2MsgFlightStatusExt;
import com.nortetor.protocol.m2.telemetry.M2MsgFlyZoneState;
import com.nortetor.protocol.m2.telemetry.M2MsgGnss;
import com.nortetor.protocol.m2.telemetry.M2MsgGroundLatLongAlt;
import com.nortetor.protocol.m2.telemetry.M2MsgGroundLineSpeed;
import com.nortetor.protocol.m2.telemetry.M2MsgIMUAdjustStatus;
import com.nortetor.protocol.m2.telemetry.M2MsgIMUTemperature;
import com.nortetor.protocol.m2.telemetry.M2MsgMotor;
import com.nortetor.protocol.m2.telemetry.M2MsgMotorState;
import com.nortetor.protocol.m2.telemetry.M2MsgOriginalAngularVelocity;
import com.nortetor.protocol.m2.telemetry.M2MsgOriginalGpsData;
import com.nortetor.protocol.m2.telemetry.M2MsgOriginalRTKData;
import com.nortetor.protocol.m2.telemetry.M2MsgPMU;
import com.nortetor.protocol.m2.telemetry.M2MsgPMU02;
import com.nortetor.protocol.m2.telemetry.M2MsgPacketTelemetry;
import com.nortetor.protocol.m2.telemetry.M2MsgPenetrateData;
import com.nortetor.protocol.m2.telemetry.M2MsgRadar;
import com.nortetor.protocol.m2.telemetry.M2MsgRemoteControlInput;
import com.nortetor.protocol.m2.telemetry.M2MsgRemoteControlInputExt;
import com.nortetor.protocol.m2.telemetry.M2MsgTimestamp;
import com.nortetor.utils.Log;

import java.util.List;

/**
 * Aircraft connection for the M2 protocol. It owns one instance of each sub-API and the link
 * parser, and it turns raw received bytes into acknowledgements and typed telemetry.
 */
public class M2Connection extends AircraftConnection{

    /**
     * Each sub-API is created once in init with this connection as its owner. The getters below
     * return these same instances, so none of them is null after a constructor returns.
     */
    private M2ParamsApi paramsApi;
    private M2ControlApi controlApi;
    private M2DataBindingApi dataBindingApi;
    private M2RouteControlApi routeControlApi;
    private M2DeviceController deviceController;
    private M2SystemApi  systemApi;
    private M2BlackBoxApi blackBoxApi;
    private M2FlightController flightController;
    private M2MissionManager missonManager;
    private M2FlyZoneManager flyZoneManager;
    private M2Camera camera;
    private M2Gimbal gimbal;
    private M2WorkController workController;

    /**
     * Wall-clock millis of the last ground position message, used only to log the gap between such
     * messages. It starts at 0, so the first logged gap is the full current epoch time.
     */
    long lastReceiveTime;

    /**
     * Stateful parser that is fed the receive buffer one byte index at a time. It keeps partial
     * frames between calls, so one instance must serve the whole byte stream in order.
     */
    private M2LinkParser parser;

    private int[] fccId = {0xFF,0xFF,0xFF,0xFF};
    /**
     * Records flight data. init_FlightDataMananger sets it before any sub-API is built. The null
     * checks in the connect and disconnect hooks still guard every use.
     */
    private M2FlightDataHandler flightDataHandler = null;

    /**
     * Builds a connection around a data agent. It runs the same init as the delegate constructor,
     * so both paths end with identical sub-APIs.
     */
    public M2Connection(TXGConnection.IDataAgent agent) {
        super(agent);
        init();
    }

    /**
     * Builds a connection around a delegate. The connect and heartbeat code in this class sends
     * only when the delegate is non-null.
     */
    public M2Connection(TXGConnectionDelegate delegate) {
        super(delegate);
        init();
    }

    /**
     * The flight-data handler and its telemetry listener are set up first, before any sub-API
     * exists. The camera wraps an X30Camera given this connection. The gimbal wraps an X30Gimbal
     * built with no arguments.
     */
    private void init(){
        init_FlightDataMananger();

        paramsApi  = new M2ParamsApi(this);
        parser = new M2LinkParser();
        controlApi = new M2ControlApi(this);
        dataBindingApi = new M2DataBindingApi(this);
        routeControlApi = new M2RouteControlApi(this);
        systemApi = new M2SystemApi(this);
        blackBoxApi = new M2BlackBoxApi(this);
        flightController = new M2FlightController(this);
        deviceController = new M2DeviceController(this);
        missonManager = new M2MissionManager(this);
        flyZoneManager = new M2FlyZoneManager(this);
        camera = new M2Camera(this,new X30Camera(this));
        gimbal = new M2Gimbal(this,new X30Gimbal());
        workController = new M2WorkController(this);
    }

    /**
     * Returns the concrete M2ParamsApi type instead of the interface. This lets callers reach
     * M2-specific methods without a cast.
     */
    @Override
    public M2ParamsApi getParamsApi() {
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

    /**
     * Returns the concrete M2ControlApi, which narrows the inherited return type the same way
     * getParamsApi does.
     */
    @Override
    public M2ControlApi getControlApi() {
        return controlApi;
    }

    /**
     * Returns the route-control instance built in init, typed as the internal IRouteControl
     * interface.
     */
    public IRouteControl getRouteControlApi() {
        return routeControlApi;
    }

    /**
     * Returns the concrete M2DataBindingApi created in init.
     */
    @Override
    public M2DataBindingApi getDataBindingApi() { return dataBindingApi; }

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

    /**
     * The flight-data handler is told about the disconnect before the superclass tears the
     * connection down. It therefore sees the event while the connection state is still intact.
     */
    @Override
    public void disconnect() {
        if (null != flightDataHandler) {
            flightDataHandler.onConnectionDisconnet();
        }

        super.disconnect();
    }

    /**
     * Adds nothing to the inherited connect. The M2-specific handshake happens in
     * sendConnectCommand.
     */
    @Override
    public void connect() {
        super.connect();
    }

    /**
     * The inherited steps run first. Then, when a delegate exists, an M2MsgConnection is sent
     * whose reply decides between onConnectCommandSuccess and onConnectCommandFailed. Without a
     * delegate, nothing is sent and neither hook is called from here.
     */
    @Override
    protected void sendConnectCommand() {
        super.sendConnectCommand();

        if (null != delegate) {
            Log.d("send connect command to FCC.");
            sendMessage(new M2MsgConnection(), new Packetlistener(1500L,2) {
                @Override
                public void onSuccess(Object data) {
                    // The reply payload's read index is reset before reading, so the first byte is
                    // read even if the buffer was already consumed. A first byte of 0 counts as
                    // success and is reported as result 1. Any other value, for example 3, goes to
                    // the failure path.
                    M2LinkPacket packetConnection = (M2LinkPacket) data;
                    packetConnection.getData().resetIndex();
                    int result = packetConnection.getData().getByte();
                    if (0 == result) {
                        M2Connection.this.onConnectCommandSuccess(1);

                    } else {
                        M2Connection.this.onConnectCommandFailed(false);
                    }
                }

                @Override
                public void onTimeout() {
                    // If the connection is already marked connected when the timeout fires, it is
                    // ignored. This keeps a late timeout from reporting failure on a link that is
                    // up. Otherwise failure is reported with isTimeout set to false.
                    if (M2Connection.this.connectStatus.get()) {
                        return;
                    }
                    M2Connection.this.onConnectCommandFailed(false);
                }

                @Override
                public void onFaild(int retcode) {
                    // Runs the inherited failure handling first, then applies the same
                    // already-connected guard as onTimeout before reporting failure.
                    super.onFaild(retcode);
                    if (M2Connection.this.connectStatus.get()) {
                        return;
                    }
                    M2Connection.this.onConnectCommandFailed(false);
                }
            });

        }
    }

    /**
     * The flight-data handler, then the flight controller, then the camera are notified before the
     * superclass marks success. Anything they do is finished before the inherited success handling
     * runs. The camera is initialised with two null arguments.
     */
    @Override
    protected void onConnectCommandSuccess(int result) {
        if (null != flightDataHandler) {
            flightDataHandler.onConnectionSuccess();
        }
        flightController.onConnectionSuccess();
        camera.init(null,null);
        super.onConnectCommandSuccess(result);
    }

    /**
     * Any flight-data session is closed through the handler's disconnect hook before the inherited
     * failure handling runs.
     */
    @Override
    protected void onConnectCommandFailed(boolean isTimeout) {
        if (null != flightDataHandler) {
            flightDataHandler.onConnectionDisconnet();
        }
        super.onConnectCommandFailed(isTimeout);
    }

    /**
     * A null or empty buffer is ignored. Every byte index is offered to the parser together with
     * the whole buffer, and the parser returns a packet only at an index where a frame completes,
     * otherwise null. A buffer holding two full frames therefore yields two packets within one
     * call. A frame split across calls completes in a later call.
     */
    @Override
    protected void handleData(byte[] receive_buffer){
        if(receive_buffer==null||receive_buffer.length==0){
            return;
        }
        int length = receive_buffer.length;
        for (int i=0;i<length;i++){
            M2LinkPacket packet = (M2LinkPacket)parser.txglinkParse(i,receive_buffer);
            if(packet != null){
                // Telemetry packets are decoded here. Every other packet goes to the inherited
                // commandTracker as the acknowledgement of a sent command.
                if(packet.isTelemetryData()){
                  processTelemetryData(packet);
                } else{
                    commandTracker.onCommandAck(packet);
                }
            }
        }

    }


    /**
     * Creates the handler with the M2 cache directory from the FlightFileManager singleton and the
     * value 1. Then it registers a listener that passes every telemetry object the connection
     * reports to that handler.
     */
    private void init_FlightDataMananger(){
        flightDataHandler = new M2FlightDataHandler(FlightFileManager.getInstance().getCacheDirForM2(), 1);

        addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                flightDataHandler.onReceiverTelemetryData(telemetry);
            }
        });
    }

    /**
     * Passes straight to the inherited sendMessage. The listener may be null, as in
     * sendHeartBeatCommand.
     */
    @Override
    public void sendMessage(TXGLinkMessage msg, Packetlistener listener) {
        super.sendMessage(msg, listener);
    }

    // cmd 33 / did 1 carries a bundle of telemetry items; each item is dispatched, then the whole bundle
    private void processTelemetryData(M2LinkPacket packet) {
        // Only packets whose cmd equals T2_TELEMETRY_CMD_TYPE and whose did is 1 are processed.
        // Any other telemetry packet is dropped without being reported.
        if(packet.getCmd()==M2BaseTelemetryMsg.T2_TELEMETRY_CMD_TYPE&& packet.getDid() == 1){
            // The raw encoded packet is reported as M2SourceData before unpacking. Listeners
            // therefore get the raw bytes even when the unpack below throws.
            onReceiveTelemetryData(new M2SourceData(packet.encodePacket()));
          M2MsgPacketTelemetry telemetry_packet = new M2MsgPacketTelemetry();
          // An unpack error is logged and swallowed, and processing goes on with whatever
          // telemetry list the message object holds afterwards.
          try {
              telemetry_packet.unpack(packet);
          }catch (Exception e){
              Log.d("packetTelemetry parse error");
              e.printStackTrace();
          }
          // Collects every item converted below and carries the bundle timestamp, which is set
          // only if a timestamp item is present.
          M2PacketTelemetryData m2PacketTelemetryData = new M2PacketTelemetryData();
          List<M2BaseTelemetryMsg> telemetryDatas = telemetry_packet.getTelemetryDatas();
          // Items are converted and reported in their order within the packet. A timestamp item
          // sets the bundle timestamp only once the loop reaches it.
          for(int i=0;i<telemetryDatas.size();i++){
              M2TelemetryBase m2TelemetryBase = null;
              M2BaseTelemetryMsg m2BaseTelemetryMsg = telemetryDatas.get(i);
              // The first instanceof test that matches decides the conversion, so a subclass of a
              // tested class must be placed before its parent to get its own branch. Each branch
              // copies the message getters into a typed data object and assigns a fixed control
              // ID. For example, a timestamp is 1, raw gyro is 2 and the second PMU message is 33.
              if(m2BaseTelemetryMsg instanceof M2MsgTimestamp){
                  M2MsgTimestamp timestamp_server = (M2MsgTimestamp) m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2TimestampData(timestamp_server.getMicrosecond());
                  // The timestamp item also stamps the whole bundle, in addition to being reported
                  // as its own item.
                  m2PacketTelemetryData.setTimestamp(timestamp_server.getMicrosecond());
                  Log.d("timestamp="+timestamp_server.getMicrosecond());

                  m2TelemetryBase.setControlID(1);
              }else if(m2BaseTelemetryMsg instanceof M2MsgOriginalAngularVelocity){
                  M2MsgOriginalAngularVelocity m2MsgOriginalAngularVelocity = (M2MsgOriginalAngularVelocity)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2OriginalAngularVelocityData(m2MsgOriginalAngularVelocity.getGyro_x(),m2MsgOriginalAngularVelocity.getGyro_y(),m2MsgOriginalAngularVelocity.getGyro_z());
                  m2TelemetryBase.setControlID(2);
              }else if(m2BaseTelemetryMsg instanceof M2MsgAirframeAcceleration){
                  M2MsgAirframeAcceleration airframeAcceleration = (M2MsgAirframeAcceleration)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2AirframeAccelerationData(airframeAcceleration.getAcc_g_x(),airframeAcceleration.getAcc_g_y(),airframeAcceleration.getAcc_g_z());
                  m2TelemetryBase.setControlID(3);
              }else if(m2BaseTelemetryMsg instanceof M2MsgOriginalGpsData){
                  M2MsgOriginalGpsData m2MsgOriginalGpsData = (M2MsgOriginalGpsData)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2OriginalGpsData(m2MsgOriginalGpsData.getLatitude(),m2MsgOriginalGpsData.getLongitude(),m2MsgOriginalGpsData.getAltitude(),m2MsgOriginalGpsData.getVelNorth(),m2MsgOriginalGpsData.getVelEast(),m2MsgOriginalGpsData.getVelDown(),m2MsgOriginalGpsData.getSatNum(),m2MsgOriginalGpsData.gethAcc(),m2MsgOriginalGpsData.getvAcc(),m2MsgOriginalGpsData.getsAcc(),m2MsgOriginalGpsData.getFixType());
                  m2TelemetryBase.setControlID(4);
              }else if(m2BaseTelemetryMsg instanceof M2MsgOriginalRTKData){
                  M2MsgOriginalRTKData m2MsgOriginalRTKData = (M2MsgOriginalRTKData)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2OriginalRTKData(m2MsgOriginalRTKData.getLatitude(),m2MsgOriginalRTKData.getLongitude(),m2MsgOriginalRTKData.getAltitude(),m2MsgOriginalRTKData.getVelNorth(),m2MsgOriginalRTKData.getVelEast(),m2MsgOriginalRTKData.getVelDown(),m2MsgOriginalRTKData.getPosType(),m2MsgOriginalRTKData.getSatNum(),m2MsgOriginalRTKData.getBaseStatus(),m2MsgOriginalRTKData.getRtkHeading(),m2MsgOriginalRTKData.getRtkHeadStd(),m2MsgOriginalRTKData.getFlr());
                  m2TelemetryBase.setControlID(5);
              }else if(m2BaseTelemetryMsg instanceof M2MsgCompass){
                  M2MsgCompass compass = (M2MsgCompass)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2CompassData(compass.getMag_x(),compass.getMag_y(),compass.getMag_z());
                  m2TelemetryBase.setControlID(6);
              }else if(m2BaseTelemetryMsg instanceof M2MsgFilteringAngularVelocity){
                  M2MsgFilteringAngularVelocity m2MsgFilteringAngularVelocity = (M2MsgFilteringAngularVelocity)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2FilteringAngularVelocityData(m2MsgFilteringAngularVelocity.getF_gyro_x(),m2MsgFilteringAngularVelocity.getF_gyro_y(),m2MsgFilteringAngularVelocity.getF_gyro_z());
                  m2TelemetryBase.setControlID(7);
              }else if(m2BaseTelemetryMsg instanceof M2MsgFilterLineAcceleration){
                  M2MsgFilterLineAcceleration filterline_acc =(M2MsgFilterLineAcceleration)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2FilterLineAccelerationData(filterline_acc.getF_acc_x(),filterline_acc.getF_acc_y(),filterline_acc.getF_acc_z());
                  m2TelemetryBase.setControlID(8);
              }else if(m2BaseTelemetryMsg instanceof M2MsgEulerAngle){
                  M2MsgEulerAngle m2MsgEulerAngle = (M2MsgEulerAngle)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2EulerAngleData(m2MsgEulerAngle.getF_roll(),m2MsgEulerAngle.getF_pitch(),m2MsgEulerAngle.getF_yaw());
                  m2TelemetryBase.setControlID(9);
              }else if(m2BaseTelemetryMsg instanceof M2MsgAttitudeAngleElement){
                  M2MsgAttitudeAngleElement m2MsgAttitudeAngleElement = (M2MsgAttitudeAngleElement)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2AttitudeAngleElementData(m2MsgAttitudeAngleElement.getQw(),m2MsgAttitudeAngleElement.getQx(),m2MsgAttitudeAngleElement.getQy(),m2MsgAttitudeAngleElement.getQz());
                  m2TelemetryBase.setControlID(10);
              }else if(m2BaseTelemetryMsg instanceof M2MsgGroundLineSpeed){
                  M2MsgGroundLineSpeed m2MsgGroundLineSpeed = (M2MsgGroundLineSpeed)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2GroundLineSpeedData(m2MsgGroundLineSpeed.getF_vel_n(),m2MsgGroundLineSpeed.getF_vel_e(),m2MsgGroundLineSpeed.getF_vel_d());
                  m2TelemetryBase.setControlID(11);
              }else if(m2BaseTelemetryMsg instanceof M2MsgGroundLatLongAlt){
                  M2MsgGroundLatLongAlt m2MsgGroundLatLongAlt = (M2MsgGroundLatLongAlt)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2GroundLatLongAltData(m2MsgGroundLatLongAlt.getLatitude(),m2MsgGroundLatLongAlt.getLongitude(),m2MsgGroundLatLongAlt.getAltitude());
                  // Logs the millisecond gap since the previous ground position message along with
                  // its latitude and longitude. It then stores the current time for the next gap.
                  // For example, messages at 1000 and 1200 log a gap of 200.
                  long timeMs = System.currentTimeMillis();
                  Log.d("Ground GPS",(timeMs-lastReceiveTime)+"-"+m2MsgGroundLatLongAlt.getLatitude()+","+m2MsgGroundLatLongAlt.getLongitude());
                  lastReceiveTime = timeMs;
                  m2TelemetryBase.setControlID(12);
              }else if(m2BaseTelemetryMsg instanceof M2MsgFlightStatus){
                  M2MsgFlightStatus m2MsgFlightStatus = (M2MsgFlightStatus)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2FlightData(m2MsgFlightStatus.getFlightState(),m2MsgFlightStatus.getWarningCode(),m2MsgFlightStatus.getWarningCodeValue(), m2MsgFlightStatus.getResStatus1(), m2MsgFlightStatus.getResStatus2(), m2MsgFlightStatus.getResStatus3());
                  m2TelemetryBase.setControlID(13);
              }else if(m2BaseTelemetryMsg instanceof M2MsgPMU){
                  M2MsgPMU m2MsgPMU = (M2MsgPMU)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2PMUData(m2MsgPMU.getBat_volt(),m2MsgPMU.getCan_volt(),m2MsgPMU.getPmu_temp());
                  m2TelemetryBase.setControlID(14);
              }else if(m2BaseTelemetryMsg instanceof M2MsgPMU02){
                  M2MsgPMU02 m2MsgPMU02 =(M2MsgPMU02)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2PMUData02(m2MsgPMU02.getBat_volt(),m2MsgPMU02.getCan_volt(),m2MsgPMU02.getPmu_temp());
                  // The second PMU message gets control ID 33 instead of a value next to 14, which
                  // the first PMU message uses.
                  m2TelemetryBase.setControlID(33);
              }else if(m2BaseTelemetryMsg instanceof M2MsgIMUTemperature){
                  M2MsgIMUTemperature m2MsgIMUTemperature =(M2MsgIMUTemperature)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2IMUTemperatureData(m2MsgIMUTemperature.getGyro_tempr(),m2MsgIMUTemperature.getAccel_tempr());
                  m2TelemetryBase.setControlID(15);
              }else if(m2BaseTelemetryMsg instanceof M2MsgRemoteControlInput){
                  M2MsgRemoteControlInput m2MsgRemoteControlInput = (M2MsgRemoteControlInput)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2RemoteControlInputData(m2MsgRemoteControlInput.getRc_in_ail(),m2MsgRemoteControlInput.getRc_in_ele(),m2MsgRemoteControlInput.getRc_in_thr(),m2MsgRemoteControlInput.getRc_in_rud(),m2MsgRemoteControlInput.getRc_in_mode(),m2MsgRemoteControlInput.getRc_in_aux1(),m2MsgRemoteControlInput.getRc_in_aux2(),m2MsgRemoteControlInput.getRc_in_aux3());
                  m2TelemetryBase.setControlID(16);
              }else if(m2BaseTelemetryMsg instanceof M2MsgMotor){
                  M2MsgMotor m2MsgMotor =(M2MsgMotor)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2MotorData(m2MsgMotor.getM1(),m2MsgMotor.getM2(),m2MsgMotor.getM3(),m2MsgMotor.getM4(),m2MsgMotor.getM5(),m2MsgMotor.getM6(),m2MsgMotor.getM7(),m2MsgMotor.getM8());
                  m2TelemetryBase.setControlID(17);
              }else if(m2BaseTelemetryMsg instanceof M2MsgRadar){
                  M2MsgRadar m2MsgRadar = (M2MsgRadar)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2RadarData(m2MsgRadar.getRangerDistRaw(),m2MsgRadar.getRangerDistValid(),m2MsgRadar.getRangerNo(),m2MsgRadar.getRangerStatus(),m2MsgRadar.isRangerActive(),m2MsgRadar.isRangerOn());
                  m2TelemetryBase.setControlID(18);
              }else if(m2BaseTelemetryMsg instanceof M2MsgAvoidObstacle){
                  M2MsgAvoidObstacle m2MsgAvoidObstacle = (M2MsgAvoidObstacle)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2AvoidObstacleData(m2MsgAvoidObstacle.getOb_dist_raw(),m2MsgAvoidObstacle.getOb_dist_valid(),m2MsgAvoidObstacle.getOb_status(),m2MsgAvoidObstacle.getOb_property());
                  m2TelemetryBase.setControlID(19);
              }else if(m2BaseTelemetryMsg instanceof M2MsgBarometerInfo){
                  M2MsgBarometerInfo m2MsgBarometerInfo =(M2MsgBarometerInfo)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2BarometerInfoData(m2MsgBarometerInfo.getBaro_press(),m2MsgBarometerInfo.getBaro_tempr(),m2MsgBarometerInfo.getBaro_alt());
                  m2TelemetryBase.setControlID(20);
              }else if(m2BaseTelemetryMsg instanceof M2MsgGnss){
                  M2MsgGnss m2MsgGnss =(M2MsgGnss)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2GnssData(m2MsgGnss.getGnss_source(),m2MsgGnss.getUbx_status(),m2MsgGnss.getRtk_status());
                  m2TelemetryBase.setControlID(21);
              }else if(m2BaseTelemetryMsg instanceof M2MsgRemoteControlInputExt){
                  M2MsgRemoteControlInputExt m2MsgRemoteControlInputExt =(M2MsgRemoteControlInputExt)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2RemoteControlInputExtData(m2MsgRemoteControlInputExt.getRc_in_aux4(),m2MsgRemoteControlInputExt.getRc_in_aux5(),m2MsgRemoteControlInputExt.getRc_in_aux6(),m2MsgRemoteControlInputExt.getRc_in_aux7(),m2MsgRemoteControlInputExt.getRc_in_aux8(),m2MsgRemoteControlInputExt.getRc_in_aux9(),m2MsgRemoteControlInputExt.getRc_in_aux10(),m2MsgRemoteControlInputExt.getRc_in_aux11());
                  // After assigning its control ID, this branch also logs the converted object's
                  // string form.
                  m2TelemetryBase.setControlID(23);

                  Log.d("M2MsgRemoteControlInputExt",m2TelemetryBase.toString());
              }else if(m2BaseTelemetryMsg instanceof M2MsgFlyZoneState){
                  M2MsgFlyZoneState m2MsgFlyZoneState =(M2MsgFlyZoneState)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2FlyZoneState(m2MsgFlyZoneState.geo_fence_code,m2MsgFlyZoneState.nfz_code);
                  m2TelemetryBase.setControlID(23);
              }else if(m2BaseTelemetryMsg instanceof M2MsgFlightStatusExt){
                  M2MsgFlightStatusExt m2MsgFlightStatusExt =(M2MsgFlightStatusExt)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2FlightStatusExt(m2MsgFlightStatusExt.getAvg_throttle(),m2MsgFlightStatusExt.getShock_exp(),m2MsgFlightStatusExt.getFlight_time(),m2MsgFlightStatusExt.getDist2home());
                  m2TelemetryBase.setControlID(27);
              }else if(m2BaseTelemetryMsg instanceof M2MsgMotorState){
                  M2MsgMotorState m2MsgMotorState =(M2MsgMotorState)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2MotorState(m2MsgMotorState.getMot_idx(),m2MsgMotorState.getMot_rpm(),m2MsgMotorState.getMot_current(),m2MsgMotorState.getMot_temp(),m2MsgMotorState.getMot_state());
                  m2TelemetryBase.setControlID(28);
              }else if(m2BaseTelemetryMsg instanceof M2MsgIMUAdjustStatus){
                  M2MsgIMUAdjustStatus m2MsgIMUAdjustStatus =(M2MsgIMUAdjustStatus)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2IMUAdjustStatus(m2MsgIMUAdjustStatus.getImu_instance(),m2MsgIMUAdjustStatus.getCalib_state(),m2MsgIMUAdjustStatus.getCalib_sch_pct());
                  m2TelemetryBase.setControlID(26);
              }else if(m2BaseTelemetryMsg instanceof M2MsgPenetrateData){
                  M2MsgPenetrateData m2MsgPenetrateData =(M2MsgPenetrateData)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2PenetrateData(m2MsgPenetrateData.get_instance(),m2MsgPenetrateData.getCalib_state(),m2MsgPenetrateData.getCalib_sch_pct());
                  // Penetrate data gets control ID 254. Its constructor takes an instance value
                  // and calibration fields.
                  m2TelemetryBase.setControlID(254);
              }else if(m2BaseTelemetryMsg instanceof M2MsgCompassAdjustStatus){
                  M2MsgCompassAdjustStatus m2MsgCompassAdjustStatus =(M2MsgCompassAdjustStatus)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2CompassAdjustStatus(m2MsgCompassAdjustStatus.getCompass_instance(),m2MsgCompassAdjustStatus.getCalib_state(),m2MsgCompassAdjustStatus.getCalib_sch_pct(),m2MsgCompassAdjustStatus.getFailCode(),m2MsgCompassAdjustStatus.getTilt_good());
                  m2TelemetryBase.setControlID(29);
              }else if(m2BaseTelemetryMsg instanceof M2MsgFixwingStatus){
                  M2MsgFixwingStatus m2MsgFixwingStatus =(M2MsgFixwingStatus)m2BaseTelemetryMsg;
                  m2TelemetryBase = new M2FixWingStateData(m2MsgFixwingStatus.getVias_cmd(),m2MsgFixwingStatus.getVias(),m2MsgFixwingStatus.getState_v(),m2MsgFixwingStatus.getState_h(),m2MsgFixwingStatus.getState_motor(),m2MsgFixwingStatus.getState_vias(),m2MsgFixwingStatus.getState_nav(),m2MsgFixwingStatus.getCount_photo());
                  // The fixed-wing state gets control ID 52.
                  m2TelemetryBase.setControlID(52);
              }else{
                  // A message of any class not tested above still becomes a plain M2TelemetryBase.
                  // Its control ID is taken from the message's own did, so listeners can tell it
                  // apart and still get its raw bytes.
                  m2TelemetryBase = new M2TelemetryBase();
                  m2TelemetryBase.setControlID(m2BaseTelemetryMsg.getDid());
              }
              // Every item, known or not, keeps the source bytes of its message. Consumers can
              // therefore re-parse fields that the typed object does not expose.
              m2TelemetryBase.setSourceData(m2BaseTelemetryMsg.getSourceData());
              m2PacketTelemetryData.addTelemetryData(m2TelemetryBase);

              // Each item is reported on its own as soon as it is converted, so listeners see the
              // individual items before the bundle that contains them.
              onReceiveTelemetryData(m2TelemetryBase);
          }
          // The bundle is reported last, after all its items. It is reported even when the list
          // was empty, in which case it holds no items and no timestamp.
          onReceiveTelemetryData(m2PacketTelemetryData);
      }
    }

    /**
     * Sends nothing when there is no delegate or when hasConnectFCU is false. The heartbeat is
     * sent with a null listener, so nothing here reacts to a reply.
     */
    @Override
    public void sendHeartBeatCommand(){
        if(delegate==null) {
            return;
        }
        if(hasConnectFCU()) {
            sendMessage(new M2MsgHeartBeat(),null);
        }
    }
    /**
     * Fixed name that identifies this connection type.
     */
    @Override
    public String getConnectionName() {
        return "M2Connection";
    }

    /**
     * Always reports true, marking this as a connection to an aircraft.
     */
    @Override
    public boolean isAircraftConnection() {
        return true;
    }
}
