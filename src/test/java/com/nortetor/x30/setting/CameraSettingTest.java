/*
 * Drives CameraSetting against a fake camera on the loopback interface and against local server
 * sockets that play the transmitter. HTTP calls are asynchronous, and await turns each into a
 * blocking wait by sending its single result through a one-slot queue. The camera and the instance
 * from GetInstance live in static fields, so every test shares them and sees the settings earlier
 * tests wrote. The socket tests read what the transmitter side receives with the M2 parser. They
 * also check the true and false connection reports given to the callback.
 */
package com.nortetor.x30.setting;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.M2LinkParser;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.m2.control.M2MsgDeviceControl;
import com.nortetor.x30.http.HttpApi;
import com.nortetor.x30.http.ServiceGenerator;
import com.nortetor.x30.pojo.X30.X30Exposure;
import com.nortetor.x30.pojo.X30.X30ExposureDetail;
import com.nortetor.x30.pojo.X30.X30FileType;
import com.nortetor.x30.pojo.X30.X30WhiteBalance;
import com.nortetor.x30.util.TcpSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.camera.FakeX30Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The camera settings over HTTP with digest authentication, against the fake camera on
 * 127.0.0.1. Robolectric, because RxJava 1
 * looks at the Android platform when its schedulers start.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingTest {
    private static final String FROM = "2000-01-01 00:00:00";
    private static final String TO = "2100-01-01 00:00:00";
    private static FakeX30Camera camera;
    private static CameraSetting setting;

    /**
     * A request starter: it registers the callback and returns whether the request was accepted.
     */
    interface Call<T> {
        boolean run(CameraSetting.CameraSettingCallback<T> cb);
    }

    @BeforeClass
    public static void startCamera() throws Exception {
        camera = new FakeX30Camera(0, 0);
        camera.start();
        setting = CameraSetting.GetInstance();
        setting.setX30Ip("127.0.0.1:" + camera.getHttpPort());
    }

    @AfterClass
    public static void stopCamera() {
        camera.stop();
    }

    /**
     * Fails the test if the request is refused or if no result arrives within 15 seconds; offer on
     * the one-slot queue drops any further result.
     */
    private static <T> CameraSetting.CameraSettingResult<T> await(Call<T> call) throws InterruptedException {
        final BlockingQueue<CameraSetting.CameraSettingResult<T>> results = new ArrayBlockingQueue<>(1);
        assertTrue(call.run(new CameraSetting.CameraSettingCallback<T>() {
            @Override
            public void onResult(CameraSetting.CameraSettingResult<T> result) {
                results.offer(result);
            }
        }));
        CameraSetting.CameraSettingResult<T> result = results.poll(15, TimeUnit.SECONDS);
        assertNotNull("no answer from the camera", result);
        return result;
    }

    @Test
    public void readsAndChangesExposureOverDigestAuth() throws Exception {
        CameraSetting.CameraSettingResult<X30ExposureDetail> read = await(cb -> setting.getVideoInExposure(0, cb));
        assertTrue(read.isSuccess);
        // The exposure read first is expected to be AUTO, so this relies on no earlier test in the
        // run having changed it on the shared camera.
        assertEquals(X30Exposure.AUTO, read.data.getExposure());

        X30ExposureDetail detail = read.data;
        detail.setExposure(X30Exposure.SHUTTER);
        detail.setShutterMin(0.5);
        detail.setShutterMax(20);
        detail.setGainMax(30);
        assertTrue(await(cb -> setting.setVideoInExposure(0, detail, cb)).isSuccess);

        // The lambda's parameter type is spelled out because .data is read from the call directly,
        // so there is no target type from which T could be inferred.
        X30ExposureDetail again = await((CameraSetting.CameraSettingCallback<X30ExposureDetail> cb) -> setting.getVideoInExposure(0, cb)).data;
        assertEquals(X30Exposure.SHUTTER, again.getExposure());
        assertEquals(0.5, again.getShutterMin(), 1e-6);
        assertEquals(20, again.getShutterMax(), 1e-6);
        assertEquals(30, again.getGainMax());
    }

    @Test
    public void whiteBalanceRoundTrip() throws Exception {
        assertTrue(await(cb -> setting.setVideoInWhiteBalance(0, X30WhiteBalance.OUTDOOR, cb)).isSuccess);
        assertEquals(X30WhiteBalance.OUTDOOR,
                await((CameraSetting.CameraSettingCallback<X30WhiteBalance> cb) -> setting.getVideoInWhiteBalance(0, cb)).data);
    }

    @Test
    public void wrongPasswordIsRefused() {
        // A separate client built with a wrong password; the failure is expected to surface as a
        // RuntimeException from the blocking call.
        HttpApi api = ServiceGenerator.createService(HttpApi.class, "http://127.0.0.1:" + camera.getHttpPort() + "/", "admin", "wrong");
        try {
            api.getVideoInExposure().toBlocking().first();
            fail("the camera answered without valid credentials");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void settersRefuseBadArgumentsWithoutARequest() {
        // Each call must return false at once, so no result is ever awaited for these arguments.
        assertFalse(setting.setVideoInExposure(-1, new X30ExposureDetail(), result -> { }));
        assertFalse(setting.getVideoInExposure(0, null));
        assertFalse(setting.destroyFileFindingHandle(0, null));
        assertFalse(setting.searchFilesFromX30(0, FROM, TO, X30FileType.JPEG, result -> { }));
    }

    /** Reads M2 frames from the transmitter's side of the link until one arrives. */
    private static M2LinkPacket readFrame(Socket link) throws Exception {
        // The timeout turns a silent link into a SocketTimeoutException instead of a hang.
        link.setSoTimeout(5000);
        InputStream in = link.getInputStream();
        M2LinkParser parser = new M2LinkParser();
        byte[] buf = new byte[1];
        while (in.read(buf) > 0) {
            // Bytes are fed one at a time at index 0 until the parser completes an M2 frame; end
            // of stream gives -1 and ends the loop.
            TXGLinkPacket packet = parser.txglinkParse(0, buf);
            if (packet instanceof M2LinkPacket) {
                return (M2LinkPacket) packet;
            }
        }
        throw new AssertionError("the link closed without a frame");
    }

    @Test
    public void autoFocusSendsTheAutoFocusSubCommand() throws Exception {
        try (ServerSocket transmitter = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            setting.setTransmitterIp(InetAddress.getLoopbackAddress().getHostAddress(), transmitter.getLocalPort());
            // init is expected to connect to the loopback transmitter, which accept then picks up.
            assertTrue(setting.init(null));
            try (Socket link = transmitter.accept()) {
                setting.cameraFocusAuto();
                M2LinkPacket frame = readFrame(link);
                frame.getData().resetIndex();
                // The first three data bytes are read in order: 0x0f, the focus command, then
                // sub-command 4.
                assertEquals(0x0f, frame.getData().getUnsignedByte());
                assertEquals(M2MsgDeviceControl.CMD_CAMERA_FOCUS, frame.getData().getUnsignedByte());
                assertEquals(4, frame.getData().getUnsignedByte());
            }
        } finally {
            setting.destroy();
        }
    }

    @Test
    public void disconnectDuringTheConnectIsNotReportedAsConnected() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket transmitter = new ServerSocket(0, 1, loopback);
             Socket queued1 = new Socket(loopback, transmitter.getLocalPort());
             Socket queued2 = new Socket(loopback, transmitter.getLocalPort())) {
            // the transmitter's accept queue is full, so the next connect waits
            BlockingQueue<Boolean> reports = new ArrayBlockingQueue<>(2);
            setting.setTransmitterIp(loopback.getHostAddress(), transmitter.getLocalPort());
            assertTrue(setting.init(reports::offer));
            // The pause lets the connect start and stall on the full queue; destroy then runs
            // while it is still pending.
            Thread.sleep(300);
            setting.destroy();
            // Accepting the two queued sockets frees the queue, so a connect that was not
            // abandoned could now finish and report true.
            transmitter.accept().close();
            transmitter.accept().close();
            assertNotEquals(Boolean.TRUE, reports.poll(3, TimeUnit.SECONDS));
        }
    }

    @Test
    public void aFailedWriteIsReportedAndItsPacketSentAfterTheNextConnect() throws Exception {
        try (ServerSocket transmitter = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            BlockingQueue<Boolean> reports = new ArrayBlockingQueue<>(2);
            TcpSocket socket = new TcpSocket(InetAddress.getLoopbackAddress().getHostAddress(), transmitter.getLocalPort());
            socket.setCallback(reports::offer);
            socket.connect();
            assertEquals(Boolean.TRUE, reports.poll(5, TimeUnit.SECONDS));
            Socket first = transmitter.accept();
            // the transmitter resets the link
            first.setSoLinger(true, 0);
            first.close();
            Thread.sleep(300);

            M2MsgDeviceControl msg = new M2MsgDeviceControl();
            msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_FOCUS, (short) 3, (short) 0, (short) 0, (short) 0);
            socket.pushDataForSend(msg);
            // The write over the reset link is expected to fail and be reported as false.
            assertEquals(Boolean.FALSE, reports.poll(5, TimeUnit.SECONDS));

            socket.connect();
            assertEquals(Boolean.TRUE, reports.poll(5, TimeUnit.SECONDS));
            try (Socket second = transmitter.accept()) {
                // The focus command sent while the link was down must arrive on the new
                // connection, so the packet was kept across the failure.
                M2LinkPacket frame = readFrame(second);
                frame.getData().resetIndex();
                frame.getData().getUnsignedByte();
                assertEquals(M2MsgDeviceControl.CMD_CAMERA_FOCUS, frame.getData().getUnsignedByte());
            } finally {
                socket.disconnect();
            }
        }
    }
}
