/*
 * Tests that open the More panel's spray tab against the fake drone, press its buttons and
 * dialogs, and check the drone's DroneState afterwards. Every read or write of that state is done
 * inside synchronized(state), and each answer from the drone is awaited with waitFor, since it
 * comes in asynchronously. The spreader tests set the spreader model and load before the panel
 * opens. The discharge flow goes through the four dialogs in order, and each next dialog is read
 * from ShadowDialog once it is the latest one. Each test closes the panel at its end.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.CalibrationFourDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.CalibrationOneDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.CalibrationThreeDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.CalibrationTwoDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog.ManageCropDialog;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.open.api.model.SpreaderState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The spray system tab of the More panel calibrates the drone's flowmeter from its switch,
 * calibrates the spreader's scale (tare, weighing, the K values of its sensors), runs the pump and
 * the spreader tests, calibrates the spreader's discharge of the current material through its four
 * dialogs, and adds and deletes the spreader's materials.
 */
public class SprayCalibrationTest extends WorkbenchTestBase {

    /** The More panel, open on its spray system tab. */
    private WorkMoreView openSprayTab() throws Exception {
        // Tab 0 is opened, with the flowmeter switch given as the view the helper looks for.
        return openMorePanel(0, R.id.dir_switch_flowmeter_calibrat);
    }

    @Test
    public void calibratesTheFlowmeterAndTaresTheWeighingSensor() throws Exception {
        startWithDrone("apollo");
        WorkMoreView more = openSprayTab();
        DroneState state = drone.getState();
        ((DirectorySwitch) more.findViewById(R.id.dir_switch_flowmeter_calibrat)).setChecked(true);
        // Turning the switch on is confirmed only once the drone holds the flowmeter parameter.
        waitFor(() -> {
            synchronized (state) {
                return state.params.containsKey("sprayer.flowmeter_calibrated");
            }
        });

        more.findViewById(R.id.btn_peel_calibration).performClick();
        Dialog peel = ShadowDialog.getLatestDialog();
        assertTrue(peel.isShowing());
        peel.findViewById(R.id.btn_calibration).performClick();
        // The tare dialog closes once the command ends, and only then is the tare parameter
        // checked.
        waitFor(() -> !peel.isShowing());
        synchronized (state) {
            assertTrue(state.params.containsKey("spreader.tared"));
        }
        more.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void weighsWithTheScaleAndSetsItsSensorsKValues() throws Exception {
        startWithDrone("apollo");
        WorkMoreView more = openSprayTab();
        DroneState state = drone.getState();
        more.findViewById(R.id.btn_weight_calibration).performClick();
        Dialog weigh = ShadowDialog.getLatestDialog();
        // The weighing dialog's button is pressed without entering a value.
        weigh.findViewById(R.id.btn_calibration).performClick();
        waitFor(() -> !weigh.isShowing());
        synchronized (state) {
            // The stored parameter bytes are turned into a String with the platform charset and
            // compared with "0".
            assertEquals("0", new String(state.params.get("spreader.weight_calibrated")));
        }

        // the dialog shows the K values the drone has; one edited is written back with the others
        more.findViewById(R.id.btn_sensor_calibration).performClick();
        Dialog sensors = ShadowDialog.getLatestDialog();
        EditText k2 = sensors.findViewById(R.id.et_value2);
        // The field is read only after it shows 1000, the K value read from the drone, so the edit
        // is not overwritten by a late read.
        waitFor(() -> "1000".contentEquals(k2.getText()));
        // 1040.6 is held by the drone as 1041, so the value is rounded to the nearest integer; the
        // other three sensors keep 1000.
        k2.setText("1040.6");
        sensors.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !sensors.isShowing());
        synchronized (state) {
            assertArrayEquals(new int[]{1000, 1041, 1000, 1000}, state.weightSensorK);
        }
        more.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void runsThePumpAndTheSpreaderTestsUntilTappedAgain() throws Exception {
        startWithDrone("apollo");
        DroneState state = drone.getState();
        // The SP2 model and a 5000 g load are set before the panel opens, so the panel starts with
        // the spreader present and loaded.
        synchronized (state) {
            state.spreaderModel = "SP2";
            state.seedGrams = 5000;
        }
        WorkMoreView more = openSprayTab();
        View pumpTest = more.findViewById(R.id.btn_pump_test);
        pumpTest.performClick();
        // The button's selected state follows the drone's answer, so the test waits for it and
        // then checks pumpTesting.
        waitFor(pumpTest::isSelected);
        synchronized (state) {
            assertTrue(state.pumpTesting);
        }
        // A second tap stops the test that is running.
        pumpTest.performClick();
        waitFor(() -> !pumpTest.isSelected());
        synchronized (state) {
            assertTrue(!state.pumpTesting);
        }

        View spreadTest = more.findViewById(R.id.btn_spread_test);
        // The spreader test follows the same two-tap pattern as the pump.
        spreadTest.performClick();
        waitFor(spreadTest::isSelected);
        synchronized (state) {
            assertTrue(state.spreaderOn);
        }
        spreadTest.performClick();
        waitFor(() -> !spreadTest.isSelected());
        synchronized (state) {
            assertTrue(!state.spreaderOn);
        }
        more.findViewById(R.id.iv_close).performClick();
    }

    @Test
    public void calibratesTheSpreadersDischargeOfTheCurrentMaterial() throws Exception {
        startWithDrone("apollo");
        DroneState state = drone.getState();
        synchronized (state) {
            state.spreaderModel = "SP2";
            // A 250 g load lets the test run empty the hopper within the ten turns.
            state.seedGrams = 250;
        }
        WorkMoreView more = openSprayTab();
        more.findViewById(R.id.btn_discharge_calibration).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalibrationOneDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming dialog one shows dialog two at once, so no wait is needed here.
        Dialog two = ShadowDialog.getLatestDialog();
        assertTrue(two instanceof CalibrationTwoDialog);
        // the drone reports its load, so the spreader's test run may start
        waitFor(() -> two.findViewById(R.id.tv_tip).getVisibility() == View.GONE);
        two.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalibrationThreeDialog);
        // the run drops the whole load, ten turns of 25 g, and stops; the weight dropped is entered
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalibrationFourDialog);
        Dialog four = ShadowDialog.getLatestDialog();
        ((EditText) four.findViewById(R.id.et_crop)).setText("0.25");
        four.findViewById(R.id.btn_save).performClick();
        waitFor(() -> {
            synchronized (state) {
                // The material at index 1 is checked for the new per-turn output.
                return state.seeds.get(1).getRoundOutput() == 25;
            }
        });
        more.findViewById(R.id.iv_close).performClick();
        // CalibrationTwoDialog leaves the bus only when a dismiss listener is set, which no caller does
        EventBus.getDefault().unregister(two);
    }

    /**
     * Counts the spreader states that report no seeds; it is changed only while this test object
     * is on the bus.
     */
    private int noSeedsReports;

    /**
     * Runs on the main thread, the same thread that reads noSeedsReports inside waitFor.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onSpreaderState(SpreaderState spreaderState) {
        if (spreaderState.no_seeds) {
            noSeedsReports++;
        }
    }

    @Test
    public void aCancelledDischargeCalibrationStaysClosedWhenTheMaterialRunsOut() throws Exception {
        startWithDrone("apollo");
        DroneState state = drone.getState();
        synchronized (state) {
            state.spreaderModel = "SP2";
            state.seedGrams = 5000;
        }
        WorkMoreView more = openSprayTab();
        more.findViewById(R.id.btn_discharge_calibration).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalibrationOneDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Dialog two = ShadowDialog.getLatestDialog();
        // The tip hides once the drone reports its load, after which the run may be confirmed.
        waitFor(() -> two.findViewById(R.id.tv_tip).getVisibility() == View.GONE);
        two.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CalibrationThreeDialog);
        // cancelled while the spreader runs: it stops, and the hopper is emptied by hand afterwards
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        // The load is emptied only after the spreader has stopped.
        waitFor(() -> {
            synchronized (state) {
                return !state.spreaderOn;
            }
        });
        synchronized (state) {
            // An empty hopper makes the drone report no seeds.
            state.seedGrams = 0;
        }
        // The test joins the bus only after the hopper is emptied, so every counted report is
        // about the empty state.
        EventBus.getDefault().register(this);
        try {
            // The test waits for two reports, so the empty state has been seen more than once; the
            // finally block takes this object off the bus even if the wait fails.
            waitFor(() -> noSeedsReports >= 2);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // a spreader command of the test's own, answered after any the app sent on those reports
        boolean[] answered = {false};
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().spreaderSwitch(false, result -> answered[0] = true);
        waitFor(() -> answered[0]);
        // Once the test's own command has been answered, any step the app took on the no-seeds
        // reports has happened, and dialog four must still not have opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CalibrationFourDialog);
        more.findViewById(R.id.iv_close).performClick();
        // Dialog two is taken off the bus here as well, as in the discharge test.
        EventBus.getDefault().unregister(two);
    }

    @Test
    public void addsAndDeletesTheSpreadersMaterials() throws Exception {
        startWithDrone("apollo");
        DroneState state = drone.getState();
        WorkMoreView more = openSprayTab();
        more.findViewById(R.id.btn_manage).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ManageCropDialog);
        Dialog manage = ShadowDialog.getLatestDialog();
        ((EditText) manage.findViewById(R.id.et_crop)).setText("rice");
        // The name typed above is added as a new material.
        manage.findViewById(R.id.btn_add).performClick();
        // the drone takes it under the first free index, and the list is read again
        RecyclerView list = manage.findViewById(R.id.rv_corp);
        // A count of two means the one stored material plus rice.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        synchronized (state) {
            // rice is stored under index 2, right after the existing material at index 1.
            assertEquals("rice", state.seeds.get(2).getName());
        }

        // The list is measured and laid out so the RecyclerView creates its row views; without a
        // layout pass it has no children to look through.
        list.measure(800, 800);
        list.layout(0, 0, 800, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row is found by its name, not by its position, so the order of rows does not
            // matter.
            if ("rice".contentEquals(((TextView) row.findViewById(R.id.tv_crop)).getText())) {
                ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(true);
            }
        }
        manage.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        synchronized (state) {
            // Only rice is removed, and the material at index 1 stays.
            assertTrue(!state.seeds.containsKey(2) && state.seeds.containsKey(1));
        }
        more.findViewById(R.id.iv_close).performClick();
    }
}
