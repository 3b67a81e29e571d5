package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.fakedrone.DroneState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * F10: the spray system tab of the More panel calibrates the drone's flowmeter from its switch and
 * tares the spreader's weighing sensor from the peel dialog, which closes once the drone has done it.
 */
public class SprayCalibrationTest extends WorkbenchTestBase {

    @Test
    public void calibratesTheFlowmeterAndTaresTheWeighingSensor() throws Exception {
        startWithDrone("apollo");
        home.getViewStatus().getMoreBtn().performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        View panel = pager;
        while (!(panel instanceof WorkMoreView)) {
            panel = (View) panel.getParent();
        }
        WorkMoreView more = (WorkMoreView) panel;
        more.setOption(0);
        waitFor(() -> {
            more.measure(1280, 800);
            more.layout(0, 0, 1280, 800);
            return more.findViewById(R.id.dir_switch_flowmeter_calibrat) != null;
        });
        DroneState state = drone.getState();
        ((DirectorySwitch) more.findViewById(R.id.dir_switch_flowmeter_calibrat)).setChecked(true);
        waitFor(() -> {
            synchronized (state) {
                return state.params.containsKey("sprayer.flowmeter_calibrated");
            }
        });

        more.findViewById(R.id.btn_peel_calibration).performClick();
        Dialog peel = ShadowDialog.getLatestDialog();
        assertTrue(peel.isShowing());
        peel.findViewById(R.id.btn_calibration).performClick();
        waitFor(() -> !peel.isShowing());
        synchronized (state) {
            assertTrue(state.params.containsKey("spreader.tared"));
        }
        more.findViewById(R.id.iv_close).performClick();
    }
}
