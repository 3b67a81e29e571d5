package com.nortetor.commonsdk.connection;

import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.android.connection.TcpServerConnection;
import com.nortetor.open.api.TXGSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * D1: the app's connect entry joins the aircraft over Bluetooth SPP and posts the connection event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeLinks.SppDevice.class)
public class TXGSdkManagerApolloTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private FakeAircraft aircraft;
    private volatile ClientConnectionSuccess connected;

    @Subscriber
    public void onConnected(ClientConnectionSuccess event) {
        connected = event;
    }

    @Before
    public void setUp() throws Exception {
        aircraft = new FakeAircraft(ADDRESS, "apollo");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        aircraft.close();
    }

    @Test
    public void connectsTheAircraftOverBluetooth() throws Exception {
        assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(ADDRESS));
        FakeLinks.waitFor("connection event", () -> connected != null);
        assertTrue(TXGSdkManagerApollo.getInstance().hasConnected());
        assertTrue(TXGSDK.getInstance().getDelegate() instanceof BluetoothConnection);
    }

    @Test
    public void waitsAsATcpServerForTheAircraft() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertTrue(TXGSdkManagerApollo.getInstance().connectAsServerViaTcp(port));
        FakeLinks.dialApp(port, aircraft.drone.getPort());
        FakeLinks.waitFor("connection event", () -> connected != null);
        assertTrue(TXGSDK.getInstance().getDelegate() instanceof TcpServerConnection);
    }

    @Test
    public void refusesAnEmptyAddress() {
        assertFalse(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(""));
    }
}
