/*
 * Keeps one process-wide SDK object that opens a flight-controller connection by trying a list of
 * driver-built candidates in order, and forwards connection state to registered listeners and
 * injections. Injections and drivers are registered first, then init stores the platform handler
 * and runs each injection's onInit. connectProduct tears down any earlier attempt, builds one
 * candidate connection per driver class from the given delegate, and starts only the first; a
 * failed candidate starts the next, and the first to connect becomes the aircraft connection while
 * the others are dropped. GPS and remote-controller connections can be started beside this chain
 * and report through the same listeners and injections. The chain's state lives in plain fields
 * and lists that the listener callbacks change, while only the change-listener queue is a
 * concurrent collection.
 */
package com.nortetor.open.api;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.ConnectionDriver;
import com.nortetor.open.api.base.ConnectionListener;
import com.nortetor.open.api.base.IPlatformHandler;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.impl.apollo.ApolloConnectionDriver;
import com.nortetor.open.api.impl.gps.GpsConnection;
import com.nortetor.open.api.impl.m2.M2ConnectionDriver;
import com.nortetor.open.api.impl.t1.T1ConnectionDriver;
import com.nortetor.open.api.internal.IConnection;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.ConnectionDelegateListener;
import com.nortetor.utils.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * TXG SDK 入口类
 * @see #getInstance()
 */
public class TXGSDK {

    public static boolean DEBUG = false;
    /**
     * 飞控连接回调接口。
     * @see #setConnectionChangeListener(ConnectionChangeListener)
     */
    public static interface ConnectionChangeListener {
        /**
         *
         * @param connection 当前的连接方式
         */
        public void onConnecting(IConnection connection);

        /**
         *
         * @param connection 已连接的连接方式
         */
        public void onConnected(IConnection connection);

        /**
         *
         * @param connection 断开的连接方式
         */
        public void onDisconnect(IConnection connection);
    }

    /**
     * SDK 注入接口
     */
    public interface SDKInjection {
        /**
         * 进行初始化
         */
        void onInit();

        /**
         * 连接成功以后的回调
         */
        void onConnected(IConnection connection);

        /**
         * 连接之前的回调
         */
        void beforeTXGConnect(TXGConnection connection);
        /**
         * 注入对象销毁时
         */
        void onDestory();

        /**
         * 代理连接失败的回调
         */
        void onDelegateDisconect(TXGConnectionDelegate delegate);
    }

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static TXGSDK instance;

    private IPlatformHandler platformHandler;

    private TXGConnectionDelegate txgDelegate;

    private AircraftConnection aircraftConnection ;

    /**
     * Both flags are read only at the end of connectProduct, so changing them takes effect on the
     * next connectProduct call.
     */
    private boolean rcEnable ;
    private boolean gpsEnable ;

    /**
     * These sit outside supportConnectionList and the fallback chain: destroy stops them, but
     * disconnect does not.
     */
    private GpsConnection gpsConnection ;
    private BaseRCConnection rcConnection ;

    /**
     * Candidates in driver order; onNotConnected uses a candidate's index here to pick the next
     * one to try, and the list is cleared once one connects.
     */
    private List<TXGConnection> supportConnectionList = new ArrayList<TXGConnection>();
    private List<SDKInjection> injectionList = new ArrayList<SDKInjection>();
    /**
     * Insertion order sets which candidate is tried first, and a class added twice is kept once;
     * when empty at connectProduct, the defaults are copied in.
     */
    private LinkedHashSet<Class<? extends ConnectionDriver>> connectionDriverList = new LinkedHashSet<>();
    private LinkedHashSet<Class<? extends ConnectionDriver>> defaultConnectionDriverList = new LinkedHashSet<>();
    /**
     * A concurrent queue lets notify loops run while listeners are added or removed; it allows
     * duplicates, so a listener added twice is called twice.
     */
    private ConcurrentLinkedQueue<ConnectionChangeListener> connectionChangeListeners = new ConcurrentLinkedQueue<>();

    private int cameraType;

    /**
     * Default try order is Apollo, then M2, then T1; it is used only if no driver was added before
     * the first connectProduct.
     */
    private TXGSDK() {
        defaultConnectionDriverList.add(ApolloConnectionDriver.class);
        defaultConnectionDriverList.add(M2ConnectionDriver.class);
        defaultConnectionDriverList.add(T1ConnectionDriver.class);
    }

    /**
     * The class lock keeps two first callers from creating two instances.
     */
    public static synchronized TXGSDK getInstance() {
        if (instance == null) {
            instance = new TXGSDK();
        }
        return instance;
    }

    public void setGpsEnable(boolean enable) {
        this.gpsEnable = enable;
    }

    public void setRcEnable(boolean enable) {
        this.rcEnable = enable;
    }

    public int getCameraType(){
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void addInjection(SDKInjection  injection) {
        injectionList.add(injection);
    }
    /**
     * The class needs a public constructor taking a TXGConnectionDelegate, or connectProduct skips
     * it; once the defaults have been copied in, a driver added later is tried after them.
     */
    public void addSupportConnectionDriver(Class<? extends ConnectionDriver> driver){
        connectionDriverList.add(driver);
    }
    /**
     * Adds rather than replaces, so several listeners can be registered at once.
     */
    public void setConnectionChangeListener(ConnectionChangeListener listener) {
        this.connectionChangeListeners.add(listener);
    }

    public void removeConnectionChangeListener(ConnectionChangeListener listener){
        this.connectionChangeListeners.remove(listener);
    }

    /**
     * Only injections added before this call receive onInit; the handler stored here is needed by
     * connectRemoteController.
     */
    public void init(IPlatformHandler platformHandler) {
        this.platformHandler = platformHandler;
        for (SDKInjection injection : injectionList) {
            injection.onInit();
        }
    }

    public void setLogEnable(boolean enable){
        Log.setEnable(enable);
    }

    public IPlatformHandler getPlatformHandler() {
        return platformHandler;
    }

    public TXGConnectionDelegate getDelegate() {
        return txgDelegate;
    }

    public AircraftConnection getAircraftConnection() {
        return aircraftConnection;
    }

    public GpsConnection getGpsConnection() {
        return gpsConnection;
    }

    public BaseRCConnection getRcConnection() {
        return rcConnection;
    }

    /**
     * Sets aircraftConnection so that isConnected, disconnect and destroy act on this connection;
     * only change listeners are told, not injections.
     */
    public void notifyThirdPartyFccConnected(AircraftConnection connection) {
        this.aircraftConnection = connection;
        notifyConnected(connection);
    }

    /**
     * aircraftConnection is left set, so isConnected still asks this connection's hasConnected.
     */
    public void notifyThirdPartyFccDisConnected(AircraftConnection connection) {
        notifyDisconnected(connection);
    }

    private void notifyConnecting(IConnection connection) {
        for (ConnectionChangeListener listener : connectionChangeListeners) {
            listener.onConnecting(connection);
        }
    }

    private void notifyConnected(IConnection connection) {
        for (ConnectionChangeListener listener : connectionChangeListeners) {
            listener.onConnected(connection);
        }
    }

    private void notifyDisconnected(IConnection connection) {
        for (ConnectionChangeListener listener : connectionChangeListeners) {
            listener.onDisconnect(connection);
        }
    }

    public void connectProduct(final TXGConnectionDelegate delegate) {
        // The old delegate is closed before the new one replaces it.
        if(txgDelegate != null){
            txgDelegate.disconnect();
        }
        // Once copied in, the defaults stay in the list for later calls.
        if(connectionDriverList.isEmpty()) {
            connectionDriverList.addAll(defaultConnectionDriverList);
        }
        if (this.aircraftConnection != null) {
            this.aircraftConnection.disconnect();
            this.aircraftConnection = null;
        }
        Log.d("GPS Connection start product connection");
        // Stops leftover candidates from an earlier call so that two chains do not run at once.
        for (TXGConnection connection : supportConnectionList) {
            connection.disconnect();
        }
        supportConnectionList.clear();

        this.txgDelegate = delegate;
        // Of the delegate events, only a failed connect is acted on: each injection receives
        // onDelegateDisconect with this delegate.
        delegate.addConnectionListener(new ConnectionDelegateListener() {
            @Override
            public void notifyStartingConnection() {

            }

            @Override
            public void notifyConnectSuccess() {

            }

            @Override
            public void notifyConnectFailed() {
                for (SDKInjection injection : injectionList) {
                    injection.onDelegateDisconect(delegate);
                }
            }

            @Override
            public void notifyDisconnected() {

            }

            @Override
            public void notifyParamsChange() {

            }

            @Override
            public void notifyDataReceive(byte[] data) {

            }
        });

        AircraftConnection connection = null;

        Log.d("Create fcc aircraftConnection object.");
        // Each driver is built against the same delegate; any reflection failure except a missing
        // constructor throws a RuntimeException, by which point the earlier connections have
        // already been closed.
        for (Class<? extends ConnectionDriver> driver : connectionDriverList) {
            ConnectionDriver connectionDriver = null;
            try {
                connectionDriver = driver.getConstructor(TXGConnectionDelegate.class).newInstance(delegate);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (connectionDriver != null) {
                // The driver's injection is initialised even when the driver yields no connection.
                connectionDriver.getInjection().init();
                if (connectionDriver.getConnection() != null) {
                    // The driver's connection must be an AircraftConnection, or this cast throws
                    // ClassCastException.
                    connection = (AircraftConnection) connectionDriver.getConnection();
                    connection.setAutomaticReconnect(true);
                    connection.setConnectionListener(new ConnectionListener() {
                        @Override
                        public void onConnecting(TXGConnection connection) {
                            notifyConnecting(connection);
                        }

                        @Override
                        public void onConnected(TXGConnection connection, int type) {
                            // The first candidate to connect wins; the rest are disconnected, and
                            // clearing the list ends the fallback chain.
                            aircraftConnection = (AircraftConnection) connection;
                            Log.d("TXGSDK", connection.getConnectionName() + " connected");

                            for (TXGConnection conn : supportConnectionList) {
                                if (conn != connection) {
                                    Log.d("TXGSDK", conn.getConnectionName() + " disconnect");
                                    conn.disconnect(false);
                                }
                            }
                            supportConnectionList.clear();
                            // Injections hear about the connection before change listeners do.
                            for (SDKInjection injection : injectionList) {
                                injection.onConnected(aircraftConnection);
                            }
                            notifyConnected(aircraftConnection);
                        }



                        @Override
                        public void onNotConnected(TXGConnection connection) {

                            // With candidates [A, B, C], A failing gives index 0, then 1, so
                            // B.connect() runs; C failing gives 3, not below 3, so nothing more is
                            // tried. After a winner clears the list, indexOf returns -1, giving 0,
                            // which is not below size 0.
                            int index = supportConnectionList.indexOf(connection);
                            Log.d("TXGSDK", connection.getConnectionName() + " notConnected");
                            // 尝试下一个连接方式
                            index++;
                            if (index < supportConnectionList.size()) {
                                supportConnectionList.get(index).connect();
                            }
                        }

                        @Override
                        public void onDisconnect(TXGConnection conn) {
                            Log.d("TXGSDK", conn.getConnectionName() + " onDisconnect");
                            // Only the current winner reports a disconnect; candidates dropped in
                            // onConnected produce no notification.
                            if (aircraftConnection == conn) {
                                notifyDisconnected(aircraftConnection);
                            }
                        }

                        @Override
                        public void onReceiveTelemetryData(TXGConnection connection, TXGTelemetryBase telemetryBase) {

                        }
                    });

                    supportConnectionList.add(connection);
                }
            }
        }

        // Every injection sees every candidate before any connect starts, one injection at a time.
        for (SDKInjection injection : injectionList) {
            for (TXGConnection sconnection : supportConnectionList) {
                injection.beforeTXGConnect(sconnection);
            }
        }
        Log.d("TXG_SDK", "Asynchronous aircraftConnection fcc.");
        // Only the first candidate starts here; the others start one by one through
        // onNotConnected.
        if (supportConnectionList.size() > 0) {
            supportConnectionList.get(0).connect();
        }

        if (gpsEnable) {
            connectGps(delegate);
        }
        if(rcEnable){
            connectRemoteController(delegate);
        }

    }


    /**
     * The delegate is closed directly only when no aircraft connection is recorded;
     * supportConnectionList is not cleared here, and GPS and RC stay open.
     */
    public void disconnect() {
        if (this.aircraftConnection != null) {
            this.aircraftConnection.disconnect();
            this.aircraftConnection = null;
        } else
            if (this.txgDelegate != null) {
            this.txgDelegate.disconnect();
        }
        for (TXGConnection connection : supportConnectionList) {
            connection.disconnect();
        }
    }

    public void connectGps(TXGConnectionDelegate delegate) {
        if (gpsConnection != null) {
            gpsConnection.disconnect();
        }
        // Any previous GPS connection is closed and replaced with a new one on the given delegate.
        gpsConnection = new GpsConnection(delegate);
        gpsConnection.setConnectionListener(new ConnectionListener() {

            @Override
            public void onConnected(TXGConnection connection, int type) {
                Log.d("GPS Connection connected");
                // Unlike the aircraft path, change listeners are told before injections.
                notifyConnected(gpsConnection);
                for (SDKInjection injection : injectionList) {
                    injection.onConnected(gpsConnection);
                }
            }


            @Override
            public void onNotConnected(TXGConnection connection) {
                Log.d("GPS Connection not connected");
            }

            @Override
            public void onDisconnect(TXGConnection connection) {
                notifyDisconnected(connection);
                Log.d("GPS Connection disconnect");
            }

            @Override
            public void onReceiveTelemetryData(TXGConnection connection, TXGTelemetryBase telemetryBase) {

            }

            @Override
            public void onConnecting(TXGConnection connection) {

            }
        });
        gpsConnection.connect();
        Log.d("GPS Connection start connect");
    }

    public void connectRemoteController(TXGConnectionDelegate delegate) {
        if (rcConnection != null) {
            rcConnection.disconnect();
        }

        // platformHandler is set only by init, so calling this before init fails on a null
        // handler.
        rcConnection = getPlatformHandler().getRCConnection(delegate);
        rcConnection.setConnectionListener(new ConnectionListener() {

            @Override
            public void onConnecting(TXGConnection connection) {
                Log.d("RC Connection connecting");
            }

            @Override
            public void onConnected(TXGConnection connection, int type) {
                Log.d("RC Connection connected");
                // Passes the rcConnection field, not the callback argument, to listeners and
                // injections.
                notifyConnected(rcConnection);
                for (SDKInjection injection : injectionList) {
                    injection.onConnected(rcConnection);
                }
            }


            @Override
            public void onNotConnected(TXGConnection connection) {
                Log.d("RC Connection not connected");
            }

            @Override
            public void onDisconnect(TXGConnection connection) {
                notifyDisconnected(connection);
                Log.d("RC Connection disconnect");
            }

            @Override
            public void onReceiveTelemetryData(TXGConnection connection, TXGTelemetryBase telemetryBase) {

            }
        });
        rcConnection.connect();
        Log.d("RC Connection start connect");
    }

    /**
     * 是否已连接上飞机
     * @return true :连接上
     */
    public boolean isConnected() {

        // Reports false when no aircraft connection is recorded, even if the delegate itself is
        // connected; isDelegateConnected covers that case.
        if (aircraftConnection != null) {
            return aircraftConnection.hasConnected();
        }
        return false;
    }

    /**
     * Reflects the delegate's own link rather than a flight-controller connection.
     */
    public boolean isDelegateConnected() {
        if (txgDelegate != null) {
            return txgDelegate.hasConnected();
        }
        return false;
    }

    /**
     * Unlike disconnect, this also clears the candidate list, stops GPS and RC, and calls
     * onDestory on each injection; aircraftConnection and the other fields keep their objects, so
     * the getters still return them.
     */
    public void destroy() {
        if (aircraftConnection != null) {
            aircraftConnection.disconnect();
        } else if (txgDelegate != null) {
            txgDelegate.disconnect();
        }
        for (TXGConnection connection : supportConnectionList) {
            connection.disconnect();
        }
        supportConnectionList.clear();
        if (gpsConnection != null) {
            gpsConnection.disconnect();
        }
        if (rcConnection != null) {
            rcConnection.disconnect();
        }
        for (SDKInjection injection : injectionList) {
            injection.onDestory();
        }
    }
}
