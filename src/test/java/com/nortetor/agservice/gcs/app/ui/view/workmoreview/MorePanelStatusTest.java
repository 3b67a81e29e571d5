package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.open.api.base.IFlightController;

import org.junit.Test;

/**
 * F9: the status bar's "more" opens the panel on the device status tabs, which show the state of
 * the fake drone the app is joined to.
 */
public class MorePanelStatusTest extends WorkbenchTestBase {

    @Test
    public void powerTabShowsTheDronesBattery() throws Exception {
        startWithDrone("apollo");
        home.getViewStatus().getMoreBtn().performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        WorkMoreView panel = findPanel(pager);

        panel.setOption(4);
        waitFor(() -> {
            panel.measure(1280, 800);
            panel.layout(0, 0, 1280, 800);
            return panel.findViewById(R.id.tv_battery_voltage) != null;
        });
        TextView voltage = panel.findViewById(R.id.tv_battery_voltage);
        // N/A until the drone's flight state arrives, then the battery voltage that the SDK holds
        waitFor(() -> !"N/A".equals(voltage.getText().toString()));
        IFlightController.FlightState state = TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getFlightState();
        assertEquals(StringUtils.getDouble(state.getBatteryState().totalVoltage) + "", voltage.getText().toString());

        // closing takes the panel (and its event subscriptions) away
        panel.findViewById(R.id.iv_close).performClick();
        assertNull(home.findViewById(R.id.viewPager));
    }

    private static WorkMoreView findPanel(android.view.View view) {
        while (!(view instanceof WorkMoreView)) {
            view = (android.view.View) view.getParent();
        }
        return (WorkMoreView) view;
    }
}
