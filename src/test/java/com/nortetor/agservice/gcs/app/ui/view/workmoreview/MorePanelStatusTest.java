package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.api.base.IFlightController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The More panel's device status tabs with the app joined to the fake drone over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class MorePanelStatusTest {
    private static final String ADDRESS = "00:11:22:33:44:77";
    private FakeDrone drone;

    /** A screen to host the panel; the status pages are built only inside a BaseActivity. */
    public static class HostActivity extends BaseActivity {
        @Override
        public int initView(@Nullable Bundle savedInstanceState) {
            return 0;
        }

        @Override
        public void initData(@Nullable Bundle savedInstanceState) {
        }

        @Override
        public void setupActivityComponent(@NonNull AppComponent appComponent) {
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        drone = new FakeDrone("apollo", 0, "m2");
        FakeLinks.BT_PORTS.put(ADDRESS, drone.getPort());
        TXGSdkManagerApollo.getInstance().init(app);
        assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(ADDRESS));
        FakeLinks.waitFor("aircraft connected", () -> TXGSdkManagerApollo.getInstance().hasConnected());
    }

    @After
    public void tearDown() {
        TXGSdkManagerApollo.getInstance().disconnect();
        drone.stop();
    }

    /** F9: the panel opens on the device status tabs; the power tab shows the drone's battery. */
    @Test
    public void powerTabShowsTheDronesBattery() throws Exception {
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class);
        screen.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        HostActivity activity = screen.setup().get();
        WorkMoreView panel = new WorkMoreView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel);
        ViewPager pager = panel.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());

        panel.setOption(4);
        FakeLinks.waitFor("power tab built", () -> panel.findViewById(R.id.tv_battery_voltage) != null);
        TextView voltage = panel.findViewById(R.id.tv_battery_voltage);
        // N/A until the drone's flight state arrives, then the battery voltage that the SDK holds
        FakeLinks.waitFor("battery shown", () -> !"N/A".equals(voltage.getText().toString()));
        IFlightController.FlightState state = TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getFlightState();
        assertEquals(StringUtils.getDouble(state.getBatteryState().totalVoltage) + "", voltage.getText().toString());
    }
}
