/*
 * Base class for a link to a flight controller. Traffic goes either through a connection delegate,
 * which also fixes the connect type and air link, or through an injected data agent. connect()
 * registers this object as the delegate's listener, and the delegate's callbacks then drive the
 * hardware success and failure paths. checkConnectionType decides when the connection counts as
 * up: at once, after the connect-command step, or once telemetry keeps arriving. Success starts a
 * heartbeat and a telemetry watchdog. A hardware failure or telemetry silence stops both, and a
 * failure can schedule a reconnect five seconds later.
 */
package com.nortetor.open.api.base;

import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.impl.airlink.BtLink;
import com.nortetor.open.api.impl.airlink.DataLink;
import com.nortetor.open.api.impl.airlink.R1Link;
import com.nortetor.open.api.internal.IConnection;
import com.nortetor.open.api.model.TXGConnectType;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.ConnectionDelegateListener;
import com.nortetor.open.connection.TXGCommandQueue;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.utils.Log;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TXGConnection implements IConnection, ConnectionDelegateListener {

    // 接收遥测数据超时时间时长
    private static final long RECEIVE_TELEMETRY_TIMEOUT = 6 * 1000L;
    /**
     * Static, so every connection shares this single thread for delayed reconnect attempts;
     * nothing here shuts it down.
     */
    private static final ScheduledExecutorService reconnectExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Static and non-final: a change only reaches instances created afterwards, because the
     * instance fields copy these values when they are initialised.
     */
    protected static long DEFAULT_TIMEOUT = 2 * 1000;
    protected static int DEFAULT_RESEND_TIME = 3;

    /**
     * Read only in onConnectWithFccFailed, where it combines with delegate.canReconnect() to
     * choose between a delayed reconnect and a full close.
     */
    protected boolean automaticReconnect = false;

    /**
     * Keeps connect() from re-entering; cleared on success and in close().
     */
    protected AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Backs hasConnected() and hasConnectFCU().
     */
    protected AtomicBoolean connectStatus = new AtomicBoolean(false);

    protected long timeout = DEFAULT_TIMEOUT;
    protected int resendCount = DEFAULT_RESEND_TIME;

    /**
     * Every packet sent through sendMessage is registered here before its bytes leave.
     */
    protected TXGCommandQueue commandTracker = null;

    protected TXGConnectType connectType = TXGConnectType.TYPE_NULL;

    protected TXGConnectionDelegate delegate = null;
    protected IDataAgent dataAgent = null;
    private ConnectionListener connectionListener = null;
    private TelemetryManager telemetryManager = null;
    private IAirLink airLink = null;

    /**
     * Set by connect() and cleared at the end of close(). It gates the connect-command step and
     * the reset of connectCommandRequested after a failed command.
     */
    protected boolean canSendConnectMessage = true;

    /**
     * This class only ever clears it: on disconnect, on hardware failure and after some failed
     * connect commands.
     */
    public boolean connectCommandRequested = false;

    /**
     * Heartbeat body: each tick calls the subclass's sendHeartBeatCommand.
     */
    private Runnable notifyTelemetryDataListenerTask = new Runnable() {
        @Override
        public void run() {
            sendHeartBeatCommand();
        }
    };
    private ScheduledExecutorService heartBeatExecutor = null;
    private ScheduledExecutorService statusCheckExecutor = null;

    /**
     * Refreshed on each telemetry packet and when the watchdog is armed, so the 6 s window starts
     * at whichever came last.
     */
    private long lastReceiveTelemetryTimestamp = 0;
    /**
     * Latch that makes the watchdog report a timeout only once per arming; setStatusCheckActive
     * clears it.
     */
    private boolean bReceiveTelemetryTimeout = false;
    private boolean checkTelemetry = true;
    // 0: 硬件连接即成功, 1: 发送连接命令, 2/3: 收到遥测数据即成功
    protected int checkConnectionType = 1;
    //是否需要心跳包
    private boolean heartCmdEnable = true;
    //连接成功，周期发送心跳包
    private int heartCmdTime = 1;

    /**
     * Fixed by the constructor: true routes traffic through the delegate, false through dataAgent,
     * and notifyDataReceive drops delegate data when false.
     */
    private boolean receiveDataFromDelegate = true;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // With checks every 2 s and the last packet at t=0, elapsed is about 2000, 4000 and
            // 6000 ms at the first checks (not above 6000), so the timeout fires at about 8 s.
            if (RECEIVE_TELEMETRY_TIMEOUT < System.currentTimeMillis() - lastReceiveTelemetryTimestamp
                    && !bReceiveTelemetryTimeout) {
                // 遥测数据超时
                Log.d("The TELEMETRY TIMEOUT");
                // true makes the listener receive onDisconnect rather than onNotConnected; the
                // call also stops the heartbeat and shuts this watchdog down.
                onConnectCommandFailed(true);
                // Must come after the failure call, because setStatusCheckActive(false) inside it
                // resets the latch; this order leaves it set until the watchdog is armed again.
                bReceiveTelemetryTimeout = true;
            }
        }
    };
    /**
     * Start of the one-second telemetry window used by checkConnectionType 2 and 3.
     */
    private long firstReceiveTelemetryTimestamp = 0;

    /**
     * Both constructors chain here, so every instance has a telemetry manager and a command queue.
     */
    private TXGConnection() {
        telemetryManager = new TelemetryManager();
        commandTracker = new TXGCommandQueue(this);
    }

    /**
     * 一般用于飞机连接
     *
     * @param delegate 飞机连接代理 不能为null
     */
    protected TXGConnection(TXGConnectionDelegate delegate) {
        this();
        this.receiveDataFromDelegate = true;
        this.delegate = delegate;
        // delegate is dereferenced at once, so it must not be null; a connect type other than R1,
        // USB or BT leaves airLink null.
        setConnectType(delegate.getConnectType());

        if (delegate.getConnectType() == TXGConnectType.TYPE_R1) {
            airLink = new R1Link();
        } else if (delegate.getConnectType() == TXGConnectType.TYPE_USB) {
            airLink = new DataLink();
        } else if (delegate.getConnectType() == TXGConnectType.TYPE_BT) {
            airLink = new BtLink();
        }
    }

    /**
     * Agent mode: no delegate and no air link, and connectType stays TYPE_NULL.
     */
    protected TXGConnection(IDataAgent dataAgent) {
        this();
        this.receiveDataFromDelegate = false;
        this.dataAgent = dataAgent;
    }

    public abstract boolean canDispenseTelemetry();

    /**
     * synchronized because the watchdog thread reaches this through onConnectCommandFailed. Arming
     * resets the last-telemetry time but keeps an executor that is already running; disarming
     * shuts it down and drops it.
     */
    public synchronized void setStatusCheckActive(boolean isActive) {
        if (isActive) {
            lastReceiveTelemetryTimestamp = System.currentTimeMillis();
            if (statusCheckExecutor == null || statusCheckExecutor.isShutdown()) {
                statusCheckExecutor = Executors.newSingleThreadScheduledExecutor();
                statusCheckExecutor.scheduleWithFixedDelay(checkTask, 0, 2, TimeUnit.SECONDS);
            }
        } else {
            if (statusCheckExecutor != null && !statusCheckExecutor.isShutdown()) {
                statusCheckExecutor.shutdownNow();
                statusCheckExecutor = null;
            }
        }
        bReceiveTelemetryTimeout = false;
    }

    public void setCheckTelemetry(boolean checkTelemetry) {
        this.checkTelemetry = checkTelemetry;
    }

    public void setCheckConnectionType(int checkConnectionType) {
        this.checkConnectionType = checkConnectionType;
    }

    public void setHeartCmdEnable(boolean heartCmdEnable) {
        this.heartCmdEnable = heartCmdEnable;
    }

    protected void setHeartCmdTime(int heartCmdTime) {
        this.heartCmdTime = heartCmdTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setResendCount(int resendCount) {
        this.resendCount = resendCount;
    }

    public IConnectionDelegate getDelegate() {
        return this.delegate;
    }

    /**
     * In agent mode there is no hardware link to check, so this reports true.
     */
    public boolean isDelegateConnected() {
        if (receiveDataFromDelegate) {
            if (delegate != null)
                return delegate.hasConnected();
            else return false;
        } else {
            return true;
        }
    }

    /**
     * 设置连接类型
     */
    public void setConnectType(TXGConnectType type) {
        this.connectType = type;
    }

    public TXGConnectType getConnectType() {
        return this.connectType;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * 是否自动重连 (连接失败)
     */
    public void setAutomaticReconnect(boolean automaticReconnect) {
        this.automaticReconnect = automaticReconnect;
    }

    /**
     * A null message or a null packet from pack() is dropped silently. The tracker sees the packet
     * before it is encoded and sent. In agent mode with no agent, the packet is tracked but never
     * sent.
     */
    public void sendMessage(TXGLinkMessage message, Packetlistener packetlistener) {
        if (message == null) {
            return;
        }

        TXGLinkPacket packet = message.pack();
        if (packet == null) {
            return;
        }

        // add to sent command queue.
        if (commandTracker != null) {
            commandTracker.onCommandSubmitted(packet, packetlistener);
        }

        if (packetlistener != null) {
            packetlistener.setMessage(message);
        }

        byte[] packetBytes = packet.encodePacket();

        if (receiveDataFromDelegate) {
            sendDataByDelegate(packet.getSeq(), packetBytes);
        } else {
            if (dataAgent != null) {
                dataAgent.sendPacketByAgent(packet.getSeq(), packetBytes);
            }
        }
    }

    /**
     * Unlike sendMessage, ack packets are not registered with the command tracker.
     */
    public void sendAckPackage(TXGLinkPacket packet) {
        if (packet != null) {
            byte[] packetBytes = packet.encodePacket();

            if (receiveDataFromDelegate) {
                sendDataByDelegate(packet.getSeq(), packetBytes);
            } else {
                if (dataAgent != null) {
                    dataAgent.sendPacketByAgent(packet.getSeq(), packetBytes);
                }
            }
        }
    }

    @Override
    public boolean hasConnected() {
        return hasConnectFCU();
    }

    /**
     * A repeated call during a connection attempt is ignored. In agent mode this only marks the
     * attempt as running; completion has to come from elsewhere, such as telemetry with
     * checkConnectionType 2 or 3.
     */
    @Override
    public void connect() {
        if (isConnecting.get()) {
            return;
        }

        if (delegate == null && receiveDataFromDelegate) {
            Log.d("TXG_SDK", "delegate not created.");
            return;
        }

        canSendConnectMessage = true;
        isConnecting.set(true);

        if (delegate != null) {
            // Registered before connectDelegate so the asynchronous success or failure callback
            // reaches this object.
            delegate.addConnectionListener(this);
            // 异步连接飞控.
            Log.d("TXG_SDK", "Asynchronous connection fcc." + delegate.hasConnected());
            if (!delegate.hasConnected()) {
                delegate.connectDelegate();
            } else {
                // Hardware that is already connected goes straight to the same path
                // notifyConnectSuccess takes.
                onConnectWithFccSuccess();
            }
        }
    }

    @Override
    public void notifyParamsChange() {

    }

    @Override
    public void notifyConnectSuccess() {
        onConnectWithFccSuccess();
    }

    @Override
    public void notifyConnectFailed() {
        this.onConnectWithFccFailed();
    }

    @Override
    public void notifyStartingConnection() {

    }

    @Override
    public void notifyDisconnected() {
        // A disconnect is treated as a connection failure, so it can also trigger an automatic
        // reconnect.
        this.onConnectWithFccFailed();
    }

    @Override
    public void notifyDataReceive(byte[] dataPackage) {
        if (receiveDataFromDelegate) {
            handleData(dataPackage);
        }
    }

    /**
     * The listener is dropped only after close(), so it still receives onDisconnect; exceptions
     * are printed and swallowed.
     */
    public void disconnect(boolean isCloseDelegate) {

        Log.d("TXG_SDK", "Disconnect Fcc");
        try {
            connectCommandRequested = false;
            close(isCloseDelegate);
            connectionListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void disconnect() {
        disconnect(true);
    }

    /**
     * Type 1 runs the connect-command step, type 0 declares success with protocol version -1, and
     * types 2 and 3 wait for telemetry in onReceiveTelemetryData.
     */
    protected void onConnectWithFccSuccess() {
        Log.d("TXG_SDK", "Connect with hardware success");
        if (canSendConnectMessage && checkConnectionType == 1) {
            sendConnectCommand();
        }
        if (checkConnectionType == 0) {
            onConnectCommandSuccess(-1);
        }
    }

    /**
     * close(false) keeps the delegate so a reconnect can reuse it. The finally block then either
     * schedules connect() in 5000 ms on the shared executor or closes fully, releasing the
     * delegate.
     */
    protected void onConnectWithFccFailed() {
        connectCommandRequested = false;
        setStatusCheckActive(false);
        stopHeartBeatTask();
        try {
            close(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (automaticReconnect && delegate != null && delegate.canReconnect()) {
                reconnectExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                        Log.d("TXGSDK", "delegate reconnect");
                    }
                }, 5000, TimeUnit.MILLISECONDS);
            } else {
                close(true);
            }
        }
    }

    /**
     * Here this step only tells the listener a connection is under way; no bytes are sent.
     */
    protected void sendConnectCommand() {
        if (connectionListener != null) {
            connectionListener.onConnecting(this);
        }
    }

    /**
     * The heartbeat and watchdog start, and the status flips, before onConnected fires, so the
     * listener already sees hasConnectFCU() as true.
     */
    protected void onConnectCommandSuccess(int protoVersion) {
        Log.d("TXG_SDK", getClass().toString() + ":Send connect command to FCC success, send heartbeat command.");
        if (heartCmdEnable) {
            startHeartBeatTask();
        }
        Log.d("TXG_SDK", "Start check telemetry data receive status.");
        if (checkTelemetry) {
            setStatusCheckActive(true);
        }
        connectStatus.set(true);
        isConnecting.set(false);
        if (connectionListener != null) {
            connectionListener.onConnected(this, protoVersion);
        }
    }

    /**
     * connectCommandRequested is cleared only when the hardware link is still up and the type-1
     * connect-command step is still allowed.
     */
    protected void onConnectCommandFailed(boolean isTelemetryActive) {
        connectStatus.set(false);
        stopHeartBeatTask();
        setStatusCheckActive(false);
        if (connectionListener != null) {
            if (isTelemetryActive) {
                connectionListener.onDisconnect(this);
            } else {
                connectionListener.onNotConnected(this);
            }
        }
        Log.e("TXG_SDK", "Send connect command to FCC failed.");
        if (delegate != null && delegate.hasConnected() && (canSendConnectMessage && checkConnectionType == 1)) {
            connectCommandRequested = false;
        }

    }

    /**
     * Starts at most one executor; calls while it is running do nothing. The first beat is
     * immediate, then one every heartCmdTime seconds; a value of zero or less makes
     * scheduleWithFixedDelay throw IllegalArgumentException.
     */
    public void startHeartBeatTask() {
        // 是否需要心跳包
        if (!heartCmdEnable) {
            return;
        }
        if (heartBeatExecutor == null || heartBeatExecutor.isShutdown()) {
            heartBeatExecutor = Executors.newSingleThreadScheduledExecutor();
            heartBeatExecutor.scheduleWithFixedDelay(notifyTelemetryDataListenerTask, 0, heartCmdTime, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow interrupts a beat in progress; nulling the field lets the next start create a
     * fresh executor.
     */
    public void stopHeartBeatTask() {
        if (heartBeatExecutor != null && !heartBeatExecutor.isShutdown()) {
            heartBeatExecutor.shutdownNow();
            heartBeatExecutor = null;
        }
    }

    protected abstract void sendHeartBeatCommand();

    /**
     * Inbound path for agent mode; unlike notifyDataReceive, it does not check the routing mode.
     */
    public void receiveDataByAgent(byte[] data) {
        handleData(data);
    }

    protected abstract void handleData(byte[] data);

    public void addTelemetryListener(TelemetryListener listener) {
        if (telemetryManager != null) {
            telemetryManager.addTelemetryListener(listener);
        }
    }

    public void removeTelemetryListener(TelemetryListener listener) {
        if (telemetryManager != null && listener != null) {
            telemetryManager.removeTelemetryListener(listener);
        }
    }

    @Override
    public TelemetryManager getTelemetryManager() {
        return telemetryManager;
    }

    @Override
    public IAirLink getAirLink() {
        return airLink;
    }

    /**
     * Only the encoded bytes reach the delegate; the sequence is not passed on.
     */
    protected void sendDataByDelegate(final String cmdSeq, final byte[] packetBytes) {
        if (delegate != null) {
            delegate.sendCommand(packetBytes);
        }
    }

    public abstract String getConnectionName();

    /**
     * For types 2 and 3, the first packet records a time, and a later packet more than 1000 ms
     * after it declares success while not yet connected. For example: packets at 0, 500 and 1200
     * ms, with success at 1200. Packets are then passed on only if canDispenseTelemetry() allows
     * it.
     */
    protected void onReceiveTelemetryData(final TXGTelemetryBase telemetryData) {
        if (telemetryData == null) {
            return;
        }
        lastReceiveTelemetryTimestamp = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        if (0 == firstReceiveTelemetryTimestamp) {
            firstReceiveTelemetryTimestamp = currentTime;
        } else if (!hasConnectFCU() && currentTime - firstReceiveTelemetryTimestamp > 1000
                && (checkConnectionType == 2 || checkConnectionType == 3)) {
            firstReceiveTelemetryTimestamp = currentTime;
            onConnectCommandSuccess(-1);
        }
        if (!canDispenseTelemetry())
            return;
        // Delivery runs on the UI thread, and connectionListener is read when the task runs, so a
        // disconnect in between suppresses that callback.
        TXGSDK.getInstance().getPlatformHandler().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (connectionListener != null) {
                    connectionListener.onReceiveTelemetryData(TXGConnection.this, telemetryData);
                }

                if (telemetryManager != null) {
                    telemetryManager.onReceiveTelemetryData(telemetryData);
                }
            }
        });
    }

    public void close() throws IOException {
        this.close(true);
    }

    /**
     * The listener registration is removed in every case, but the delegate is disconnected and
     * released only when isCloseDelegate is true. Afterwards the connect-command step stays
     * disabled until the next connect().
     */
    public void close(boolean isCloseDelegate) {
        if (delegate != null) {
            delegate.removeConnectionListener(this);

            if (isCloseDelegate) {
                delegate.disconnect();
                delegate = null;
            }
        }

        isConnecting.set(false);
        connectStatus.set(false);
        stopHeartBeatTask();
        setStatusCheckActive(false);

        if (connectionListener != null) {
            connectionListener.onDisconnect(this);
        }

        canSendConnectMessage = false;
    }

    protected long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public boolean hasConnectFCU() {
        return connectStatus.get();
    }

    public static void setLanguage(String language) {

    }

    /**
     * Outbound hook for agent mode, receiving each packet's sequence and encoded bytes; inbound
     * data comes back through receiveDataByAgent.
     */
    public static interface IDataAgent {
        void sendPacketByAgent(String cmdSeq, byte[] packetBytes);
    }
}
