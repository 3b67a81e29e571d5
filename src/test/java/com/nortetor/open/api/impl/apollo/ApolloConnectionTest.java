package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;

import com.nortetor.fakedrone.DroneState;
import com.nortetor.message.apollo.ApolloResultCode;
import com.nortetor.open.api.base.IMissionManager;
import com.nortetor.open.api.mission.AbMissionExecuteState;
import com.nortetor.open.api.mission.TXGABMission;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;
import com.nortetor.open.api.model.TXGRTKAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Apollo link to the fake onboard computer: protobuf requests over RMT, and the M2 flight
 * controller behind it reached through EB90 frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloConnectionTest {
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
        assertEquals(30.0, position.getLatitude(), 1e-6);
        assertEquals(114.0, position.getLongitude(), 1e-6);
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
                found.offer(new ArrayList<TXGBlackBoxFile>());
            }
        });
        List<TXGBlackBoxFile> files = found.poll(10, TimeUnit.SECONDS);
        assertEquals(2, files.size());
        for (TXGBlackBoxFile file : files) {
            assertEquals(12, file.getIndex());
            assertEquals(file.getName().contains("/work/") ? 2 : 1, file.getType());
            assertEquals(1700000000000L, file.getModifyTime());
        }
    }

    @Test
    public void anAppsErrorStatusReachesTheCaller() throws Exception {
        // the fake onboard computer has no UPS app, so it answers NO_SERVICE
        BaseResult<Object> ups = DroneLink.await(cb -> link.connection.getDeviceController().upsSwitch(true, cb));
        assertEquals(ApolloResultCode.NO_SERVICE, ups.getCode());
        assertNull(ups.getData());
    }

    @Test
    public void ntripProxyGetsTheAccountTheAppHandsOut() throws Exception {
        final BlockingQueue<String> asked = new LinkedBlockingQueue<>();
        link.connection.getFlightController().setFlightRequestListener(id -> {
            asked.offer(id);
            TXGRTKAccount account = new TXGRTKAccount();
            account.code = 0;
            account.content = "rtk-user:secret@127.0.0.1:2101/RTCM32";
            return account;
        });
        assertEquals("BOOM-0001", asked.poll(10, TimeUnit.SECONDS));
        DroneLink.waitFor("account on the aircraft",
                () -> "rtk-user:secret@127.0.0.1:2101/RTCM32".equals(link.drone.getState().ntripAccount));
    }

    @Test
    public void abMissionIsKeptAndFlownAlongShiftedLines() throws Exception {
        final IMissionManager missions = link.connection.getMissionManager();
        TXGABMission ab = new TXGABMission(new TXGGeoPoint(30.0, 114.0), new TXGGeoPoint(30.0005, 114.0),
                TXGABMission.SHIRT_ORIENTATION_RIGHT);
        ab.setMissionId(7);
        ab.setAltitude(4f);
        ab.setVelocity(6f);
        ab.setShiftWidth(5f);
        final BlockingQueue<Integer> uploaded = new LinkedBlockingQueue<>();
        missions.uploadMission(ab, state -> uploaded.offer(state.state));
        assertEquals(Integer.valueOf(IMissionManager.STATE_READY_TO_EXECUTE), uploaded.poll(10, TimeUnit.SECONDS));

        final BlockingQueue<IMissionManager.DownloadMissionState> downloaded = new LinkedBlockingQueue<>();
        missions.downloadMission(7, downloaded::offer);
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
        assertEquals(5.0, (drone.lon - 114.0) * 111320.0 * Math.cos(Math.toRadians(30.0)), 0.3);
        assertEquals(IMissionManager.MISSION_TYPE_ABMISSION, missions.getMissionState().missionType);
        assertEquals(30.0005, ((AbMissionExecuteState) missions.getMissionState().executeState).bPoint.getLat(), 1e-9);
        assertEquals(0, DroneLink.await(cb -> missions.stopMission(cb)).getCode());
        assertEquals(DroneState.MODE_HOVER, drone.mode);
    }
}
