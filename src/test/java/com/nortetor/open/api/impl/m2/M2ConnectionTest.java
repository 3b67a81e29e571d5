/*
 * Drives the M2 connection through DroneLink, which connects a new link before each test and
 * closes it after. Each test makes a call through link.connection, then blocks on its answer with
 * DroneLink.await or polls a condition with DroneLink.waitFor. It checks both the answer code and
 * the state recorded on the drone side in link.drone. Two tests skip the link and hand decoded
 * telemetry or flight data straight to the telemetry manager or the data class.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.mission.TXGWaypointMission;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.m2.M2FlyZoneState;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;
import com.nortetor.protocol.model.WarningType;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The M2 link to the fake drone, as the M2 connection driver builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class M2ConnectionTest {
    private DroneLink link;

    @Before
    public void setUp() throws Exception {
        link = new DroneLink("m2", M2ConnectionDriver.class).connect();
    }

    @After
    public void tearDown() {
        link.close();
    }

    @Test
    public void telemetryBundleReachesTheFlightState() throws Exception {
        // The first position telemetry is checked as decoded. The flight state is then polled
        // rather than read once, so it may take in the same longitude later than the telemetry
        // arrives.
        M2GroundLatLongAltData position = link.nextTelemetry(M2GroundLatLongAltData.class);
        assertEquals(30.0, position.getLatitude(), 1e-6);
        assertEquals(114.0, position.getLongitude(), 1e-6);
        DroneLink.waitFor("drone position", () ->
                Math.abs(link.connection.getFlightController().getFlightState().getDroneLocation().getLongitude() - 114.0) < 1e-6);
    }

    @Test
    public void unlockAndTakeOffAreAcknowledged() throws Exception {
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlightController().turnOnMotors(cb)).getCode());
        // Arming is checked on the drone side as well as through the acknowledgement code.
        assertTrue(link.drone.getState().armed);
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlightController().startTakeoff(4f, cb)).getCode());
        // Code 0 only acknowledges the takeoff; the climb to the requested height of 4 is waited
        // for separately on the drone.
        DroneLink.waitFor("climb", () -> link.drone.getState().alt >= 4f);
    }

    @Test
    public void parameterIsWrittenAndReadBack() throws Exception {
        BaseResult<Object> set = DroneLink.await(cb -> link.connection.getParamsApi().setMaxFlightHeight(45.5f, cb));
        assertEquals(0, set.getCode());
        // A set followed by a get of the same parameter; the value must come back within 0.01 of
        // 45.5.
        BaseResult<Float> get = DroneLink.await(cb -> link.connection.getParamsApi().getMaxFlightHeight(cb));
        assertEquals(0, get.getCode());
        assertEquals(45.5f, get.getData(), 0.01f);
    }

    @Test
    public void workHeightIsWrittenAndReadBack() throws Exception {
        assertEquals(0, DroneLink.await(cb -> link.connection.getWorkController().setWorkHeight(2.5f, cb)).getCode());
        BaseResult<Float> height = DroneLink.await(cb -> link.connection.getWorkController().getWorkHeight(cb));
        assertEquals(0, height.getCode());
        assertEquals(2.5f, height.getData(), 0.01f);
    }

    @Test
    public void aGimbalCommandIsAnsweredOnceHandedToTheTransmitterLink() throws Exception {
        // the X30 camera has opened the transmitter link; the transmitter itself never answers
        assertEquals(0, DroneLink.await(cb -> link.connection.getGimbal().startCalibration(cb)).getCode());
    }

    @Test
    public void noFlyStateIsTheTriggerLevel() {
        // A one-element array holds the state because a lambda can only capture effectively final
        // locals. It is read straight after onReceiveTelemetryData, so the callback is expected to
        // run on the calling thread.
        final IFlyZoneManager.FlyZoneState[] seen = new IFlyZoneManager.FlyZoneState[1];
        link.connection.getFlyZoneManager().setFlyZoneStateCallback(state -> seen[0] = state);
        // 0x2A: zone number 5 in the high five bits, trigger level 2 in the low three
        link.connection.getTelemetryManager().onReceiveTelemetryData(new M2FlyZoneState((byte) 0, (byte) 0x2A));
        assertEquals(5, seen[0].nfzNo);
        assertEquals(2, seen[0].nfzState);
    }

    @Test
    public void aRetriedUploadInModeOneSendsTheSameRoute() throws Exception {
        TXGWaypointMission mission = DroneLink.modeOneMission(5f);
        // The same mission is uploaded twice, and three waypoints must be stored after each
        // attempt, so a retry replaces the route rather than appending to it.
        for (int attempt = 1; attempt <= 2; attempt++) {
            assertEquals("uploaded", Integer.valueOf(4), link.upload(mission));
            // the lead point at the drone, then the mission's two
            assertEquals("attempt " + attempt, 3, link.drone.getState().waypoints.size());
        }
    }

    @Test
    public void theLeadPointFliesAtTheFirstWaypointsHeight() throws Exception {
        assertEquals("uploaded", Integer.valueOf(4), link.upload(DroneLink.modeOneMission(2.5f)));
        // Element 2 of the first stored waypoint is compared with the 2.5 passed to
        // modeOneMission.
        assertEquals(2.5, link.drone.getState().waypoints.get(0)[2], 1e-6);
    }

    @Test
    public void theSeriousWarningLevelIsAmongTheTypedFaults() {
        // both low warning bits: level 3, serious
        byte[] bits = new byte[16];
        bits[0] = 1;
        bits[1] = 1;
        M2FlightData data = new M2FlightData(0, bits, (short) 3, 0, 0, 0);
        // The typed list is compared as a whole, so any fault besides LOW_BATTERY would fail the
        // test.
        assertEquals(Collections.singletonList(WarningType.LOW_BATTERY), data.getFaultTypeList());
    }
}
