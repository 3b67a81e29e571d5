/*
 * Tests get the tuning view through ARouter from a provider registered for the test, attach it to
 * a bare activity, and drive its pages by clicks. A FakeAircraft links the app to a FakeDrone
 * throughout. setUp opens the database, registers the provider, and builds the aircraft. It then
 * waits until the Apollo connection's flight-controller link reports connected, and only then
 * builds the activity; tearDown closes the aircraft after each test. Each test checks the page
 * title, then waits through FakeLinks.waitFor for values read from or written to the drone. These
 * cover protection voltages, calibrations, sensitivity presets, and black-box files exported and
 * uploaded.
 */
package com.nortetor.agservice.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.core.TestProviders;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nortetor.agservice.assistant.component.service.TuningServiceImp;
import com.nortetor.agservice.assistant.mvp.ui.activity.TuningTestActivity;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonsdk.utils.NumberUtil;
import com.nortetor.commonservice.assistant.TuningService;
import com.nortetor.commonservice.assistant.TuningView;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tuning panel as the gcs More panel opens it: through the TuningService provider, with the
 * app joined to the fake drone (Apollo onboard computer, M2 flight controller) over Bluetooth and
 * to the cloud stand-in.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class TuningPanelTest extends AccountTestBase {
    private static final String ADDRESS = "00:11:22:33:44:66";
    private FakeAircraft aircraft;
    private FakeDrone drone;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgDataBaseManager.getInstance().init(app);
        // This binds TuningServiceImp to the tuning route, so that the navigation in openPanel
        // returns it; without the registration, openPanel's assertNotNull fails.
        TestProviders.register(TuningService.class, TuningServiceImp.class, RouterHub.TUNING_SERVICE);
        // the camera and the data center's broker point at this machine
        aircraft = new FakeAircraft(ADDRESS);
        drone = aircraft.drone;
        // the flight controller behind the onboard computer joins once the onboard state is in
        FakeLinks.waitFor("flight controller connected", () -> {
            // The SDK's connection must be an ApolloConnection for this cast; its
            // flight-controller connection stays null until it is created, which the null check
            // covers.
            AircraftConnection fcu = ((ApolloConnection) TXGSdkManagerApollo.getInstance().getConnection()).getFcuConnection();
            return fcu != null && fcu.hasConnected();
        });
        // The activity is built only after the link is up, so every page a test opens talks to a
        // connected aircraft.
        activity = Robolectric.buildActivity(TuningTestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Closing the aircraft after each test lets the next setUp build a fresh aircraft and
        // drone.
        aircraft.close();
    }

    private TuningView openPanel() {
        TuningService service = ARouter.getInstance().navigation(TuningService.class);
        assertNotNull("provider behind " + RouterHub.TUNING_SERVICE, service);
        TuningView panel = service.getTuningView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        return panel;
    }

    private static String title(View panel) {
        // tv_title is the panel's shared header; its text changes as pages are switched, which is
        // how the tests tell which page is open.
        return ((TextView) panel.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The panel opens on its main page; the protection entry opens the protection page, which
     * reads the low-voltage protection from the aircraft; a new level-1 voltage is written and read
     * back from the aircraft.
     */
    @Test
    public void protectionVoltageIsWrittenAndReadBack() throws Exception {
        TuningView panel = openPanel();
        assertEquals(activity.getString(R.string.tuning), title(panel));

        panel.findViewById(R.id.ll_voltage_remoter_protection).performClick();
        assertEquals(activity.getString(R.string.tuning_protection_setting), title(panel));
        EditText level1 = panel.findViewById(R.id.et_one_level_protection_voltage);
        EditText level2 = panel.findViewById(R.id.et_two_level_protection_voltage);
        // A filled level-2 field is the sign that the aircraft's protection values have arrived.
        FakeLinks.waitFor("protection read from the aircraft", () -> level2.getText().length() > 0);

        // Taking the larger of level 2 and 20, plus one, keeps level 1 above both. For example, a
        // level 2 of 22 gives 23, and an empty level 2 parses to 0 and gives 21.
        float wanted = Math.max(NumberUtil.safeParseFloat(level2.getText()), 20) + 1;
        level1.setText(String.valueOf(wanted));
        // The Done action on the field is what the test uses to submit the value.
        level1.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The comparison is exact: the field must parse back to the very float that was written,
        // once the read-back fills it.
        FakeLinks.waitFor("protection read back", () -> NumberUtil.safeParseFloat(level1.getText()) == wanted);

        panel.findViewById(R.id.iv_back).performClick();
        assertEquals(activity.getString(R.string.tuning), title(panel));
    }

    /** Voltages outside 20-60 V, or a level 1 below level 2, are refused and never sent. */
    @Test
    public void protectionVoltageOutsideItsLimitsIsNotSent() throws Exception {
        TuningView panel = openPanel();
        panel.findViewById(R.id.ll_voltage_remoter_protection).performClick();
        EditText level1 = panel.findViewById(R.id.et_one_level_protection_voltage);
        EditText level2 = panel.findViewById(R.id.et_two_level_protection_voltage);
        FakeLinks.waitFor("protection read from the aircraft", () -> level2.getText().length() > 0);
        String aircraftLevel2 = level2.getText().toString();

        // 19.5 is below 20, so the level-1 limit toast is expected.
        level1.setText("19.5");
        level1.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.tuning_one_level_protection_voltage_limit), ShadowToast.getTextOfLatestToast());
        // A level 2 of 60 draws the general limit toast, not the level-1 one.
        level2.setText("60");
        level2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(R.string.tuning_protection_voltage_limit), ShadowToast.getTextOfLatestToast());
        // The drone's parameter map still has no "m2.1" entry, so neither refused value reached
        // it.
        assertNull(drone.getState().params.get("m2.1"));

        // the next accepted write carries the aircraft's level 2, not the refused one
        level1.setText("59");
        level1.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The accepted value comes back as "59.0", in float form, and level 2 must no longer hold
        // the refused 60.
        FakeLinks.waitFor("written and read back", () -> drone.getState().params.get("m2.1") != null
                && "59.0".equals(level1.getText().toString()) && !"60".equals(level2.getText().toString()));
        // Level 2 ends with the value the aircraft reported before the refusals.
        assertEquals(aircraftLevel2, level2.getText().toString());
    }

    /** The charge bars can be moved before the aircraft's protection values have come in. */
    @Test
    public void protectionChargeBarsMoveBeforeTheValuesArrive() throws Exception {
        TuningView panel = openPanel();
        panel.findViewById(R.id.ll_voltage_remoter_protection).performClick();
        ((SeekBar) panel.findViewById(R.id.sb_lc1_value)).setProgress(30);
        ((SeekBar) panel.findViewById(R.id.sb_lc2_value)).setProgress(25);
        assertEquals("30", ((EditText) panel.findViewById(R.id.et_one_level_protection_voltage)).getText().toString());
        assertEquals("25", ((EditText) panel.findViewById(R.id.et_two_level_protection_voltage)).getText().toString());
    }

    /** A compass calibration started from the panel runs to its end on the aircraft. */
    @Test
    public void compassCalibrationRunsToItsEnd() throws Exception {
        calibrationRunsToItsEnd(R.id.ll_compass_calibration, R.string.tuning_magnetic_compass_calibration, false);
    }

    /** An IMU calibration, confirmed in its dialog, runs to its end on the aircraft. */
    @Test
    public void imuCalibrationRunsToItsEnd() throws Exception {
        calibrationRunsToItsEnd(R.id.ll_imu_calibration, R.string.tuning_imu_calibration, true);
    }

    /**
     * entry is the main-page row to click, title the page title expected, and confirm whether a
     * confirmation dialog must be accepted first, as the IMU calibration needs.
     */
    private void calibrationRunsToItsEnd(int entry, int title, boolean confirm) throws Exception {
        TuningView panel = openPanel();
        panel.findViewById(entry).performClick();
        assertEquals(activity.getString(title), title(panel));

        panel.findViewById(R.id.tv_calibration).performClick();
        if (confirm) {
            // This confirm button comes from the commonres resources, not from this module's R.
            ShadowDialog.getLatestDialog().findViewById(com.nortetor.commonres.R.id.dialog_tv_confirm_btn_right).performClick();
        }
        FakeLinks.waitFor("calibration finished", () ->
                activity.getString(R.string.tuning_calibration_success).equals(ShadowToast.getTextOfLatestToast()));
        // A finished calibration leaves "100" as its progress text.
        assertEquals("100", ((TextView) panel.findViewById(R.id.tv_calibration_progress)).getText().toString());
    }

    /** The ground radar sensitivity is read from the aircraft; a preset moves both bars, is written and read back. */
    @Test
    public void sensitivityPresetIsWrittenAndReadBack() throws Exception {
        TuningView panel = openPanel();
        panel.findViewById(R.id.ll_ground_sensitivity).performClick();
        // Each sensitivity bar carries its own tv_bubble, so the search starts inside sb_climbing
        // to get that bar's bubble.
        TextView climbing = panel.findViewById(R.id.sb_climbing).findViewById(R.id.tv_bubble);
        FakeLinks.waitFor("sensitivity read from the aircraft", () -> climbing.getText().length() > 0);

        // The high preset sets both bars, climbing and return, to 95 before anything is written.
        panel.findViewById(R.id.rb_high_sensitivity).performClick();
        assertEquals("95", climbing.getText().toString());
        assertEquals("95", ((TextView) panel.findViewById(R.id.sb_return).findViewById(R.id.tv_bubble)).getText().toString());
        panel.findViewById(R.id.btn_setting).performClick();
        FakeLinks.waitFor("sensitivity written", () ->
                activity.getString(R.string.tuning_setting_success).equals(ShadowToast.getTextOfLatestToast()));

        // Leaving the page and opening it again makes it read the sensitivity again, so the
        // checked preset shows what the aircraft holds.
        panel.findViewById(R.id.iv_back).performClick();
        panel.findViewById(R.id.ll_ground_sensitivity).performClick();
        FakeLinks.waitFor("read back", () -> ((RadioButton) panel.findViewById(R.id.rb_high_sensitivity)).isChecked());
    }

    /**
     * The black-box page lists the aircraft's log files; one is exported to the tablet, then
     * uploaded with a problem description, which the AG service keeps.
     */
    @Test
    public void blackBoxFileIsListedExportedAndUploaded() throws Exception {
        // The upload goes to the AG service, so a user is logged in before the panel opens.
        loggedIn("13800000031", "secret31");
        TuningView panel = openPanel();
        panel.findViewById(R.id.ll_black_box_check).performClick();
        assertEquals(activity.getString(R.string.tuning_black_box), title(panel));

        panel.findViewById(R.id.tv_search_all).performClick();
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        FakeLinks.waitFor("black-box files listed", () -> {
            // As with the RTK list, measure and layout by hand make the RecyclerView create rows;
            // a filled tv_no shows that the first row was bound to a file.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0
                    && ((TextView) list.getChildAt(0).findViewById(R.id.tv_no)).getText().length() > 0;
        });
        View row = list.getChildAt(0);

        row.findViewById(R.id.tv_operation).performClick();
        FakeLinks.waitFor("file exported", () ->
                activity.getString(R.string.tuning_export_success).equals(ShadowToast.getTextOfLatestToast()));

        row.findViewById(R.id.tv_up).performClick();
        Dialog problem = ShadowDialog.getLatestDialog();
        EditText desc = problem.findViewById(com.nortetor.agservice.gcs.R.id.et_desc);
        // A description of only spaces is refused with the hint toast, and the dialog stays open
        // for another try.
        desc.setText("   ");
        problem.findViewById(com.nortetor.agservice.gcs.R.id.btn_right).performClick();
        assertEquals(activity.getString(R.string.inout_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(problem.isShowing());
        desc.setText("spray stops after two minutes");
        problem.findViewById(com.nortetor.agservice.gcs.R.id.btn_right).performClick();
        FakeLinks.waitFor("file uploaded", () ->
                activity.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // The service's store must hold the description that was typed in.
        assertTrue(store().toString().contains("spray stops after two minutes"));

        // upload management: the files exported to the tablet
        panel.findViewById(R.id.tv_up_manage).performClick();
        assertEquals(activity.getString(R.string.tuning_upload_manage), title(panel));
        // The upload management list must hold at least one file, the one exported above.
        assertTrue(((ListView) panel.findViewById(R.id.lv_files)).getCount() > 0);
    }
}
