/*
 * Exercises the base connection's retry and reconnect rules with a T1 driver over TCP. The first
 * test points the driver at a server that only counts EB90 frame headers and never answers, so the
 * connect command must be resent and then abandoned. The second drops the fake drone's client and
 * waits for the link to come back on its own.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.TcpClientDelegate;
import com.nortetor.open.api.TestPlatform;
import com.nortetor.open.api.impl.t1.T1ConnectionDriver;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the links rest on: an unanswered command is resent and then times out, and a lost
 * link is reconnected.
 */
@RunWith(RobolectricTestRunner.class)
public class TXGConnectionTest {

    @Test
    public void unansweredConnectCommandIsResentThenFails() throws Exception {
        TestPlatform.install();
        final AtomicInteger frames = new AtomicInteger();
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough since only one
        // client connects.
        try (final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread reader = new Thread(() -> {
                try (Socket socket = silent.accept()) {
                    InputStream in = socket.getInputStream();
                    int previous = 0;
                    int b;
                    while ((b = in.read()) >= 0) {
                        // A frame is counted wherever a 0xEB byte is directly followed by 0x90, so
                        // three sends of the connect command give a count of 3.
                        if (previous == 0xEB && b == 0x90) {
                            frames.incrementAndGet();
                        }
                        previous = b;
                    }
                } catch (Exception ignored) {
                }
            });
            // Daemon, so this reader cannot keep the JVM alive if its socket is never closed.
            reader.setDaemon(true);
            reader.start();

            TXGConnection connection = (TXGConnection) new T1ConnectionDriver(new TcpClientDelegate(silent.getLocalPort())).getConnection();
            // With a 200 ms timeout and three sends, giving up cannot come before 3 × 200 = 600
            // ms, which the elapsed-time check below asserts.
            connection.setTimeout(200);
            connection.setResendCount(3);
            final CountDownLatch notConnected = new CountDownLatch(1);
            connection.setConnectionListener(new ConnectionListener() {
                @Override
                public void onConnected(TXGConnection c, int connectType) {
                }

                @Override
                public void onConnecting(TXGConnection c) {
                }

                @Override
                public void onNotConnected(TXGConnection c) {
                    notConnected.countDown();
                }

                @Override
                public void onDisconnect(TXGConnection c) {
                }

                @Override
                public void onReceiveTelemetryData(TXGConnection c, TXGTelemetryBase telemetryBase) {
                }
            });
            long start = System.currentTimeMillis();
            connection.connect();
            // onNotConnected signals that the connection has given up; 5 s leaves ample room over
            // the 600 ms minimum.
            assertTrue("gave up", notConnected.await(5, TimeUnit.SECONDS));
            assertTrue(System.currentTimeMillis() - start >= 600);
            assertEquals("sent three times", 3, frames.get());
            assertTrue(!connection.hasConnected());
            connection.disconnect();
        }
    }

    @Test
    public void lostLinkIsReconnected() throws Exception {
        DroneLink link = new DroneLink("t1", T1ConnectionDriver.class).connect();
        try {
            link.drone.dropClient();
            // The loss must be noticed first; connects then reaches 2, the initial connection plus
            // the reconnect DroneLink turns on.
            DroneLink.waitFor("link lost", () -> link.disconnects.get() > 0);
            DroneLink.waitFor("link back", () -> link.connects.get() == 2);
            assertTrue(link.connection.hasConnected());
        } finally {
            link.close();
        }
    }
}
