package com.nortetor.agservice.gcs.app.newui.ui.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;


/**
 * F12: the device screen shows the battery firmware the aircraft runs and the newer release the
 * AG service holds; its upgrade screen has the aircraft fetch the package and flash the battery
 * module to the end.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class FirmwareUpgradeTest extends AccountTestBase {
    private FakeAircraft aircraft;

    @Before
    public void setUp() throws Exception {
        aircraft = new FakeAircraft("00:11:22:33:44:72");
    }

    @After
    public void tearDown() {
        aircraft.close();
    }

    @Test
    public void batteryFirmwareIsUpgradedToTheEnd() throws Exception {
        loggedIn("13800000182", "secret182");
        byte[] image = "battery firmware 2.30".getBytes(StandardCharsets.UTF_8);
        server.releaseFirmware("battery", "2.30", image, "faster balancing");
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        RecyclerView tiles = screen.findViewById(R.id.device_info_recycler);
        View[] battery = new View[1];
        waitFor(() -> {
            tiles.measure(0, 0);
            tiles.layout(0, 0, 2000, 4000);
            battery[0] = tiles.findViewHolderForAdapterPosition(2).itemView;
            TextView latest = battery[0].findViewById(R.id.device_item_latest_version);
            return latest.getVisibility() == View.VISIBLE && "2.30".contentEquals(latest.getText());
        });
        assertEquals("2.1", ((TextView) battery[0].findViewById(R.id.device_item_current_version)).getText().toString());

        battery[0].findViewById(R.id.device_item_latest_version).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonUpgradeActivity.class.getName(), next.getComponent().getClassName());
        CommonUpgradeActivity upgrade = Robolectric.buildActivity(CommonUpgradeActivity.class, next).setup().get();
        upgrade.findViewById(R.id.btn_update).performClick();
        assertTrue(upgrade.isUp());
        waitFor(() -> !upgrade.isUp());
        assertEquals(screen.getString(R.string.firmware_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ll_hint).getVisibility());
        synchronized (aircraft.drone.getState()) {
            assertArrayEquals(image, aircraft.drone.getState().flashed.get(13));
        }
    }
}
