/*
 * Connects RTKManager through a Bluetooth link whose address FakeLinks maps to a FakeR20Box, then
 * checks two paths. Network corrections requested from a local FakeRtcmCaster must arrive at the
 * box and come out of its radio stream, and reading the box's mode must leave its routing
 * unchanged. setUp wires the box, caster and Bluetooth shadow before connecting, and waits until
 * RTKManager reports connected. tearDown disconnects the singleton before stopping both servers.
 */
package com.nortetor.connection.rtk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.nortetor.connection.rtk.r20.R20RTKConnection;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.api.base.BaseResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import standin.rtk.FakeR20Box;
import standin.rtk.FakeRtcmCaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An R20 RTK box over Bluetooth reports its fix, and network-RTK corrections requested with
 * the box's GGA reach the box, whose radio passes them on to the aircraft.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeLinks.SppDevice.class)
public class RTKManagerTest {
    private static final String ADDRESS = "00:11:22:33:44:77";
    private FakeR20Box box;
    private FakeRtcmCaster caster;
    /**
     * Receives every byte the box's radio forwards, so the test can read what would reach the
     * aircraft.
     */
    private final ByteArrayOutputStream toAircraft = new ByteArrayOutputStream();
    /**
     * Written from the RTK status listener and read by the polling waitFor, hence volatile.
     */
    private volatile RTKLocation location;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        box = new FakeR20Box(0);
        box.setRadio(toAircraft);
        caster = new FakeRtcmCaster(0);
        // Points network corrections at the local caster's port on loopback.
        System.setProperty("qxwz.caster", "127.0.0.1:" + caster.getPort());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // FakeLinks resolves this address to the box's TCP port and reports the given device name
        // for it.
        FakeLinks.BT_PORTS.put(ADDRESS, box.getPort());
        FakeLinks.BT_NAMES.put(ADDRESS, "NorteTor-RTK-0001");
        FakeLinks.initSdk(app);
        RTKManager.getInstance().connectRTK(new BluetoothConnection(app, ADDRESS), null);
        FakeLinks.waitFor("RTK box connected", () -> RTKManager.getInstance().isConnected());
    }

    @After
    public void tearDown() {
        RTKManager.getInstance().disconnect();
        box.stop();
        caster.stop();
    }

    @Test
    public void networkCorrectionsReachTheAircraftThroughTheBox() throws Exception {
        BaseRTKConnection rtk = RTKManager.getInstance().getRtkConnection();
        assertTrue(rtk instanceof R20RTKConnection);
        rtk.addStatusListener(new BaseRTKConnection.RTKStatusListener() {
            @Override
            public void onLocationUpdate(RTKLocation rtkLocation) {
                location = rtkLocation;
            }

            @Override
            public void onStatusUpdate(RTKStatus rtkStatus) {
            }
        });
        rtk.startInputQxRtcm32(RuntimeEnvironment.getApplication(), 0, "key", "secret", "R20", "0001");
        // Both conditions are needed: a correction frame shows the caster path works, and a
        // location shows the box's own reports are parsed.
        FakeLinks.waitFor("corrections at the box", () -> box.getCorrectionFrames() > 0 && location != null);
        assertEquals("CONCOM35", box.getRouting());
        // Fix type and latitude are the values the box reports, so the listener received a parsed
        // position and not just any callback.
        assertEquals(3, location.getFixType(), 0);
        assertEquals(23.091841, location.getLat(), 1e-6);
        byte[] sent = toAircraft.toByteArray();
        // 0xD3 is the RTCM 3 frame preamble, so the radio stream starts on a whole correction
        // frame.
        assertEquals((byte) 0xD3, sent[0]);
    }

    /** Reading the mode of a box that takes network corrections (mode 0) keeps their routing. */
    @Test
    public void readingTheModeKeepsTheNetworkCorrectionRouting() throws Exception {
        final AtomicReference<BaseResult<Integer>> mode = new AtomicReference<>();
        // getMode answers through a callback; the AtomicReference makes the result visible to the
        // test thread that polls it.
        RTKManager.getInstance().getRtkConnection().getMode(mode::set);
        FakeLinks.waitFor("mode read", () -> mode.get() != null);
        assertEquals(0, (int) mode.get().getData());
        // The routing must still be the value the network-correction test sees.
        assertEquals("CONCOM35", box.getRouting());
    }
}
