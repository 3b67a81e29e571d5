/*
 * Runs the app's debug screens under Robolectric against fake aircraft, fake transmitters and
 * loopback sockets. Each test reaches a kit through choose, which clicks the panel entry added to
 * the shown activity and returns the intent of the screen that kit starts; the test then builds
 * that screen from the intent itself. TXGSDK and FpvSetting are singletons shared by every test in
 * the JVM, so each test undoes what it opened in a finally block.
 */
package com.nortetor.agservice.appgcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.kyleduo.switchbutton.SwitchButton;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.user.ControllerTestApp;
import com.nortetor.agservice.user.ui.LoginActivity;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.android.camera.TXGRCCamera;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.protocol.txgrc.TXGRCPWMMessage;
import com.zenbetec.environmentswitcher.EnvironmentSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.camera.FakeFyTransmitter;
import tv.danmaku.ijk.media.widget.views.FpvSetting;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The debug panel that the app's start installs lists its kits on every screen, and a kit
 * opens its screen; the simulation kit switches the aircraft's simulation on at a point and off;
 * the RC test's FPV preview plays the camera that the app selects: the FY transmitter's on USB,
 * or on the TXG-RC remote controller its own; there the LED test lights the camera's lamp through
 * the ground unit.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    private static Intent choose(Activity shown, int kit) {
        // The entry is found by its tag, DoraemonKit.class, anywhere under the content view.
        View entry = shown.findViewById(android.R.id.content).findViewWithTag(DoraemonKit.class);
        entry.performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // kit is the item index in the panel's list: 0 is the environment switcher, 1 the
        // simulation and 2 the RC test, as aKitOpensItsScreen checks.
        Shadows.shadowOf(panel).clickOnItem(kit);
        // Robolectric hands out each started intent only once, so every call sees just the screen
        // its own click opened.
        return Shadows.shadowOf(shown).getNextStartedActivity();
    }

    @Test
    public void aKitOpensItsScreen() {
        Activity shown = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(EnvironmentSwitchActivity.class.getName(), choose(shown, 0).getComponent().getClassName());
        assertEquals(RCTestActivity.class.getName(), choose(shown, 2).getComponent().getClassName());

        Intent simulation = choose(shown, 1);
        assertEquals(SimulationActivity.class.getName(), simulation.getComponent().getClassName());
        // Robolectric does not launch started activities, so the screen is built from the intent
        // to check that its layout inflates.
        SimulationActivity screen = Robolectric.buildActivity(SimulationActivity.class, simulation).setup().get();
        assertNotNull(screen.findViewById(R.id.et_lat));
    }

    @Test
    @Config(shadows = FakeLinks.SppDevice.class)
    public void theSimulationKitStandsTheAircraftAtThePointAndEndsIt() throws Exception {
        FakeAircraft aircraft = new FakeAircraft("00:11:22:33:44:57");
        try {
            Activity shown = Robolectric.buildActivity(LoginActivity.class).setup().get();
            SimulationActivity screen = Robolectric.buildActivity(SimulationActivity.class, choose(shown, 1)).setup().get();
            ((EditText) screen.findViewById(R.id.et_lat)).setText("31.5");
            ((EditText) screen.findViewById(R.id.et_lon)).setText("115.25");
            screen.findViewById(R.id.btn_open).performClick();
            // waitFor polls until the latest toast shows the text of a successful switch-on.
            FakeLinks.waitFor("simulation on", () -> "开启成功".equals(ShadowToast.getTextOfLatestToast()));
            // The same state object is checked again after the switch-off, so the fake drone must
            // update it in place.
            DroneState state = aircraft.drone.getState();
            assertEquals(31.5, state.lat, 1e-9);
            assertEquals(115.25, state.lon, 1e-9);

            screen.findViewById(R.id.btn_close).performClick();
            FakeLinks.waitFor("simulation off", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
            // After the switch-off the drone stands at 30.0, 114.0 instead of the simulated point.
            assertEquals(30.0, state.lat, 1e-9);
            assertEquals(114.0, state.lon, 1e-9);
        } finally {
            aircraft.close();
        }
    }

    @Test
    @Config(application = ControllerTestApp.class)
    public void theFpvPreviewPlaysTheRemoteControllersCamera() throws Exception {
        // An ephemeral loopback port with backlog 1 plays the RTSP server; the test only reads the
        // player's first request and never answers.
        try (ServerSocket stream = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            CameraDelegate camera = TXGSDK.getInstance().getPlatformHandler().getCameraDelegate();
            // The controller application makes the SDK pick the remote controller's own camera.
            assertTrue(camera instanceof TXGRCCamera);
            // the FPV streams from this machine, as the start points them
            FpvSetting.GetInstance().setStreamHost("127.0.0.1:" + stream.getLocalPort());
            // Checking switch1 selects camera 1, which plays H264Video1 as
            // FpvSetting.getSecondaryUrl builds it.
            String url = "rtsp://127.0.0.1:" + stream.getLocalPort() + "/H264Video1";
            RCTestActivity rcTest = Robolectric.buildActivity(RCTestActivity.class).setup().get();
            rcTest.findViewById(R.id.btn_fpv_preview).performClick();
            FPVTest fpv = Robolectric.buildActivity(FPVTest.class, Shadows.shadowOf(rcTest).getNextStartedActivity()).setup().get();
            ((SwitchButton) fpv.findViewById(R.id.switch1)).setChecked(true);
            // the new feed starts two seconds after the switch
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Ten seconds bound the wait, so a player that never connects fails the test instead
            // of hanging it.
            stream.setSoTimeout(10000);
            try (Socket player = stream.accept()) {
                // An RTSP session opens with OPTIONS for the stream URL, so this line shows which
                // camera the player asked for.
                assertEquals("OPTIONS " + url + " RTSP/1.0",
                        new BufferedReader(new InputStreamReader(player.getInputStream())).readLine());
            } finally {
                // Disconnected even when the assertion fails, so the player stops contacting a
                // port that is about to close.
                fpv.feedView.disconnect();
            }
            assertEquals("CAM 1", fpv.tvTitle.getText().toString());
        } finally {
            ControllerTestApp.close();
        }
    }

    @Test
    @Config(application = ControllerTestApp.class)
    public void theCameraSwitchReturnsAtOnceAndSwitchesTheFeedTwoSecondsLater() {
        FPVTest fpv = Robolectric.buildActivity(FPVTest.class).setup().get();
        try {
            // Robolectric's clock advances when the looper is idled or code sleeps, so this
            // measures time spent inside the toggle itself.
            long toggled = SystemClock.uptimeMillis();
            ((SwitchButton) fpv.findViewById(R.id.switch1)).setChecked(true);
            // the screen's thread does not wait in the toggle; the feed waits its two seconds
            assertTrue(SystemClock.uptimeMillis() - toggled < 2000);
            // Nothing queued for the two-second delay has run yet, so the title still names the
            // old camera.
            assertNotEquals("CAM 1", fpv.tvTitle.getText().toString());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Idling two seconds runs the queued switch, which retitles the screen.
            assertEquals("CAM 1", fpv.tvTitle.getText().toString());
        } finally {
            fpv.feedView.disconnect();
            ControllerTestApp.close();
        }
    }

    @Test
    @Config(application = ControllerTestApp.class)
    public void theLedTestSendsTheLampsPwmToTheGroundUnit() throws Exception {
        FakeLinks.waitFor("radio data port open", () -> TXGSdkManagerApollo.getInstance().getDelegate().hasConnected());
        FakeDrone drone = new FakeDrone("apollo", 0, "m2");
        DatagramSocket radio = FakeLinks.udpRadio(14552, 14551, drone.getPort());
        // the ground unit's sbus port, on this machine as the start points the ground unit
        try (DatagramSocket groundUnit = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 16666))) {
            // Both the aircraft link and the remote controller link must be reported up before the
            // LED screen opens.
            FakeLinks.waitFor("aircraft connected over UDP", () -> TXGSDK.getInstance().isConnected());
            FakeLinks.waitFor("remote controller connected", () -> TXGSDK.getInstance().getRcConnection().hasConnected());
            RCTestActivity rcTest = Robolectric.buildActivity(RCTestActivity.class).setup().get();
            rcTest.findViewById(R.id.btn_fpv_led_test).performClick();
            LEDTester led = Robolectric.buildActivity(LEDTester.class, Shadows.shadowOf(rcTest).getNextStartedActivity()).setup().get();
            ((SeekBar) led.findViewById(R.id.stepSeekBar)).setProgress(10);
            groundUnit.setSoTimeout(10000);
            DatagramPacket frame = new DatagramPacket(new byte[64], 64);
            groundUnit.receive(frame);
            // Only the received length of the 64-byte buffer is compared.
            assertArrayEquals(new TXGRCPWMMessage(5, 5).pack().encodePacket(), Arrays.copyOf(frame.getData(), frame.getLength()));
        } finally {
            // Resets the SDK's RC and GPS flags and stops the fakes, so the next test in this JVM
            // starts without them.
            ControllerTestApp.close();
            TXGSDK.getInstance().setRcEnable(false);
            TXGSDK.getInstance().setGpsEnable(false);
            radio.close();
            drone.stop();
        }
    }

    @Test
    @Config(shadows = {FakeLinks.UsbHost.class, FakeLinks.ShortPacketRequest.class})
    public void theFpvPreviewPlaysTheFyTransmittersCamera() throws Exception {
        FakeDrone drone = new FakeDrone("apollo", 0, "m2");
        FakeFyTransmitter transmitter = new FakeFyTransmitter(0, drone.getPort());
        // The USB shadow is pointed at the fake transmitter, which is wired to the fake drone's
        // port.
        FakeLinks.usbPort = transmitter.getPort();
        // A serial USB device with these vendor and product ids is attached and its permission
        // granted, as for a plugged-in transmitter.
        UsbDevice device = FakeLinks.serialDevice(0x10C4, 0xEA60, 512);
        FakeLinks.attachUsb(RuntimeEnvironment.getApplication(), device);
        FakeLinks.answerPermission(RuntimeEnvironment.getApplication(), device, true);
        try {
            RCTestActivity rcTest = Robolectric.buildActivity(RCTestActivity.class).setup().get();
            rcTest.findViewById(R.id.btn_fpv_preview).performClick();
            FPVTest fpv = Robolectric.buildActivity(FPVTest.class, Shadows.shadowOf(rcTest).getNextStartedActivity()).setup().get();
            SwitchButton cameras = fpv.findViewById(R.id.switch1);
            cameras.setChecked(true);
            // Switching to camera 1 and back leaves camera 0 selected once the two-second delay
            // has run, so the last choice must win.
            cameras.setChecked(false);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // isStarted becomes true once the feed has shown a decoded picture.
            FakeLinks.waitFor("a picture decoded", () -> fpv.feedView.isStarted());
            assertEquals("CAM 0", fpv.tvTitle.getText().toString());
            // the transmitter carries the aircraft's link too
            FakeLinks.waitFor("aircraft connected", () -> TXGSDK.getInstance().isConnected());
        } finally {
            // Disconnects the aircraft link that the transmitter carried, then stops both fakes.
            TXGSDK.getInstance().disconnect();
            transmitter.stop();
            drone.stop();
        }
    }
}
