package com.nortetor.agservice.gcs.app.ui.ground.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A saved field is taken for work; the spray parameters are set in the popup and the route
 * planned over the field (around its obstacles) is drawn.
 */
public class RouteSettingTest extends WorkbenchTestBase {

    @Test
    public void sprayParametersPlanTheRouteOfAField() throws Exception {
        startWithDrone("apollo");
        addField("North field", 30.0, 114.0);
        List<WayPoint> route = planRoute("North field");
        assertTrue(route.size() >= 4);
        assertEquals(4.0f, home.getViewStatus().getWorkHeight(), 0.01f);
        assertEquals(5.0f, home.getViewStatus().getSprayWidth(), 0.01f);
        assertEquals("5.0m", ((TextView) home.findViewById(R.id.tv_spary_width)).getText().toString());
        assertEquals(speed, home.getViewStatus().getWorkSpeed(), 0.01f);
    }

    /** Two obstacles that overlap are merged into one and the route keeps clear of both. */
    @Test
    public void routeGoesAroundTwoOverlappingObstacles() throws Exception {
        startWithDrone("apollo");
        BarrierPoint west = BarrierPoint.build(30.00025, 114.0002, 6, 1);
        BarrierPoint east = BarrierPoint.build(30.00025, 114.0003, 6, 1);
        addField("Pond field", 30.0, 114.0, west, east);
        List<WayPoint> route = planRoute("Pond field");
        assertTrue(route.size() >= 4);
        for (int i = 1; i < route.size(); i++) {
            for (BarrierPoint obstacle : new BarrierPoint[]{west, east}) {
                assertTrue("leg " + i + " crosses an obstacle", metresFromLeg(obstacle, route.get(i - 1), route.get(i)) > 6);
            }
        }
    }

    /**
     * The margin of the first edge raised to 1 m, then lowered twice quickly, the second press while
     * the plan of the first still runs (held here at the field's border): the route is the one of no
     * margin again.
     */
    @Test
    public void theLastOfTwoQuickMarginChangesPlansTheRoute() throws Exception {
        startWithDrone("apollo");
        addField("North field", 30.0, 114.0);
        List<WayPoint> noMargin = planRoute("North field");
        RouteSettingMod mod = (RouteSettingMod) home.peekMod();
        // the margin panel, opened from the route's previous step
        mod.tvPre.performClick();
        View less = mod.zoneMarginComp.findViewById(R.id.iv_less);
        for (int i = 0; i < 2; i++) {
            mod.zoneMarginComp.findViewById(R.id.iv_plus).performClick();
            waitFor(() -> !home.planRouteThread.isAlive());
        }
        // while this test holds the field's border, a plan waits at its edge count
        GroundItem field = home.getGroundItem();
        List<BorderPoint> border = Collections.synchronizedList(field.getBorderPoints());
        field.setBorderPoints(border);
        Thread first, second;
        synchronized (border) {
            less.performClick();
            first = home.planRouteThread;
            while (first.getState() != Thread.State.BLOCKED) {
                Thread.yield();
            }
            less.performClick();
            second = home.planRouteThread;
            // the second plan has either ended or waits for the first
            while (second.getState() == Thread.State.RUNNABLE) {
                Thread.yield();
            }
        }
        waitFor(() -> !first.isAlive() && !second.isAlive());
        assertEquals(latLngs(noMargin), latLngs(field.getRoutePoints()));
    }

    private static List<Object> latLngs(List<WayPoint> route) {
        return route.stream().map(WayPoint::getWgsLatLng).collect(Collectors.toList());
    }

    private float speed;

    /**
     * The saved field of this name taken for work; the spray popup (confirmed after the plain-GPS
     * tip) raises the height, the width and the speed, and the route planned over the field is drawn.
     */
    private List<WayPoint> planRoute(String name) throws Exception {
        WorkMod work = pickField(name);
        // the drone's preset and pump bound the width and speed; its work height is 3 m
        waitForWorkParams();
        work.useGroundTV.performClick();
        // without RTK positioning the app asks to confirm work on the plain GPS position first
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(tip.findViewById(R.id.tv_tip1));
        tip.findViewById(R.id.tv_confirm).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 4 m wide at first
        assertEquals(4.0f, Float.parseFloat(((TextView) popup.findViewById(R.id.tv_spray_width_value)).getText().toString()), 0.01f);
        for (int i = 0; i < 10; i++) {
            popup.findViewById(R.id.iv_height_add).performClick();
            popup.findViewById(R.id.iv_spray_width_add).performClick();
        }
        popup.findViewById(R.id.iv_speed_add).performClick();
        speed = Float.parseFloat(((TextView) popup.findViewById(R.id.tv_fs_value)).getText().toString());
        popup.findViewById(R.id.tv_sure).performClick();

        waitFor(() -> home.peekMod() instanceof RouteSettingMod && !home.getGroundItem().getRoutePoints().isEmpty());
        GroundItem field = home.getGroundItem();
        assertEquals(name, field.getName());
        return field.getRoutePoints();
    }

    /** The distance in metres from the obstacle's centre to the leg between two waypoints (flat, near the field). */
    private static double metresFromLeg(BarrierPoint obstacle, WayPoint from, WayPoint to) {
        double lat0 = obstacle.getWgsLatLng().latitude;
        double lon0 = obstacle.getWgsLatLng().longitude;
        double kx = 111320 * Math.cos(Math.toRadians(lat0));
        double ky = 110540;
        double ax = (from.getWgsLatLng().longitude - lon0) * kx, ay = (from.getWgsLatLng().latitude - lat0) * ky;
        double bx = (to.getWgsLatLng().longitude - lon0) * kx, by = (to.getWgsLatLng().latitude - lat0) * ky;
        double dx = bx - ax, dy = by - ay;
        double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
        return Math.hypot(ax + t * dx, ay + t * dy);
    }
}
