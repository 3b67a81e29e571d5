/*
 * Joins the fake drone through the status bar and checks that the screen follows its telemetry.
 * The test logs in, leaves the home screen for the work on the map, opens the scan dialog from the
 * link label and fakes two Bluetooth discoveries, of which only the drone is listed. After the
 * drone is picked, it waits for the bar to show its battery, satellites and flight mode. It then
 * changes the drone's state under the state's lock and checks the bar, the work panel's height and
 * distance, and the map's centre. The aircraft field is shared with the teardown, which closes the
 * link.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The status bar's link label opens the device scan dialog; the fake drone found there is
 * picked and joined over Bluetooth, and the bar, the work panel and the map follow its telemetry.
 */
@Config(shadows = FakeLinks.SppDevice.class)
public class StatusBarTest extends AccountTestBase {
    /**
     * One address serves both the fake aircraft and its Bluetooth name, so the discovered device
     * is the fake drone.
     */
    private static final String ADDRESS = "00:11:22:33:44:88";
    private FakeAircraft aircraft;

    @After
    public void tearDown() {
        aircraft.close();
    }

    @Test
    public void pickedDroneIsJoinedAndTheBarFollowsItsTelemetry() throws Exception {
        loggedIn("13800000011", "secret11");
        aircraft = new FakeAircraft(ADDRESS, "apollo");
        // This name is what the dialog's row must show for the drone.
        FakeLinks.BT_NAMES.put(ADDRESS, "NORTETOR-T1");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        // The work panel must exist before the flight-operation entry is tapped; that tap hides
        // the home frame and shows the bar.
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();

        TextView link = home.findViewById(R.id.vfs_tv_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the scan finds an RTK box and the drone; only the drone is offered
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The second device is given a name too, yet the list must still hold one row, so a device
        // named like this is not offered.
        FakeLinks.BT_NAMES.put("00:11:22:33:44:99", "RTK-BASE");
        for (String address : new String[]{"00:11:22:33:44:99", ADDRESS}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(address)));
        }
        ListView devices = dialog.findViewById(R.id.lv_device_list);
        // Both discoveries are already sent, so a count of exactly one shows that the RTK box was
        // filtered out.
        waitFor(() -> devices.getAdapter().getCount() == 1);
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("NORTETOR-T1", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        devices.performItemClick(row, 0, 0);

        TextView battery = home.findViewById(R.id.tv_battery);
        TextView satellites = home.findViewById(R.id.vfs_tv_gpsNum);
        TextView mode = home.findViewById(R.id.tv_flightmode);
        // the SDK's clock runs as the main looper's does: wait without moving it on
        // (the battery: the charge that the aircraft's battery state reports)
        FakeLinks.waitFor("the bar shows the drone", () -> TXGSdkManagerApollo.getInstance().hasConnected()
                && "100%".equals(battery.getText().toString()) && mode.getText().length() > 0);
        // Once joined, the link label gives way to the flight-controller state group.
        assertEquals(View.GONE, link.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vfs_ll_fccState).getVisibility());
        assertEquals("18", satellites.getText().toString());
        // The idle mode text is kept so the next wait can tell that taking off changed it.
        String idleMode = mode.getText().toString();

        DroneState state = aircraft.drone.getState();
        // The state is changed under its own lock, the same lock these tests hold when they read
        // it.
        synchronized (state) {
            state.satellites = 9;
            // The bar is expected to show 11% for this voltage, down from 100%.
            state.batteryMilliVolt = 43000;
            // A take-off to 5 m is what the panel's height of "5.0" reflects below.
            state.takeOff(5);
        }
        FakeLinks.waitFor("the bar follows the drone", () -> "9".equals(satellites.getText().toString())
                && !idleMode.equals(mode.getText().toString()) && "11%".equals(battery.getText().toString()));

        // the work panel under the bar shows the aircraft's height and the distance it flies, and
        // the map draws it where it is
        WorkMod work = home.getMod(WorkMod.class);
        assertEquals(View.VISIBLE, work.findViewById(R.id.work_info).getVisibility());
        TextView height = work.findViewById(R.id.work_uav_info_height).findViewById(R.id.work_uav_info_value);
        TextView distance = work.findViewById(R.id.work_uav_info_distance).findViewById(R.id.work_uav_info_value);
        FakeLinks.waitFor("the panel shows the height", () -> "5.0".equals(height.getText().toString()));
        synchronized (state) {
            // Moving 0.0001 degrees of latitude is about 11.13 m (one degree is about 111.32 km),
            // which is shown to one decimal as 11.1.
            state.lat += 0.0001;
        }
        FakeLinks.waitFor("the panel shows the distance", () -> "11.1".equals(distance.getText().toString()));
        // This button centres the camera on the aircraft, so the camera's target must match the
        // drone to within 1e-6 degrees.
        home.findViewById(R.id.iv_move_to_plane).performClick();
        ILatLng centre = home.getIMapDelegate().getCameraPosition().target;
        assertEquals(state.lat, centre.latitude, 1e-6);
        assertEquals(state.lon, centre.longitude, 1e-6);
    }
}
