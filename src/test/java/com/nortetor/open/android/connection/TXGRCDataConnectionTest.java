package com.nortetor.open.android.connection;

import com.nortetor.agservice.user.ControllerTestApp;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.android.rc.TXGRCConnection;
import com.nortetor.open.api.TXGSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app, started on the TXG-RC remote controller, reaches the aircraft by UDP on 127.0.0.1
 * over the controller's D2D radio, and the TXG-RC connection comes up on the same link; when the
 * radio link drops, the link's port closes and does not open again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ControllerTestApp.class)
public class TXGRCDataConnectionTest {
    private FakeDrone drone;
    private DatagramSocket radio;

    @After
    public void tearDown() {
        ControllerTestApp.close();
        TXGSDK.getInstance().setRcEnable(false);
        TXGSDK.getInstance().setGpsEnable(false);
        if (drone != null) {
            radio.close();
            drone.stop();
        }
    }

    @Test
    public void aircraftAndRemoteControllerComeUpOverTheRadio() throws Exception {
        // the controller opens its radio's data port once the radio links; then the aircraft is switched on
        FakeLinks.waitFor("radio data port open", () -> TXGSdkManagerApollo.getInstance().getDelegate().hasConnected());
        drone = new FakeDrone("apollo", 0, "m2");
        radio = FakeLinks.udpRadio(14552, 14551, drone.getPort());
        FakeLinks.waitFor("aircraft connected over UDP", () -> TXGSDK.getInstance().isConnected());
        assertTrue(TXGSDK.getInstance().getRcConnection() instanceof TXGRCConnection);
        FakeLinks.waitFor("remote controller connected", () -> TXGSDK.getInstance().getRcConnection().hasConnected());
    }

    @Test
    public void nothingOpensWhileTheRadioIsDown() throws Exception {
        TXGRCDataConnection link = (TXGRCDataConnection) TXGSdkManagerApollo.getInstance().getDelegate();
        FakeLinks.waitFor("radio data port open", link::hasConnected);
        ControllerTestApp.radio.setLinkUp(false);
        FakeLinks.waitFor("radio data port closed", () -> !link.hasConnected());
        assertFalse(link.openConnection());
    }
}
