/*
 * Base class for aircraft-side connections: it declares accessors for each aircraft subsystem API
 * and layers two optional listeners on the TXGConnection lifecycle. MessageListener sees each sent
 * message, and it sees telemetry only when canDispenseTelemetry allows it. CloudListener hears
 * about connects and disconnects. On connect success the system API's state is recorded before the
 * base handling runs. On disconnect or connect failure, the flight and device controllers are
 * reset before the base notification runs.
 */
package com.nortetor.open.api.base;

import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.internal.IControlApi;
import com.nortetor.open.api.internal.IDataBindingApi;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.open.connection.callback.Packetlistener;

public abstract class AircraftConnection extends TXGConnection {
    /**
     * When false, canDispenseTelemetry returns true whatever the connection or capability state.
     */
    protected boolean checkFcuType = true;

    public abstract ICamera getCamera();

    public abstract IDeviceController getDeviceController();

    public abstract IFlightController getFlightController();

    public abstract IGimbal getGimbal();

    public abstract IFlyZoneManager getFlyZoneManager();

    public abstract IMissionManager getMissionManager();

    public abstract ISystemApi getSystemApi();

    public abstract IBlackBoxApi getBlackBoxApi();


    public abstract IWorkController getWorkController();

    public abstract IDataBindingApi getDataBindingApi();

    private MessageListener messageListener = null;

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    private CloudListener cloudListener = null;

    public void setCloudListener(CloudListener cloudListener) {
        this.cloudListener = cloudListener;
    }

    public abstract IControlApi getControlApi();

    public abstract IParamsApi getParamsApi();

    protected AircraftConnection(IDataAgent agent) {
        super(agent);
    }

    protected AircraftConnection(TXGConnectionDelegate delegate) {
        super(delegate);
    }

    @Override
    public void sendMessage(TXGLinkMessage message, Packetlistener listener) {
        // The base send runs first, so the listener sees the message only after it has been handed
        // on.
        super.sendMessage(message, listener);
        if (messageListener != null) {
            messageListener.onSendMessage(message);
        }
    }

    /**
     * Records the connect type as the system state before the base handling, then tells the cloud
     * listener. The cast requires getSystemApi to return a BaseSystemApi, whose package-private
     * setter this same-package class can call.
     */
    @Override
    protected void onConnectCommandSuccess(int connectType) {
        ((BaseSystemApi)getSystemApi()).setSytemState(connectType);
        super.onConnectCommandSuccess(connectType);
        if(cloudListener != null) {
            cloudListener.onConnected(this, connectType);
        }
    }

    @Override
    protected void sendConnectCommand() {
        // The cloud listener is told of a disconnect before each new connect command is sent.
        if(cloudListener != null) {
            cloudListener.onDisconnect(this);
        }
        super.sendConnectCommand();
    }

    @Override
    public void notifyDisconnected() {
        // The reset runs before the base notification, in the same order as in
        // notifyConnectFailed.
        resetControllers();
        super.notifyDisconnected();
    }

    @Override
    public void notifyConnectFailed() {
        resetControllers();
        super.notifyConnectFailed();
    }

    private void resetControllers() {
        // Each controller is null-checked, so a subclass may return null for either one.
        if(getFlightController() != null) {
            getFlightController().reset();
        }
        if(getDeviceController() != null) {
            getDeviceController().reset();
        }
    }

    @Override
    public void close(boolean clearSettings) {
        super.close(clearSettings);
        // Runs after the base close, whether or not clearSettings is set.
        if(cloudListener != null) {
            cloudListener.onDisconnect(this);
        }
    }

    @Override
    protected void onReceiveTelemetryData(TXGTelemetryBase telemetryBase) {
        super.onReceiveTelemetryData(telemetryBase);
        // The base handling always runs; only forwarding to the message listener is gated.
        if (messageListener != null && canDispenseTelemetry()) {
            messageListener.onReceiveTelemetryData(telemetryBase);
        }
    }

    /** 是否可以下发遥测数据*/
    @Override
    public boolean canDispenseTelemetry() {
        // The cast needs getFlightController to return a TXGFlightController. getFccInfo is called
        // even when checkFcuType is false, so every check also issues the request.
        TXGFlightController flightController = (TXGFlightController)getFlightController();
        flightController.getFccInfo(); //请求飞控能力项
        // Example: when connected but the capability info has not arrived, this gives false while
        // checkFcuType is true, and true once checkFcuType is false.
        return (hasConnected() && flightController.hasGetFCUInfo()) || !checkFcuType;
    }

    public interface MessageListener {
        void onSendMessage(TXGLinkMessage txgMessage);
        void onReceiveTelemetryData(TXGTelemetryBase telemetryBase);
        void onAckMessage(TXGLinkPacket txgLinkPacket);
    }

    public interface CloudListener {
        void onConnected(TXGConnection connection, int connectType);
        void onDisconnect(TXGConnection connection);
    }

}
