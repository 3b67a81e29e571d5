/*
 * Collects records pushed by the SDK into a queue, and one background thread drains the queue:
 * selected telemetry is sent live through DataCenterConnector, and other records are appended to a
 * local offline file placed by DataCenterFileUploader. onStart must run first, because it creates
 * the connector. onGetCloudFccInfo then stores the device info, starts the drain thread and opens
 * the connection. Live sending stays off until the server sends a filter message, and that filter
 * is cleared on every disconnect. The offline file is replaced whenever flight data changes from
 * unlocked to locked. Base-station messages from the server are parsed and fed into the aircraft's
 * telemetry manager on the UI thread.
 */
package com.nortetor.cloud.cloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.ByteString;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.bean.ClientUserInfo;
import com.nortetor.cloud.cloud.bean.CloudFccInfo;
import com.nortetor.cloud.cloud.bean.CloudHeaderInfo;
import com.nortetor.cloud.cloud.bean.DataCenterRecord;
import com.nortetor.cloud.cloud.datacenter.DataCenterConnector;
import com.nortetor.cloud.cloud.datacenter.DataCenterFileUploader;
import com.nortetor.cloud.cloud.datacenter.DataCenterOfflineFile;
import com.nortetor.cloud.utils.CommonUtil;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.base.TelemetryManager;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.m2.M2Connection;
import com.nortetor.open.api.impl.t1.T1Connection;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.m2.M2PacketTelemetryData;
import com.nortetor.open.api.telemetry.m2.M2SourceData;
import com.nortetor.open.api.telemetry.m2.M2TelemetryBase;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtripState;
import com.nortetor.utils.TextUtils;
import com.nortetor.utils.ZLibUtils;
import com.nortetor.x30.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataCenterManager implements IDataCenter, LocationListener {

    /**
     * Gson target for the server's filter JSON. need lists the accepted topics; M2 upload also
     * needs CMD_RAW_STATE in it. teldata lists the allowed M2 control ids, and a null or empty
     * teldata allows every control.
     */
    public class FilterCondition {
        public List<String> need;
        public List<Integer> teldata;
    }

    public final String Tag_Debug = "DataCenterManager_process";

    /**
     * Written into the protocal version field of every WorkMessage this class builds, both live
     * telemetry and the connect handshake.
     */
    private static final String PROTOCOL_VERSION = "1.0";
    /**
     * Used both as the topic of re-packed M2 telemetry and as the key that must appear in
     * FilterCondition.need before any M2 data is sent live.
     */
    public static final String CMD_RAW_STATE = "/uav/raw_state";

    /**
     * Topic of the handshake sent right after the connector connects; its body is the header JSON
     * from packetOfflineHeaderInfo.
     */
    public static final String CMD_CONNECT = "/app/connect";

    private Context context = null;
    private TXGCloud cloudManager = null;
    private CloudFccInfo cloudFccInfo;

    private DataCenterConnector dataCenterConnector = null;

    private DataCenterFileUploader dataCenterFileUploader = null;

    private boolean isTest = true;
    /**
     * Milliseconds when the link with the FCC succeeded; while it is still 0,
     * startTelemetryDataTask uses the current time to pick an offline file instead.
     */
    private long connectedTime = 0;

    /**
     * Unbounded queue shared by the pushData/onReceiveTelemetryData producers and the single drain
     * thread, so put() does not wait for space; an interrupt drops only that one record.
     */
    private LinkedBlockingQueue<DataCenterRecord> curData = new LinkedBlockingQueue<DataCenterRecord>();
    private DataCenterOfflineFile dataCenterOfflineFile = null;
    /**
     * Loop flag of the drain thread; cleared by stopTelemetryDataTask before it interrupts the
     * thread.
     */
    private boolean isTaskStart = false;

    private TelemetryDataProcessThread dataProcessThread = null;

    /**
     * Set by the first filter message after a connection and cleared on disconnect or connect
     * failure, so live upload stops until the server sends a new filter.
     */
    private AtomicBoolean bHasReceiveFilter = new AtomicBoolean(false);
    private FilterCondition filterCondition = null;
    /**
     * Last lock state seen. It starts true, so a locked first sample opens no new file; only an
     * unlocked-then-locked sequence does.
     */
    private AtomicBoolean lockStatus = new AtomicBoolean(true);
    private int sendCount = 0;

    /**
     * Only the file uploader is built here; the connector does not exist until onStart, and every
     * method that dereferences it depends on that order.
     */
    public DataCenterManager(@NonNull TXGCloud mCloudManager) {
        cloudManager = mCloudManager;
        dataCenterFileUploader = new DataCenterFileUploader(mCloudManager.getContext());
    }

    /**
     * True only when the cloud has a connection and that connection reports an FCU link;
     * reconnectServer uses it as its gate.
     */
    public synchronized boolean hasConnectFCU() {
        return getConnection() != null
                && getConnection().hasConnectFCU();
    }

    public TXGConnection getConnection() {
        return cloudManager.getConnection();
    }

    public DataCenterFileUploader getDataCenterFileUploader() {
        return dataCenterFileUploader;
    }

    @Override
    public void onStart(final Context context, int cloudType) {
        this.context = context;
        dataCenterConnector = new DataCenterConnector(context, new DataCenterConnector.ConnectionListener() {

            @Override
            public void onConnected() {
                Log.e("DATACENTER", "onConnected");
                sendCount = 0;
                requestLocation();
                sendConnectMessage();
            }

            @Override
            public void onDisconnect() {
                Log.e("DATACENTER", "onDisconnect");
                bHasReceiveFilter.set(false);
                reconnectServer();
            }

            @Override
            public void onConnectFailure() {
                Log.e("DATACENTER", "onConnectFailure");
                bHasReceiveFilter.set(false);
                reconnectServer();
            }

            @Override
            public void onReceiverMessage(String topic, String msgType, final Object message) {

                // The connector field can still be null if a message arrives before the
                // constructor call above has returned and been assigned.
                if (null == dataCenterConnector) {
                    return;
                }

                if (topic == null || topic.isEmpty()) {
                    return;
                }

                // Messages are routed by topic: the server topic with type "submsg" carries the
                // filter JSON, and the RTK topic carries base-station WorkMessages.
                if (topic.compareToIgnoreCase(dataCenterConnector.getFromServerTopic()) == 0
                        && "submsg".compareToIgnoreCase(msgType) == 0) {
                    if (message instanceof String) {
                        // Only a String payload is parsed, and filterTelemetryID keeps just the
                        // first filter of each connection.
                        filterTelemetryID(message == null ? null : message.toString());
                    }
                } else if (topic.compareToIgnoreCase(dataCenterConnector.getFromServerRTKTopic()) == 0) {
                    if (message instanceof ProtoWork.WorkMessage) {
                        //receive the rtk basestation message
                        Log.d("RTK_AIR_BASE", message.toString());
                        // Base-station data is forwarded only while an aircraft connection exists
                        // and reports connected; otherwise it is dropped.
                        if ((TXGSDK.getInstance().getAircraftConnection() != null && TXGSDK.getInstance().getAircraftConnection().hasConnected())) {
                            TXGSDK.getInstance().getPlatformHandler().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ProtoWork.WorkMessage workMessage = (ProtoWork.WorkMessage) message;
                                        TelemetryManager telemetryManager = TXGSDK.getInstance().getAircraftConnection().getTelemetryManager();


                                        if (telemetryManager != null && workMessage != null) {
                                            // Only the work_status topic is converted: its body is
                                            // parsed as a WorkStatus proto and handed to the
                                            // telemetry manager like aircraft telemetry. A parse
                                            // error is caught and printed, so one bad message does
                                            // not stop the UI thread.
                                            if ("/ntrip_proxy/work_status".equals(workMessage.getTopic())) {
                                                ApolloTelemetryBase apolloBase = new ApolloTelemetryBase(workMessage.getTopic());
                                                ProtoNtripState.WorkStatus data = ProtoNtripState.WorkStatus.parseFrom(workMessage.getBody().toByteArray());
                                                apolloBase.data = data;
                                                telemetryManager.onReceiveTelemetryData(apolloBase);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onGetFccId(String id) {

    }

    @Override
    public void onGetCloudFccInfo(CloudFccInfo mCloudFccInfo) {
        cloudFccInfo = mCloudFccInfo;
        startTelemetryDataTask();
        if (CommonUtil.isNetworkConnected(context) &&
                null != dataCenterConnector && cloudFccInfo != null) {
            if (!dataCenterConnector.isConnecting() && !dataCenterConnector.hasConnected()) {
                dataCenterConnector.connect(cloudFccInfo);
            }
        }
    }

    @Override
    public void onConnectWithFccSuccess() {
        // Later used as the time key when startTelemetryDataTask looks for a reusable offline
        // file.
        connectedTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onConnectWithFccFailure() {
        // The file is closed before the thread stops, so a record still being written after this
        // goes to a file that createNewOfflineFile reopens.
        closeOfflineFile();
        stopTelemetryDataTask();
    }

    @Override
    public void pushData(TXGTelemetryBase telemetryBase) {
        DataCenterRecord record = new DataCenterRecord(Calendar.getInstance().getTimeInMillis(), telemetryBase);
        if (null != curData) {
            try {
                curData.put(record);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pushData(int recordType, String recordData) {
        DataCenterRecord record = new DataCenterRecord(Calendar.getInstance().getTimeInMillis(), recordType, recordData);
        try {
            curData.put(record);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushData(int recordType, byte[] recordData) {
        DataCenterRecord record = new DataCenterRecord(Calendar.getInstance().getTimeInMillis(), recordType, recordData);
        try {
            curData.put(record);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveTelemetryData(TXGTelemetryBase telemetryBase) {
        if (null != telemetryBase) {
            onGetRTKID(telemetryBase);
            processLockAndUnlockTelemetryData(telemetryBase);
            try {
                curData.put(new DataCenterRecord(Calendar.getInstance().getTimeInMillis(), telemetryBase));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on rover_status samples. When the reference id is non-empty and differs from
     * cloudFccInfo.rtkId, the id is stored, the RTK topic is subscribed again and a connection is
     * opened if none exists. Example: stored "A", received "B" leads to an update and a
     * subscription; receiving "B" again does nothing.
     */
    private void onGetRTKID(TXGTelemetryBase telemetryBase) {
        if (telemetryBase instanceof ApolloTelemetryBase) {
            ApolloTelemetryBase mApolloTelemetryBase = (ApolloTelemetryBase) telemetryBase;
            if (mApolloTelemetryBase.topic.equals("/ntrip_proxy/rover_status")) {
                ProtoNtripState.RoverStatus roverStatus = (ProtoNtripState.RoverStatus) mApolloTelemetryBase.data;
                if (roverStatus == null) {
                    return;
                }
                String rtkId = roverStatus.getRefBBoom();
                if (!TextUtils.isEmpty(rtkId)) {
                    if (cloudFccInfo != null && !rtkId.equals(cloudFccInfo.rtkId)) {
                        cloudFccInfo.rtkId = rtkId;
                        android.util.Log.d("TXG_RTKID", "" + cloudFccInfo.rtkId);
                        try {
                            dataCenterConnector.subRTKTopic();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (CommonUtil.isNetworkConnected(context) &&
                                null != dataCenterConnector) {
                            if (!dataCenterConnector.isConnecting() && !dataCenterConnector.hasConnected()) {
                                dataCenterConnector.connect(cloudFccInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies only when the connection, or the FCU connection inside an Apollo connection, is an
     * M2Connection, and only to M2FlightData or TXGStateDetectionData samples. Example: starting
     * from true, an unlocked sample sets false, and the next locked sample wins
     * compareAndSet(false, true) and calls createNewOfflineFile. Further locked samples open
     * nothing.
     */
    private void processLockAndUnlockTelemetryData(TXGTelemetryBase telemetryBase) {
        // start a new offline file when the aircraft locks again
        if (cloudManager != null) {
            TXGConnection connection = cloudManager.getConnection();
            if (connection != null) {
                if (connection instanceof ApolloConnection) {
                    connection = ((ApolloConnection) connection).getFcuConnection();
                }
                if (connection != null && connection instanceof M2Connection) {
                    boolean Locked = false;
                    if (telemetryBase instanceof M2FlightData) {
                        M2FlightData mM2FlightData = (M2FlightData) telemetryBase;
                        Locked = mM2FlightData.hasLocked();
                    } else if (telemetryBase instanceof TXGStateDetectionData) {
                        TXGStateDetectionData mTXGStateDetectionData = (TXGStateDetectionData) telemetryBase;
                        Locked = mTXGStateDetectionData.hasLocked();
                    } else {
                        return;
                    }
                    if (Locked) {
                        Log.w("LOCK", "Telemetry data is lock");
                        if (lockStatus.compareAndSet(false, true)) {
                            Log.e("LOCK", "Telemetry data is relock");
                            createNewOfflineFile();
                        }
                    } else {
                        Log.w("LOCK", "Telemetry data is unlock");
                        if (lockStatus.compareAndSet(true, false)) {
                            Log.e("LOCK", "Telemetry data is unlock");
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs at least one location permission and at least one of the two providers. When the
     * network is up, the network provider is preferred; otherwise GPS is used. A single update is
     * requested with this object as listener, on the calling thread's looper.
     */
    private void requestLocation() {
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationProvider providerNetWork = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        LocationProvider providerGPS = locationManager.getProvider(LocationManager.GPS_PROVIDER);
        if (providerNetWork == null && providerGPS == null) {
            return;
        }
        if (CommonUtil.isNetworkConnected(context) && providerNetWork != null) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.myLooper());
        } else if (providerGPS != null) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.myLooper());
        }
    }

    /**
     * Reconnects only while the FCU link is up; otherwise the connector stays down until
     * onGetCloudFccInfo or an RTK id change calls connect again.
     */
    private void reconnectServer() {
        Log.w("DATACENTER", "1");
        if (null != dataCenterConnector && hasConnectFCU()) {
            Log.w("DATACENTER", "2");
            dataCenterConnector.reconnectMqtt();
        }
    }

    /**
     * Tries to reuse a usable offline file for this fccId, keyed by connectedTime or the current
     * time. If none is found, or its file is gone from disk, it opens a new one. It then starts a
     * drain thread.
     */
    private void startTelemetryDataTask() {
        if (null == dataCenterOfflineFile && cloudFccInfo.fccId != null) {
            dataCenterOfflineFile = dataCenterFileUploader.getCurrentUsableOfflineFile(connectedTime == 0 ? System.currentTimeMillis() : connectedTime, cloudFccInfo.fccId);
        }
        if (null == dataCenterOfflineFile
                || !dataCenterOfflineFile.getFile().exists()) {
            createNewOfflineFile();
        }
        isTaskStart = true;
        dataProcessThread = new TelemetryDataProcessThread();
        dataProcessThread.start();
    }

    /**
     * First waits up to 500 ms for the thread to end by itself. Then it clears the flag and
     * interrupts the thread, which breaks a blocking take(). Queued records are dropped, but only
     * when a thread existed.
     */
    private void stopTelemetryDataTask() {
        if (null != dataProcessThread) {
            try {
                dataProcessThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isTaskStart) {
                isTaskStart = false;
                dataProcessThread.interrupt();
                dataProcessThread = null;
            }
            curData.clear();
        }
    }

    /**
     * Each record goes through a live-upload step and then an offline step. Decoded M2 telemetry
     * goes only live, raw M2SourceData and non-telemetry records go only to the file, and Apollo
     * telemetry can go to both. An interrupt ends the loop.
     */
    private class TelemetryDataProcessThread extends Thread {

        @Override
        public void run() {
            try {
                while (isTaskStart) {
                    DataCenterRecord record = curData.take();
                    //Here Upload data to server
                    // 57089: record type of a telemetry record
                    if (record.recordType == 57089
                            && record.telemetryBase != null
                            && !(record.telemetryBase instanceof M2SourceData)
                            && !(record.telemetryBase instanceof M2PacketTelemetryData)) {
                        // M2 data is sent only when the filter allows its control id. It is
                        // re-packed into an M2LinkPacket with cmd 33 and did set to that control,
                        // and the encoded packet is sent as raw state.
                        if (record.telemetryBase instanceof M2TelemetryBase) {
                            M2TelemetryBase m2TelemetryBase = (M2TelemetryBase) record.telemetryBase;
                            if (isSupportToUpload(m2TelemetryBase.getControl())) {
                                byte[] sourceData = m2TelemetryBase.getSourceData();
                                // Skipping here also skips the offline step, which this record
                                // type would not reach anyway.
                                if (null == sourceData || sourceData.length == 0) {
                                    continue;
                                }
                                int control = m2TelemetryBase.getControl();
                                int payloadLength = sourceData.length;
                                M2LinkPacket telemetryPacket = new M2LinkPacket(payloadLength + 1);
                                telemetryPacket.setCmd(33);
                                telemetryPacket.setDid(control);
                                telemetryPacket.getData().putByteArr(sourceData);
                                telemetryPacket.getData().fillPayload();
                                byte[] data = telemetryPacket.encodeTelemetryPacket();
                                uploadOnlineRealtimeDataForM2(data);
                            }
                        } else if (record.telemetryBase instanceof ApolloTelemetryBase) {
                            ApolloTelemetryBase apolloTelemetryBase = (ApolloTelemetryBase) record.telemetryBase;
                            // Apollo data is sent under its own topic, so that topic itself must
                            // be listed in the filter's need.
                            if (isSupportToUploadForApollo(apolloTelemetryBase.getTopic())) {
                                uploadOnlineRealtimeDataFoApollo(apolloTelemetryBase.getTopic(), apolloTelemetryBase.getSourceData());
                            }
                        }
                    }

                    // If the current file has vanished from disk, a fresh one is opened before
                    // writing, so records keep flowing into some file.
                    if (null == dataCenterOfflineFile
                            || !dataCenterOfflineFile.getFile().exists()) {
                        createNewOfflineFile();
                    }
                    if (dataCenterOfflineFile != null) {
                        if (record.recordType != 57089) {
                            dataCenterOfflineFile.pushData(record);
                        } else if (record.telemetryBase != null) {
                            if (record.telemetryBase instanceof M2SourceData) {
                                dataCenterOfflineFile.pushData(record);
                            } else if (record.telemetryBase instanceof ApolloTelemetryBase) {
                                dataCenterOfflineFile.pushData(record);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes any current file, creates the directory if needed, and names the new file fccId plus
     * start time in whole seconds. Example: fccId "F1" and startTime 1234567 ms give "F11234.od".
     * Two files started in the same second for the same id get the same path. The header JSON is
     * given to the new file.
     */
    private DataCenterOfflineFile createNewOfflineFile() {
        if (null != dataCenterOfflineFile) {
            dataCenterOfflineFile.close();
        }
        long startTime = System.currentTimeMillis();

        File userDir = new File(dataCenterFileUploader.getDataCenterOfflineFileDir());
        if (!userDir.exists()) {
            userDir.mkdirs();
        }

        String fileName;
        if (cloudFccInfo != null && cloudFccInfo.fccId != null && !cloudFccInfo.fccId.isEmpty()) {
            fileName = cloudFccInfo.fccId + startTime / 1000;
        } else {
            fileName = "" + startTime / 1000;
        }
        String filePath = dataCenterFileUploader.getDataCenterOfflineFileDir() + "/"
                + fileName + ".od";
        dataCenterOfflineFile = new DataCenterOfflineFile(filePath, startTime, packetOfflineHeaderInfo());

        return dataCenterOfflineFile;
    }

    /**
     * Setting the field to null makes the drain thread open a new file on its next record.
     */
    private void closeOfflineFile() {
        if (null != dataCenterOfflineFile) {
            dataCenterOfflineFile.close();
            dataCenterOfflineFile = null;
        }
    }

    @Override
    public void closeMqtt() {
        Log.d("DataCenterManager_process", "manager closing mqtt");
        if (null != dataCenterConnector) {
            Log.d("DataCenterManager_process", "manager close mqtt");
            dataCenterConnector.disconnectMqtt();
        }
    }

    /**
     * Builds the JSON header used both for offline files and for the connect handshake.
     * getClientUserInfo must not return null. A null userid becomes an empty string, and
     * proto_type is 2 for Apollo, 0 for T1 and 1 otherwise. Device, module and RTK fields are
     * filled only once cloudFccInfo is set.
     */
    private String packetOfflineHeaderInfo() {
        CloudHeaderInfo info = new CloudHeaderInfo();

        ClientUserInfo clientUserInfo = cloudManager.getClientUserInfo();
        info.username = clientUserInfo.getUsername();

        String userid = clientUserInfo.getUserid();
        if (null == userid || userid.isEmpty()) {
            info.userid = "";
        } else {
            info.userid = userid;
        }
        Log.d("catfishtype","组装"+cloudManager.planeRtkSwitich+cloudManager.net_state);
        info.usertoken = clientUserInfo.getUsertoken();
        info.team_id = clientUserInfo.getTeam_id();
        info.team_name = clientUserInfo.getTeam_name();
        info.leader_id = clientUserInfo.getLeader_id();

        if (getConnection() instanceof ApolloConnection) {
            info.proto_type = 2;
        } else if (getConnection() instanceof T1Connection) {
            info.proto_type = 0;
        } else
            info.proto_type = 1;

        info.client_hard_type = 2;
        info.client_hard_ver = Build.VERSION.RELEASE;
        info.client_soft_type = cloudManager.getAppType();
        String packageVerson = CommonUtil.getPackageVerson(context);
        info.client_soft_ver = packageVerson;

        if (null != cloudFccInfo) {
            // apolloid carries the fccId only on Apollo connections and is empty on the others.
            info.apolloid = getConnection() instanceof ApolloConnection ? cloudFccInfo.fccId : "";
            info.fcu_type = cloudFccInfo.fccType;
            info.freq = cloudFccInfo.freq;
            if (null != cloudFccInfo.modules) {
                info.generatorModuleInfo(cloudFccInfo.modules);
            }
            info.sensitivity = cloudFccInfo.sensitivity;
            info.span = cloudFccInfo.span;

            info.speed = cloudFccInfo.speed;
            info.height = cloudFccInfo.height;
            info.wheelbase = cloudFccInfo.wheelbase;

            info.sn = cloudFccInfo.sn;
            info.platform = cloudManager.getType();
            info.firmware_ver = cloudFccInfo.firmwareVer;
            info.params_ver = cloudFccInfo.paramsVer;

            //device info
            info.simCardStatus.imei = cloudFccInfo.simCardStatus.imei;
            info.simCardStatus.imsi = cloudFccInfo.simCardStatus.imsi;
            info.simCardStatus.number = cloudFccInfo.simCardStatus.number;

            info.rtk_option = cloudManager.planeRtkSwitich;
            info.net_state = cloudManager.net_state;
        }

        Gson gson = new Gson();
        return gson.toJson(info);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Sends only when the connector is connected, a filter has arrived and the data is non-empty;
     * the connector must already exist.
     */
    public void uploadOnlineRealtimeDataForM2(byte[] data) {
        if (!dataCenterConnector.hasConnected()) {
            return;
        }

        if (!bHasReceiveFilter.get()) {
            return;
        }

        if (null == data || data.length <= 0) {
            return;
        }

        sendOnlineTelemetryMessage(CMD_RAW_STATE, data);
    }

    /**
     * Uses the same three gates as the M2 path but keeps the caller's topic instead of
     * CMD_RAW_STATE.
     */
    public void uploadOnlineRealtimeDataFoApollo(String topic, byte[] data) {
        if (!dataCenterConnector.hasConnected()) {
            return;
        }

        if (!bHasReceiveFilter.get()) {
            return;
        }

        if (null == data || data.length <= 0) {
            return;
        }

        sendOnlineTelemetryMessage(topic, data);
    }

    /**
     * this method send the online telemetry data with mqtt
     */
    private void sendOnlineTelemetryMessage(String topic, byte[] data) {
        // The topic, version and data are wrapped in a WorkMessage, serialized and zlib-compressed
        // into an AplProto MESSAGE. Example: a 200-byte WorkMessage gives bodyLen 200 with a
        // shorter compressed body. Connection is checked again right before sending, since it may
        // drop while the message is being built.
        if (null == data || data.length <= 0) {
            return;
        }
        ProtoWork.WorkMessage.Builder newbuilder = ProtoWork.WorkMessage.newBuilder();
        newbuilder.setTopic(topic);
        newbuilder.setProtocalVersion(PROTOCOL_VERSION);

        newbuilder.setBody(ByteString.copyFrom(data));

        byte[] subMessage = newbuilder.build().toByteArray();

        ProtoAplProto.AplProto.Builder builder = ProtoAplProto.AplProto.newBuilder();
        builder.setType(ProtoAplProto.AplProto.Type.MESSAGE);
        // body length is the uncompressed size, the body itself is zlib-compressed
        byte[] uploadData = builder.setBodyLen(subMessage.length).setBody(ByteString.copyFrom(ZLibUtils.compress(subMessage))).build().toByteArray();
        if (dataCenterConnector.hasConnected()) {
            if (null != uploadData && uploadData.length > 0) {
                dataCenterConnector.sendMessage(dataCenterConnector.getFromClientTopic(), uploadData);
            }
        }
    }

    //send connect message topic: /app/connect, body context: packetOfflineHeaderInfo
    private void sendConnectMessage() {
        // Same envelope as live telemetry except that the body is not compressed, so bodyLen
        // equals the body's own size; the header JSON is turned into bytes with the platform
        // default charset.
        ProtoWork.WorkMessage.Builder newbuilder = ProtoWork.WorkMessage.newBuilder();
        newbuilder.setTopic(CMD_CONNECT);
        newbuilder.setProtocalVersion(PROTOCOL_VERSION);
        byte[] connectData = packetOfflineHeaderInfo().getBytes();
        newbuilder.setBody(ByteString.copyFrom(connectData));
        byte[] subMessage = newbuilder.build().toByteArray();

        ProtoAplProto.AplProto.Builder builder = ProtoAplProto.AplProto.newBuilder();
        builder.setType(ProtoAplProto.AplProto.Type.MESSAGE);
        builder.setBodyLen(subMessage.length);
        builder.setBody(ByteString.copyFrom(subMessage));

        byte[] uploadData = builder.build().toByteArray();
        if (dataCenterConnector.hasConnected()) {
            if (null != uploadData && uploadData.length > 0) {
                Log.d("MQTT", "Will send connect request");
                dataCenterConnector.sendMessage(dataCenterConnector.getFromClientTopic(), uploadData);
            }
        }
    }

    /**
     * Only the first filter per connection is parsed; later ones are ignored until a disconnect
     * resets the flag. Malformed JSON still leaves the flag set and keeps the previous
     * filterCondition, which may be null, and while it is null nothing is sent live.
     */
    private synchronized void filterTelemetryID(String mFilterCondition) {
        if (bHasReceiveFilter.compareAndSet(false, true)) {
            try {
                Gson gson = new Gson();
                filterCondition = gson.fromJson(mFilterCondition, FilterCondition.class);
            } catch (JsonSyntaxException e) {

            }
        }
    }

    /**
     * Example: need ["/uav/raw_state"] with teldata [5] gives true for control 5 and false for 6.
     * With teldata empty, every control is true. If need lacks the raw state topic, everything is
     * false.
     */
    private synchronized boolean isSupportToUpload(int control) {
        if (!bHasReceiveFilter.get()) {
            return false;
        }
        if (filterCondition == null) {
            return false;
        }
        if (filterCondition.need == null || filterCondition.need.isEmpty()) {
            return false;
        }
        if (!filterCondition.need.contains(CMD_RAW_STATE)) {
            return false;
        }
        if (filterCondition.teldata == null || filterCondition.teldata.isEmpty()) {
            return true;
        }
        if (filterCondition.teldata.contains(control)) {
            return true;
        }
        return false;
    }

    /**
     * The topic must appear in need, and teldata plays no part here, so Apollo data can only be
     * filtered by topic.
     */
    private synchronized boolean isSupportToUploadForApollo(String topic) {
        if (!bHasReceiveFilter.get()) {
            return false;
        }
        if (filterCondition == null) {
            return false;
        }
        if (filterCondition.need == null || filterCondition.need.isEmpty()) {
            return false;
        }
        if (filterCondition.need.contains(topic)) {
            return true;
        }
        return false;
    }

}
