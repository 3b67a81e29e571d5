/*
 * Drives ApolloConnection against a fake onboard computer with an M2 flight controller behind it.
 * It covers telemetry pass-through, control commands, firmware and file transfer, flight records,
 * missions, fly zones, camera and gimbal requests, and error results. setUp opens a fresh
 * DroneLink for each test and tearDown closes it; tests that need another flight controller or
 * camera type close that link and open their own, which tearDown then closes. Results are checked
 * against the fake drone's state: its position, armed flag, flashed images and a params map keyed
 * by request path.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.flightdata.FlightFileManager;

import com.nortetor.fakedrone.DroneState;
import com.nortetor.message.apollo.ApolloResultCode;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.index.TXGCameraType;
import com.nortetor.open.api.base.ICamera;
import com.nortetor.open.api.base.IGimbal;
import com.nortetor.open.api.mission.TXGABMission;
import com.nortetor.protocol.apollo.camera.V1.ProtoCameraSrv;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile;
import com.nortetor.protocol.apollo.ptz.V1.ProtoPtzSrv;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseSrv;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.model.TXGWhiteListZone;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;
import com.nortetor.open.api.model.TXGRTKAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Apollo link to the fake onboard computer: protobuf requests over RMT, and the M2 flight
 * controller behind it reached through EB90 frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloConnectionTest {
    /**
     * Reassigned by tests that need another setup, so tearDown always closes the link that is
     * current.
     */
    private DroneLink link;

    @Before
    public void setUp() throws Exception {
        link = new DroneLink("apollo", ApolloConnectionDriver.class).connect();
    }

    @After
    public void tearDown() {
        link.close();
    }

    @Test
    public void flightControllerTelemetryComesThroughTheOnboardComputer() throws Exception {
        M2GroundLatLongAltData position = link.nextTelemetry(M2GroundLatLongAltData.class);
        // The fake drone starts at latitude 30.0, longitude 114.0, the point the other tests
        // measure from.
        assertEquals(30.0, position.getLatitude(), 1e-6);
        assertEquals(114.0, position.getLongitude(), 1e-6);
    }

    @Test
    public void clickFlyTakesTheAircraftToThePoint() throws Exception {
        // Waiting for a position first makes sure the flight controller is reporting before the
        // command goes out.
        link.nextTelemetry(M2GroundLatLongAltData.class);
        BaseResult<Object> fly = DroneLink.await(cb -> link.connection.getControlApi().clickFly(30.0005, 114.0, 6f, 5f, cb));
        assertEquals(0, fly.getCode());
        // Arrival means the fake drone has cleared its target (flyTo is null) and sits at the
        // requested latitude and at 6 m.
        DroneLink.waitFor("at the point", () -> link.drone.getState().flyTo == null
                && Math.abs(link.drone.getState().lat - 30.0005) < 1e-6 && link.drone.getState().alt == 6f);
    }

    @Test
    public void t1FlightControllerJoinsBehindTheOnboardComputer() throws Exception {
        // The default link is closed first, so the new fake drone with a T1 flight controller is
        // the only one connected.
        link.close();
        link = new DroneLink("apollo", "t1", ApolloConnectionDriver.class).connect();
        TXGPostureData posture = link.nextTelemetry(TXGPostureData.class);
        assertEquals(30.0, posture.getLat(), 1e-6);
        // a command through the pass-through and its answer back
        AircraftConnection t1 = flightController();
        BaseResult<Object> unlock = DroneLink.await(cb -> t1.getFlightController().turnOnMotors(cb));
        assertEquals(0, unlock.getCode());
        // The fake drone's armed flag shows that the command crossed the onboard computer to the
        // T1 controller.
        assertTrue(link.drone.getState().armed);
    }

    @Test
    public void flightControllerFirmwareIsSentThroughTheOnboardComputer() throws Exception {
        File firmware = File.createTempFile("fcu", ".bin");
        firmware.deleteOnExit();
        // A 450-byte image of one repeated value; any dropped or extra chunk shows in the byte
        // comparison below.
        byte[] image = new byte[450];
        Arrays.fill(image, (byte) 7);
        Files.write(firmware.toPath(), image);
        BlockingQueue<String> events = DroneLink.updateFirmware(
                flightController().getSystemApi(), "2.1", firmware);
        String event;
        // Progress events are skipped; the first other event, or null after 10 s without any
        // event, decides the test.
        do {
            event = events.poll(10, TimeUnit.SECONDS);
        } while (event != null && event.startsWith("chunk"));
        assertEquals("done", event);
        // The image the fake stored under key 1 must match the file byte for byte.
        assertArrayEquals(image, link.drone.getState().flashed.get(1));
    }

    @Test
    public void flightRecordIsWrittenWhileUnlocked() throws Exception {
        File dir = new File(FlightFileManager.getInstance().getCacheDirForM2());
        // Existing records are counted first, so the wait below needs a new file, not one left by
        // an earlier test.
        int before = DroneLink.csvCount(dir);
        // Unlock is sent only once the flight controller behind the onboard computer has joined.
        flightController();
        assertEquals(0, DroneLink.await(cb -> link.connection.getControlApi().unlock(false, cb)).getCode());
        DroneLink.waitFor("a flight record", () -> DroneLink.csvCount(dir) > before);
        // One second while unlocked lets rows accumulate; the half second after lock gives the
        // recorder time to close the file, which stays empty until it is closed.
        Thread.sleep(1000);
        assertEquals(0, DroneLink.await(cb -> link.connection.getControlApi().lock(cb)).getCode());
        Thread.sleep(500);
        List<File> records = FlightFileManager.getInstance().getRecordFilesForM2();
        // The code takes the last file in the list as the record just written.
        List<String> lines = Files.readAllLines(records.get(records.size() - 1).toPath());
        // header and rows, each opened by the gyro and holding the drone's latitude
        assertTrue(dir + ": " + lines, lines.size() > 3);
        assertTrue(lines.get(2), lines.get(2).startsWith("1,") && lines.get(2).contains("30.0"));
    }

    /** The flight controller's link behind the onboard computer, once it has joined. */
    private AircraftConnection flightController() throws InterruptedException {
        ApolloConnection apollo = (ApolloConnection) link.connection;
        // Polls until getFcuConnection is non-null and connected, giving up after
        // DroneLink.waitFor's 15 s.
        DroneLink.waitFor("flight controller joined", () -> apollo.getFcuConnection() != null && apollo.getFcuConnection().hasConnected());
        return apollo.getFcuConnection();
    }

    @Test
    public void blackBoxFilesAreListedFromTheStorageCard() throws Exception {
        final BlockingQueue<List<TXGBlackBoxFile>> found = new LinkedBlockingQueue<>();
        IBlackBoxApi.SearchFilter filter = new IBlackBoxApi.SearchFilter();
        link.connection.getBlackBoxApi().searchBlackBox(filter, new IBlackBoxApi.BlackBoxSearchCallback() {
            @Override
            public void onSuccess(List<TXGBlackBoxFile> files) {
                found.offer(files);
            }

            @Override
            public void onFailed() {
                // A failure offers an empty list instead of nothing, so the size assertion fails
                // clearly rather than on a null from the timeout.
                found.offer(new ArrayList<TXGBlackBoxFile>());
            }
        });
        List<TXGBlackBoxFile> files = found.poll(10, TimeUnit.SECONDS);
        assertEquals(2, files.size());
        for (TXGBlackBoxFile file : files) {
            assertEquals(12, file.getIndex());
            // The type follows the path: names under /work/ are type 2 and all others are type 1.
            assertEquals(file.getName().contains("/work/") ? 2 : 1, file.getType());
            // Both files carry the same modification time in milliseconds, as the fake storage
            // card reports it.
            assertEquals(1700000000000L, file.getModifyTime());
        }
    }

    @Test
    public void downloadingAFileTheAircraftDoesNotHaveFails() throws Exception {
        final BlockingQueue<String> failed = new LinkedBlockingQueue<>();
        File local = File.createTempFile("download", ".bin");
        local.deleteOnExit();
        ((ApolloConnection) link.connection).getApolloAppManager().getEngine().downloadFile(
                "/media/sdcard/black_box/0013/fcu.bin", ProtoFile.FileListRequest.Type.FILE, local,
                new Engine.FileTransportCallback() {
                    @Override
                    public void onProgress(int present, int total) {
                    }

                    @Override
                    public void onSuccess(String path) {
                        // Success also ends the wait, with a value that cannot equal the expected
                        // message, so an unexpected download fails at once.
                        failed.offer("none");
                    }

                    @Override
                    public void onFailed(String msg) {
                        failed.offer(msg);
                    }
                });
        // The exact message text is asserted, so changing the engine's wording breaks this test.
        assertEquals("remote file not found", failed.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void anAppsErrorStatusReachesTheCaller() throws Exception {
        // the fake onboard computer has no UPS app, so it answers NO_SERVICE
        BaseResult<Object> ups = DroneLink.await(cb -> link.connection.getDeviceController().upsSwitch(true, cb));
        assertEquals(ApolloResultCode.NO_SERVICE, ups.getCode());
        // An error code comes with no data.
        assertNull(ups.getData());
    }

    @Test
    public void ntripProxyGetsTheAccountTheAppHandsOut() throws Exception {
        final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        // The listener answers the aircraft's request for an RTK account: it records the id it is
        // given and returns an account with code 0.
        link.connection.getFlightController().setFlightRequestListener(id -> {
            asked.offer(id);
            TXGRTKAccount account = new TXGRTKAccount();
            account.code = 0;
            account.content = "rtk-user:secret@127.0.0.1:2101/RTCM32";
            return account;
        });
        assertEquals("BOOM-0001", asked.poll(10, TimeUnit.SECONDS));
        // The returned account text must end up in the fake drone's state, showing the answer
        // travelled back to the aircraft.
        DroneLink.waitFor("account on the aircraft",
                () -> "rtk-user:secret@127.0.0.1:2101/RTCM32".equals(link.drone.getState().ntripAccount));
    }

    @Test
    public void abMissionIsKeptAndFlownAlongShiftedLines() throws Exception {
        final IMissionManager missions = link.connection.getMissionManager();
        // A runs north from 30.0 to B at 30.0005 on longitude 114.0, with each further line
        // shifted to the right.
        TXGABMission ab = new TXGABMission(new TXGGeoPoint(30.0, 114.0), new TXGGeoPoint(30.0005, 114.0),
                TXGABMission.SHIRT_ORIENTATION_RIGHT);
        ab.setMissionId(7);
        ab.setAltitude(4f);
        ab.setVelocity(6f);
        ab.setShiftWidth(5f);
        final BlockingQueue<Integer> uploaded = new LinkedBlockingQueue<>();
        missions.uploadMission(ab, state -> uploaded.offer(state.state));
        // Only the first upload state is read, and it must already be ready to execute.
        assertEquals(Integer.valueOf(IMissionManager.STATE_READY_TO_EXECUTE), uploaded.poll(10, TimeUnit.SECONDS));

        final BlockingQueue<IMissionManager.DownloadMissionState> downloaded = new LinkedBlockingQueue<>();
        missions.downloadMission(7, downloaded::offer);
        // Mission 7 is read back; the checks below show that altitude, speed, shift width and
        // orientation survive the round trip.
        TXGABMission back = (TXGABMission) downloaded.poll(10, TimeUnit.SECONDS).mission;
        assertEquals(4f, back.getAltitude(), 0.01f);
        assertEquals(6f, back.getVelocity(), 0.01f);
        assertEquals(5f, back.getShiftWidth(), 0.01f);
        assertEquals(TXGABMission.SHIRT_ORIENTATION_RIGHT, back.getShiftOrientation());

        assertEquals(0, DroneLink.await(cb -> missions.startMission(cb)).getCode());
        final DroneState drone = link.drone.getState();
        // past B and over: back towards A on the line 5 m to the right (east) of the first
        DroneLink.waitFor("on the second line", () -> drone.currentWaypoint >= 3 && drone.lat < 30.0004
                && missions.getMissionState().executeState instanceof AbMissionExecuteState
                && ((AbMissionExecuteState) missions.getMissionState().executeState).state == AbMissionExecuteState.MISSION_EXECUTE_STATE_FLY_TO_A);
        // Converts the longitude offset to metres: one degree is about 111320 m at the equator,
        // scaled by cos 30° ≈ 0.866 here. So 5 m east is about 0.0000519°, and 0.3 m of slack is
        // allowed.
        assertEquals(5.0, (drone.lon - 114.0) * 111320.0 * Math.cos(Math.toRadians(30.0)), 0.3);
        assertEquals(IMissionManager.MISSION_TYPE_ABMISSION, missions.getMissionState().missionType);
        assertEquals(30.0005, ((AbMissionExecuteState) missions.getMissionState().executeState).bPoint.getLat(), 1e-9);
        assertEquals(0, DroneLink.await(cb -> missions.stopMission(cb)).getCode());
        // Stopping the mission leaves the fake drone hovering.
        assertEquals(DroneState.MODE_HOVER, drone.mode);
    }

    @Test
    public void noFlyZonesAndTheWhitelistAreKeptOnTheAircraft() throws Exception {
        TXGNoflyZone nfz = new TXGNoflyZone();
        TXGNoflyZone.NoflyZoneCircle circle = new TXGNoflyZone.NoflyZoneCircle();
        circle.center = new TXGGeoPoint(30.001, 114.002);
        circle.radius = 50f;
        circle.height = 120f;
        nfz.addNoflyZoneCircle(circle);
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlyZoneManager().uploadNoflyZone(nfz, cb)).getCode());
        // The fake keeps the uploaded batch as raw protobuf bytes under a params key, so the test
        // parses it back itself.
        ProtoSuperviseSrv.NoFlyZone kept = ProtoSuperviseSrv.BatchNoFlyZone.parseFrom(
                link.drone.getState().params.get("supervise.nfz")).getNoFlyZone(0);
        // The 50 m radius is kept as 5000 (×100), and latitude 30.001 as 300010000 (×10^7).
        assertEquals(5000, kept.getCircular().getRadius());
        assertEquals(300010000, kept.getCircular().getCenterLat());

        TXGWhiteListZone whitelist = new TXGWhiteListZone();
        TXGWhiteListZone.WhiteListZonePolygon area = new TXGWhiteListZone.WhiteListZonePolygon();
        area.id = 3;
        area.pointList.add(new TXGGeoPoint(30.0, 114.0));
        area.pointList.add(new TXGGeoPoint(30.001, 114.0));
        area.pointList.add(new TXGGeoPoint(30.001, 114.001));
        whitelist.addNoflyZonePolygon(area);
        assertEquals(0, DroneLink.await(cb -> link.connection.getFlyZoneManager().uploadWhiteListZone(whitelist, cb)).getCode());
        BaseResult<TXGWhiteListZone> back = DroneLink.await(cb -> link.connection.getFlyZoneManager().getWhiteListZone(cb));
        // The zone read back must keep the polygon's id, its three points and their order; the
        // third point's longitude is checked to 1e-7 degrees.
        TXGWhiteListZone.WhiteListZonePolygon read = back.getData().getWhiteListZonePolygonList().get(0);
        assertEquals(3, read.id);
        assertEquals(3, read.pointList.size());
        assertEquals(114.001, read.pointList.get(2).getLon(), 1e-7);
    }

    @Test
    public void aD640CameraShootsRecordsAndTurnsItsGimbal() throws Exception {
        link.close();
        // The camera type must be set before connecting; DroneLink does this between resetting the
        // SDK and creating the connection.
        link = new DroneLink("apollo", "m2", ApolloConnectionDriver.class, TXGCameraType.CAMERA_D640).connect();
        // The fake keeps each request under its path; each stop command removes the key its
        // matching start added, as the assertions below check.
        java.util.Map<String, byte[]> kept = link.drone.getState().params;
        ICamera camera = link.connection.getCamera();
        assertEquals(0, DroneLink.await(cb -> camera.startTakePhoto(ICamera.TakePhotoMode.CONTINUOUS, 3, cb)).getCode());
        ProtoCameraSrv.Shoot shoot = ProtoCameraSrv.Shoot.parseFrom(kept.get("/camera/shoot"));
        assertEquals(ProtoCameraSrv.Shoot.WorkType.CONTINUOUS, shoot.getWork());
        assertEquals(0, DroneLink.await(cb -> camera.stopTakePhoto(cb)).getCode());
        assertFalse(kept.containsKey("/camera/shoot"));
        assertEquals(0, DroneLink.await(cb -> camera.startRecordVideo(cb)).getCode());
        assertTrue(kept.containsKey("/camera/start_rec"));
        assertEquals(0, DroneLink.await(cb -> camera.stopRecordVideo(cb)).getCode());
        assertFalse(kept.containsKey("/camera/start_rec"));

        IGimbal gimbal = link.connection.getGimbal();
        assertEquals(0, DroneLink.await(cb -> gimbal.oneKeyDownwards(cb)).getCode());
        assertTrue(kept.containsKey("/ptz/look_down"));
        // The callback is null, so there is nothing to await; the test polls the params map for
        // the yaw request instead, then checks both angles.
        gimbal.rotate(new IGimbal.GimbalRotate(IGimbal.RotationMode.ABSOLUTE_ANGLE, -30f, 15f), null);
        DroneLink.waitFor("both angles", () -> kept.containsKey("/ptz/angle/YAW_HEAD"));
        assertEquals(-30f, ProtoPtzSrv.GoAngleRequest.parseFrom(kept.get("/ptz/angle/PITCH_LEVEL")).getAngle(), 0.01f);
        assertEquals(15f, ProtoPtzSrv.GoAngleRequest.parseFrom(kept.get("/ptz/angle/YAW_HEAD")).getAngle(), 0.01f);
    }

    @Test
    public void spreaderTypeIsTheModelsName() throws Exception {
        // Written under the state object's lock before the request is made, so the model is in
        // place when the fake answers.
        synchronized (link.drone.getState()) {
            link.drone.getState().spreaderModel = "SP2";
        }
        BaseResult<String> type = DroneLink.await(cb -> link.connection.getDeviceController().getSpreaderType(cb));
        assertEquals(0, type.getCode());
        assertEquals("SP2", type.getData());
    }
}
