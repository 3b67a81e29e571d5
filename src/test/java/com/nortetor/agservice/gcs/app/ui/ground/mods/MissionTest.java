package com.nortetor.agservice.gcs.app.ui.ground.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.model.WorkReportModel;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.gcs.app.ui.ground.comps.MissionController;
import com.nortetor.agservice.gcs.app.ui.view.WorkReportTopOffView;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.api.base.IMissionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * "start work" uploads the planned route of a field and starts it while the fake drone flies
 * it; the work panel pauses, resumes and stops it, resumes it from its break point, and the
 * flight controls bring the drone home; a task broken off is offered for resume from its break
 * point after a new start of the app. (The work report has no caller in the app.)
 */
public class MissionTest extends WorkbenchTestBase {

    @Test
    public void aPlannedRouteIsUploadedAndFlownAtTheWorkHeight() throws Exception {
        WorkMod work = startRoute();
        double[] first = drone.getState().waypoints.get(0);
        assertEquals(home.getGroundItem().getRoutePoints().get(0).getWgsLatLng().latitude, first[0], 1e-7);
        // the waypoints leave the height to the mission app's common work height, which the spray popup set
        assertEquals(3.5f, home.getViewStatus().getWorkHeight(), 0.01f);
        FakeLinks.waitFor("at work height", () -> Math.abs(drone.getState().alt - 3.5f) < 0.01f);
        // the popup's dosage, 1 L an acre (the default unit), is kept on the aircraft in mL a mu
        assertEquals(164, ProtoSprayerSrv.WorkParam.parseFrom(drone.getState().params.get("sprayer.work_param")).getDosage());
        assertEquals(getString(R.string.cutoff), work.mTvCloseWork.getText().toString());
        assertEquals(getString(R.string.pausework), work.mTVPauseWork.getText().toString());
    }

    @Test
    public void pauseHoversAndResumeFliesOn() throws Exception {
        WorkMod work = startRoute();
        work.mTVPauseWork.performClick();
        FakeLinks.waitFor("hovering", () -> drone.getState().mode == DroneState.MODE_HOVER);
        waitFor(() -> getString(R.string.continuework).contentEquals(work.mTVPauseWork.getText()));
        int at = drone.getState().currentWaypoint;

        work.mTVPauseWork.performClick();
        FakeLinks.waitFor("flying on", () -> drone.getState().mode == DroneState.MODE_MISSION && drone.getState().currentWaypoint > at);
        waitFor(() -> getString(R.string.pausework).contentEquals(work.mTVPauseWork.getText()));
    }

    @Test
    public void stopEndsTheTask() throws Exception {
        WorkMod work = startRoute();
        work.mTvCloseWork.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FakeLinks.waitFor("stopped", () -> drone.getState().mode == DroneState.MODE_HOVER);
        waitFor(() -> home.getMissionControl().isTaskFinish()
                && getString(R.string.start_work).contentEquals(work.mTvCloseWork.getText()));
        assertEquals(View.GONE, work.mTVPauseWork.getVisibility());
    }

    @Test
    public void aBrokenOffRouteResumesFromItsBreakPoint() throws Exception {
        WorkMod work = startRoute();
        breakOff(work);
        int at = drone.getState().currentWaypoint;

        // "continue" offers the break point or its projections on the route
        work.mTVPauseWork.performClick();
        View[] choice = new View[1];
        waitFor(() -> (choice[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).findViewById(R.id.rg_point) != null);
        ((RadioGroup) choice[0].findViewById(R.id.rg_point)).check(R.id.rb_break_point);
        FakeLinks.waitFor("on from the break point", () -> drone.getState().mode == DroneState.MODE_MISSION && drone.getState().currentWaypoint > at);
        waitFor(() -> getString(R.string.pausework).contentEquals(work.mTVPauseWork.getText()));
    }

    @Test
    public void aBrokenOffTaskIsOfferedForResumeAfterANewStartOfTheApp() throws Exception {
        WorkMod work = startRoute();
        breakOff(work);
        WayPoint kept = work.getBreakPoints().get(0);
        int planned = home.getGroundItem().getRoutePoints().size();

        // a new start of the app: the screens closed, the database opened anew, the home shown again
        closeScreens();
        AgDataBaseManager.getInstance().getDataBase().close();
        AgDataBaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        home = show(ExecuteTaskActivity.class);
        waitFor(() -> home.getMod(WorkMod.class) != null);
        pickField("South field").useGroundTV.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        // the field offers to resume its task: yes
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> home.peekMod() instanceof WorkMod && ((WorkMod) home.peekMod()).getBreakPoints().size() == 1);
        WorkMod resumed = (WorkMod) home.peekMod();
        assertEquals(kept.getWgsLatLng().latitude, resumed.getBreakPoints().get(0).getWgsLatLng().latitude, 1e-9);
        assertEquals(kept.getWgsLatLng().longitude, resumed.getBreakPoints().get(0).getWgsLatLng().longitude, 1e-9);
        assertEquals(planned, home.getGroundItem().getRoutePoints().size());
        assertEquals(home.getGroundItem().getRoutePoints().get(0).getLatitude(), home.getGroundItem().getRoutePoints().get(0).getWgsLatLng().latitude, 1e-9);
        assertEquals(View.VISIBLE, resumed.routeIndexView.getVisibility());
    }

    @Test
    public void returnBringsTheDroneHome() throws Exception {
        startRoute();
        home.getFccControl().findViewById(R.id.iv_return).performClick();
        // no route around obstacles to plan: straight home
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), getString(R.string.is_return)) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FakeLinks.waitFor("landed at home", () -> !drone.getState().armed
                && drone.getState().lat == drone.getState().homeLat && drone.getState().lon == drone.getState().homeLon);
    }

    /** The screen closed, the linked drone's mission manager no longer holds its mission controller's listener. */
    @Test
    public void closingTheScreenTakesItsMissionListenerOffTheDrone() throws Exception {
        startWithDrone("apollo");
        Field listenerField = MissionController.class.getDeclaredField("missionStateListener");
        listenerField.setAccessible(true);
        Object listener = listenerField.get(home.getMissionControl());
        Field queue = IMissionManager.class.getDeclaredField("missionListenerQueue");
        queue.setAccessible(true);
        IMissionManager missions = TXGSdkManagerApollo.getInstance().getConnection().getMissionManager();
        waitFor(() -> ((Set<?>) queue.get(missions)).contains(listener));

        closeScreens();
        assertFalse(((Set<?>) queue.get(missions)).contains(listener));
    }

    /** The work report shows the dosage of its work, 2 L a mu being 12.1 L an acre (the default unit). */
    @Test
    public void theWorkReportShowsTheDosage() {
        WorkReportModel model = new WorkReportModel();
        model.setSprayDosage(2);
        WorkReportTopOffView report = new WorkReportTopOffView(RuntimeEnvironment.getApplication());
        report.setViewData(WorkReportTopOffView.VIEW_TYPE_TOP_OFF, model);
        assertEquals("12.1L/" + CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE),
                ((TextView) report.findViewById(R.id.tv_spray_dosage)).getText().toString());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The pilot takes over: the mission app breaks the route off where the drone is, the app keeps the break point. */
    private void breakOff(WorkMod work) throws Exception {
        FakeLinks.waitFor("past the first leg", () -> drone.getState().currentWaypoint >= 2);
        synchronized (drone.getState()) {
            drone.getState().mode = DroneState.MODE_HOVER;
        }
        waitFor(() -> work.getBreakPoints().size() == 1
                && getString(R.string.continuework).contentEquals(work.mTVPauseWork.getText()));
    }

    /** A field planned with the spray popup's values, its route uploaded and started from the work panel. */
    private WorkMod startRoute() throws Exception {
        startWithDrone("apollo");
        addField("South field", 30.0, 114.0);
        pickField("South field");
        WorkMod fields = home.getMod(WorkMod.class);
        waitForWorkParams();
        fields.useGroundTV.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        // the spray popup: half a metre higher than the drone's 3 m
        View spray = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < 5; i++) {
            spray.findViewById(R.id.iv_height_add).performClick();
        }
        spray.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> home.peekMod() instanceof RouteSettingMod && !home.getGroundItem().getRoutePoints().isEmpty());
        int planned = home.getGroundItem().getRoutePoints().size();

        // "start work" on the route panel hands the route to the work panel (taps in its first half second are ignored)
        RouteSettingMod routeSetting = (RouteSettingMod) home.peekMod();
        waitFor(() -> {
            routeSetting.startWorkTV.performClick();
            return home.peekMod() instanceof WorkMod;
        });
        WorkMod work = (WorkMod) home.peekMod();
        assertEquals(View.VISIBLE, work.mTvCloseWork.getVisibility());
        work.mTvCloseWork.performClick();
        // the take-off and return heights are confirmed by a slide, then the route is uploaded and started
        View[] confirm = new View[1];
        waitFor(() -> (confirm[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).findViewById(R.id.cb_confirm) != null);
        ((CheckBox) confirm[0].findViewById(R.id.cb_confirm)).setChecked(true);
        View slide = confirm[0].findViewById(R.id.sv_confirm);
        slide.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        slide.layout(0, 0, 400, 40);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 10 : 1000, 20, 0));
        }
        FakeLinks.waitFor("route uploaded", () -> drone.getState().waypoints.size() == planned);
        FakeLinks.waitFor("flying the route", () -> drone.getState().mode == DroneState.MODE_MISSION);
        // the app follows the mission app's pushed state: started
        waitFor(() -> work.mTVPauseWork.getVisibility() == View.VISIBLE);
        return work;
    }
}
