package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertNotNull;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.WorkMoreView;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app started on its home screen, logged in to the cloud stand-in and joined to the fake
 * drone over Bluetooth; the link ends with the test.
 */
@Config(shadows = FakeLinks.SppDevice.class)
public abstract class WorkbenchTestBase extends AccountTestBase {
    protected FakeDrone drone;
    protected ExecuteTaskActivity home;
    private FakeAircraft aircraft;

    /** Starts the app with a drone of this protocol ("t1", "m2" or "apollo" with an m2 behind it) linked. */
    protected ExecuteTaskActivity startWithDrone(String protocol) throws Exception {
        loggedIn("13800000017", "secret17");
        aircraft = new FakeAircraft("00:11:22:33:44:17", protocol);
        drone = aircraft.drone;
        home = show(ExecuteTaskActivity.class);
        // the pilot goes from the home to the work on the map and joins the aircraft from there: once
        // joined, the home offers its activation in place of the work while the service refuses it
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();
        aircraft.connect();
        return home;
    }

    @After
    public void stopDrone() {
        if (aircraft != null) {
            aircraft.close();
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

    /** The More panel opened from the status bar on this tab, laid out until the view of this id is in it. */
    protected WorkMoreView openMorePanel(int option, int shownId) throws Exception {
        home.getViewStatus().getMoreBtn().performClick();
        View panel = home.findViewById(R.id.viewPager);
        while (!(panel instanceof WorkMoreView)) {
            panel = (View) panel.getParent();
        }
        WorkMoreView more = (WorkMoreView) panel;
        more.setOption(option);
        waitFor(() -> {
            more.measure(1280, 800);
            more.layout(0, 0, 1280, 800);
            return more.findViewById(shownId) != null;
        });
        return more;
    }

    /** A field of the logged-in user in the cloud: a square of about 50 m at (lat, lon), with these obstacles in it. */
    protected static void addField(String name, double lat, double lon, BarrierPoint... obstacles) {
        GroundItem ground = new GroundItem();
        ground.setName(name);
        ground.setBorderPoints(new ArrayList<>(Arrays.asList(BorderPoint.build(lat, lon, 1), BorderPoint.build(lat, lon + 0.0005, 1),
                BorderPoint.build(lat + 0.0005, lon + 0.0005, 1), BorderPoint.build(lat + 0.0005, lon, 1))));
        ground.setBarrierPoints(new ArrayList<>(Arrays.asList(obstacles)));
        ApiFactory.getInstance().getAgriApi().addGround(ground).blockingFirst();
    }

    /** The field of this name in the work panel's field list: the work panel offers it. */
    protected WorkMod pickField(String name) throws Exception {
        WorkMod work = home.getMod(WorkMod.class);
        fieldRow(name).performClick();
        waitFor(() -> work.useGroundTV.getVisibility() == View.VISIBLE);
        assertNotNull(home.getMod(WorkMod.class));
        return work;
    }

    /** The work panel's field list, then the row of it that shows this name, once loaded. */
    protected View fieldRow(String name) throws Exception {
        home.findViewById(R.id.iv_groundListOpen).performClick();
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
        return (View) row[0].getParent();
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
