/*
 * Checks that connectProduct, given one TCP link to a fake drone that speaks a single protocol,
 * settles on the matching connection class. It also checks that the connection is reported both to
 * the connection-change listener and as the SDK's aircraft connection. Each test connects once
 * through connectTo, and tearDown undoes the listener, the connection and the fake drone.
 */
package com.nortetor.open.api;

import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.m2.M2Connection;
import com.nortetor.open.api.impl.t1.T1Connection;
import com.nortetor.open.api.internal.IConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * connectProduct tries the default drivers (Apollo, M2, T1) on one link and keeps the one the
 * aircraft answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TXGSDKTest {
    private FakeDrone drone;
    private TXGSDK.ConnectionChangeListener listener;

    @After
    public void tearDown() {
        // Undoes connectTo in reverse order: the listener first, then the SDK's connection, and
        // last the fake drone it was talking to.
        TXGSDK.getInstance().removeConnectionChangeListener(listener);
        TXGSDK.getInstance().disconnect();
        drone.stop();
    }

    private IConnection connectTo(String protocol) throws Exception {
        TestPlatform.install();
        drone = new FakeDrone(protocol, 0, "m2");
        // There is room for several onConnected reports, so an extra one cannot block the SDK's
        // callback; only the first is taken.
        final BlockingQueue<IConnection> connected = new ArrayBlockingQueue<>(4);
        listener = new TXGSDK.ConnectionChangeListener() {
            @Override
            public void onConnecting(IConnection connection) {
            }

            @Override
            public void onConnected(IConnection connection) {
                connected.offer(connection);
            }

            @Override
            public void onDisconnect(IConnection connection) {
            }
        };
        TXGSDK.getInstance().setConnectionChangeListener(listener);
        TXGSDK.getInstance().connectProduct(new TcpClientDelegate(drone.getPort()));
        // The wait is 30 s instead of the 10 s used elsewhere, because the SDK tries more than one
        // driver on the link before the aircraft answers.
        IConnection connection = connected.poll(30, TimeUnit.SECONDS);
        assertNotNull("connected", connection);
        assertSame(connection, TXGSDK.getInstance().getAircraftConnection());
        return connection;
    }

    @Test
    public void detectsAnApolloOnboardComputer() throws Exception {
        assertTrue(connectTo("apollo") instanceof ApolloConnection);
    }

    @Test
    public void detectsAnM2FlightController() throws Exception {
        assertTrue(connectTo("m2") instanceof M2Connection);
    }

    @Test
    public void detectsAT1FlightController() throws Exception {
        assertTrue(connectTo("t1") instanceof T1Connection);
    }
}
