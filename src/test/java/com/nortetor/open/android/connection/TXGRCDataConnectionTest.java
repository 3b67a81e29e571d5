package com.nortetor.open.android.connection;

import android.app.Application;
import android.content.ComponentName;

import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.android.rc.TXGRCConnection;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.rcsdk.RCSDKManager;
import com.pinecone.telephony.D2DService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D15: over the remote controller's D2D radio the app reaches the aircraft by UDP on 127.0.0.1,
 * and the TXG-RC connection comes up on the same link; without the radio link nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TXGRCDataConnectionTest {
    private FakeDrone drone;
    private DatagramSocket radio;
    private D2DService d2d;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        d2d = Robolectric.setupService(D2DService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.pinecone.telephony", "com.pinecone.telephony.D2DService"), d2d.onBind(null));
        drone = new FakeDrone("apollo", 0, "m2");
        radio = FakeLinks.udpRadio(14552, 14551, drone.getPort());
        FakeLinks.initSdk(app);
        TXGSdkManagerApollo.getInstance().init(app);
        RCSDKManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        TXGSDK.getInstance().disconnect();
        TXGSDK.getInstance().setRcEnable(false);
        TXGSDK.getInstance().setGpsEnable(false);
        RCSDKManager.getInstance().destory();
        radio.close();
        drone.stop();
    }

    @Test
    public void aircraftAndRemoteControllerComeUpOverTheRadio() throws Exception {
        FakeLinks.waitFor("radio link up", () -> RCSDKManager.getInstance().isConnected());
        TXGSdkManagerApollo.getInstance().connectWithTXGRC();
        FakeLinks.waitFor("aircraft connected over UDP", () -> TXGSDK.getInstance().isConnected());
        assertTrue(TXGSDK.getInstance().getRcConnection() instanceof TXGRCConnection);
        FakeLinks.waitFor("remote controller connected", () -> TXGSDK.getInstance().getRcConnection().hasConnected());
    }

    @Test
    public void nothingOpensWhileTheRadioIsDown() throws Exception {
        FakeLinks.waitFor("radio link up", () -> RCSDKManager.getInstance().isConnected());
        d2d.setLinkUp(false);
        FakeLinks.waitFor("radio link down", () -> !RCSDKManager.getInstance().isConnected());
        TXGRCDataConnection link = new TXGRCDataConnection(RuntimeEnvironment.getApplication());
        assertFalse(link.openConnection());
    }
}
