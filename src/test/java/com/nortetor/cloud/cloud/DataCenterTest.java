package com.nortetor.cloud.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.bean.ClientUserInfo;
import com.nortetor.cloud.cloud.datacenter.DataCenterFileUploader;
import com.nortetor.cloud.http.BaseSubscriber;
import com.nortetor.cloud.http.model.WorkData;
import com.nortetor.cloud.http.remote.CloudApiTest;
import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.impl.apollo.ApolloConnectionDriver;
import com.nortetor.open.api.impl.m2.M2ConnectionDriver;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.utils.ZLibUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;
import standin.cloud.CloudServer;

/**
 * The cloud data center (TXGCloud), handed an aircraft connection to the fake drone (Apollo
 * onboard computer with an M2 flight controller), streams live telemetry over MQTT to mosquitto,
 * which this test starts on a free port of 127.0.0.1, as the server's filter asks; it keeps what it
 * records in offline files and uploads them with a token from the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    /** The fake onboard computer's id, which TXGCloud reads from its apl_state. */
    private static final String FCC_ID = new com.nortetor.fakedrone.DroneState().aplId;

    /** One server for the run: the data center keeps its API client once made, as in the app. */
    private static CloudServer server;
    private static File serverDir;

    private Process broker;
    private int mqttPort;
    private DroneLink link;
    private MqttClient cloud;
    private final BlockingQueue<MqttMessage> fromApp = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            serverDir = Files.createTempDirectory("cloud").toFile();
            server = new CloudServer(serverDir, "qiniu");
            server.start(0);
            // Qiniu's SDK asks its own servers for the upload hosts of a bucket and reports its
            // upload statistics to them; here it asks the stand-in and reports nothing
            com.qiniu.android.collect.Config.preQueryHost = "127.0.0.1:" + server.getPort();
            com.qiniu.android.collect.Config.isUpload = false;
        }
        mqttPort = freePort();
        System.setProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING, "tcp://127.0.0.1:" + mqttPort);
        System.setProperty(EnvironmentalVariable.UPLOAD_URL_SETTING, server.url() + "/qiniu");
        TXGCloud.activateProduceEnv(false, server.url());

        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent()));
        TXGCloud.getInstance().init(app);
        for (File old : offlineFiles(offlineDir())) {
            old.delete();
        }
        link = new DroneLink("apollo", ApolloConnectionDriver.class);
    }

    @After
    public void tearDown() throws Exception {
        TXGCloud.getInstance().getDataCenterManager().onConnectWithFccFailure();
        // the offline file's writer closes it within a second, and then closes the MQTT link of
        // TXGCloud's data center: it must be this test's, not the next one's
        Thread.sleep(1500);
        link.close();
        if (cloud != null && cloud.isConnected()) {
            cloud.disconnect();
        }
        if (broker != null) {
            broker.destroy();
        }
        System.clearProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING);
        System.clearProperty(EnvironmentalVariable.UPLOAD_URL_SETTING);
    }

    /** The broker, and a cloud-side client that listens to what the app publishes. */
    private void startBrokerAndCloud() throws Exception {
        broker = CloudServer.startBroker(mqttPort, Files.createTempDirectory("mqtt").toFile());
        cloud = new MqttClient("tcp://127.0.0.1:" + mqttPort, "cloud", new MemoryPersistence());
        cloud.connect();
        cloud.subscribe("/t/tia/" + FCC_ID + "/from_app_q2", (topic, message) -> fromApp.add(message));
    }

    /**
     * As the app's connection manager does with a connected aircraft: TXGCloud gets the connection
     * and starts its data center; when the link reports connected, TXGCloud reads the aircraft's
     * info (its id from the onboard computer's apl_state first) and hands it to the data center.
     */
    private void connectAircraft() throws Exception {
        TXGCloud.getInstance().setConnection(link.connection);
        TXGCloud.getInstance().startDataCenterWhenConnected();
        link.connect();
    }

    @Test
    public void liveTelemetryIsPublishedAsTheServerFilterAsks() throws Exception {
        startBrokerAndCloud();
        connectAircraft();

        ProtoWork.WorkMessage connect = nextMessage();
        assertEquals(DataCenterManager.CMD_CONNECT, connect.getTopic());
        // an Apollo link: protocol type 2, with the onboard computer's id
        assertTrue(connect.getBody().toStringUtf8().contains("\"proto_type\":2"));
        assertTrue(connect.getBody().toStringUtf8().contains("\"apolloid\":\"" + FCC_ID + "\""));

        // no filter from the server yet: nothing is streamed
        assertNull(fromApp.poll(1500, TimeUnit.MILLISECONDS));

        int control = link.nextTelemetry(M2GroundLatLongAltData.class).getControl();
        byte[] filter = ProtoWork.WorkRequest.newBuilder().setCmd("submsg")
                .setArgs(ByteString.copyFromUtf8("{\"need\":[\"/uav/raw_state\"],\"teldata\":[" + control + "]}"))
                .build().toByteArray();
        cloud.publish("/t/tia/" + FCC_ID + "/to_app_q2", new MqttMessage(ProtoAplProto.AplProto.newBuilder()
                .setType(ProtoAplProto.AplProto.Type.REQUEST).setBodyLen(filter.length)
                .setBody(ByteString.copyFrom(filter)).build().toByteArray()));

        for (int i = 0; i < 3; i++) {
            ProtoWork.WorkMessage raw = nextMessage();
            assertEquals(DataCenterManager.CMD_RAW_STATE, raw.getTopic());
            byte[] packet = raw.getBody().toByteArray();
            // an M2 telemetry frame (command 33) of the one control id that the filter asked for
            assertEquals(33, packet[12]);
            assertEquals(control, packet[13] & 0xFF);
        }
    }

    /** A server filter that asks for raw_state but lists no control ids: every id is streamed. */
    @Test
    public void aFilterWithoutTeldataStreamsEveryControlId() throws Exception {
        startBrokerAndCloud();
        connectAircraft();
        assertEquals(DataCenterManager.CMD_CONNECT, nextMessage().getTopic());

        byte[] filter = ProtoWork.WorkRequest.newBuilder().setCmd("submsg")
                .setArgs(ByteString.copyFromUtf8("{\"need\":[\"/uav/raw_state\"]}")).build().toByteArray();
        cloud.publish("/t/tia/" + FCC_ID + "/to_app_q2", new MqttMessage(ProtoAplProto.AplProto.newBuilder()
                .setType(ProtoAplProto.AplProto.Type.REQUEST).setBodyLen(filter.length)
                .setBody(ByteString.copyFrom(filter)).build().toByteArray()));

        assertEquals(DataCenterManager.CMD_RAW_STATE, nextMessage().getTopic());
    }

    /** A flight that records a spray width and ends: its closed offline file, old enough to upload. */
    private File closedFlightFile(float span) throws Exception {
        connectAircraft();
        assertTrue(TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(span)));
        File dir = offlineDir();
        // TXGCloud reads the aircraft's info first (a few seconds when the machine is busy)
        assertTrue("recorded offline", waitFor(() -> offlineText(dir).contains("\"span\":" + span), 30000));
        // the aircraft disconnects: TXGCloud closes the file, and its writer lets it go within a second
        link.close();
        Thread.sleep(1200);

        File[] files = offlineFiles(dir);
        assertEquals(1, files.length);
        File od = files[0];
        assertTrue(od.getName().startsWith(FCC_ID));
        assertTrue(new String(Files.readAllBytes(od.toPath()), StandardCharsets.UTF_8).contains("\"span\":" + span));
        od.setLastModified(System.currentTimeMillis() - 120000);
        return od;
    }

    @Test
    public void offlineFileIsUploadedWithServerTokenAndKeptWhenRefused() throws Exception {
        startBrokerAndCloud();
        File od = closedFlightFile(6.5f);
        byte[] written = Files.readAllBytes(od.toPath());

        // not signed in: the server refuses the upload token and the file stays
        TXGCloud.getInstance().setUserInfo(new ClientUserInfo());
        TXGCloud.getInstance().startOfflineDataFileUpdate();
        File stored = new File(serverDir, "uploads/qiniu/" + od.getName());
        waitFor(stored::exists, 3000);
        assertTrue(od.exists());
        assertFalse(stored.exists());

        ClientUserInfo user = new ClientUserInfo();
        user.setUsertoken(CloudApiTest.signUp(server, "13900000002"));
        TXGCloud.getInstance().setUserInfo(user);
        uploader().checkDirThenUpload(true);
        waitFor(() -> !od.exists(), 10000);
        assertArrayEquals(written, Files.readAllBytes(stored.toPath()));
        // the server keeps the flight; the app keeps a backup of what it sent
        assertTrue(new String(Files.readAllBytes(new File(serverDir, "store.json").toPath()), StandardCharsets.UTF_8)
                .contains("\"sn\":\"" + FCC_ID + "\""));
        assertTrue(TXGCloud.getInstance().getLastOfflineFileUploadTimestamp() > 0);
    }

    /**
     * A token of type 2 sends the file to Aliyun OSS instead of Qiniu. The endpoint is a host name,
     * as OSS's own is (the SDK reaches an IP only with a Host header that the app does not set); the
     * proxy selector sends that one name to the stand-in.
     */
    @Test
    public void withAnOssTokenTheFileGoesToOss() throws Exception {
        final String ossHost = "oss.standin.test";
        ProxySelector system = ProxySelector.getDefault();
        server.setStorage("oss");
        System.setProperty(EnvironmentalVariable.OSS_ENDPOINT_SETTING, "http://" + ossHost + "/");
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(ossHost.equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            File od = closedFlightFile(3.5f);
            byte[] written = Files.readAllBytes(od.toPath());
            ClientUserInfo user = new ClientUserInfo();
            user.setUsertoken(CloudApiTest.signUp(server, "13900000003"));
            TXGCloud.getInstance().setUserInfo(user);
            uploader().checkDirThenUpload(true);
            // the app lets the file go once the server has the report of what OSS stored
            waitFor(() -> !od.exists(), 10000);
            assertArrayEquals(written, Files.readAllBytes(new File(serverDir, "uploads/oss/records/" + od.getName()).toPath()));
        } finally {
            ProxySelector.setDefault(system);
            server.setStorage("qiniu");
            System.clearProperty(EnvironmentalVariable.OSS_ENDPOINT_SETTING);
        }
    }

    @Test
    public void withTheBrokerUnreachableTheFlightIsStillRecordedOffline() throws Exception {
        connectAircraft();
        TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(4.0f));
        File dir = offlineDir();
        assertTrue("recorded offline", waitFor(() -> offlineText(dir).contains("\"span\":4.0"), 30000));
        assertEquals(1, offlineFiles(dir).length);
        String text = offlineText(dir);
        assertTrue(text.contains("\"span\":4.0"));
        // the header that opens the file names the aircraft
        assertTrue(text.contains("\"apolloid\":\"" + FCC_ID + "\""));
    }

    /** An aircraft without an onboard computer (a plain M2 link): TXGCloud still hands its info on. */
    @Test
    public void aFlightOfAnM2AircraftIsRecordedOffline() throws Exception {
        link.close();
        link = new DroneLink("m2", M2ConnectionDriver.class);
        connectAircraft();
        TXGCloud.getInstance().recordAppData(WorkData.newSetSpanWorkData(5.0f));
        assertTrue("recorded offline", waitFor(() -> offlineText(offlineDir()).contains("\"span\":5.0"), 30000));
    }

    /** Without a network the subscriber ends with the error, and the request goes no further. */
    @Test
    public void withoutANetworkASubscriberEndsWithTheError() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> events = new ArrayList<>();
        Observable.just("reply").subscribe(new BaseSubscriber<String>(app) {
            @Override
            public void onError(Throwable e) {
                events.add("error");
            }
            @Override
            public void onNext(String s) {
                events.add(s);
            }
        });
        assertEquals(Arrays.asList("error"), events);
    }

    /** Made without a context, a subscriber is told the reply, and an error shows no toast. */
    @Test
    public void aSubscriberWithoutAContextIsToldTheReply() {
        List<String> events = new ArrayList<>();
        Observable.just("reply").subscribe(new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                events.add(s);
            }
        });
        assertEquals(Arrays.asList("reply"), events);
        Observable.<String>error(new IOException("down")).subscribe(new BaseSubscriber<String>());
    }

    private DataCenterFileUploader uploader() {
        return ((DataCenterManager) TXGCloud.getInstance().getDataCenterManager()).getDataCenterFileUploader();
    }

    private File offlineDir() {
        return new File(uploader().getDataCenterOfflineFileDir());
    }

    private static File[] offlineFiles(File dir) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".od"));
        return files == null ? new File[0] : files;
    }

    /** The text of the one offline file, or "" while there is none. */
    private static String offlineText(File dir) {
        File[] files = offlineFiles(dir);
        try {
            return files.length == 1 ? new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The next message that the app published, out of its AplProto envelope. */
    private ProtoWork.WorkMessage nextMessage() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            MqttMessage m = fromApp.poll(20, TimeUnit.MILLISECONDS);
            if (m != null) {
                ProtoAplProto.AplProto apl = ProtoAplProto.AplProto.parseFrom(m.getPayload());
                if (apl.getType() == ProtoAplProto.AplProto.Type.MESSAGE) {
                    // telemetry bodies are zlib streams (0x78 ...), the connect message is plain
                    byte[] body = apl.getBody().byteAt(0) == 0x78
                            ? ZLibUtils.decompress(apl.getBody().toByteArray()) : apl.getBody().toByteArray();
                    return ProtoWork.WorkMessage.parseFrom(body);
                }
            }
        }
        throw new AssertionError("nothing published");
    }

    private static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
