/*
 * Wraps the TXGSDK singleton so the app can set up the aircraft SDK once, open a link to the
 * aircraft, and receive what it reports as EventBus events. The link can run over Bluetooth, TCP,
 * USB or the TC1 controller's radio. init must run first: it stores the Context, registers the
 * driver and platform, and installs one connection listener. That listener attaches this class's
 * listener objects whenever a GPS, remote-controller or aircraft connection comes up. Those
 * listeners cache a few values here (location, flight state, lidar validity, preset info, aircraft
 * id) and repost each update, either unchanged or wrapped in a small event object, while the
 * connect methods store a delegate and hand it to TXGSDK.connectProduct.
 */
package com.nortetor.commonsdk.connection;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.elvishew.xlog.XLog;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.commonsdk.connection.event.ClientConnectionFail;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.connection.event.FlightActionEvent;
import com.nortetor.commonsdk.connection.event.RCConnectionConnecting;
import com.nortetor.commonsdk.connection.event.RCConnectionFail;
import com.nortetor.commonsdk.connection.event.RCConnectionSuccess;
import com.nortetor.commonsdk.connection.event.StartFlyEvent;
import com.nortetor.commonsdk.connection.event.SystemStateEvent;
import com.nortetor.open.android.AndroidInjection;
import com.nortetor.open.android.PlatformAndroid;
import com.nortetor.open.android.TXGUsbManager;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.android.connection.TXGRCDataConnection;
import com.nortetor.open.android.connection.TcpServerConnection;
import com.nortetor.open.android.utils.StorageUtils;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.BaseSystemApi;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.impl.apollo.ApolloConnectionDriver;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.nortetor.open.api.impl.gps.GpsConnection;
import com.nortetor.open.api.internal.IConnection;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ActivatedState;
import com.nortetor.open.api.model.FlowmeterState;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.api.model.GSMState;
import com.nortetor.open.api.model.LidarState;
import com.nortetor.open.api.model.LiquidState;
import com.nortetor.open.api.model.ObAvoidState;
import com.nortetor.open.api.model.PumpCalibrateState;
import com.nortetor.open.api.model.PumpState;
import com.nortetor.open.api.model.RCState;
import com.nortetor.open.api.model.SDState;
import com.nortetor.open.api.model.SpreaderState;
import com.nortetor.open.api.model.SysState;
import com.nortetor.open.api.model.TXGFccInfo;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.WorkState;
import com.nortetor.open.api.telemetry.gps.TXGGpsPosData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.flightdata.FlightFileManager;
import com.nortetor.open.flightdata.PosDataHandler;
import com.nortetor.protocol.model.PlanePresetInfo;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TXGSdkManagerApollo {

    /**
     * Created lazily by getInstance; every later call returns this same object.
     */
    private static TXGSdkManagerApollo instance;

    /**
     * Set only by init; connectWithFccViaBlueTooth and connectWithTXGRC pass it to the delegates
     * they build, so both need init to have run first.
     */
    private Context context = null;
    /**
     * The link in use: replaced by each connect method that builds one, and passed again as is by
     * connectWithFccViaRainBow.
     */
    private TXGConnectionDelegate delegate = null;
    /**
     * Created up front so getFccInfo never returns null; its id is filled in only after an
     * aircraft connects and getUniqueId succeeds.
     */
    private TXGFccInfo fccInfo = new TXGFccInfo();
    /**
     * Null until the first flight-state update arrives from a connected aircraft.
     */
    private TXGLocationCoordinate3D droneLocation;
    private IFlightController.FlightState flightState;
    private PlanePresetInfo planePresetInfo;
    /**
     * True while at least one reported lidar is in state 0; set back to false when the aircraft
     * link drops.
     */
    private boolean lidarValid = false;
    private String fccBtAddress = null;

    /**
     * Reads the flag derived in onLidarStateUpdate, so callers see false before any lidar report
     * and after a disconnect.
     */
    public boolean isLidarValid() {
        return lidarValid;
    }

    /**
     * Attached to the aircraft connection's telemetry on connect and removed on disconnect; hands
     * every frame to onReceiveSDKTelemetryData.
     */
    private TelemetryListener telemetryListener = new TelemetryListener() {
        @Override
        public void onReceiveTelemetry(TXGTelemetryBase base) {
            onReceiveSDKTelemetryData(base);
        }
    };

    /**
     * Shared by GPS and remote-controller connections; only frames that are TXGGpsPosData are
     * posted, and any other telemetry type is dropped here.
     */
    private TelemetryListener gpsTelemertyListener =new TelemetryListener() {
        @Override
        public void onReceiveTelemetry(TXGTelemetryBase base) {
            if (base instanceof TXGGpsPosData) {
                TXGGpsPosData txgGpsPosData = (TXGGpsPosData) base;
                EventBus.getDefault().post(txgGpsPosData);
            }
        }
    };
    /**
     * Wraps the raw int in a SystemStateEvent so subscribers receive it by that event type rather
     * than as a bare number.
     */
    private ISystemApi.SystemStateListener systemStateListener = new ISystemApi.SystemStateListener() {
        @Override
        public void onStateUpdate(int systemState) {
            SystemStateEvent systemStateEvent = new SystemStateEvent();
            systemStateEvent.state = systemState;
            EventBus.getDefault().post(systemStateEvent);
        }
    };
    private IFlightController.FlightState.FlightStateCallback flightStateCallback = new IFlightController.FlightState.FlightStateCallback() {
        @Override
        public void onUpdate(IFlightController.FlightState state) {
            // Cached before posting so getDroneLocation and the posture event below read the
            // location from this same update.
            droneLocation = state.getDroneLocation();
            flightState = state;
            // The state itself is posted first, then the posture built from it; the casts truncate
            // the angles toward zero (pitch 3.7 becomes 3, yaw -2.9 becomes -2) and narrow the
            // velocities to float.
            EventBus.getDefault().post(state);
            // the aircraft's posture, from which the map views draw it
            EventBus.getDefault().post(new TXGPostureData((int) state.getAttitude().getPitch(), (int) state.getAttitude().getRoll(),
                    (int) state.getAttitude().getYaw(), (float) state.getVelocityNorth(), (float) state.getVelocityEast(), 0,
                    droneLocation.getLatitude(), droneLocation.getLongitude(), droneLocation.getAltitude()));
        }

        @Override
        public void onFlightAction(int type) {
            // 3 已经起飞
            if (type == 3) {
                // Type 3 carries the home point read from the flight controller at that moment;
                // every other action is passed on only as its number in a FlightActionEvent.
                TXGGeoPoint homeLocation = getConnection().getFlightController().getHomeLocation();
                StartFlyEvent startFlyEvent = new StartFlyEvent(homeLocation);
                EventBus.getDefault().post(startFlyEvent);
            } else {

                FlightActionEvent flightActionEvent = new FlightActionEvent();
                flightActionEvent.action = type;
                EventBus.getDefault().post(flightActionEvent);
            }
        }
    };

    private IDeviceController.DeviceStateListener deviceStateListener = new IDeviceController.DeviceStateListener() {
        @Override
        public void onLidarStateUpdate(HashMap<Integer, LidarState> map) {
            // An empty map leaves this false. Example: {0: state 2, 1: state 0} gives true because
            // entry 1 is in state 0, while {0: state 2} alone gives false.
            boolean hasAnyValidLidar = false;
            for (Map.Entry<Integer, LidarState> entry : map.entrySet()) {
                if (entry.getValue().getLidarState() == 0) {
                    hasAnyValidLidar = true;
                }
            }
            lidarValid = hasAnyValidLidar;
            // Only the lidar keyed 0 is also posted on its own; the full map follows for
            // subscribers that want every lidar.
            LidarState state = map.get(0);
            if (state != null) {
                EventBus.getDefault().post(state);
            }
            EventBus.getDefault().post(map);
        }

        // This and the device callbacks below repost their argument unchanged; of this listener's
        // callbacks, only the lidar one also updates state held in this class.
        @Override
        public void onFlowmeterStateUpdate(FlowmeterState flowmeterState) {
            EventBus.getDefault().post(flowmeterState);
        }

        @Override
        public void onPumpStateUpdate(PumpState pumpState) {
            EventBus.getDefault().post(pumpState);
        }

        @Override
        public void onSpreaderStateUpdate(SpreaderState spreaderState) {
            EventBus.getDefault().post(spreaderState);
        }

        @Override
        public void onPumpCalibrateState(List<PumpCalibrateState> list) {
            EventBus.getDefault().post(list);
        }

        @Override
        public void onGSMStateUpdate(GSMState state) {
            EventBus.getDefault().post(state);

        }

        @Override
        public void onActivatedStates(List<ActivatedState> activatedStateList) {
            EventBus.getDefault().post(activatedStateList);
        }

        @Override
        public void onLiquidStateUpdate(LiquidState state) {
            EventBus.getDefault().post(state);
        }

        @Override
        public void onObAvoidStateUpdate(List<ObAvoidState> list) {
            EventBus.getDefault().post(list);
        }

        @Override
        public void onSDStateStateUpdate(SDState sdState) {
            EventBus.getDefault().post(sdState);
        }

        @Override
        public void onSysStateUpdate(SysState sysState) {
            EventBus.getDefault().post(sysState);
        }

        @Override
        public void onLampStateUpdate(TXGLampState txgLampState) {
            EventBus.getDefault().post(txgLampState);
        }

    };
    private IWorkController.WorkStateListener workStateListener = new IWorkController.WorkStateListener() {
        @Override
        public void onWorkStateUpdate(WorkState state) {
            EventBus.getDefault().post(state);
        }
    };

    private IFlyZoneManager.FlyZoneStateCallback flyZoneStateCallback = new IFlyZoneManager.FlyZoneStateCallback() {
        @Override
        public void onFlyZoneStateUpdate(IFlyZoneManager.FlyZoneState flyZoneState) {
            EventBus.getDefault().post(flyZoneState);
        }
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private TXGSdkManagerApollo() {
    }

    public static TXGSdkManagerApollo getInstance() {
        if (instance == null) {
            instance = new TXGSdkManagerApollo();
        }
        return instance;
    }

    /**
     * Read from TXGSDK on each call rather than cached, so it reflects whichever aircraft
     * connection the SDK holds now.
     */
    public AircraftConnection getConnection() {
        return TXGSDK.getInstance().getAircraftConnection();
    }

    /**
     * Likewise read fresh from TXGSDK on each call.
     */
    public BaseRCConnection getRCConnection() {
        return TXGSDK.getInstance().getRcConnection();
    }

    public TXGConnectionDelegate getDelegate() {
        return delegate;
    }

    public TXGFccInfo getFccInfo() {
        return fccInfo;
    }

    public TXGLocationCoordinate3D getDroneLocation() {
        return droneLocation;
    }

    /**
     * Returns null when not connected, and also when both latitude and longitude are exactly 0,
     * which is treated as no home point; a point such as (0, 12.5) is still returned, and a null
     * from getHomeLocation comes back as null.
     */
    public TXGGeoPoint getHomePoint() {
        if (hasConnected()){
            TXGGeoPoint homePoint = getConnection().getFlightController().getHomeLocation();
            if (homePoint!=null&&homePoint.getLat()==0&&homePoint.getLon()==0){
                return null;
            }

            return homePoint;

        }
        return null;
    }

    /**
     * 获取飞行状态
     */
    public IFlightController.FlightState getFlightState() {
        // Last state from flightStateCallback; null until the first update after connecting, and
        // onDisconnect does not clear it.
        return flightState;
    }

    /**
     * 是否有连接上
     *
     * @return false 表示未连接
     * true 表示已连接
     */
    public boolean hasConnected() {
        return TXGSDK.getInstance().isConnected();
    }

    /**
     * 初始化Apollo SDK
     */
    public void init(@NonNull Context context) {
        this.context = context;

        // Resource language follows the device's default locale as it stands when init runs.
        TXGLanguageResource.setLanguage(Locale.getDefault());

        // The camera type depends only on the device model: TC1 gets 4, any other model gets 3.
        if (Build.MODEL.equals("TC1")){
            TXGSDK.getInstance().setCameraType(4);
        }else  {
            TXGSDK.getInstance().setCameraType(3);
        }


        // The Android injection and the Apollo driver are registered before TXGSDK.init receives
        // the Android platform.
        TXGSDK.getInstance().addInjection(new AndroidInjection(context));
        TXGSDK.getInstance().addSupportConnectionDriver(ApolloConnectionDriver.class);
        TXGSDK.getInstance().init(new PlatformAndroid(context));
        // USB devices attached and permitted become links; destroy() stops this again
        TXGUsbManager.getInstance().startCheckConnection(context);
        TXGSDK.getInstance().setGpsEnable(true);
        TXGSDK.getInstance().setRcEnable(true);

        // Flight records go to <disk dir>/NorteTor/FlightRecord; the POS path of FlightFileManager
        // and that of PosDataHandler both point to the same <disk dir>/NorteTor/POS directory.
        FlightFileManager.getInstance().setSavePath(StorageUtils.getDiskDir(context)
                + File.separator + "NorteTor" + File.separator + "FlightRecord");
        FlightFileManager.getInstance().setPosSavePath(StorageUtils.getDiskDir(context)
                + File.separator + "NorteTor" + File.separator + "POS");

        PosDataHandler.GetInstance().setSavePath(StorageUtils.getDiskDir(context)
                + File.separator + "NorteTor" + File.separator + "POS");

        // One listener serves every connection; the instanceof checks route GPS, remote-controller
        // and aircraft links in that order, and a connection matching none of them is ignored.
        TXGSDK.getInstance().setConnectionChangeListener(new TXGSDK.ConnectionChangeListener() {
            @Override
            public void onConnecting(IConnection connection) {
                EventBus.getDefault().post( new RCConnectionConnecting());
            }

            @Override
            public void onConnected(IConnection connection) {
                // A GPS link only gets the position listener; no connected event is posted for it.
                if (connection instanceof GpsConnection) {
                    connection.getTelemetryManager().addTelemetryListener(gpsTelemertyListener);
                } else if (connection instanceof BaseRCConnection){
                    EventBus.getDefault().post( new RCConnectionSuccess());
                    // The controller's telemetry gets the same GPS listener, so position frames it
                    // relays are posted just like those from a GPS connection.
                    connection.getTelemetryManager().addTelemetryListener(gpsTelemertyListener);
                    ((BaseRCConnection) connection).setRcStatusListener(new BaseRCConnection.RCStatusListener() {
                        @Override
                        public void onRCStateUpdate(RCState rcState) {
                            EventBus.getDefault().post(rcState);
                        }
                    });
                } else if (connection.isAircraftConnection()) {
                    // The system state is read into the success event before posting, so
                    // subscribers get it without a separate query.
                    ClientConnectionSuccess event = new ClientConnectionSuccess();
                    AircraftConnection aircraftConnection = (AircraftConnection) connection;
                    event.setSystemState(((BaseSystemApi) aircraftConnection.getSystemApi()).getSystemState());
                    EventBus.getDefault().post(event);
                    connection.getTelemetryManager().addTelemetryListener(telemetryListener);

                    // The flight controller may be null here, so its callback is added only when
                    // present; the device, work, fly-zone and system-state listeners are attached
                    // without such a check.
                    if (aircraftConnection.getFlightController() != null) {
                        aircraftConnection.getFlightController().addFlightStateCallback(flightStateCallback);
                    }

                    aircraftConnection.getDeviceController().addDeviceStateListener(deviceStateListener);
                    aircraftConnection.getWorkController().addWorkStateListener(workStateListener);
                    aircraftConnection.getFlyZoneManager().setFlyZoneStateCallback(flyZoneStateCallback);
                    ((BaseSystemApi) aircraftConnection.getSystemApi()).setSystemStateListener(systemStateListener);

                    // The connection is handed to TXGCloud before its data centre is started;
                    // the recorded flight files are then uploaded (at once, then every two minutes).
                    TXGCloud.getInstance().setConnection(aircraftConnection);
                    // The data centre is started only after setConnection has handed it this
                    // aircraft connection.
                    TXGCloud.getInstance().startDataCenterWhenConnected();
                    TXGCloud.getInstance().startOfflineDataFileUpdate();

                    // Asynchronous: planePresetInfo is set later, when the read returns.
                    getModelInfoFromFcc();
                    // The aircraft's id, which getFccInfo().getId() hands to the activation screens.
                    if (aircraftConnection.getFlightController() != null) {
                        aircraftConnection.getFlightController().getUniqueId(new ApiCallback<String>() {
                            @Override
                            public void onResult(BaseResult<String> result) {
                                // Only code 0 stores the id, as the bytes of the returned string
                                // in the platform's default charset; any other code leaves the
                                // previous id in place.
                                if (result.getCode() == 0) {
                                    fccInfo.setId(result.getData().getBytes());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onDisconnect(IConnection connection) {
                // Null connections are ignored, and a GPS disconnect returns without posting
                // anything.
                if (connection != null) {
                    {
                        if (connection instanceof GpsConnection) {
                            return;
                        }
                        if (connection instanceof BaseRCConnection) {
                            EventBus.getDefault().post( new RCConnectionFail());
                        }else {
                            // 这是连接飞机的
                            connection.getTelemetryManager().removeTelemetryListener(telemetryListener);
                            // post event
                            ClientConnectionFail event = new ClientConnectionFail();
                            EventBus.getDefault().post(event);
                            XLog.Log.d("Connection", connection.toString()+":disconnected");

                            // Cleared so isLidarValid reports false until a lidar report arrives
                            // on a later connection.
                            lidarValid = false;
                        }
                    }
                }
            }
        });

        // On the TXG-RC remote controller (model TC1, as above) the aircraft and the controller
        // are reached over the controller's own radio.
        if (Build.MODEL.equals("TC1")) {
            // Runs last, after the connection listener is installed, so that listener is in place
            // for this link's events.
            connectWithTXGRC();
        }
    }

    /**
     * Null until readPresetPlaneInfo returns data after an aircraft connects.
     */
    public PlanePresetInfo getPlanePresetInfo() {
        return planePresetInfo;
    }

    private void getModelInfoFromFcc() {
        // Returns early when nothing is connected; only an ApolloSystemApi can read the preset,
        // and a result with null data keeps the previous value.
        if (!getInstance().hasConnected()) {
            return;
        }
        ISystemApi systemApi = getInstance().getConnection().getSystemApi();
        if (systemApi instanceof ApolloSystemApi) {
            ((ApolloSystemApi) systemApi).readPresetPlaneInfo(new ApiCallback<PlanePresetInfo>() {
                @Override
                public void onResult(BaseResult<PlanePresetInfo> result) {
                    if (result.getData() != null) {
                        planePresetInfo = result.getData();
                    }
                }
            });
        }
    }

    public void disconnect() {
        // Does nothing when no link is up.
        if (hasConnected()) {
            TXGSDK.getInstance().disconnect();
        }
    }

    public void destroy() {
        // Tears down the SDK first, then stops the USB connection check that init started.
        TXGSDK.getInstance().destroy();
        TXGUsbManager.getInstance().stopCheckConnection();
    }

    /**
     * 通过蓝牙链接对地终端
     *
     * @param btaddress 蓝牙地址
     */
    public boolean connectWithFccViaBlueTooth(String btaddress) {
        // Null or empty input returns false and leaves delegate and fccBtAddress unchanged; any
        // other string is used as is, with no format check.
        if (btaddress == null || btaddress.isEmpty()) {
            XLog.Log.e("TXG_SDK", "connectWithFccViaBlueTooth()'s input parameter is error.");
            return false;
        }

        XLog.Log.d("TXG_SDK", "Create blue tooth connection delegate.");

        this.fccBtAddress = btaddress;
        this.delegate = new BluetoothConnection(this.context, btaddress);

        XLog.Log.d("TXG_SDK", "Create fcc connection object.");
        TXGSDK.getInstance().connectProduct(this.delegate);

        // True only means the delegate was handed to connectProduct, not that the link is up;
        // results arrive through the connection listener.
        return true;
    }

    public boolean connectAsServerViaTcp(int port){
        // Accepts 0 through 65535 inclusive; -1 or 65536 returns false before any delegate is
        // built.
        if (port < 0 || port > 65535) {
            return false;
        }
        this.delegate = new TcpServerConnection(port);

        XLog.Log.d("TXG_SDK", "Create fcc connection object.");
        TXGSDK.getInstance().connectProduct(this.delegate);

        return true;
    }

    public boolean connectWithFccViaRainBow() {

        XLog.Log.d("TXG_SDK", "Create blue tooth connection delegate.");

        XLog.Log.d("TXG_SDK", "Create fcc connection object.");
        // No new delegate is built here: whatever link the last connect call stored is passed
        // again, or null if none has been stored.
        TXGSDK.getInstance().connectProduct(this.delegate);

        return true;
    }

    public void connectWithTXGRC() {
        // Uses the context stored by init and replaces any earlier delegate.
        this.delegate = new TXGRCDataConnection(context);
        TXGSDK.getInstance().connectProduct(this.delegate);
    }

    /**
     * Every aircraft telemetry frame ends here through telemetryListener; with an empty body, the
     * frames go no further.
     */
    private void onReceiveSDKTelemetryData(TXGTelemetryBase modelData) {
    }

}
