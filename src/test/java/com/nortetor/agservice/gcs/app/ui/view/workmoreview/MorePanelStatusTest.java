package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.IFlightController;

import org.junit.Test;

/**
 * The status bar's "more" opens the panel on the device status tabs, which show the state of
 * the fake drone the app is joined to.
 */
public class MorePanelStatusTest extends WorkbenchTestBase {

    @Test
    public void powerTabShowsTheDronesBattery() throws Exception {
        startWithDrone("apollo");
        WorkMoreView panel = openMorePanel(4, R.id.tv_battery_voltage);
        assertEquals(6, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        TextView voltage = panel.findViewById(R.id.tv_battery_voltage);
        // N/A until the drone's flight state arrives, then the voltage its battery reports (50.4 V)
        waitFor(() -> "50.4".equals(voltage.getText().toString()));
        IFlightController.FlightState state = TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getFlightState();
        assertEquals(drone.getState().batteryMilliVolt / 1000f, state.getBatteryState().totalVoltage, 0.001f);

        // closing takes the panel (and its event subscriptions) away
        panel.findViewById(R.id.iv_close).performClick();
        assertNull(home.findViewById(R.id.viewPager));
    }

    @Test
    public void flightTabShowsEachMotorOnline() throws Exception {
        startWithDrone("apollo");
        WorkMoreView panel = openMorePanel(1, R.id.ll_motor_wrap);
        ViewGroup motors = panel.findViewById(R.id.ll_motor_wrap);
        // "N/A", offline, until the drone's motor state arrives: then each rotor of its quad airframe, standing (0 rpm, 0 A) at 35 degrees
        waitFor(() -> "35.0".contentEquals(((TextView) motors.getChildAt(3).findViewById(R.id.tv_temperature)).getText()));
        assertEquals(4, motors.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = motors.getChildAt(i);
            assertEquals("M" + (i + 1), ((TextView) row.findViewById(R.id.tv_no)).getText().toString());
            assertEquals(home.getString(R.string.online), ((TextView) row.findViewById(R.id.tv_online_state)).getText().toString());
            assertEquals("0", ((TextView) row.findViewById(R.id.tv_speed)).getText().toString());
            assertEquals("0.0", ((TextView) row.findViewById(R.id.tv_current)).getText().toString());
            assertEquals("35.0", ((TextView) row.findViewById(R.id.tv_temperature)).getText().toString());
        }
    }

    /** The black box page's "Uploads" opens the upload management page; back returns to the black box. */
    @Test
    public void blackBoxUploadsOpenAndGoBack() throws Exception {
        startWithDrone("apollo");
        WorkMoreView panel = openMorePanel(5, R.id.dir_bar_blackbox);
        TextView title = panel.findViewById(R.id.tv_more_title);
        panel.findViewById(R.id.dir_bar_blackbox).performClick();
        assertEquals(home.getString(R.string.tuning_black_box), title.getText().toString());

        panel.findViewById(R.id.tv_up_manage).performClick();
        assertEquals(home.getString(R.string.tuning_upload_manage), title.getText().toString());
        assertNotNull(panel.findViewById(R.id.lv_files));

        panel.findViewById(R.id.iv_back).performClick();
        assertEquals(home.getString(R.string.tuning_black_box), title.getText().toString());
    }
}
