/*
 * Each test stands up a fake aircraft, calls the app's connection singleton and polls until the
 * EventBus subscriber has seen the connection event. The test instance registers with EventBus
 * before each test and unregisters after it, and the fake is closed, so a later test never sees an
 * earlier event. The T1 test then reads and writes parameters through the connection's API
 * objects, each call turned into a blocking result by a helper that waits for the callback and
 * checks that its code is 0.
 */
package com.nortetor.commonsdk.connection;

import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.android.connection.TcpServerConnection;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.model.TXGSensitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's connect entry joins the aircraft over Bluetooth SPP and posts the connection event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeLinks.SppDevice.class)
public class TXGSdkManagerApolloTest {
    /**
     * The Bluetooth address the fake aircraft answers on and the app is told to connect to.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private FakeAircraft aircraft;
    /**
     * Written on the thread that delivers the event and polled from the test thread, hence
     * volatile; null until the event arrives.
     */
    private volatile ClientConnectionSuccess connected;

    /**
     * EventBus finds this method by its annotation and parameter type once the instance is
     * registered.
     */
    @Subscriber
    public void onConnected(ClientConnectionSuccess event) {
        connected = event;
    }

    @Before
    public void setUp() throws Exception {
        // The second argument picks the kind of aircraft the fake simulates.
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
        // Port 0 asks the system for a free port; the socket is closed at once so the app can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertTrue(TXGSdkManagerApollo.getInstance().connectAsServerViaTcp(port));
        // The fake's drone side dials the app's server port, so the app accepts the link rather
        // than opening it.
        FakeLinks.dialApp(port, aircraft.drone.getPort());
        FakeLinks.waitFor("connection event", () -> connected != null);
        assertTrue(TXGSDK.getInstance().getDelegate() instanceof TcpServerConnection);
    }

    @Test
    public void joinsAT1BehindTheOnboardComputerAndKeepsItsSettings() throws Exception {
        // The default fake from setUp is closed before a T1 one takes its address.
        aircraft.close();
        aircraft = new FakeAircraft(ADDRESS, "apollo/t1");
        assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(ADDRESS));
        FakeLinks.waitFor("connection event", () -> connected != null);
        // replies reach the app on the main looper, whose idling rethrows a reply shorter than its
        // decoder: the join's reads (the cloud's work parameters) and the work screen's radar switch
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        FakeLinks.waitFor("the T1 behind joined", () -> ((ApolloConnection) connection).getFcuConnection() != null
                && ((ApolloConnection) connection).getFcuConnection().hasConnected());
        // Device switch 2 reads as off on the fake T1.
        assertFalse(this.<Boolean>result(cb -> connection.getDeviceController().getDeviceSwitch(2, cb)));
        TXGSensitivity sensitivity = result(cb -> connection.getParamsApi().getSensitivity(cb));
        assertEquals(100, sensitivity.getT1Sensitivity().getSensRateP());
        // Only two fields change; the read-back shows that the untouched SensRateD keeps its 100.
        sensitivity.getT1Sensitivity().setSensRateP(150);
        sensitivity.getT1Sensitivity().setAltRateP(80);
        this.<Object>result(cb -> connection.getParamsApi().setSensitivity(sensitivity, cb));
        TXGSensitivity back = result(cb -> connection.getParamsApi().getSensitivity(cb));
        assertEquals(150, back.getT1Sensitivity().getSensRateP());
        assertEquals(100, back.getT1Sensitivity().getSensRateD());
        assertEquals(80, back.getT1Sensitivity().getAltRateP());
        // a one-byte setting (the protection page's action on a lost link) reads back as set
        this.<Integer>result(cb -> connection.getParamsApi().setOutOfControlProtection(2, cb));
        assertEquals(2, (int) this.<Integer>result(cb -> connection.getParamsApi().getOutOfControlProtection(cb)));
    }

    /** The data of the app's call, once its reply reached the main looper; the call succeeds. */
    private <T> T result(Consumer<ApiCallback<T>> request) throws InterruptedException {
        AtomicReference<BaseResult<T>> result = new AtomicReference<>();
        // The callback stores the whole result, so the wait below ends on the first reply, success
        // or not.
        request.accept(result::set);
        FakeLinks.waitFor("reply", () -> result.get() != null);
        // A code other than 0 fails the test here rather than returning data.
        assertEquals(0, result.get().getCode());
        return result.get().getData();
    }

    @Test
    public void refusesAnEmptyAddress() {
        // An empty address is refused at once with false.
        assertFalse(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(""));
    }
}
