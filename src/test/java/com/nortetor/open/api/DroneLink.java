/*
 * Test harness that starts a fake drone, connects to it over TCP through a connection driver
 * chosen by class, and turns the SDK's asynchronous callbacks into blocking waits with timeouts.
 * The constructor resets the SDK, then builds the drone, the delegate and the AircraftConnection,
 * and installs a listener that counts connects and disconnects; connect() then blocks until the
 * first onConnected. Each static helper hands the SDK a callback that feeds a queue the test
 * thread polls. A missing answer therefore becomes an assertion failure or a null instead of a
 * hang.
 */
package com.nortetor.open.api;

import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.ConnectionDriver;
import com.nortetor.open.api.base.ConnectionListener;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A fake drone and an aircraft connection to it, made by a connection driver as TXGSDK makes it.
 */
public class DroneLink {
    public final FakeDrone drone;
    public final TcpClientDelegate delegate;
    public final AircraftConnection connection;
    /**
     * Raised by the listener below; after a dropped link and the reconnect, connects reaches 2
     * while disconnects goes above 0.
     */
    public final AtomicInteger connects = new AtomicInteger();
    public final AtomicInteger disconnects = new AtomicInteger();
    /**
     * Only the first onConnected matters here, since later count-downs of an opened latch have no
     * effect; connect() therefore waits for the first connection alone.
     */
    public volatile CountDownLatch connected = new CountDownLatch(1);

    public DroneLink(String protocol, Class<? extends ConnectionDriver> driver) throws Exception {
        this(protocol, "m2", driver);
    }

    /** @param fcuProtocol for "apollo": the flight controller behind the onboard computer */
    public DroneLink(String protocol, String fcuProtocol, Class<? extends ConnectionDriver> driver) throws Exception {
        this(protocol, fcuProtocol, driver, 0);
    }

    /** The link with the SDK set to a camera of this type (TXGSDK.setCameraType) before the connection is made. */
    public DroneLink(String protocol, String fcuProtocol, Class<? extends ConnectionDriver> driver, int cameraType) throws Exception {
        // Resets the SDK singleton first, so that the camera type set next and the driver created
        // after both act on the fresh SDK; running install later would discard that setting.
        TestPlatform.install();
        TXGSDK.getInstance().setCameraType(cameraType);
        drone = new FakeDrone(protocol, 0, fcuProtocol);
        // The delegate dials the port the fake drone listens on, so the drone has to exist first.
        delegate = new TcpClientDelegate(drone.getPort());
        // The driver is built reflectively through its constructor taking a TXGConnectionDelegate,
        // so every driver class passed in needs that public constructor, and its connection must
        // be an AircraftConnection for the cast.
        connection = (AircraftConnection) driver.getConstructor(com.nortetor.open.api.base.TXGConnectionDelegate.class)
                .newInstance(delegate).getConnection();
        // Automatic reconnect is on for every link, which is what lets a dropped client return and
        // onConnected fire a second time.
        connection.setAutomaticReconnect(true);
        connection.setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected(TXGConnection c, int connectType) {
                connects.incrementAndGet();
                connected.countDown();
            }

            @Override
            public void onConnecting(TXGConnection c) {
            }

            @Override
            public void onNotConnected(TXGConnection c) {
            }

            @Override
            public void onDisconnect(TXGConnection c) {
                disconnects.incrementAndGet();
            }

            @Override
            public void onReceiveTelemetryData(TXGConnection c, TXGTelemetryBase telemetryBase) {
            }
        });
    }

    public DroneLink connect() throws InterruptedException {
        connection.connect();
        assertTrue("connected", connected.await(10, TimeUnit.SECONDS));
        return this;
    }

    public void close() {
        connection.disconnect();
        drone.stop();
    }

    /** Waits for the next telemetry of the given type. */
    public <T extends TXGTelemetryBase> T nextTelemetry(final Class<T> type) throws InterruptedException {
        // Capacity one: offer drops further telemetry of the type instead of blocking the SDK's
        // thread, so the first match is what gets returned.
        final BlockingQueue<T> queue = new ArrayBlockingQueue<>(1);
        com.nortetor.open.api.base.TelemetryListener listener = telemetry -> {
            if (type.isInstance(telemetry)) {
                queue.offer(type.cast(telemetry));
            }
        };
        connection.addTelemetryListener(listener);
        try {
            T telemetry = queue.poll(10, TimeUnit.SECONDS);
            assertNotNull("telemetry " + type.getSimpleName(), telemetry);
            return telemetry;
        } finally {
            // Removed even when the wait fails, so later calls do not leave old listeners feeding
            // queues nobody reads.
            connection.removeTelemetryListener(listener);
        }
    }

    /** Uploads the mission and gives its last state: 4 uploaded, 1 failed. */
    public Integer upload(TXGWaypointMission mission) throws InterruptedException {
        final BlockingQueue<Integer> uploadStates = new java.util.concurrent.LinkedBlockingQueue<>();
        connection.getMissionManager().uploadMission(mission, state -> uploadStates.offer(state.state));
        Integer state;
        // Intermediate states are skipped. The loop ends on 4, on 1, or on null when no state
        // arrives within 10 s of the previous one, and that null is returned.
        do {
            state = uploadStates.poll(10, TimeUnit.SECONDS);
        } while (state != null && state != 4 && state != 1);
        return state;
    }

    /** Two waypoints at the given height, flown from the drone's position (mode 1). */
    public static TXGWaypointMission modeOneMission(float height) {
        List<TXGRoutePointInfo> points = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            TXGRoutePointInfo point = new TXGRoutePointInfo();
            // Point i lies i * 0.0002 degrees north of latitude 30.0, so the points are at 30.0002
            // and 30.0004, both on longitude 114.0.
            point.setWpLat(30.0 + i * 0.0002);
            point.setWpLon(114.0);
            point.setWpAlt(height);
            points.add(point);
        }
        TXGWaypointMission mission = new TXGWaypointMission();
        mission.setWaypoints(points);
        mission.setGotoFirstWaypointMode(1);
        return mission;
    }

    /** Calls an SDK command and waits for its result. */
    public static <T> BaseResult<T> await(java.util.function.Consumer<ApiCallback<T>> call) throws InterruptedException {
        // Only the first result is kept; if none arrives within 15 s the assertion fails, so
        // callers never see null.
        final BlockingQueue<BaseResult<T>> queue = new ArrayBlockingQueue<>(1);
        call.accept(new ApiCallback<T>() {
            @Override
            public void onResult(BaseResult<T> result) {
                queue.offer(result);
            }
        });
        BaseResult<T> result = queue.poll(15, TimeUnit.SECONDS);
        assertNotNull("result", result);
        return result;
    }

    /** Starts a firmware update; its events come as "chunk total/current", "done" and "failed". */
    public static BlockingQueue<String> updateFirmware(ISystemApi systemApi, String version, File firmware) {
        final BlockingQueue<String> events = new java.util.concurrent.LinkedBlockingQueue<>();
        // Only failure, completion and per-chunk progress become events, and every other callback
        // is ignored.
        systemApi.updateFirmware(version, 1, firmware, new ISystemApi.FirmwareUpdateCallback() {
            @Override
            public void onFailed(String module) {
                events.offer("failed");
            }

            @Override
            public void onDone() {
                events.offer("done");
            }

            @Override
            public void onPrepare() {
            }

            @Override
            public void onUpgrade(int percent) {
            }

            @Override
            public void onUpdate(int current, int total) {
                // Total comes before current: total 3 and current 2 give "chunk 3/2".
                events.offer("chunk " + total + "/" + current);
            }

            @Override
            public void onApolloUpdate(int type, int offset, int current, int state, String module, String packageId) {
            }

            @Override
            public void onSetAttr() {
            }

            @Override
            public void onModuleOffine(List<Integer> modules) {
            }

            @Override
            public void onCheckFailure() {
            }

            @Override
            public void onFinish() {
            }
        });
        return events;
    }

    /** The flight records in a folder, those still being written (empty until closed) included. */
    public static int csvCount(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".csv"));
        // listFiles returns null when the folder is missing or unreadable, and that counts as zero
        // records.
        return files == null ? 0 : files.length;
    }

    /** Polls until the condition holds. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Fixed 15 s deadline; the condition is checked before each 50 ms sleep, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
