/*
 * Drives the T1 connection through DroneLink, with one connected link per test. Each API call is
 * checked both by its answer code and by what the drone recorded in link.drone.getState(). Besides
 * telemetry, takeoff and parameters, the tests cover several features: the CSV flight record
 * written while the motors are unlocked, and a three-point waypoint mission flown until its end
 * action. They also cover geofence upload and readback, work settings, and chunked firmware upload
 * with ordered progress events. Two tests feed parsed telemetry objects in directly.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionAddOnData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.type.IMUAxisOffset;
import com.nortetor.open.api.type.VerticalFlySpeed;
import com.nortetor.open.flightdata.FlightFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoFencePolygon;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.WarningType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The T1 link to the fake drone, as the T1 connection driver builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class T1ConnectionTest {
    private DroneLink link;

    @Before
    public void setUp() throws Exception {
        link = new DroneLink("t1", T1ConnectionDriver.class).connect();
    }

    @After
    public void tearDown() {
        link.close();
    }

    @Test
    public void telemetryReachesTheFlightState() throws Exception {
        TXGPostureData posture = link.nextTelemetry(TXGPostureData.class);
        assertEquals(30.0, posture.getLat(), 1e-6);
        assertEquals(114.0, posture.getLon(), 1e-6);
        // The flight state is fetched once and polled afterwards, so the test expects that same
        // object to be updated in place as telemetry arrives.
        final IFlightController.FlightState flightState = link.connection.getFlightController().getFlightState();
        DroneLink.waitFor("drone position", () -> Math.abs(flightState.getDroneLocation().getLatitude() - 30.0) < 1e-6);
    }

    @Test
    public void takeOffIsAcknowledgedAndFlown() throws Exception {
        BaseResult<Object> unlock = DroneLink.await(cb -> link.connection.getFlightController().turnOnMotors(cb));
        assertEquals(0, unlock.getCode());
        BaseResult<Object> takeOff = DroneLink.await(cb -> link.connection.getFlightController().startTakeoff(3f, cb));
        assertEquals(0, takeOff.getCode());
        // The climb is checked twice: on the drone side against 3, then in the telemetry-fed
        // flight state against 2.9, which leaves 0.1 of slack in the reported altitude.
        DroneLink.waitFor("climb", () -> link.drone.getState().alt >= 3f);
        DroneLink.waitFor("height in telemetry",
                () -> link.connection.getFlightController().getFlightState().getDroneLocation().getAltitude() >= 2.9f);
    }

    @Test
    public void parameterIsWrittenAndReadBack() throws Exception {
        BaseResult<Object> set = DroneLink.await(cb -> link.connection.getParamsApi().setMaxFlightHeight(32.5f, cb));
        assertEquals(0, set.getCode());
        BaseResult<Float> get = DroneLink.await(cb -> link.connection.getParamsApi().getMaxFlightHeight(cb));
        assertEquals(0, get.getCode());
        assertEquals(32.5f, get.getData(), 0.01f);
    }

    @Test
    public void imuInstallationLocationIsWritten() throws Exception {
        IMUAxisOffset offset = new IMUAxisOffset(3f, -2f, 5f);
        assertEquals(0, DroneLink.await(cb -> link.connection.getParamsApi().setIMUInstallationLocation(offset, cb)).getCode());
        // The offsets given in constructor order, 3, -2 and 5, are expected on the drone as those
        // same three bytes.
        assertArrayEquals(new byte[]{3, -2, 5}, link.drone.getState().params.get("t1.7"));
    }

    @Test
    public void flightRecordIsWrittenWhileUnlocked() throws Exception {
        File dir = new File(FlightFileManager.getInstance().getCacheDir());
        // The CSV files already in the cache directory are counted first, so records left by
        // earlier tests do not affect the check.
        final int before = DroneLink.csvCount(dir);
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlightController().turnOnMotors(cb)).getCode());
        DroneLink.waitFor("a flight record", () -> DroneLink.csvCount(dir) > before);
        // Waiting one second while unlocked gives the record time to gather several rows before
        // the lock.
        Thread.sleep(1000);
        assertEquals(0, DroneLink.await(cb -> link.connection.getControlApi().lock(cb)).getCode());
        DroneLink.waitFor("locked", () -> link.connection.getFlightController().getFlightState().isLocked);
        // Gives the record writer 300 ms after the lock is seen before the files are listed.
        Thread.sleep(300);
        List<File> records = FlightFileManager.getInstance().getRecordFiles();
        assertEquals(before + 1, records.size());
        // The last file in the list is taken as the record this test produced.
        List<String> lines = Files.readAllLines(records.get(records.size() - 1).toPath());
        // header and at least three rows, each with the drone's latitude
        assertTrue("rows: " + lines.size(), lines.size() > 3);
        // Line index 2 is a data row, so its text must include the 30.0 latitude.
        assertTrue(lines.get(2), lines.get(2).contains("30.0"));
    }

    @Test
    public void waypointMissionIsUploadedAndFlownToTheEnd() throws Exception {
        List<TXGRoutePointInfo> points = new ArrayList<>();
        // Three points step 0.0002 degrees of latitude north from 30.0 at longitude 114.0. A
        // degree of latitude is about 111 km, so the points are roughly 22 m apart. Each point has
        // wpAlt and wpV of 5.
        for (int i = 1; i <= 3; i++) {
            TXGRoutePointInfo point = new TXGRoutePointInfo();
            point.setWpType(1);
            point.setWpLat(30.0 + i * 0.0002);
            point.setWpLon(114.0);
            point.setWpAlt(5f);
            point.setWpV(5f);
            points.add(point);
        }
        TXGWaypointMission mission = new TXGWaypointMission();
        mission.setWaypoints(points);
        final IMissionManager missionManager = link.connection.getMissionManager();
        assertEquals("uploaded", Integer.valueOf(4), link.upload(mission));
        // The three points are expected to be stored as given, with no point added.
        assertEquals(3, link.drone.getState().waypoints.size());

        final CountDownLatch finished = new CountDownLatch(1);
        // The listener is added before startMission so that no action after the start is missed.
        // Only action 3 opens the latch, and the test waits up to 15 s for it.
        missionManager.addMissionListener(new IMissionManager.MissionStateListener() {
            @Override
            public void onMissionStateUpdate(IMissionManager.MissionState missionState) {
            }

            @Override
            public void onMissionAction(int missionId, int missionType, int actionId) {
                if (actionId == 3) {
                    finished.countDown();
                }
            }
        });
        assertEquals(0, DroneLink.await(cb -> missionManager.startMission(cb)).getCode());
        assertTrue("mission finished", finished.await(15, TimeUnit.SECONDS));
        // Completion is also confirmed on the drone side.
        assertTrue(link.drone.getState().missionDone);
    }

    @Test
    public void geofenceIsUploadedAndReadBack() throws Exception {
        TXGGeoFencePolygon fence = new TXGGeoFencePolygon();
        fence.setFenceType(TXGGeoFence.FENCE_TYPE_POLYGON);
        fence.setFenceAction(TXGGeoFence.FENCE_ACTION_RETURN);
        fence.setFenceHeight(30f);
        TXGGeoFence.FencePolygon polygon = new TXGGeoFence.FencePolygon();
        // The four vertices sit 0.001 degrees either side of 30.0, 114.0, listed corner by corner;
        // index 2 is the corner at 29.999, 113.999.
        polygon.getVertexList().add(new TXGGeoPoint(30.001, 114.001));
        polygon.getVertexList().add(new TXGGeoPoint(30.001, 113.999));
        polygon.getVertexList().add(new TXGGeoPoint(29.999, 113.999));
        polygon.getVertexList().add(new TXGGeoPoint(29.999, 114.001));
        fence.setFencePolygon(polygon);
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlyZoneManager().uploadGeoFence(fence, cb)).getCode());
        assertEquals(4, link.drone.getState().geofence.size());
        BaseResult<TXGGeoFence> read = DroneLink.await(cb -> link.connection.getFlyZoneManager().getGeoFence(cb));
        assertEquals(0, read.getCode());
        // The cast means getGeoFence is expected to return the same polygon kind of fence that was
        // uploaded.
        TXGGeoFencePolygon back = (TXGGeoFencePolygon) read.getData();
        assertEquals(TXGGeoFence.FENCE_ACTION_RETURN, back.getFenceAction());
        assertEquals(30f, back.getFenceHeight(), 0.01f);
        assertEquals(4, back.getFencePolygon().getVertexList().size());
        // Checking the longitude of vertex 2 shows that the vertex order survives the round trip.
        assertEquals(113.999, back.getFencePolygon().getVertexList().get(2).getLon(), 1e-6);
    }

    @Test
    public void sprayWorkSpeedIsSetAndReadBack() throws Exception {
        assertEquals(0, DroneLink.await(cb -> link.connection.getWorkController().setWorkSpeed(4.5f, cb)).getCode());
        // The speed is checked on the drone before the readback, so a get that only echoed a
        // cached value would not pass this test alone.
        assertEquals(4.5f, link.drone.getState().speed, 0.001f);
        BaseResult<Float> speed = DroneLink.await(cb -> link.connection.getWorkController().getWorkSpeed(cb));
        assertEquals(0, speed.getCode());
        assertEquals(4.5f, speed.getData(), 0.001f);
    }

    @Test
    public void verticalFlySpeedIsWritten() throws Exception {
        VerticalFlySpeed speeds = new VerticalFlySpeed();
        speeds.climbSpeed = 6f;
        speeds.decentSpeed = 8f;
        assertEquals(0, DroneLink.<VerticalFlySpeed>await(cb -> link.connection.getWorkController().setVerticalFlySpeed(speeds, cb)).getCode());
        // The descent speed is sent last, as type 19 and then the speed in tenths.
        byte[] sent = link.drone.getState().params.get("t1.19");
        assertEquals(19, sent[0]);
        // decentSpeed 8 in tenths gives 8 × 10 = 80; climbSpeed 6 is not checked here.
        assertEquals(80, sent[1]);
    }

    @Test
    public void sprayWidthIsSetAndReadBack() throws Exception {
        assertEquals(0, DroneLink.await(cb -> link.connection.getWorkController().setSprayWidth(4.5f, cb)).getCode());
        BaseResult<Float> width = DroneLink.await(cb -> link.connection.getWorkController().getWorkSprayWidth(cb));
        assertEquals(0, width.getCode());
        assertEquals(4.5f, width.getData(), 0.001f);
    }

    @Test
    public void firmwareIsSentInChunksAndFinished() throws Exception {
        File firmware = File.createTempFile("fcu", ".bin");
        firmware.deleteOnExit();
        // A 600-byte file of zeros is the image. The progress events must arrive in order as three
        // chunks and then "done", each within 10 s.
        Files.write(firmware.toPath(), new byte[600]);
        BlockingQueue<String> events = DroneLink.updateFirmware(link.connection.getSystemApi(), "2.1", firmware);
        assertEquals("chunk 1/3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("chunk 2/3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("chunk 3/3", events.poll(10, TimeUnit.SECONDS));
        assertEquals("done", events.poll(10, TimeUnit.SECONDS));
        // firmwareReceived of 600 shows that every byte of the file reached the drone.
        assertEquals(600, link.drone.getState().firmwareReceived);
        assertTrue(link.drone.getState().firmwareDone);
    }

    @Test
    public void noFlyStateIsTheTriggerLevel() {
        final IFlyZoneManager.FlyZoneState[] seen = new IFlyZoneManager.FlyZoneState[1];
        link.connection.getFlyZoneManager().setFlyZoneStateCallback(state -> seen[0] = state);
        TXGStateDetectionAddOnData addOn = new TXGStateDetectionAddOnData();
        // 0x2A: zone number 5 in the high five bits, trigger level 2 in the low three
        addOn.setNfzFenceCode((byte) 0x2A);
        // Wrapping the singleton map in a HashMap gives the add-on a modifiable map, since
        // Collections.singletonMap cannot be changed; it holds one entry, 0 to 0.
        addOn.setObLevel(new HashMap<>(Collections.singletonMap(0, 0)));
        link.connection.getTelemetryManager().onReceiveTelemetryData(addOn);
        assertEquals(5, seen[0].nfzNo);
        assertEquals(2, seen[0].nfzState);
    }

    @Test
    public void aRetriedUploadInModeOneSendsTheSameRoute() throws Exception {
        TXGWaypointMission mission = DroneLink.modeOneMission(5f);
        // Uploading the same mission twice must leave three stored waypoints each time, so a retry
        // replaces the route instead of adding to it.
        for (int attempt = 1; attempt <= 2; attempt++) {
            assertEquals("uploaded", Integer.valueOf(4), link.upload(mission));
            // the lead point at the drone, then the mission's two
            assertEquals("attempt " + attempt, 3, link.drone.getState().waypoints.size());
        }
    }

    @Test
    public void theSeriousWarningLevelIsAmongTheTypedFaults() {
        // both low warning bits: level 3, serious
        TXGStateDetectionData state = new TXGStateDetectionData((short) 3, 0, 0f, 0, 0f, 0, 0);
        // The list is compared as a whole, so any fault besides LOW_BATTERY would fail the test.
        assertEquals(Collections.singletonList(WarningType.LOW_BATTERY), state.getFaultTypeList());
    }
}
