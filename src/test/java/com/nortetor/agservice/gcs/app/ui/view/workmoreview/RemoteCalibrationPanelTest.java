package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.open.api.base.IFlightController;

import org.junit.After;
import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * From the workbench: the flight tab of the More panel opens the remote controller page, which
 * starts the stick calibration on the locked drone.
 */
public class RemoteCalibrationPanelTest extends WorkbenchTestBase {
    private int flightStates;

    @Subscriber(mode = ThreadMode.MAIN)
    public void onFlightState(IFlightController.FlightState state) {
        flightStates++;
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theRemoteControllerPageStartsTheStickCalibration() throws Exception {
        startWithDrone("apollo");
        WorkMoreView more = openMorePanel(1, R.id.btn_remote_control);
        more.findViewById(R.id.btn_remote_control).performClick();
        Button control = more.findViewById(R.id.btn_control);
        // registered after the page, so once this has a flight state the page has it too
        EventBus.getDefault().register(this);
        waitFor(() -> flightStates > 0);

        control.performClick();
        waitFor(() -> more.getContext().getString(R.string.next).contentEquals(control.getText()));
        assertTrue(drone.getState().rcCalibrating);
        control.performClick();
        assertFalse(control.isEnabled());
        more.findViewById(R.id.iv_back).performClick();
        more.findViewById(R.id.iv_close).performClick();
    }
}
