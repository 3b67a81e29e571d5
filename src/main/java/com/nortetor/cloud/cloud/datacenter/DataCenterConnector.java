/*
 * Keeps one MQTT session per flight controller id with a cloud broker, answers the server's login
 * and heartbeat requests, and passes other requests and messages to a ConnectionListener.
 * connect() moves the shared atomic state from DISCONNECT to CONNECTING, connectMqtt() builds a
 * client whose id is the outgoing topic, and the asynchronous success callback sets CONNECTED,
 * subscribes the topics and starts a heartbeat watchdog thread. Inbound payloads are AplProto
 * envelopes, possibly zlib-compressed, which processMessageFromServer unwraps. disconnectMqtt(), a
 * lost connection that reports a cause message, or a missed heartbeat return the state to
 * DISCONNECT, and reconnectMqtt() retries a bounded number of times.
 */
package com.nortetor.cloud.cloud.datacenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.cloud.bean.CloudFccInfo;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.utils.ZLibUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class DataCenterConnector {
    public static final String Tag = "MQTT";
    public static final String Tag_Debug = "MQTT_DEBUG";
    /**
     * Read once when the connector is built, so the broker address is fixed for the life of this
     * instance.
     */
    private String serverUri = EnvironmentalVariable.getMqttServerAddress();
    // Fcu接收云平台请求主题
    private static final String TOPIC_FROM_SERVER = "/t/tia/%s/to_app_q2";

    // Fcu发送上报的主题
    private static final String TOPIC_FROM_CLIENT = "/t/tia/%s/from_app_q2";

    // RTK接收云平台请求主题
    private static final String TOPIC_FROM_SERVER_RTK = "/t/a/%s/to_app_rtk_q2";

    /**
     * Milliseconds allowed between server heartbeat requests. For example, a last heartbeat at
     * 100000 ms checked at 130001 ms gives 30001 > 30000, so the watchdog disconnects.
     */
    private static final long HEARTBEAT_TIMEOUT = 30*1000;
    /**
     * reconnectMqtt compares the counter before incrementing it, so values 0 to 4 pass and five
     * reconnect tries are allowed between successful connects.
     */
    private static final int MAX_CONNECT_DATA_CENTER_TIME = 5;

    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;
    public static final int DISCONNECT = -1;
    /**
     * Starts at DISCONNECT (-1). connect() and the success callback change it with
     * compare-and-set, so a connect attempt starts only from DISCONNECT and a success is applied
     * only while the state is still CONNECTING.
     */
    private AtomicInteger connectStatus = new AtomicInteger(-1);

    private MqttAndroidClient mqttAndroidClient = null;
    private Context context = null;
    private ConnectionListener connectionListener = null;
    private CloudFccInfo fccInfo = null;
    /**
     * Counts reconnectMqtt calls and is reset to 0 only when a connect succeeds.
     */
    private int mqttRetryCount = 0;

    //心跳计时器
    private long heartbeatTimestamp = 0;
    //心跳超时检测线程
    private boolean checkHeartbeat = false;
    /**
     * Created and started on each successful connect, interrupted and cleared by
     * stopHeartbeatCheck.
     */
    private HeartbeatCheckThread heartbeatCheckThread = null;

    /**
     * The listener must be non-null because the connect and failure paths call it without
     * checking.
     */
    public DataCenterConnector(Context context, @NonNull ConnectionListener connectionListener){
        this.context = context;
        this.connectionListener = connectionListener;
    }

    /**
     * Proceeds only from DISCONNECT, so calls made while connecting or connected return with no
     * effect. An fccInfo whose fccId is null or empty resets the state and reports failure
     * synchronously.
     */
    public void connect(@NonNull CloudFccInfo fccInfo)
    {
        if(!connectStatus.compareAndSet(DISCONNECT, CONNECTING))
        {
            return;
        }

        if(fccInfo != null)
        {
            Log.w("DATACENTER", "4");
            this.fccInfo = fccInfo;

            // The fccId is required because the client id and every fcc topic name are built from
            // it.
            if(fccInfo.fccId != null && !fccInfo.fccId.isEmpty())
            {
                connectMqtt();
            }
            else
            {
                connectStatus.set(DISCONNECT);
                connectionListener.onConnectFailure();
            }
        }
    }

    /**
     * The client id is the from-client topic. For example, fccId "A1" gives client id
     * "/t/tia/A1/from_app_q2".
     */
    private void connectMqtt() {
        String topic = getFromClientTopic();
        if(mqttAndroidClient != null)
        {
            // An existing client with the same id is closed before a new one is started.
            if(topic.equals(mqttAndroidClient.getClientId()))
            {
                try {
                    mqttAndroidClient.disconnect();
                    mqttAndroidClient.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        mqttAndroidClient = new MqttAndroidClient(this.context, serverUri, topic);
        // This client callback only handles connectionLost; inbound payloads are handled by the
        // per-topic listeners that subAllTopic registers.
        mqttAndroidClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                //连接断开，可以做断开时的一些操作
                Log.e(Tag_Debug, "MQTT has disconnected.");
                // The watchdog, heartbeat time and state are reset only when the cause carries a
                // message; otherwise connectStatus keeps its current value.
                if(cause != null)
                {
                    if(cause.getMessage() != null)
                    {
                        stopHeartbeatCheck();
                        heartbeatTimestamp = 0;
                        connectStatus.set(DISCONNECT);
                    }
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                //接收远方发来的消息（topic）
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                //发表消息成功(token)
            }
        });

        //config
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setUserName("YOUR_MQTT_USERNAME");
        mqttConnectOptions.setPassword("YOUR_MQTT_PASSWORD".toCharArray());
        mqttConnectOptions.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscriptions from earlier sessions, so topics
        // are subscribed in the connect success callback below.
        mqttConnectOptions.setCleanSession(true);
        // Both values are in seconds as Paho expects: 15 s to establish the connection and a
        // keep-alive ping every 10 s.
        mqttConnectOptions.setConnectionTimeout(15);
        mqttConnectOptions.setKeepAliveInterval(10);

        try {
            // The connect call is asynchronous, so callers see CONNECTING until one of these
            // callbacks runs.
            mqttAndroidClient.connect(mqttConnectOptions, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.w(Tag_Debug, "MQTT connect success.");
                    // The compare-and-set drops a success that arrives after disconnectMqtt has
                    // already set DISCONNECT, so a torn-down session never starts a watchdog or
                    // reports onConnected.
                    if(DataCenterConnector.this.connectStatus.compareAndSet(CONNECTING, CONNECTED))
                    {
                        try {
                            if(mqttAndroidClient != null)
                            {
                                // A subscription error is only logged; the connection is still
                                // reported as successful.
                                subAllTopic();
                            }
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }

                        //开始心跳检测
                        DataCenterConnector.this.startHeartbeatCheck();

                        // A successful connect restores all five reconnect attempts.
                        mqttRetryCount = 0;
                        //通知连接成功
                        connectionListener.onConnected();
                    }

                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w(Tag_Debug, "MQTT connect failure.");
                    // Resetting to DISCONNECT lets a later connect or reconnectMqtt pass the state
                    // gate again.
                    DataCenterConnector.this.connectStatus.set(DISCONNECT);
                    //通知连接失败
                    connectionListener.onConnectFailure();
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes at QoS 2 to the from-client topic with a listener that does nothing, then to the
     * from-server topic whose payloads go to processMessageFromServer, then to the RTK topic when
     * an rtkId is known.
     */
    private void subAllTopic() throws MqttException
    {
        //发送消息的topic
        final String topicToServer = getFromClientTopic();
        subscribe(topicToServer, 2, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
            }
        });

        //接受app请求的topic
        final String topicFromServer = getFromServerTopic();
        subscribe(topicFromServer, 2, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                Log.w(Tag, "MQTT message has arrived.");
                byte[] msgBytes = message.getPayload();
                // Null or empty payloads are dropped before any parsing.
                if(msgBytes != null) {
                    if(msgBytes.length > 0) {
                        // The subscribed from-server topic name is passed on here, not the
                        // callback's topic argument.
                        DataCenterConnector.this.processMessageFromServer(topicFromServer, msgBytes);
                    }
                }
            }
        });

        //RTK 接受消息的topic
        subRTKTopic();
    }

    /**
     * Public so the RTK subscription can be added once rtkId is known. It subscribes only while
     * CONNECTED, and with no rtkId the topic is null, which subscribe ignores.
     */
    public void subRTKTopic() throws MqttException
    {
        if(hasConnected() && mqttAndroidClient != null) {
            //接受app请求的topic
            final String topicFromServer = getFromServerRTKTopic();
            subscribe(topicFromServer, 2, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    byte[] msgBytes = message.getPayload();
                    if (msgBytes != null) {
                        if (msgBytes.length > 0) {
                            //处理消息
                            DataCenterConnector.this.processMessageFromServer(topic, msgBytes);
                        }
                    }
                }
            });
        }
    }

    /**
     * A null or empty charset name falls back to GB2312 when decoding command arguments.
     */
    private String bytesToString(ByteString bytes, String charsetName)
    {
        if(charsetName == null || charsetName.isEmpty()) {
            charsetName = "GB2312";
        }
        return bytesConvToString(bytes.toByteArray(), charsetName);
    }

    /**
     * Returns "" for null or empty input, and null when the charset name is unknown or the bytes
     * are invalid in it, because a fresh decoder reports malformed input by throwing.
     */
    private String bytesConvToString(byte[] bytes, String charsetName) {
        String ret ;

        if(bytes == null || bytes.length == 0) {
            ret = "";

        } else {
            ByteBuffer buff = ByteBuffer.allocate(bytes.length);
            buff.put(bytes);
            // flip sets the limit to the written length and the position to 0, so the decoder
            // reads every copied byte.
            buff.flip();
            try {
                Charset set = Charset.forName(charsetName);
                CharsetDecoder decode = set.newDecoder();
                ret = decode.decode(buff.asReadOnlyBuffer()).toString();
            } catch (Exception e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Unwraps the envelope and then dispatches on its type. The REQUEST commands login and
     * heartbeat are answered here, submsg arguments go to the listener as a decoded string, and
     * MESSAGE bodies go to the listener as a WorkMessage with its inner topic as cmd. Parse errors
     * are logged and the message is dropped; other envelope types are ignored.
     */
    private void processMessageFromServer(String topic, byte[] data)
    {
        try {
            ProtoAplProto.AplProto aplProto = ProtoAplProto.AplProto.parseFrom(data);
            byte[] workMessageBytes = null;

            // 声明的长度与实际长度不符时，消息体为压缩数据
            if(aplProto.getBodyLen() != aplProto.getBody().size()) {
                // For example, a declared body_len of 500 with a 120-byte body is treated as
                // compressed, while equal lengths pass the body through unchanged.
                workMessageBytes = ZLibUtils.decompress(aplProto.getBody().toByteArray());

            } else {
                workMessageBytes = aplProto.getBody().toByteArray();
            }

            if (ProtoAplProto.AplProto.Type.REQUEST == aplProto.getType()) {
                ProtoWork.WorkRequest request = ProtoWork.WorkRequest.parseFrom(workMessageBytes);
                if(request != null)
                {
                    String cmd = request.getCmd();
                    if(cmd != null && !cmd.isEmpty())
                    {
                        // Commands match without regard to case, so "LOGIN" and "login" act the
                        // same; unknown commands are ignored.
                        if(cmd.compareToIgnoreCase("login") == 0)
                        {
                            sendLoginResponse();
                        }
                        else if(cmd.compareToIgnoreCase("submsg") == 0)
                        {
                            if(connectionListener != null)
                            {
                                String str = bytesToString(request.getArgs(), null);
                                connectionListener.onReceiverMessage(topic, cmd, str);
                            }
                        }
                        else if(cmd.compareToIgnoreCase("heartbeat") == 0)
                        {
                            Log.w("DATACENTER", "+++++++++++++++++++++++++++++++++++++++");
                            // Recording the arrival time arms the watchdog. Before the first
                            // heartbeat the timestamp is 0 and no timeout is checked.
                            heartbeatTimestamp = System.currentTimeMillis();
                            sendHeartbeatResponse();
                        }
                    }
                }
            }
            else if (ProtoAplProto.AplProto.Type.MESSAGE == aplProto.getType()) {
                ProtoWork.WorkMessage message = ProtoWork.WorkMessage.parseFrom(workMessageBytes);
                if(message != null) {
                    if(connectionListener != null) {
                        // For messages the inner topic fills the listener's cmd parameter.
                        connectionListener.onReceiverMessage(topic, message.getTopic(), message);
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with status 0 on the from-client topic. body_len equals the uncompressed body size,
     * so the same length rule used on receipt reads the reply as uncompressed. Nothing is sent
     * unless the state is CONNECTED.
     */
    private void sendLoginResponse()
    {
        ProtoWork.WorkResponse.Builder workResponse = ProtoWork.WorkResponse.newBuilder();
        workResponse.setCmd("login");
        workResponse.setStatusCode(0);
        ProtoWork.WorkResponse response = workResponse.build();
        byte[] bytes = response.toByteArray();

        ProtoAplProto.AplProto.Builder aplProto = ProtoAplProto.AplProto.newBuilder();
        aplProto.setType(ProtoAplProto.AplProto.Type.RESPONSE);
        aplProto.setBodyLen(bytes.length);
        aplProto.setBody(ByteString.copyFrom(bytes));
        ProtoAplProto.AplProto proto = aplProto.build();
        bytes = proto.toByteArray();
        if(hasConnected()
                && bytes != null
                && bytes.length > 0)
        {
            Log.d(Tag, "Will Send login response");
            sendMessage(getFromClientTopic(), bytes);
        }
    }

    /**
     * Uses the same envelope as the login reply but sets no status code.
     */
    private void sendHeartbeatResponse()
    {
        ProtoWork.WorkResponse.Builder workResponse = ProtoWork.WorkResponse.newBuilder();
        workResponse.setCmd("heartbeat");
        ProtoWork.WorkResponse response = workResponse.build();
        byte[] bytes = response.toByteArray();

        ProtoAplProto.AplProto.Builder aplProto = ProtoAplProto.AplProto.newBuilder();
        aplProto.setType(ProtoAplProto.AplProto.Type.RESPONSE);
        aplProto.setBodyLen(bytes.length);
        aplProto.setBody(ByteString.copyFrom(bytes));
        bytes = aplProto.build().toByteArray();

        if(hasConnected()
                && bytes != null
                && bytes.length > 0)
        {
            Log.d(Tag, "Will Send heartbeat response");
            sendMessage(getFromClientTopic(), bytes);
        }
    }

    /**
     * Clearing rtkId means the next connect skips the RTK subscription until rtkId is set again.
     * When the client is already null, the call only resets fields and state.
     */
    public void disconnectMqtt() {
        Log.w(Tag_Debug, "Will disconnect with mqtt server");
        heartbeatTimestamp = 0;
        if(fccInfo != null) {
            fccInfo.rtkId = null;
        }
        // The heartbeat check is stopped and the state is set to DISCONNECT here.
        stopHeartbeatCheck();
        connectStatus.set(DISCONNECT);
        if(mqttAndroidClient != null){
            try {
                mqttAndroidClient.disconnect();
                mqttAndroidClient.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The client field is cleared even when disconnect or close throws, so later sends
                // become no-ops.
                mqttAndroidClient = null;
            }
        }
    }

    /**
     * The counter grows on every call, including calls skipped because a connection is active or
     * in progress. After five calls without a success, further calls do nothing. It reuses the
     * stored fccInfo from the last connect.
     */
    public void reconnectMqtt()
    {
        if((mqttRetryCount++) < MAX_CONNECT_DATA_CENTER_TIME)
        {
            if( !hasConnected() && !isConnecting()) {
                Log.w(Tag_Debug, "Will reconnect with mqtt server");
                connect(fccInfo);
            }
        }
    }

    /**
     * A null or empty topic, or a missing client, is skipped silently, and the subscription
     * success and failure callbacks do nothing.
     */
    private void subscribe(final String topic, int qos, IMqttMessageListener messageListener) throws MqttException{
        if(topic != null && !topic.isEmpty()){
            if(mqttAndroidClient != null){
                mqttAndroidClient.subscribe(topic, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {

                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    }
                }, messageListener);
            }
        }
    }

    public boolean isConnecting()
    {
        return CONNECTING == connectStatus.get();
    }

    public boolean hasConnected()
    {
        return (CONNECTED == connectStatus.get());
    }

    /**
     * Does nothing when there is no client. Publish exceptions are logged and not rethrown.
     */
    public void sendMessage(String topic, byte[] data){
        MqttMessage msg = new MqttMessage();
        msg.setPayload(data);
        try {
            if(mqttAndroidClient != null){
                mqttAndroidClient.publish(topic, msg, null, null);
            }

        }
        catch (Exception e) {
            Log.e("DATACENTER", "Public message failure.");
            e.printStackTrace();
        }
    }

    /**
     * Same as the byte form, but the caller builds the MqttMessage and so chooses its options.
     */
    public void sendMessage(String topic, MqttMessage msg){
        try {
            if(mqttAndroidClient != null){
                mqttAndroidClient.publish(topic, msg, null, null);
            }

        }
        catch (Exception e) {
            Log.e("DATACENTER", "Public message failure.");
            e.printStackTrace();
        }
    }

    /**
     * Returns null without an fccId; otherwise the result is "/t/tia/<fccId>/to_app_q2".
     */
    public String getFromServerTopic()
    {
        if(fccInfo != null)
        {
            if(fccInfo.fccId != null && !fccInfo.fccId.isEmpty())
            {
                return String.format(TOPIC_FROM_SERVER, fccInfo.fccId);
            }
        }

        return null;
    }

    public String getFromClientTopic()
    {
        if(fccInfo != null)
        {
            if(fccInfo.fccId != null && !fccInfo.fccId.isEmpty())
            {
                return String.format(TOPIC_FROM_CLIENT, fccInfo.fccId);
            }
        }

        return null;
    }

    /**
     * Built from rtkId rather than fccId, and null until an rtkId is set.
     */
    public String getFromServerRTKTopic()
    {
        if(fccInfo != null)
        {
            if(fccInfo.rtkId != null && !fccInfo.rtkId.isEmpty())
            {
                return String.format(TOPIC_FROM_SERVER_RTK, fccInfo.rtkId);
            }
        }

        return null;
    }

    private void startHeartbeatCheck()
    {
        // The flag is set before start so that the new thread enters its loop.
        checkHeartbeat = true;
        heartbeatCheckThread = new HeartbeatCheckThread();
        heartbeatCheckThread.start();
    }

    private void stopHeartbeatCheck()
    {
        // Clearing the flag ends the loop; the interrupt wakes a thread that is sleeping.
        checkHeartbeat = false;
        if(heartbeatCheckThread != null)
        {
            heartbeatCheckThread.interrupt();
            heartbeatCheckThread = null;
        }
    }

    /**
     * Polls about every 5 ms. On a timeout it tears the session down through disconnectMqtt, which
     * also stops this thread, then calls onDisconnect and leaves the loop.
     */
    private class HeartbeatCheckThread extends Thread {
        @Override
        public void run() {
            while (checkHeartbeat)
            {
                long now = System.currentTimeMillis();
                // Read once so the zero test and the elapsed-time test use the same value even if
                // a heartbeat arrives meanwhile.
                long lastHeartbeatTime = heartbeatTimestamp;
                if(0 < lastHeartbeatTime && (now - lastHeartbeatTime) > HEARTBEAT_TIMEOUT)
                {
                    Log.w("DATACENTER", "Receive heartbeat timeout, will disconnect");
                    connectStatus.set(DISCONNECT);
                    disconnectMqtt();
                    if(connectionListener != null) {
                        connectionListener.onDisconnect();
                    }
                    break;
                }
                // An interrupt from stopHeartbeatCheck ends the sleep early, and the loop then
                // exits because checkHeartbeat is already false.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //回调
    public interface ConnectionListener
    {
        void onConnected();
        /**
         * Called both when fccId is missing and when the broker rejects the connection.
         */
        void onConnectFailure();
        /**
         * Called only from the heartbeat timeout, not from connectionLost or disconnectMqtt.
         */
        void onDisconnect();
        /**
         * For submsg requests cmd is the command and object is a String; for messages cmd is the
         * inner topic and object is a WorkMessage.
         */
        void onReceiverMessage(String topic, String cmd, Object object);
    }
}
