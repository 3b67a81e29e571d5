package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.flightdata.FlightFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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
        final IFlightController.FlightState flightState = link.connection.getFlightController().getFlightState();
        DroneLink.waitFor("drone position", () -> Math.abs(flightState.getDroneLocation().getLatitude() - 30.0) < 1e-6);
    }

    @Test
    public void takeOffIsAcknowledgedAndFlown() throws Exception {
        BaseResult<Object> unlock = DroneLink.await(cb -> link.connection.getFlightController().turnOnMotors(cb));
        assertEquals(0, unlock.getCode());
        BaseResult<Object> takeOff = DroneLink.await(cb -> link.connection.getFlightController().startTakeoff(3f, cb));
        assertEquals(0, takeOff.getCode());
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
    public void flightRecordIsWrittenWhileUnlocked() throws Exception {
        File dir = new File(FlightFileManager.getInstance().getCacheDir());
        final int before = csvCount(dir);
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlightController().turnOnMotors(cb)).getCode());
        DroneLink.waitFor("a flight record", () -> csvCount(dir) > before);
        Thread.sleep(1000);
        assertEquals(0, DroneLink.await(cb -> link.connection.getControlApi().lock(cb)).getCode());
        DroneLink.waitFor("locked", () -> link.connection.getFlightController().getFlightState().isLocked);
        Thread.sleep(300);
        List<File> records = FlightFileManager.getInstance().getRecordFiles();
        assertEquals(before + 1, records.size());
        List<String> lines = Files.readAllLines(records.get(records.size() - 1).toPath());
        // header and at least three rows, each with the drone's latitude
        assertTrue("rows: " + lines.size(), lines.size() > 3);
        assertTrue(lines.get(2), lines.get(2).contains("30.0"));
    }

    private static int csvCount(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".csv"));
        return files == null ? 0 : files.length;
    }
}
