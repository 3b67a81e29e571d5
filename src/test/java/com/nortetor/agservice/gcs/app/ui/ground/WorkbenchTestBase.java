package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.x30.setting.CameraSetting;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app started on its home screen, logged in to the cloud stand-in and joined to the fake
 * drone over Bluetooth; the link ends with the test.
 */
@Config(shadows = FakeLinks.SppDevice.class)
public abstract class WorkbenchTestBase extends AccountTestBase {
    private static final String ADDRESS = "00:11:22:33:44:17";

    protected FakeDrone drone;
    protected ExecuteTaskActivity home;

    /** Starts the app with a drone of this protocol ("t1", "m2" or "apollo" with an m2 behind it) linked. */
    protected ExecuteTaskActivity startWithDrone(String protocol) throws Exception {
        loggedIn("13800000017", "secret17");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        drone = new FakeDrone(protocol, 0, "m2");
        FakeLinks.BT_PORTS.put(ADDRESS, drone.getPort());
        // the flight controller's X30 camera opens its transmitter link at connect: this machine, no camera
        CameraSetting.GetInstance().setX30Ip("127.0.0.1");
        CameraSetting.GetInstance().setTransmitterIp("127.0.0.1", 1);
        // the data center, which the onboard computer's ready state starts, binds its MQTT service: no broker here
        System.setProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING, "tcp://127.0.0.1:1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        freshSdk();
        home = show(ExecuteTaskActivity.class);
        assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(ADDRESS));
        // the SDK tries the Apollo, M2 and T1 handshakes in turn
        FakeLinks.waitFor("drone linked", () -> TXGSdkManagerApollo.getInstance().hasConnected());
        waitFor(() -> home.getMod(WorkMod.class) != null);
        return home;
    }

    /**
     * The SDK is one per JVM, and each test's application start joined it once more (one more
     * connection listener, so one more connected event per link): start from a new one, joined
     * by this application alone, as a new start of the app would.
     */
    private static void freshSdk() throws Exception {
        for (Class<?> singleton : new Class<?>[]{TXGSDK.class, TXGSdkManagerApollo.class}) {
            Field f = singleton.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        TXGSdkManagerApollo.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopDrone() {
        // disconnect() leaves the GPS and RC links on the Bluetooth delegate running, destroy() ends them
        TXGSdkManagerApollo.getInstance().destroy();
        CameraSetting.GetInstance().destroy();
        System.clearProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING);
        if (drone != null) {
            drone.stop();
        }
    }

    /**
     * Runs the app until the work panel holds what it reads from the drone once linked (preset,
     * pump and the work height), as the pilot sees them before taking a field for work.
     */
    protected void waitForWorkParams() throws Exception {
        waitFor(() -> home.getViewStatus().getPlanePresetInfo() != null && home.getViewStatus().getPumpParams() != null
                && home.getViewStatus().getWorkHeight() == drone.getState().missionCommon.getWpAttrib().getHeight());
    }

    /** A field of the logged-in user in the cloud: a square of about 50 m at (lat, lon). */
    protected static void addField(String name, double lat, double lon) {
        GroundItem ground = new GroundItem();
        ground.setName(name);
        ground.setBorderPoints(new ArrayList<>(Arrays.asList(BorderPoint.build(lat, lon, 1), BorderPoint.build(lat, lon + 0.0005, 1),
                BorderPoint.build(lat + 0.0005, lon + 0.0005, 1), BorderPoint.build(lat + 0.0005, lon, 1))));
        ApiFactory.getInstance().getAgriApi().addGround(ground).blockingFirst();
    }

    /** "Plot draw" on the home screen, then the field of this name in the list: the work panel offers it. */
    protected WorkMod pickField(String name) throws Exception {
        home.findViewById(R.id.home_button_plot_draw).performClick();
        WorkMod work = home.getMod(WorkMod.class);
        waitFor(() -> work.getDataListComp() != null && work.getDataListComp().getGroundListComp() != null
                && work.getDataListComp().getGroundListComp().getView() != null);
        View listView = work.getDataListComp().getGroundListComp().getView();
        RecyclerView list = ((MCustomUltimateRecyclerview) listView.findViewById(R.id.ultimate_recycler_view)).mRecyclerView;
        TextView[] row = new TextView[1];
        waitFor(() -> {
            list.measure(1000, 2000);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tv_ground_name);
                if (tv != null && name.contentEquals(tv.getText())) {
                    row[0] = tv;
                }
            }
            return row[0] != null;
        });
        ((View) row[0].getParent()).performClick();
        waitFor(() -> work.useGroundTV.getVisibility() == View.VISIBLE);
        assertNotNull(home.getMod(WorkMod.class));
        return work;
    }

    /**
     * Moves the map until the point the cross-hair marks (its bottom tip, 44 dp above the map's
     * origin line) is at lat/lon, at zoom 18.
     */
    public static void aimCrossHair(ExecuteTaskActivity home, View crossHair, double lat, double lon) {
        PointF pixel = new PointF(crossHair.getLeft() + crossHair.getWidth() / 2,
                crossHair.getTop() + crossHair.getHeight() + DensityUtil.dp2px(home, 44));
        IMapDelegate map = home.getIMapDelegate();
        map.moveCamera(ICameraUpdateFactory.newLatLngZoom(new ILatLng(lat, lon), 18));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 3; i++) {
            ILatLng at = map.getProjection().fromScreenLocation(pixel);
            ILatLng centre = map.getCameraPosition().target;
            map.moveCamera(ICameraUpdateFactory.newLatLngZoom(new ILatLng(centre.latitude + lat - at.latitude,
                    centre.longitude + lon - at.longitude), 18));
            ShadowLooper.idleMainLooper();
        }
    }
}
