/*
 * Drives the BatteryCharger singleton against a FakeCharger, reached over loopback TCP through a
 * BluetoothConnection subclass. Tests connect, wait for the connected and in-service states, then
 * may ask for update state and send a firmware file, reading listener callbacks off blocking
 * queues in the order they arrive. A link whose writes can be made to fail shows how send errors
 * surface at each stage of an update. A directly built BatteryChargerConnection is connected twice
 * to show it can be reused after disconnect.
 */
package com.nortetor.connection.batterycharger;

import com.elvishew.xlog.XLog;
import com.nortetor.fakedrone.FakeCharger;
import com.nortetor.open.android.connection.BluetoothConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The charger link: its version, then a firmware update that it checks and takes.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryChargerTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown; its port is where every
     * TcpBluetoothConnection connects.
     */
    private FakeCharger charger;

    /** The Bluetooth serial link, carried over TCP to the fake charger. */
    static class TcpBluetoothConnection extends BluetoothConnection {
        /**
         * Loopback port of the charger; the Bluetooth address given to super is not used by the
         * overridden open, read or send.
         */
        private final int port;
        /**
         * Set by openConnection; read, send and close all go through it, so openConnection must
         * succeed first.
         */
        private Socket socket;
        /** Set to make every later write fail, as on a broken link. */
        volatile boolean failSends;

        TcpBluetoothConnection(int port) {
            super(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55");
            this.port = port;
        }

        @Override
        public boolean openConnection() {
            try {
                // A new socket is made on every open, so a closed link can be opened again, as
                // sameConnectionConnectsAgainAfterDisconnect needs.
                socket = new Socket(InetAddress.getLoopbackAddress(), port);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void closeConnection() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public int readDataBlock(byte[] buffer) throws IOException {
            int n = socket.getInputStream().read(buffer);
            // A read of -1 means the charger closed its end; turning it into an IOException ends
            // the reader the same way a failed read does, instead of handing back a negative
            // length.
            if (n < 0) {
                throw new IOException("closed");
            }
            return n;
        }

        @Override
        public void sendDataBlock(byte[] buffer) throws IOException {
            // Checked before writing, so a broken link fails each send with the same "send failed"
            // message, which brokenLinkReportsTheVersionHeaderAndTheStartAsErrors expects word for
            // word.
            if (failSends) {
                throw new IOException("send failed");
            }
            socket.getOutputStream().write(buffer);
        }
    }

    /** Each state change of a charger connection, in order. */
    static class StateEvents extends LinkedBlockingQueue<String> implements BatteryChargerConnection.StateListener {
        /**
         * Each callback offers a fixed name, so a test can poll the events one by one and a
         * missing event fails as null.
         */
        public void onConnected() { offer("connected"); }
        public void onDisconnected() { offer("disconnected"); }
        public void onConnectFailed() { offer("connect failed"); }
        public void onHeartbeatTimeout() { offer("heartbeat timeout"); }
        public void inService() { offer("in service"); }
    }

    @Before
    public void setUp() throws Exception {
        // the app's start initialises XLog before any link (AndroidInjection)
        XLog.init();
        charger = new FakeCharger(0);
    }

    @After
    public void tearDown() {
        // BatteryCharger is a process-wide singleton, so the link is dropped before the charger
        // stops, leaving no connection behind for the next test.
        BatteryCharger.getInstance().disconnect();
        charger.stop();
    }

    /** Connects the charger through a link the test can break, and waits until it is in service. */
    private TcpBluetoothConnection connectInService() throws InterruptedException {
        TcpBluetoothConnection link = new TcpBluetoothConnection(charger.getPort());
        StateEvents states = new StateEvents();
        BatteryCharger.getInstance().connect(link, states);
        // poll returns null after ten seconds, so a connection that never reaches a state fails
        // the assertEquals instead of hanging.
        assertEquals("connected", states.poll(10, TimeUnit.SECONDS));
        assertEquals("in service", states.poll(10, TimeUnit.SECONDS));
        return link;
    }

    /** Asks the connected charger into update state; the queue gets the update's events. */
    private static BlockingQueue<String> enterUpdateState() throws InterruptedException {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        startUpdateState(events);
        assertEquals("update state", events.poll(10, TimeUnit.SECONDS));
        return events;
    }

    /** Asks the charger into update state; its answer goes to the queue. */
    private static void startUpdateState(final BlockingQueue<String> events) {
        // Both outcomes go to the same queue, so callers can poll either one as the next event.
        BatteryCharger.getInstance().startUpdateState(new BatteryCharger.OnStateChangedListener() {
            @Override
            public void onNext() {
                events.offer("update state");
            }

            @Override
            public void onError(Exception ex) {
                events.offer("error " + ex);
            }
        });
    }

    /**
     * Builds an upload listener that turns each callback into one queue entry; onReady runs the
     * hook before queuing "ready", so a test can act after the header is taken and before the
     * first page.
     */
    private static BatteryCharger.OnUploadStateListener recording(final BlockingQueue<String> events, final Runnable onReady) {
        return new BatteryCharger.OnUploadStateListener() {
            @Override
            public void onReady(int pageCount) {
                onReady.run();
                events.offer("ready " + pageCount);
            }

            @Override
            public void onProgress(int current, int total) {
                // Progress is queued as "current/total", for example "2/3" after the second of
                // three pages.
                events.offer(current + "/" + total);
            }

            @Override
            public void onError(Exception ex) {
                events.offer("error " + ex);
            }

            @Override
            public void onComplated() {
                events.offer("complete");
            }
        };
    }

    @Test
    public void versionIsReadAndFirmwareUpdated() throws Exception {
        final CountDownLatch inService = new CountDownLatch(1);
        // A latch is enough here, since only the in-service state matters before the version is
        // read.
        BatteryCharger.getInstance().connect(new TcpBluetoothConnection(charger.getPort()), new BatteryChargerConnection.StateListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed() {
            }

            @Override
            public void onHeartbeatTimeout() {
            }

            @Override
            public void inService() {
                inService.countDown();
            }
        });
        assertTrue("in service", inService.await(10, TimeUnit.SECONDS));
        // The version the charger reports, read once the link is in service.
        assertEquals("1.3", BatteryCharger.getInstance().getBCVersion());

        final BlockingQueue<String> events = enterUpdateState();

        File firmware = File.createTempFile("charger", ".bin");
        firmware.deleteOnExit();
        // 450 bytes of varied values: (byte)(i * 7) wraps modulo 256, so i = 40 gives 280, stored
        // as 24.
        byte[] content = new byte[450];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(firmware.toPath(), content);
        // The first two arguments are the main and sub version the charger takes on at the end,
        // checked below as 2 and 0.
        BatteryCharger.getInstance().updateFirwareAsync(2, 0, firmware, recording(events, () -> { }));
        // The 450 bytes are announced as 3 pages, and each page then reports progress before the
        // single completion.
        assertEquals("ready 3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("1/3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("2/3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("3/3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("complete", events.poll(10, TimeUnit.SECONDS));
        assertEquals(2, charger.mainVersion);
        assertEquals(0, charger.subVersion);
    }

    @Test
    public void failedPackageSendEndsTheUpdateWithAnError() throws Exception {
        TcpBluetoothConnection link = connectInService();
        final BlockingQueue<String> events = enterUpdateState();
        File firmware = File.createTempFile("charger", ".bin");
        firmware.deleteOnExit();
        Files.write(firmware.toPath(), new byte[450]);
        // the link breaks once the charger has taken the header
        BatteryCharger.getInstance().updateFirwareAsync(2, 0, firmware, recording(events, () -> link.failSends = true));
        assertEquals("ready 3", events.poll(10, TimeUnit.SECONDS));
        // With sends failing after "ready", the next event is an error instead of "1/3".
        assertTrue(events.poll(10, TimeUnit.SECONDS).startsWith("error"));
    }

    @Test
    public void brokenLinkReportsTheVersionHeaderAndTheStartAsErrors() throws Exception {
        TcpBluetoothConnection link = connectInService();
        final BlockingQueue<String> events = enterUpdateState();
        File firmware = File.createTempFile("charger", ".bin");
        firmware.deleteOnExit();
        Files.write(firmware.toPath(), new byte[450]);
        // the link breaks before the version header is sent
        link.failSends = true;
        BatteryCharger.getInstance().updateFirwareAsync(2, 0, firmware, recording(events, () -> { }));
        // onError gets the link's IOException itself, so its toString appears unchanged after
        // "error ".
        assertEquals("error java.io.IOException: send failed", events.poll(10, TimeUnit.SECONDS));
        // a retry on the same link cannot send the start either
        startUpdateState(events);
        assertEquals("error java.io.IOException: send failed", events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void sameConnectionConnectsAgainAfterDisconnect() throws Exception {
        // Built directly rather than through BatteryCharger, so this test owns its lifetime and
        // disconnects it itself.
        BatteryChargerConnection connection = new BatteryChargerConnection(new TcpBluetoothConnection(charger.getPort()));
        StateEvents states = new StateEvents();
        connection.setStateListener(states);
        connection.connect();
        assertEquals("connected", states.poll(10, TimeUnit.SECONDS));
        assertEquals("in service", states.poll(10, TimeUnit.SECONDS));
        connection.disconnect();
        assertEquals("disconnected", states.poll(10, TimeUnit.SECONDS));
        // Connecting the same object again after disconnect yields the full connected and
        // in-service sequence once more.
        connection.connect();
        assertEquals("connected", states.poll(10, TimeUnit.SECONDS));
        assertEquals("in service", states.poll(10, TimeUnit.SECONDS));
        connection.disconnect();
    }
}
