package com.nortetor.agservice.gcs.app.ui.ground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.newui.ui.device.DeviceInfoActivity;
import com.nortetor.agservice.gcs.app.newui.ui.home.HomeItemFragment;
import com.nortetor.agservice.gcs.app.newui.ui.home.webView.WebViewActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.WorkMoreView;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.agservice.user.ui.UserCenterActivity;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.android.FakeLinks;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import standin.cloud.CloudServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The launcher shows the home screen with the link state and its entries; "flight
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
        // the link state, the carousel, the device entry and the work entries are drawn
        for (int id : new int[]{R.id.radioButton2, R.id.home_viewpager, R.id.home_nav_device,
                R.id.home_button_flight_operation, R.id.home_button_plot_draw}) {
            assertTrue(home.getResources().getResourceEntryName(id), drawn(frame.findViewById(id)));
        }

        // the map loads, the work panel waits under the home screen
        waitFor(() -> home.getMod(WorkMod.class) != null);
        frame.findViewById(R.id.home_button_flight_operation).performClick();
        assertEquals(View.GONE, frame.getVisibility());
        assertTrue(home.peekMod() instanceof WorkMod);
        assertNull(home.getGroundItem());

        home.onBackPressed();
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    private FakeAircraft aircraft;

    @After
    public void disconnect() {
        if (aircraft != null) {
            aircraft.close();
        }
    }

    /** The link state follows the aircraft; the firmware entry waits for the server's reply. */
    @Test
    @Config(shadows = FakeLinks.SppDevice.class)
    public void theLinkStateFollowsTheAircraft() throws Exception {
        loggedIn("13800000002", "secret2");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        // the work panel is there from the start, before the map has loaded, for the link's events
        assertNotNull(home.getMod(WorkMod.class));
        RadioButton link = home.findViewById(R.id.radioButton2);
        View firmware = home.findViewById(R.id.home_firmware_update);
        assertEquals(View.GONE, firmware.getVisibility());

        aircraft = new FakeAircraft("00:11:22:33:44:88");
        waitFor(() -> "Connected".contentEquals(link.getText()));
        assertTrue(link.isChecked());

        TXGSdkManagerApollo.getInstance().disconnect();
        waitFor(() -> "Disconnected".contentEquals(link.getText()));
        assertEquals(View.GONE, firmware.getVisibility());
    }

    /** The news carousel shows the pages the cloud keeps; a page with a link opens it. */
    @Test
    public void theCarouselShowsTheCloudsPages() throws Exception {
        loggedIn("13800000002", "secret2");
        // the cloud is given one page with a web link, and starts again
        server.stop();
        JsonObject db = store();
        JsonObject page = new JsonObject();
        page.addProperty("type", 1);
        page.addProperty("imageUrl", "http://127.0.0.1:1/news.png");
        page.addProperty("skipUrl", "http://127.0.0.1:1/news.html");
        db.add("pollImages", new JsonObject());
        db.getAsJsonObject("pollImages").add("p1", page);
        Files.write(new File(server.getDataDir(), "store.json").toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
        server = new CloudServer(server.getDataDir(), "qiniu");
        server.start(0);
        RetrofitUrlManager.getInstance().putDomain("AG_SERVICE", server.url());

        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        pager.measure(0, 0);
        pager.layout(0, 0, 800, 400);
        pager.findViewById(R.id.home_detail).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/news.html", next.getStringExtra("URL"));
    }

    /** A carousel page that the system makes again (after a rotation), as it does, from its arguments, keeps its page. */
    @Test
    public void aCarouselPageMadeAgainKeepsItsPage() throws Exception {
        loggedIn("13800000002", "secret2");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        PollImages page = new Gson().fromJson("{\"type\":1,\"imageUrl\":\"http://127.0.0.1:1/news.png\",\"skipUrl\":\"http://127.0.0.1:1/news.html\"}", PollImages.class);
        Fragment again = Fragment.instantiate(home, HomeItemFragment.class.getName(), new HomeItemFragment(page).getArguments());
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
        again.getView().findViewById(R.id.home_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:1/news.html", shadowOf(home).getNextStartedActivity().getStringExtra("URL"));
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
