package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;

import com.nortetor.message.apollo.ApolloResultCode;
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
    public void clickFlyTakesTheAircraftToThePoint() throws Exception {
        link.nextTelemetry(M2GroundLatLongAltData.class);
        BaseResult<Object> fly = DroneLink.await(cb -> link.connection.getControlApi().clickFly(30.0005, 114.0, 6f, 5f, cb));
        assertEquals(0, fly.getCode());
        DroneLink.waitFor("at the point", () -> link.drone.getState().flyTo == null
                && Math.abs(link.drone.getState().lat - 30.0005) < 1e-6 && link.drone.getState().alt == 6f);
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
}
