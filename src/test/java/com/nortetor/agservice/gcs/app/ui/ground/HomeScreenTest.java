package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.newui.ui.device.DeviceInfoActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.WorkMoreView;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.agservice.user.ui.UserCenterActivity;

import org.junit.Test;

/**
 * S1: the launcher shows the home screen with the link state and its entries; "flight
 * operation" opens manual work on the map, back returns home; the device and firmware entries
 * open the device screen; the More panel opens the task manager and the user center.
 */
public class HomeScreenTest extends AccountTestBase {

    /** The screen the home asked for last; a tap's debounce is lifted before the next one. */
    private static String started(ExecuteTaskActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The More panel of the status bar, which shows once the home gives way to the work on the map. */
    private ExecuteTaskActivity morePanel() throws Exception {
        loggedIn("13800000002", "secret2");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.getViewStatus().getMoreBtn().performClick();
        return home;
    }

    @Test
    public void startShowsTheHomeAndItsEntriesOpenTheWork() throws Exception {
        loggedIn("13800000002", "secret2");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);

        View frame = home.findViewById(R.id.home_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertNotNull(withText(frame, "Flight operation"));
        assertNotNull(withText(frame, "Plot draw"));
        RadioButton link = frame.findViewById(R.id.radioButton2);
        assertEquals("Connecting", link.getText().toString());

        // the map loads, the work panel waits under the home screen
        waitFor(() -> home.getMod(WorkMod.class) != null);
        frame.findViewById(R.id.home_button_flight_operation).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        assertTrue(home.peekMod() instanceof WorkMod);
        assertNull(home.getGroundItem());

        home.onBackPressed();
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void theDeviceAndFirmwareEntriesOpenTheDeviceScreen() throws Exception {
        loggedIn("13800000002", "secret2");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        View frame = home.findViewById(R.id.home_frame);

        frame.findViewById(R.id.home_nav_device).performClick();
        assertEquals(DeviceInfoActivity.class.getName(), started(home));

        // the firmware entry, shown while the server offers firmware
        View firmware = frame.findViewById(R.id.home_firmware_update);
        home.homePresenter.getFirmwareUpdate(new Gson().fromJson("{\"firmware\":{\"version\":\"2.0\"}}", FirmVersionResponse.class), 1);
        assertEquals(View.VISIBLE, firmware.getVisibility());
        firmware.performClick();
        assertEquals(DeviceInfoActivity.class.getName(), started(home));
    }

    @Test
    public void theMorePanelOpensTheTaskManager() throws Exception {
        ExecuteTaskActivity home = morePanel();
        home.findViewById(R.id.rb_task_manager).performClick();
        assertEquals(ManageMainActivity.class.getName(), started(home));
    }

    @Test
    public void theMorePanelOpensTheUserCenter() throws Exception {
        ExecuteTaskActivity home = morePanel();
        View userCenter = home.findViewById(R.id.rb_user_center);
        userCenter.performClick();
        assertEquals(UserCenterActivity.class.getName(), started(home));

        // closed, the panel leaves the screen
        View panel = userCenter;
        while (!(panel instanceof WorkMoreView)) {
            panel = (View) panel.getParent();
        }
        panel.findViewById(R.id.iv_close).performClick();
        assertNull(home.findViewById(R.id.rb_user_center));
    }
}
