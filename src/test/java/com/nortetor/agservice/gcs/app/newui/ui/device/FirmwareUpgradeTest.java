/*
 * Each test publishes a firmware package on the test server under a module type and version. It
 * then opens the device screen and waits for a tile to show the aircraft's current version beside
 * that release. From there it opens the upgrade screen for the release and waits until the
 * aircraft's state records the exact image bytes against a module number. A freshly opened device
 * screen must then show the new version and offer nothing more. The charger test instead registers
 * a Bluetooth port and name for a charger, picks it from the scan popup, and reads the charger's
 * version back.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.google.gson.Gson;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.newui.ui.detail.UavFirmwareUpdateActivity;
import com.nortetor.agservice.gcs.app.newui.ui.detail.UpdateInfoActivity;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.connection.batterycharger.BatteryCharger;
import com.nortetor.fakedrone.FakeCharger;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;


/**
 * The device screen shows the firmware the aircraft's modules run and the newer release the
 * AG service holds; the upgrade screens have the aircraft fetch the package and flash it to the
 * end, and the device screen, opened again, shows the new version with nothing more to offer.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class FirmwareUpgradeTest extends AccountTestBase {
    /**
     * Created for each test in setUp and closed in tearDown, so no test sees another's flashed
     * modules.
     */
    private FakeAircraft aircraft;

    @Before
    public void setUp() throws Exception {
        aircraft = new FakeAircraft("00:11:22:33:44:72");
        loggedIn("13800000182", "secret182");
    }

    @After
    public void tearDown() {
        aircraft.close();
    }

    /** The package of this module type and version, which the operator releases on the AG service. */
    private byte[] release(String type, String version) throws Exception {
        // The bytes spell the type and version, for example "battery firmware 2.30", so every
        // release has distinct content and assertArrayEquals proves which package was flashed.
        byte[] image = (type + " firmware " + version).getBytes(StandardCharsets.UTF_8);
        server.releaseFirmware(type, version, image, "what " + version + " brings");
        return image;
    }

    /** What the aircraft has flashed this module with. */
    private byte[] flashed(int module) {
        // Reads the flashed image while holding the drone state's monitor, the same lock the other
        // tests take when touching that state.
        synchronized (aircraft.drone.getState()) {
            return aircraft.drone.getState().flashed.get(module);
        }
    }

    /** The device screen's tile at this position, once it shows this version and this release (null: none). */
    private static View tile(DeviceInfoActivity screen, int position, String current, String latest) throws Exception {
        RecyclerView tiles = screen.findViewById(R.id.device_info_recycler);
        // A one-element array carries the found view out of the lambda, whose captured locals must
        // be effectively final.
        View[] tile = new View[1];
        waitFor(() -> {
            // Measure and layout run on every poll, so rows changed by newly arrived data are
            // bound again before their texts are checked.
            tiles.measure(0, 0);
            tiles.layout(0, 0, 2000, 4000);
            tile[0] = tiles.findViewHolderForAdapterPosition(position).itemView;
            TextView offered = tile[0].findViewById(R.id.device_item_latest_version);
            // With tile(screen, 2, "2.1", "2.30") the condition holds once the current label reads
            // 2.1 and the release label is visible reading 2.30; a null latest instead requires
            // the release label to be GONE.
            return current.contentEquals(((TextView) tile[0].findViewById(R.id.device_item_current_version)).getText())
                    && (latest == null ? offered.getVisibility() == View.GONE
                    : offered.getVisibility() == View.VISIBLE && latest.contentEquals(offered.getText()));
        });
        // Holds the view from the poll that passed.
        return tile[0];
    }

    /** The screen that the tile's offered release opens. */
    private static <T extends Activity> T openRelease(Activity from, View tile, Class<T> screen) {
        tile.findViewById(R.id.device_item_latest_version).performClick();
        // The click starts nothing here; the intent is only queued. getNextStartedActivity takes
        // it, and the named screen is then built from it so that it receives the intent's extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void batteryFirmwareIsUpgradedToTheEnd() throws Exception {
        byte[] image = release("battery", "2.30");
        DeviceInfoActivity screen = show(DeviceInfoActivity.class);
        View battery = tile(screen, 2, "2.1", "2.30");

        CommonUpgradeActivity upgrade = openRelease(screen, battery, CommonUpgradeActivity.class);
        upgrade.findViewById(R.id.btn_update).performClick();
        // isUp turns true as soon as the button is pressed; polling until it turns false waits out
        // the whole download and flash.
        assertTrue(upgrade.isUp());
        waitFor(() -> !upgrade.isUp());
        // up to date (the success toast is not shown twice within its time, in this JVM)
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.ll_hint).getVisibility());
        assertArrayEquals(image, flashed(13));
        // The reopened screen shows 2.3 for the 2.30 release, with no release offered.
        tile(show(DeviceInfoActivity.class), 2, "2.3", null);
    }

    /** The releases that the screens ask for by module type; they compare versions as written. */
    @Test
    public void sprayAndFlowmeterFirmwareAreUpgradedToTheEnd() throws Exception {
        byte[] spray = release("spray", "1.2");
        byte[] flowmeter = release("flowmeter", "1.1");
        DeviceInfoActivity screen = show(DeviceInfoActivity.class);

        // The spray tile offers 1.2 over 1.05, taking the written strings as they come.
        CommonUpgradeActivity sprayUpgrade = openRelease(screen, tile(screen, 8, "1.05", "1.2"), CommonUpgradeActivity.class);
        sprayUpgrade.findViewById(R.id.btn_update).performClick();
        waitFor(() -> !sprayUpgrade.isUp());
        assertEquals(View.VISIBLE, sprayUpgrade.findViewById(R.id.ll_hint).getVisibility());

        // The flowmeter release opens its own screen, which has no isUp check here, so completion
        // is read from its hint layout becoming visible.
        FlowmeterUpDateActivity flowmeterUpgrade = openRelease(screen, tile(screen, 10, "1.0", "1.1"), FlowmeterUpDateActivity.class);
        flowmeterUpgrade.findViewById(R.id.btn_update).performClick();
        waitFor(() -> flowmeterUpgrade.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
        // Both images are checked after both upgrades, so the second flash must not have replaced
        // the first module's image.
        assertArrayEquals(spray, flashed(36));
        assertArrayEquals(flowmeter, flashed(38));

        DeviceInfoActivity again = show(DeviceInfoActivity.class);
        tile(again, 8, "1.2", null);
        tile(again, 10, "1.1", null);
    }

    @Test
    public void aircraftFirmwareIsUpgradedToTheEnd() throws Exception {
        byte[] image = release("uav", "20261215");
        DeviceInfoActivity screen = show(DeviceInfoActivity.class);
        View uav = tile(screen, 1, "20261201", "20261215");

        // the recommended release's upgrade button
        UavFirmwareUpdateActivity releases = openRelease(screen, uav, UavFirmwareUpdateActivity.class);
        // The recommended release sits in the first group, which must be expanded and laid out
        // before its child's upgrade button exists as a view.
        ExpandableListView recommended = releases.findViewById(R.id.uav_firmware_recommend_version);
        assertEquals(View.VISIBLE, recommended.getVisibility());
        recommended.expandGroup(0);
        recommended.measure(0, 0);
        recommended.layout(0, 0, 1000, 3000);
        View update = recommended.findViewById(R.id.child_version_content_btn);
        assertNotNull(update);
        update.performClick();
        Intent next = shadowOf(releases).getNextStartedActivity();
        assertEquals(UpdateInfoActivity.class.getName(), next.getComponent().getClassName());

        // No click is needed on this screen: after setup it proceeds until its progress view shows
        // the success text.
        UpdateInfoActivity upgrade = Robolectric.buildActivity(UpdateInfoActivity.class, next).setup().get();
        String done = upgrade.getString(R.string.tuning_upgrade_success);
        waitFor(() -> withText(upgrade.findViewById(R.id.update_info_progress), done) != null);
        assertArrayEquals(image, flashed(0));
        tile(show(DeviceInfoActivity.class), 1, "20261215", null);
    }

    @Test
    public void chargerFirmwareIsUpgradedToTheEnd() throws Exception {
        String address = "00:11:22:33:44:73";
        FakeCharger charger = new FakeCharger(0);
        // Registering the charger's port and name under the address lets the screens' Bluetooth
        // scan and connection reach this charger.
        FakeLinks.BT_PORTS.put(address, charger.getPort());
        FakeLinks.BT_NAMES.put(address, "TC7202-0001");
        // The finally block stops the charger and removes both entries even when a wait fails, so
        // later tests do not find it.
        try {
            release("charger", "1.40");
            DeviceInfoActivity screen = show(DeviceInfoActivity.class);
            // the charger's tile scans for chargers; the radio finds it and the user picks it
            tile(screen, 4, screen.getString(R.string.not_connected_device), null).findViewById(R.id.device_item_top_layout).performClick();
            // The tile's click opened a popup, and its device list is where the found charger must
            // appear.
            RecyclerView found = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_devices);
            // Broadcasting ACTION_FOUND for the address stands for the radio discovering the
            // charger.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
            waitFor(() -> {
                found.measure(0, 0);
                found.layout(0, 0, 1000, 1000);
                return found.getChildCount() == 1;
            });
            // Picking the row connects the charger; only then does the tile below show its
            // version, 1.3, and offer 1.40.
            found.getChildAt(0).findViewById(R.id.cl_item).performClick();

            ChargerUpdateActivity upgrade = openRelease(screen, tile(screen, 4, "1.3", "1.40"), ChargerUpdateActivity.class);
            upgrade.findViewById(R.id.btn_update).performClick();
            // Completion is read from the BatteryCharger singleton's reported version.
            waitFor(() -> "1.40".equals(BatteryCharger.getInstance().getBCVersion()));
            // The charger's subVersion ends as 40, the minor part of "1.40".
            assertEquals(40, charger.subVersion);
        } finally {
            charger.stop();
            FakeLinks.BT_PORTS.remove(address);
            FakeLinks.BT_NAMES.remove(address);
        }
    }

    /** A downloaded charger release whose minor version has one digit goes on to the charger step. */
    @Test
    public void chargerReleaseWithOneDigitMinorGoesOn() {
        // Gson builds the release bean straight from JSON, with no download.
        CommonUpGradeInfoBean release = new Gson().fromJson("{\"version\":\"1.5\",\"content\":\"what 1.5 brings\"}", CommonUpGradeInfoBean.class);
        ChargerUpdateActivity upgrade = Robolectric.buildActivity(ChargerUpdateActivity.class,
                new Intent().putExtra("CHARGER", release).putExtra("CHARGER_HW", "1.3")).setup().get();
        // callBluetooth is called directly with a file, skipping the screen's download step.
        upgrade.callBluetooth(new File("charger.bin"));
        // no charger is connected here, so the screen says so
        assertTrue(ShadowToast.showedToast(upgrade.getString(R.string.bluetooth_disconnect_retry)));
    }
}
