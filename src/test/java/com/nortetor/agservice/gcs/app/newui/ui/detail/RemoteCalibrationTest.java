package com.nortetor.agservice.gcs.app.newui.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.api.base.IFlightController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Stick calibration and channel check: the remote controller screen shows the channels the
 * aircraft receives from the controller, and calibrates the sticks on the aircraft while it is
 * locked: start, every stick to both ends, end.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class RemoteCalibrationTest extends AccountTestBase {
    private FakeAircraft aircraft;
    private DroneState drone;
    private RemoteGrouundActivity screen;
    private Button control;
    private int flightStates;

    @Subscriber(mode = ThreadMode.MAIN)
    public void onFlightState(IFlightController.FlightState state) {
        flightStates++;
    }

    @Before
    public void setUp() throws Exception {
        aircraft = new FakeAircraft("00:11:22:33:44:14");
        drone = aircraft.drone.getState();
        screen = show(RemoteGrouundActivity.class);
        control = screen.findViewById(R.id.btn_control);
        // registered after the screen, so once this has a flight state the screen has it too
        EventBus.getDefault().register(this);
        waitFor(() -> flightStates > 0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // the screen leaves the radio's listeners when it finishes
        screen.finish();
        aircraft.close();
    }

    private void controller(int... inputs) {
        synchronized (drone) {
            System.arraycopy(inputs, 0, drone.rcInputs, 0, inputs.length);
        }
    }

    private boolean showing(int textId) {
        return screen.getString(textId).contentEquals(control.getText());
    }

    @Test
    public void channelsAreShownAndTheSticksAreCalibrated() throws Exception {
        screen.findViewById(R.id.rb02).performClick();
        RadioGroup ch5 = screen.findViewById(R.id.tchr_5).findViewById(R.id.rg_controller);
        controller(0, 0, 0, 0, 50);
        waitFor(() -> ch5.getCheckedRadioButtonId() == R.id.rb_four);
        screen.findViewById(R.id.rb01).performClick();

        control.performClick();
        waitFor(() -> showing(R.string.next));
        assertTrue(drone.rcCalibrating);
        control.performClick();
        assertFalse(control.isEnabled());
        // every stick to one end, then (once the switch on channel 5 shows it arrived) to the other
        controller(100, 100, 100, 100, -50);
        waitFor(() -> ch5.getCheckedRadioButtonId() == R.id.rb_two);
        controller(-100, -100, -100, -100, 0);
        waitFor(() -> control.isEnabled() && ((RadioButton) screen.findViewById(R.id.rb02)).isChecked());
        assertTrue(showing(R.string.tuning_end_calibration));

        control.performClick();
        waitFor(() -> showing(R.string.tuning_start_calibration));
        assertFalse(drone.rcCalibrating);
    }

    @Test
    public void noCalibrationWhileTheAircraftIsUnlocked() throws Exception {
        drone.arm(true);
        int seen = flightStates;
        waitFor(() -> flightStates > seen + 1);
        control.performClick();
        assertEquals(screen.getString(R.string.locked_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(showing(R.string.tuning_start_calibration));
        assertFalse(drone.rcCalibrating);
    }
}
