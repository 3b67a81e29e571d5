/*
 * Runs an aircraft connection to an Apollo unit through ApolloTransport and, once the unit reports
 * its flight-controller type, opens a nested T1 or M2 connection behind it. Outgoing bytes pass
 * from sendDataByDelegate into the transport, which frames them and returns them through
 * processSendData to the delegate. Incoming bytes pass from handleData into the transport. The
 * transport calls back onReceiveApolloData for protobuf traffic and onReceiveEb90Data for bytes
 * meant for the nested connection. Responses are matched to requests through commandTracker
 * sequence numbers, and telemetry from both levels funnels into onReceiveTelemetryData. The
 * connect handshake asks for apl_state: its work status picks the connection flag, and its FCU
 * type drives connectFcu.
 */
package com.nortetor.open.api.impl.apollo;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.apollo.ApolloRequestMessage;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.apollo.ApolloTransport;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.ConnectionListener;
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
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.impl.apollo.app.FcuApp;
import com.nortetor.open.api.impl.camera.aggus.ARGUSCamera;
import com.nortetor.open.api.impl.camera.d640.D640Camera;
import com.nortetor.open.api.impl.m2.M2Connection;
import com.nortetor.open.api.impl.t1.T1Connection;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.internal.IDataBindingApi;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ActivatedState;
import com.nortetor.open.api.model.FlowmeterState;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.LiquidState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PumpCalibrateState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.SDState;
import com.nortetor.open.api.model.SpreaderState;
import com.nortetor.open.api.model.SysState;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.open.api.telemetry.apollo.AplStateTelemetry;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.ConnectionDelegateListener;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.flightdata.ApolloFlightDataHandler;
import com.nortetor.open.flightdata.FlightFileManager;
import com.nortetor.protocol.apollo.RMTDelegate;
import com.nortetor.protocol.apollo.RMTFrame;
import com.nortetor.protocol.apollo.RMTHeader;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;
import com.nortetor.utils.ZLibUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import okio.Buffer;
import okio.ByteString;

/**
 * Acts as the transport's listener for framed, progress and send-result events, and as the data
 * agent through which the nested connection's packets are sent by channel in sendPacketByAgent.
 */
public class ApolloConnection extends AircraftConnection implements ApolloTransport.TransportListener,  TXGConnection.IDataAgent {

    ApolloMissionManager apolloMissionManager;
    ApolloFlightController apolloFlightController;
    ApolloWorkController apolloWorkController;
    ApolloFlyZoneManager apolloFlyZoneManager;

    /**
     * 设备控制适配器
     */
    ApolloDeviceController apolloDeviceController;


    ApolloAppManager apolloAppManager;

    ApolloTransport apolloTransport;

    /**
     * Nested flight-controller connection built by connectFcu; it stays null until an apl_state
     * names T1 or M2, and getDataBindingApi and onReceiveEb90Data depend on it.
     */
    AircraftConnection fcuConnection;

    /**
     * Set just before the nested connect() and cleared by its connected, disconnect and
     * not-connected callbacks; together with hasConnected it stops connectFcu from rebuilding a
     * connection that is still handshaking.
     */
    private volatile boolean fcuConnecting = false;

    /**
     * Last Apollo state, taken from the connect response, from AplStateTelemetry or from
     * getAplState; connectFcu reads its FCU type, so it must be assigned before every connectFcu
     * call.
     */
    ProtoAplState.AplState aplState;

    private ApolloBlackBoxApi apolloBlackBoxApi;
    private ApolloParamsApi apolloParamsApi;
    private ApolloSystemApi apolloSystemApi;

    private ApolloCamera camera;
    private ApolloGimbal gimbal;
    private ApolloFlightDataHandler flightDataHandler = null;
    /**
     * Receivers of raw data passed up by FcuApp; the concurrent queue allows listeners to be added
     * while onRecevieData is iterating.
     */
    protected ConcurrentLinkedQueue<ConnectionDelegateListener> connectionListenerQueue = new ConcurrentLinkedQueue<>();


    ApolloControlApi apolloControlApi;
    public ApolloConnection(TXGConnection.IDataAgent dataAgent) {
        super(dataAgent);
        init();
    }

    /**
     * Unlike the IDataAgent constructor, this one also initializes the transport with the
     * delegate's link type, MTU, retransmission timeouts, window size and drop rate, plus the
     * fixed value 115200.
     */
    public ApolloConnection(TXGConnectionDelegate dataAgent) {
        super(dataAgent);
        init();
        apolloTransport.init(dataAgent.getConnectType().getType(), 115200, dataAgent.getMtu(), dataAgent.getDefaultRto(), dataAgent.getMaxRto(), dataAgent.getMinRto(), dataAgent.getMaxWindowSize(), dataAgent.getDropRate());
    }

    /**
     * Builds every sub-manager around this connection and wires the transport back to it. The
     * heartbeat interval is set to 4 but the heartbeat stays disabled, and checkFcuType is turned
     * off.
     */
    private void init() {
        setHeartCmdTime(4);
        setHeartCmdEnable(false);
        checkFcuType = false;
        initFlightDataMananger();
        apolloMissionManager = new ApolloMissionManager(this);
        apolloAppManager = new ApolloAppManager(this);
        apolloFlightController = new ApolloFlightController(this);
        apolloControlApi = new ApolloControlApi(this);
        apolloDeviceController = new ApolloDeviceController(this);
        apolloWorkController = new ApolloWorkController(this);
        apolloFlyZoneManager = new ApolloFlyZoneManager(this);
        apolloTransport = new ApolloTransport();
        apolloSystemApi = new ApolloSystemApi(this);
        apolloBlackBoxApi = new ApolloBlackBoxApi(this);
        apolloParamsApi = new ApolloParamsApi(this);
        apolloTransport.setTransportListener(this);
        // Data from the FcuApp is fanned out to connectionListenerQueue rather than parsed here.
        apolloAppManager.getFcuApp().setDataCallback(new FcuApp.DataCallback() {
            @Override
            public void onDataReceive(byte[] data) {
                onRecevieData(data);
            }
        });
        // A platform camera delegate takes priority; otherwise camera type 5 or 6 picks the
        // matching wrapper. For any other type the camera stays null, and getCamera returns null.
        if (TXGSDK.getInstance().getPlatformHandler().getCameraDelegate() != null) {
            this.camera = new ApolloCamera(this, TXGSDK.getInstance().getPlatformHandler().getCameraDelegate());
        } else if (TXGSDK.getInstance().getCameraType() == 5) {
            this.camera = new ApolloCamera(this, new ARGUSCamera(this, apolloControlApi));
        } else if (TXGSDK.getInstance().getCameraType() == 6) {
            this.camera = new ApolloCamera(this, new D640Camera(this, apolloControlApi));
        }
        this.gimbal = new ApolloGimbal(this, null);
    }

    public ApolloTransport getApolloTransport() {
        return apolloTransport;
    }

    public AircraftConnection getFcuConnection() {
        return fcuConnection;
    }

    @Override
    public ApolloControlApi getControlApi() {
        return apolloControlApi;
    }

    /**
     * Data binding lives on the nested connection, so this returns null until connectFcu has
     * created one.
     */
    @Override
    public IDataBindingApi getDataBindingApi() {
        if(this.fcuConnection == null) {
            return null;
        }
        return this.fcuConnection.getDataBindingApi();
    }

    public ApolloAppManager getApolloAppManager() {
        return apolloAppManager;
    }

    @Override
    public IMissionManager getMissionManager() {
        return apolloMissionManager;
    }

    @Override
    public IFlightController getFlightController() {
        return apolloFlightController;
    }

    @Override
    public IDeviceController getDeviceController() {
        return apolloDeviceController;
    }

    @Override
    public IWorkController getWorkController() {
        return apolloWorkController;
    }

    @Override
    public IFlyZoneManager getFlyZoneManager() {
        return apolloFlyZoneManager;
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
     * Each call consumes a new sequence number from commandTracker; the number goes into the
     * WorkRequest id so that the response with the same id can be acknowledged against it.
     */
    public int getRequestSeqId() {
        return this.commandTracker.generateSeqNo();
    }

    /**
     * Sends the apl_state handshake only in connection-check mode 1, and only once while
     * connectCommandRequested remains set.
     */
    @Override
    public void notifyStartingConnection() {
        if(canSendConnectMessage && checkConnectionType == 1 && !connectCommandRequested) {
            sendConnectCommand();
        }
    }

    /**
     * In connection-check mode 0 the link coming up counts as success with flag -1, and no
     * apl_state handshake is sent.
     */
    @Override
    protected void onConnectWithFccSuccess() {
        Log.d("TXG_SDK", "Connect with hardware success");
        if(checkConnectionType == 0) {
            onConnectCommandSuccess(-1);
        }
    }

    @Override
    protected void sendConnectCommand() {
        super.sendConnectCommand();
        Log.d("send connect command to FCC.");
        connectCommandRequested = true;

        // The request goes out uncompressed; the Packetlistener is created with the arguments 5000
        // and 1.
        ApolloRequestMessage.Builder builder  = new ApolloRequestMessage.Builder();
        builder.setCompress(false);
        final ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
        workRequest.setCmd("apl_state");
        workRequest.setId(getRequestSeqId());
        builder.setWorkRequest(workRequest.build());
        sendMessage(builder.build(), new Packetlistener(5000, 1) {
            @Override
            public void onSuccess(Object msg) {
                ApolloResponsePacket response = (ApolloResponsePacket) msg;
                // A status code of 0 means the unit answered with a serialized AplState; any other
                // code fails the connection without disconnecting.
                if(response.getWorkResponse().getStatusCode() == 0) {
                    try {
                        aplState = ProtoAplState.AplState.parseFrom(response.getWorkResponse().getResult());
                        // The nested FCU connection is started before the flag is chosen, so it is
                        // attempted whatever the work status is.
                        connectFcu();
                        // Maps the work status to a flag: PREPARING gives 0, READY gives 1 and
                        // also queries the work mode, UPGRADE gives 2, and any other status gives
                        // 1.
                        if(aplState.getWorkStatus() == ProtoAplState.AplState.StateType.PREPARING) {
                            onConnectCommandSuccess(0);
                        } else if(aplState.getWorkStatus() == ProtoAplState.AplState.StateType.READY) {
                            onConnectCommandSuccess(1);
                            getDeviceController().getWorkMode(null);
                        } else if(aplState.getWorkStatus() == ProtoAplState.AplState.StateType.UPGRADE) {
                            onConnectCommandSuccess(2);
                        } else {
                            onConnectCommandSuccess(1);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                } else {
                    onConnectCommandFailed(false);
                }
            }

            @Override
            public void onFaild(int error) {
                super.onFaild(error);
                onConnectCommandFailed(false);
            }

            @Override
            public void onTimeout() {
                onConnectCommandFailed(false);
            }
        });

    }

    /**
     * Fetches the state through the engine app instead of the handshake; only a result code of 0
     * updates aplState and triggers connectFcu.
     */
    private void getAplState() {
        apolloAppManager.getEngine().getAplState(new ApiCallback<ProtoAplState.AplState>() {
            @Override
            public void onResult(BaseResult<ProtoAplState.AplState> result) {
                if(result.getCode() == 0) {
                    aplState = result.getData();
                    connectFcu();
                }
            }
        });
    }

    @Override
    public void sendMessage(TXGLinkMessage msg, Packetlistener listener) {
        // The base class sends the message first; the command and id are then logged for Apollo
        // requests only.
        super.sendMessage(msg, listener);
        if(msg instanceof ApolloRequestMessage) {
            ApolloRequestMessage requestMessage = (ApolloRequestMessage)msg;
            Log.d("ApolloMsg", "workRequest cmd:" + requestMessage.getWorkRequest().getCmd());
            Log.d("ApolloMsg", "workRequest id:" + requestMessage.getWorkRequest().getId());

        }
    }

    @Override
    protected void sendDataByDelegate(String target, byte[] sendData) {
        // Payloads that start with the bytes 0xEB 0x90 (235, 144) go out through the EB90 path.
        // Everything else is sent as Apollo data to the transport index parsed from target; for
        // example, target "3" gives index 3. A non-numeric target throws, and the exception is
        // caught and printed, so that payload is not sent.
        if(sendData.length >= 2 && 235 == (sendData[0] & 255) && 144 == (sendData[1] & 255)) {
            //发送eb90
            apolloTransport.sendEb90(sendData);

        } else {
            try {
                int index = Integer.parseInt(target);
                apolloTransport.sendApollo(sendData, 0, 5, index);
            } catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void sendHeartBeatCommand() {
        // The heartbeat is sent only while the FCU link is up, and it goes without a listener, so
        // commandTracker waits for no reply.
        if(hasConnectFCU()) {
            ApolloRequestMessage.Builder builder  = new ApolloRequestMessage.Builder();
            builder.setCompress(false);
            final ProtoWork.WorkRequest.Builder workRequest = ProtoWork.WorkRequest.newBuilder();
            workRequest.setCmd("heartbeat");
            workRequest.setId(getRequestSeqId());
            builder.setWorkRequest(workRequest.build());
            sendMessage(builder.build(), null);
        }
    }

    @Override
    public IParamsApi getParamsApi() {
        return apolloParamsApi;
    }

    @Override
    public ISystemApi getSystemApi() {
        return apolloSystemApi;
    }

    @Override
    public IBlackBoxApi getBlackBoxApi() {
        return apolloBlackBoxApi;
    }

    @Override
    protected void onConnectCommandFailed(boolean disconnectOnFailed) {
        // While the delegate link is still up, a reconnect request frame is written straight to
        // the transport before the base failure handling runs.
        if (delegate != null && delegate.hasConnected()) {

            // The reconnect frame is reliable, fits in one fragment (both begin and end are set),
            // is not merged and carries no content.
            RMTFrame frame = new RMTFrame();
            RMTHeader header = frame.getHeader();
            header.setType(RMTHeader.REQ_RECONNECT_TYPE);
            header.setReliable(true);
            header.setBegin(true);
            header.setEnd(true);
            header.setMerge(false);
            frame.setContent(ByteString.EMPTY);
            Buffer sendBuf = new Buffer();
            // The layout is two 0xC0 bytes, a 2-byte length equal to the frame size plus 4, the
            // frame, then a CRC16. For a frame of N bytes the length field holds N+4 and the whole
            // packet is N+6 bytes.
            sendBuf.writeByte(0xC0);
            sendBuf.writeByte(0xC0);
            sendBuf.writeShort(frame.getSize() + 4);
            frame.copyTo(sendBuf);
            // Dropping the first 4 bytes leaves only the frame, so the CRC covers the frame but
            // not the 0xC0 marker or the length.
            ByteString bs = sendBuf.snapshot().substring(4);
            sendBuf.writeShort(RMTDelegate.crc16(bs, bs.size()));

            if(apolloTransport != null) {
                apolloTransport.processSendData("TXG-RC", sendBuf.readByteArray());
            }

        }
        // Base handling runs whether or not the reconnect frame was sent.
        super.onConnectCommandFailed(disconnectOnFailed);

    }

    @Override
    protected void onConnectCommandSuccess(int flag) {
        super.onConnectCommandSuccess(flag);
    }

    @Override
    public void onReceiveTelemetryData(TXGTelemetryBase telemetry) {
        // State telemetry refreshes aplState and retries connectFcu, which returns at once while a
        // nested connection is connected or connecting.
        if(telemetry instanceof AplStateTelemetry) {
            aplState = ((AplStateTelemetry)telemetry).getAplState();
            connectFcu();
        }
        super.onReceiveTelemetryData(telemetry);
    }

    /**
     * Callers must set aplState first. Nothing happens while the FCU type is empty or the current
     * FCU connection is connected or still connecting. Otherwise any existing sub-connection is closed and, for T1 or
     * M2 (case-insensitive), a new one is built.
     */
    private void connectFcu() {
        if(!TextUtils.isEmpty(aplState.getFcuType())) {
            if(fcuConnection != null && (fcuConnection.hasConnected() || fcuConnecting)) {
                return;
            }
            Log.d("ApolloConnection", "connectFcu");
            String fcuType = aplState.getFcuType();
            // The old nested connection is closed before replacement; close errors are printed and
            // do not stop the rebuild.
            if(fcuConnection != null) {
                try {
                    fcuConnection.close(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only T1 and M2 are matched, ignoring case.
            if("T1".equalsIgnoreCase(fcuType)) {
                fcuConnection = new T1Connection(this);
            } else if("M2".equalsIgnoreCase(fcuType)) {
                fcuConnection = new M2Connection(this);
            }
            if(fcuConnection != null) {
                // The nested connection sends no heartbeat of its own and uses connection-check
                // mode 2.
                fcuConnection.setHeartCmdEnable(false);
                fcuConnection.setCheckConnectionType(2);
                // Nested telemetry re-enters this connection's onReceiveTelemetryData, so the
                // listeners here and flightDataHandler see FCU telemetry too.
                fcuConnection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
                    @Override
                    public void onReceiveTelemetry(TXGTelemetryBase telemetryBase) {
                        onReceiveTelemetryData(telemetryBase);
                    }
                });

                fcuConnection.getFlightController().addFlightStateCallback(new IFlightController.FlightState.FlightStateCallback() {
                    @Override
                    public void onUpdate(IFlightController.FlightState flightState) {
                        apolloFlightController.onReceiveFCUFlightState(flightState);
                    }

                    @Override
                    public void onFlightAction(int actionType) {

                        // For action type 3 the nested controller's home location is copied over
                        // before the action is forwarded.
                        if(actionType == 3) {
                            apolloFlightController.setHomeLocation(fcuConnection.getFlightController().getHomeLocation());
                        }
                        apolloFlightController.onReceiveFCUAction(actionType);
                    }
                });

                // Only lidar, flowmeter, pump and liquid states are forwarded to
                // apolloDeviceController; the other device callbacks are left empty.
                fcuConnection.getDeviceController().addDeviceStateListener(new IDeviceController.DeviceStateListener() {
                    @Override
                    public void onLidarStateUpdate(HashMap<Integer, LidarState> states) {
                        apolloDeviceController.receiveLidarState(states);
                    }

                    @Override
                    public void onFlowmeterStateUpdate(FlowmeterState state) {
                        apolloDeviceController.receiveFlowMeterState(state);
                    }

                    @Override
                    public void onPumpStateUpdate(PumpState state) {
                        apolloDeviceController.receivePumpState(state);
                    }

                    @Override
                    public void onLiquidStateUpdate(LiquidState state) {
                        apolloDeviceController.receiveLiquidState(state);
                    }

                    @Override
                    public void onObAvoidStateUpdate(List<ObAvoidState> states) {

                    }

                    @Override
                    public void onPumpCalibrateState(List<PumpCalibrateState> states) {

                    }

                    @Override
                    public void onLampStateUpdate(TXGLampState state) {

                    }

                    @Override
                    public void onGSMStateUpdate(GSMState state) {

                    }

                    @Override
                    public void onSysStateUpdate(SysState state) {

                    }

                    @Override
                    public void onSpreaderStateUpdate(SpreaderState state) {

                    }

                    @Override
                    public void onActivatedStates(List<ActivatedState> states) {

                    }

                    @Override
                    public void onSDStateStateUpdate(SDState state) {

                    }
                });

                this.fcuConnection.setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onConnecting(TXGConnection connection) {

                    }

                    @Override
                    public void onConnected(TXGConnection connection,int connectionFlag) {
                        // On success the nested flight controller is told that it is connected,
                        // and the home point is fetched from the fly app; it is applied only when
                        // the result code is 0.
                        fcuConnecting = false;
                        ((TXGFlightController)fcuConnection.getFlightController()).onConnectionSuccess();
                        getApolloAppManager().getFlyApp().getHomePoint(new ApiCallback<TXGGeoPoint>() {
                            @Override
                            public void onResult(BaseResult<TXGGeoPoint> result) {
                                if(result.getCode() == 0) {
                                    apolloFlightController.setHomeLocation(result.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public void onDisconnect(TXGConnection connection) {
                        fcuConnecting = false;
                    }

                    @Override
                    public void onReceiveTelemetryData(TXGConnection connection,TXGTelemetryBase telemetry) {

                    }

                    @Override
                    public void onNotConnected(TXGConnection connection) {
                        fcuConnecting = false;
                    }
                });

                // The flag is set before connect() so that a connectFcu triggered during the
                // handshake, for example by state telemetry, returns early.
                fcuConnecting = true;
                this.fcuConnection.connect();
            }

        }
    }

    @Override
    public void connect() {
        super.connect();
    }

    @Override
    protected void handleData(byte[] message) {
        // Raw link bytes are fed to the transport, which reassembles them and calls back
        // onReceiveApolloData or onReceiveEb90Data.
        if(apolloTransport != null) {
            apolloTransport.receiveData(message, message.length);
        }
    }

    @Override
    public void processSendData(String target, byte[] sendData) {
        // Framed bytes produced by the transport are written to the delegate; they are dropped
        // while there is no delegate.
        if(delegate != null) {
            delegate.sendCommand(sendData);
        }

    }

    @Override
    public void onSendDataResult(String target, int seqNo, boolean isSuccess) {
        // Send results carry the sequence number, so commandTracker can settle the matching
        // pending command.
        this.commandTracker.onCommandSendResult(seqNo, isSuccess);
    }

    @Override
    public void onReceiveApolloData(String target, byte[] data, int type) {
        try {
            // The body is treated as zlib-compressed when its declared length differs from its
            // actual size. For example, a bodyLen of 1200 with 300 bytes present is inflated,
            // while a bodyLen of 300 with 300 bytes is used as is.
            ProtoAplProto.AplProto aplProto = ProtoAplProto.AplProto.parseFrom(data);
            byte[] bodyContent = null;
            if(aplProto.getBodyLen() != aplProto.getBody().size()) {
                bodyContent = ZLibUtils.decompress(aplProto.getBody().toByteArray());
            } else {
                bodyContent = aplProto.getBody().toByteArray();
            }
            // RESPONSE acknowledges the pending command with the same id, REQUEST is passed to the
            // app manager, and MESSAGE becomes telemetry. Any other type is ignored.
            if(aplProto.getType() == ProtoAplProto.AplProto.Type.RESPONSE) {
                ProtoWork.WorkResponse workResponse = ProtoWork.WorkResponse.parseFrom(bodyContent);
                Log.d("ApolloMsg", "receive workResponse cmd:" + workResponse.getCmd());
                Log.d("ApolloMsg", "receive workResponse id:" + workResponse.getId());
                Log.d("ApolloMsg", "receive workResponse status:" + workResponse.getStatusCode());
                this.commandTracker.onCommandAck(new ApolloResponsePacket(aplProto, workResponse));
            } else if(aplProto.getType() == ProtoAplProto.AplProto.Type.REQUEST) {
                ProtoWork.WorkRequest workRequest = ProtoWork.WorkRequest.parseFrom(bodyContent);
                Log.d("ApolloMsg", "receive workRequest cmd:" + workRequest.getCmd());
                Log.d("ApolloMsg", "receive workRequest id:" + workRequest.getId());
                apolloAppManager.receiveWorkRequest(workRequest, data);
            } else if(aplProto.getType() == ProtoAplProto.AplProto.Type.MESSAGE) {
                ProtoWork.WorkMessage message = ProtoWork.WorkMessage.parseFrom(bodyContent);
                ApolloTelemetryBase telemetryBase = apolloAppManager.receiverWorkMessage(message, data);
                // Messages that no app recognizes still become generic telemetry keyed by their
                // topic, so every message reaches the telemetry listeners.
                if(telemetryBase == null) {
                    telemetryBase = new ApolloTelemetryBase<>(message.getTopic());
                }
                telemetryBase.setSourceData(message.getBody().toByteArray());
                telemetryBase.setTotalSourceData(data);
                onReceiveTelemetryData(telemetryBase);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveEb90Data(byte[] data, int len) {
        // EB90 bytes are forwarded to the nested connection and are discarded until connectFcu has
        // created one.
        if(this.fcuConnection != null) {
            this.fcuConnection.receiveDataByAgent(data);
        }
    }

    @Override
    public void onReceiveProgressData(String target, int current, int total) {
        // Transport progress counts are passed on as send progress for the command being tracked.
        commandTracker.onCommandSendProcess(current, total);
    }

    /**
     * Hands each block of FcuApp data to every registered delegate listener, in queue order.
     */
    private void onRecevieData(byte[] data) {
        if (connectionListenerQueue != null && connectionListenerQueue.size() > 0) {
            for (ConnectionDelegateListener listener : connectionListenerQueue) {
                listener.notifyDataReceive(data);
            }
        }
    }

    private void initFlightDataMananger() {
        // The handler is built with the M2 cache directory and the value 1; every telemetry item
        // this connection emits, including nested FCU telemetry, is fed to it.
        flightDataHandler = new ApolloFlightDataHandler(FlightFileManager.getInstance().getCacheDirForM2(), 1);
        this.addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetry) {
                flightDataHandler.onReceiverTelemetryData(telemetry);
            }
        });
    }



    @Override
    public void sendPacketByAgent(String channel, byte[] data) {
        // Packets from the nested connection take the same route as local sends, so EB90 frames
        // still go out through the EB90 path.
        sendDataByDelegate(channel, data);
    }

    @Override
    public void notifyParamsChange() {
        // The transport is destroyed and re-initialized from the current delegate's parameters, so
        // delegate must be non-null here.
        apolloTransport.destroy();
        apolloTransport.init(delegate.getConnectType().getType(), 115200, delegate.getMtu(), delegate.getDefaultRto(), delegate.getMaxRto(), delegate.getMinRto(), delegate.getMaxWindowSize(), delegate.getDropRate());
    }

    @Override
    public String getConnectionName() {
        return "ApolloConnection";
    }

    @Override
    public boolean isAircraftConnection() {
        return true;
    }
}
