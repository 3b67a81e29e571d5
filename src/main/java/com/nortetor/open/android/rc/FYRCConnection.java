/*
 * Drives a remote controller over the FY frame protocol, and also reads MAVLink and NMEA GPS when
 * the link is not an FYConnection. With an FYConnection delegate, incoming data arrives through a
 * typed listener, A1 for FY frames and A7 for GPS; otherwise handleData passes every byte to all
 * three parsers. Signal-strength reports set rcState.signalLevel through calculateSignalLevel, GPS
 * fixes update one shared gpsPosData, and non-telemetry FY packets go to commandTracker as
 * replies. sendConnectCommand requests the version; on reply it marks the link connected and
 * starts low-speed upload. A scheduled executor runs delayed one-shot tasks, and a second one
 * polls GPS every 3 s while transport is on.
 */
package com.nortetor.open.android.rc;

import com.gallalio.android.UartSDK.UartClient;
import com.nortetor.mavlink.Messages.MAVLinkMessage;
import com.nortetor.mavlink.Messages.MAVLinkPacket;
import com.nortetor.mavlink.Messages.pixhawk.msg_heartbeat;
import com.nortetor.mavlink.Messages.pixhawk.msg_radio_status;
import com.nortetor.mavlink.Parser;
import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.message.fy.FYPacket;
import com.nortetor.message.fy.FYParser;
import com.nortetor.message.gps.NMEA;
import com.nortetor.message.gps.NMEAParser;
import com.nortetor.open.android.connection.FYConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGRCLedMode;
import com.nortetor.open.api.telemetry.gps.TXGGpsPosData;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.fy.FYMsgChannelData;
import com.nortetor.protocol.fy.FYMsgChannelType;
import com.nortetor.protocol.fy.FYMsgLEDMode;
import com.nortetor.protocol.fy.FYMsgRequestGps;
import com.nortetor.protocol.fy.FYMsgSignalStrength;
import com.nortetor.protocol.fy.FYMsgUploadSpeed;
import com.nortetor.protocol.fy.FYMsgVersion;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FYRCConnection extends BaseRCConnection {

    private static final String TAG = "FYRCConnection";
    /**
     * Created on the first fix and then changed in place, so each telemetry callback gets the same
     * object.
     */
    TXGGpsPosData gpsPosData;

    /**
     * The parsers are stateful and fed one byte at a time, keeping partial frames between calls;
     * each stream must therefore keep using the same instance.
     */
    private NMEAParser nmeaParser;
    private FYParser fyParser;
    private Parser mavLinkParer;
    /**
     * Single thread for delayed one-shot work: the 500 ms channel-type result and the second
     * MAVLink heartbeat.
     */
    private ScheduledExecutorService timeExecutor;

    public FYRCConnection(TXGConnectionDelegate delegate) {
        super(delegate);

        nmeaParser = new NMEAParser();
        fyParser = new FYParser();
        mavLinkParer = new Parser();
        timeExecutor = Executors.newSingleThreadScheduledExecutor();
        setCheckConnectionType(1);
        setCheckTelemetry(false);
        setHeartCmdEnable(false);
        setAutomaticReconnect(true);
        // Only an FYConnection delivers data through this listener, already split by type;
        // handleData ignores input in that case, so no byte is parsed twice.
        if (delegate instanceof FYConnection) {
            ((FYConnection) delegate).addDataListener(new FYConnection.DataListener() {
                @Override
                public void onReceived(UartClient.DataType dataType, byte[] bytes) {
                    // A1 carries FY controller frames and A7 carries GPS sentences; any other type
                    // is only logged.
                    if (dataType == UartClient.DataType.A1) {
                        receiveRCData(bytes);
                    } else if (dataType == UartClient.DataType.A7) {
                        recevieGpsData(bytes);
                    }
                    Log.d("FY", dataType.toString() + ":" + CommonUtil.bytesToHexString(bytes));
                }
            });
        }
    }

    @Override
    public void startHighSpeedUpload() {
        // Argument 1 selects high speed and 2 low speed; no listener is passed, so no reply is
        // awaited.
        FYMsgUploadSpeed msgUploadSpeed = new FYMsgUploadSpeed(1);
        sendMessage(msgUploadSpeed, null);
    }

    @Override
    public void startLowSpeedUpload() {
        FYMsgUploadSpeed msgUploadSpeed = new FYMsgUploadSpeed(2);
        sendMessage(msgUploadSpeed, null);
    }

    @Override
    public void pairFrequency(final ApiCallback callback) {
        // Pairing is not offered by this controller, so the callback always gets a failure.
        notifyFailResult(callback);
    }

    @Override
    public void startTransportGPSData() {
        // The guard keeps a second poller from starting. The first request goes out at once, and
        // each later one 3 s after the previous run ends (fixed delay, not fixed rate).
        if (requestGpsExecutor == null || requestGpsExecutor.isShutdown()) { //3s/次
            requestGpsExecutor = Executors.newSingleThreadScheduledExecutor();
            requestGpsExecutor.scheduleWithFixedDelay(requestGpsTask, 0, 3, TimeUnit.SECONDS);
        }
    }

    @Override
    public void endTransportGPSData() {
        if (requestGpsExecutor != null && !requestGpsExecutor.isShutdown()) {
            // shutdownNow stops the poller, and nulling the field lets startTransportGPSData build
            // a new executor later.
            requestGpsExecutor.shutdownNow();
            requestGpsExecutor = null;
        }
    }

    @Override
    public void setChannelType(int channelType, final ApiCallback callback) {
        // Nothing is sent unless checkRCConnection passes.
        if (checkRCConnection(callback)) {
            FYMsgChannelType fyMsgChannelType = new FYMsgChannelType(channelType);
            sendMessage(fyMsgChannelType, null);

            // No reply listener is used; success is reported after a fixed 500 ms, whether or not
            // the device applied the change.
            timeExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    notifySuccessResult(null, callback);
                }
            }, 500, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void getChannelType(final ApiCallback<Integer> callback) {
        if (checkRCConnection(callback)) {
            final FYMsgChannelData fyMsgChannelData = new FYMsgChannelData();
            // The reply is unpacked into the same message object; its isOk flag picks success or
            // failure, and a missing reply becomes a timeout result.
            sendMessage(fyMsgChannelData, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    FYPacket packet = (FYPacket) object;
                    fyMsgChannelData.unpack(packet);
                    if (fyMsgChannelData.isOk) {
                        notifySuccessResult(fyMsgChannelData.getChannelControlType(), callback);
                    } else {
                        notifyFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    notifyTimeoutResult(callback);
                }
            });
        }
    }

    private void setLedMode(FYMsgLEDMode.FYLEDMode mode) {
        FYMsgLEDMode fyMsgLEDMode = new FYMsgLEDMode(mode);
        sendMessage(fyMsgLEDMode, null);
    }

    @Override
    public void sendSetLedMode(TXGRCLedMode mode) {
        // The letters cross over: A takes point B, D takes point A, B takes the AB mission mode
        // and C takes the pump mode.
        FYMsgLEDMode.FYLEDMode fyledMode = new FYMsgLEDMode.FYLEDMode();
        fyledMode.modeA = mode.pointBMode;
        fyledMode.modeD = mode.pointAMode;
        fyledMode.modeB = mode.abMissionMode;
        fyledMode.modeC = mode.pumpMode;

        setLedMode(fyledMode);
    }

    /**
     * Null whenever GPS polling is stopped.
     */
    private ScheduledExecutorService requestGpsExecutor = null;
    private Runnable requestGpsTask = new Runnable() {
        @Override
        public void run() {
            sendRequestGpsMsg();
        }
    };

    private void sendRequestGpsMsg() {
        FYMsgRequestGps fyMsgRequestGps = new FYMsgRequestGps();
        sendMessage(fyMsgRequestGps, null);
    }

    @Override
    protected void sendHeartBeatCommand() {

    }

    @Override
    protected void sendConnectCommand() {
        if (delegate != null) {
            Log.d("send connect command to FCC.");
            final FYMsgVersion msgConnection = new FYMsgVersion();
            sendMessage(msgConnection, new Packetlistener(1500, 2) {

                @Override
                public void onSuccess(Object object) {
                    FYPacket packet = (FYPacket) object;
                    packet.getData().resetIndex();
                    msgConnection.unpack(packet);
                    // Reached only when the version reply arrives; the link counts as connected
                    // from here.
                    onConnectCommandSuccess(1);

                    // On such links the MAVLink heartbeat goes out twice, now and again 1000 ms
                    // later on the timer thread.
                    if (delegate != null && !(delegate instanceof FYConnection)) {
                        sendMavLinkHeartBeatCommand();
                        timeExecutor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                sendMavLinkHeartBeatCommand();
                            }
                        }, 1000, TimeUnit.MILLISECONDS);
                    }

                    // Low-speed upload is the default once connected.
                    startLowSpeedUpload();

                    // When CommonUtil.checkVersion ranks the reported software version above 9.7,
                    // the FY link gets MTU 200 and window size 1, and the delegate is told that
                    // its parameters changed.
                    if (delegate != null && delegate instanceof FYConnection
                            && CommonUtil.checkVersion(msgConnection.getSoftwareVersion(),"9.7") > 0) {
                        ((FYConnection)delegate).setMtu(200);
                        ((FYConnection)delegate).setMaxWindowSize(1);
                        delegate.notifyConnectionParamsChange();
                    }
                }

                @Override
                public void onTimeout() {
                    // If the link is already connected, a late timeout is ignored so it does not
                    // report a failure for a live connection.
                    if(connectStatus.get()){
                        return;
                    }
                    onConnectCommandFailed(false);
                }

                @Override
                public void onFaild(int reason) {
                    // The base handling runs first, then the same guard as the timeout path
                    // applies.
                    super.onFaild(reason);
                    if(connectStatus.get()){
                        return;
                    }
                    onConnectCommandFailed(false);
                }
            });
        }
    }

    /**
     * On an FYConnection the encoded heartbeat goes out as an A1 frame; otherwise the raw MAVLink
     * packet is sent with its sequence fixed at 10.
     */
    public void sendMavLinkHeartBeatCommand() {
        msg_heartbeat heartBeatData = new msg_heartbeat();
        if (delegate instanceof FYConnection) {
            ((FYConnection) delegate).sendDataByFY(UartClient.DataType.A1, heartBeatData.pack().encodePacket());
        } else {
            MAVLinkPacket packet = heartBeatData.pack();
            packet.seq = 10;
            delegate.sendCommand(packet.encodePacket());
        }
    }

    @Override
    public void sendMessage(TXGLinkMessage message, Packetlistener listener) {

        // The message is packed here only to feed the log line; the base sendMessage does the
        // actual send.
        TXGLinkPacket packet = message.pack();
        Log.d(TAG, new String(packet.encodePacket()));

        super.sendMessage(message, listener);
    }

    private void recevieGpsData(byte[] gpsBytes) {

        // Null or empty input is dropped before parsing.
        if (gpsBytes == null || gpsBytes.length == 0) {
            return;
        }
        Log.d(TAG, "receive gps data" + new String(gpsBytes));

        // The parser returns a state only when a full sentence completes, so a sentence split
        // across calls still parses.
        for (byte gpsByte : gpsBytes) {
            NMEA.GpsState gpsState = nmeaParser.parse(gpsByte);
            if (gpsState != null) {
                processGPSData(gpsState);
            }
        }
    }

    private void receiveRCData(byte[] rcBytes) {
        if (rcBytes == null || rcBytes.length == 0) {
            return;
        }
        for (byte rcByte : rcBytes) {
            FYPacket fyPacket = fyParser.parse(rcByte);
            if (fyPacket != null) {
                processFyPacket(fyPacket);
            }
        }
    }


    @Override
    protected void handleData(byte[] data) {
        // FYConnection data already arrives through the typed listener, so it is skipped here.
        if (delegate instanceof FYConnection) {
            return;
        }
        if (data == null || data.length == 0) {
            return;
        }
        // The byte stream is not split by protocol here, so each byte goes to all three parsers,
        // and each tracks its own framing.
        for (byte b : data) {
            // The mask turns the signed byte into 0..255 for the MAVLink parser.
            MAVLinkPacket mavLinkPacket = mavLinkParer.mavlink_parse_char(b & 0xFF);
            if (mavLinkPacket != null) {
                processMavLinkPacket(mavLinkPacket);
            }
            NMEA.GpsState gpsState = nmeaParser.parse(b);
            if (gpsState != null) {
                processGPSData(gpsState);
            }

            FYPacket fyPacket = fyParser.parse(b);
            if (fyPacket != null) {
                processFyPacket(fyPacket);
            }
        }
    }

    private void processMavLinkPacket(MAVLinkPacket mavLinkPacket) {
        MAVLinkMessage msg = mavLinkPacket.unpack();
        // Only radio-status messages are acted on; all other ids are ignored.
        switch (msg.msgid) {
            case msg_radio_status.MAVLINK_MSG_ID_RADIO_STATUS: // radio status
                msg_radio_status radioStatus = (msg_radio_status) msg;
                int fyRssi = radioStatus.rssi;
                // The MAVLink rssi is mapped from a 12..95 range onto 6 levels, 0 to 5.
                int signalLevel = calculateSignalLevel(fyRssi, 12, 95, 6);
                rcState.signalLevel = signalLevel;
                Log.d("MAVLINK fyRssi=" + fyRssi);
                Log.d("MAVLINK signalLevel=" + signalLevel);
                notifyRCStateUpdate();
                break;
        }
    }

    /**
     * 计算信号强度
     */
    public int calculateSignalLevel(int signal, int min, int max, int signalLevelCount) {
        // The result lies in 0..signalLevelCount-1: at or below min gives 0, and at or above max
        // gives the top level.
        int signalLevel = 0;
        if (signal <= min) {
            signalLevel = 0;
        } else if (signal >= max) {
            signalLevel = signalLevelCount - 1;
        } else {
            // Step uses float division. With min 12, max 95 and 6 levels, the step is 83/5 = 16.6,
            // so signal 50 gives ceil(38/16.6) = 3. With 0..100 the step is 20 and 50 gives 3.
            signalLevel = (int) Math.ceil((signal - min) * 1f / ((max - min) * 1f / (signalLevelCount - 1)));
        }
        return signalLevel;
    }

    private void processFyPacket(FYPacket fyPacket) {
        // Telemetry packets are pushed data; any other packet is handed to commandTracker as a
        // reply to a sent command.
        if (fyPacket.isTelemetryData()) {
            // Masked so the function byte compares as an unsigned value.
            int fun = fyPacket.getFun() & 0xff;
            switch (fun) {
                case FYMsgSignalStrength.FUN_SS: // signal strength upload
                    FYMsgSignalStrength fyMsgSignalStrength = new FYMsgSignalStrength();
                    fyMsgSignalStrength.unpack(fyPacket);
                    int signalStrength = fyMsgSignalStrength.signalStrength;
                    // Strength uses a 0..100 scale over 6 levels; for example, 70 gives
                    // ceil(70/20) = ceil(3.5) = 4.
                    int signalLevel = calculateSignalLevel(signalStrength, 0, 100, 6);
                    rcState.signalLevel = signalLevel;
                    Log.d("FyPacket signalLevel=" + signalLevel);
                    notifyRCStateUpdate();
                    break;
            }
        } else {
            Log.d(TAG, CommonUtil.bytesToHexString(fyPacket.encodePacket()));
            commandTracker.onCommandAck(fyPacket);
        }

    }

    private void processGPSData(NMEA.GpsState gpsState) {
        if (gpsPosData == null) {
            // Satellite count is set after this branch, so both paths fill it.
            gpsPosData = new TXGGpsPosData(gpsState.lat, gpsState.lon, gpsState.hAcc);
        } else {
            gpsPosData.setLat(gpsState.lat);
            gpsPosData.setLon(gpsState.lon);
            gpsPosData.sethAcc(gpsState.hAcc);
        }

        gpsPosData.setSatNum(gpsState.satNum);
        // Listeners get the shared instance, which the next fix overwrites.
        onReceiveTelemetryData(gpsPosData);
    }

    @Override
    public boolean canDispenseTelemetry() {
        // Always true: this connection passes telemetry on in every state.
        return true;
    }

}
