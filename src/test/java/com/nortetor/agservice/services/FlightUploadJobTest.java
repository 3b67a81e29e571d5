package com.nortetor.agservice.services;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortetor.agservice.gcs.app.component.view.GlobalMapViewImp;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.services.app.ui.activity.FlightDataActivity;
import com.nortetor.agservice.services.app.ui.activity.FlightRecordActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.fragment.DataFragment;
import com.nortetor.agservice.services.app.ui.fragment.FlightRecordFragment;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.fakedrone.DroneState;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;
import com.zenbetec.environmentswitcher.bean.EnvironmentBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's own flights: logged in and joined to the fake drone, the app records the
 * flight in the data center's offline file and uploads it (its upload runs every two minutes); the
 * data center lists it and plays its track back.
 */
public class FlightUploadJobTest extends WorkbenchTestBase {

    private final EnvironmentBean dataCenter = EnvironmentSwitcher.getDataCenterServiceEnvironmentBean(AppContext.getInstance(), false);

    @After
    public void restoreDataCenter() {
        EnvironmentSwitcher.setDataCenterServiceEnvironment(AppContext.getInstance(), dataCenter);
        System.clearProperty(EnvironmentalVariable.UPLOAD_URL_SETTING);
    }

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(0);
    }

    @Test
    public void theAppsOwnFlightIsUploadedListedAndPlayedBack() throws Exception {
        // the data center as a user picks it on the environment switch screen, its file store here
        EnvironmentSwitcher.setDataCenterServiceEnvironment(AppContext.getInstance(), new EnvironmentBean("test",
                server.url(), "this machine", EnvironmentSwitcher.MODULE_DATACENTERSERVICE));
        System.setProperty(EnvironmentalVariable.UPLOAD_URL_SETTING, server.url() + "/qiniu");
        com.qiniu.android.collect.Config.preQueryHost = "127.0.0.1:" + server.getPort();
        com.qiniu.android.collect.Config.isUpload = false;
        startWithDrone("apollo");
        // the data center records the aircraft once it has read the aircraft's details (the drone tab's "not uploaded")
        waitFor(() -> TXGCloud.getInstance().getPreUploadOfflineFileSize() > 0, 60000);

        // the pilot flies some 30 m north and lands: the aircraft locks again and the app closes the flight's file
        DroneState state = drone.getState();
        synchronized (state) {
            state.waypoints.add(new double[]{state.homeLat + 0.0003, state.homeLon, 5});
            state.takeOff(5);
            state.startMission();
        }
        waitFor(() -> state.missionDone);
        state.land();
        waitFor(() -> !state.armed);

        // the next upload run, two minutes after the link came up, sends the file of the finished flight
        JsonObject[] flight = new JsonObject[1];
        waitFor(() -> {
            JsonElement flights;
            synchronized (server) {
                // the stand-in writes its store under this lock
                flights = store().get("flights");
            }
            if (flights != null && flights.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : flights.getAsJsonObject().entrySet()) {
                    flight[0] = e.getValue().getAsJsonObject();
                }
            }
            return flight[0] != null;
        }, 200000);
        assertEquals(state.aplId, flight[0].get("sn").getAsString());
        // the file names the logged-in user, as the data center's connect message does
        String file = new String(Files.readAllBytes(new File(server.getDataDir(), flight[0].get("path").getAsString()).toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(file.contains("\"username\":\"Pilot\""));

        // the flight data: this month's one flight, its day, then its record, played back
        ManageMainActivity main = show(ManageMainActivity.class);
        DataFragment data = fragment(main, DataFragment.class);
        View page = data.getView();
        waitFor(() -> "1".equals(((TextView) page.findViewById(tv_total_sorties)).getText().toString()));
        RecyclerView days = page.findViewById(data_list).findViewById(recycler_view);
        while (Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity() != null) {
            // what the home screen opened before
        }
        laidOut(days).findViewById(ll_content).performClick();
        FlightDataActivity flights = show(FlightDataActivity.class, Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity());
        RecyclerView list = fragment(flights, FlightRecordFragment.class).getView().findViewById(recy_record);
        waitFor(() -> laidOut(list) != null);
        laidOut(list).findViewById(rl_item).performClick();
        FlightRecordActivity record = show(FlightRecordActivity.class, Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity());
        View screen = record.getWindow().getDecorView();
        waitFor(() -> "Pilot".contentEquals(((TextView) screen.findViewById(tv_worker)).getText()));
        assertEquals(state.aplId, ((TextView) screen.findViewById(tv_aerocraft_name)).getText().toString());
        // play, once the map has its base map (and the layer that the track is drawn on)
        View map = ((ViewGroup) screen.findViewById(fl_map)).getChildAt(0);
        Field taskLayer = GlobalMapViewImp.class.getDeclaredField("mTaskMapFeature");
        taskLayer.setAccessible(true);
        waitFor(() -> taskLayer.get(map) != null);
        screen.findViewById(iv_play).performClick();
        SeekBar seek = screen.findViewById(progress_seek_bar);
        // the frames the fake drone's telemetry left in the file, more than one a second of the flight
        waitFor(() -> seek.getMax() > 10 && seek.getProgress() > 0);
    }
}
