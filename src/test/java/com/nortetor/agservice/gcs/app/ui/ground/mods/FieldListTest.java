/*
 * Checks that the home screen's plot-draw button opens a field list showing fields created through
 * the API, that a search query narrows the rows, and that clicking a row shows the use-field
 * control. addField stores each field through the API and waits for the call to finish. row looks
 * only at the list's attached children, so each wait lays the list out by hand before scanning.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.user.ui.AccountTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * "plot draw" on the home screen opens the field list with the user's fields from the cloud;
 * a search narrows it; picking one offers it for work.
 */
public class FieldListTest extends AccountTestBase {

    private static void addField(String name, double lat, double lon) {
        GroundItem ground = new GroundItem();
        ground.setName(name);
        // Three corners make a triangle about 0.001 degrees a side; East field at 30.0, 114.0 gets
        // corners at 114.001 and 30.001.
        ground.setBorderPoints(new ArrayList<>(Arrays.asList(BorderPoint.build(lat, lon, 1), BorderPoint.build(lat, lon + 0.001, 1),
                BorderPoint.build(lat + 0.001, lon, 1))));
        // blockingFirst waits for the first result, so the field is stored before the list is
        // opened.
        ApiFactory.getInstance().getAgriApi().addGround(ground).blockingFirst();
    }

    private static TextView row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_ground_name);
            // The null check skips children without a name label, and contentEquals compares with
            // the CharSequence as is.
            if (tv != null && name.contentEquals(tv.getText())) {
                return tv;
            }
        }
        // Null also for a field that exists but has no bound row among the current children.
        return null;
    }

    @Test
    public void plotDrawListsTheFieldsAndOneIsPicked() throws Exception {
        // what the app's start performs: the SDK's log and the field database
        XLog.init();
        AgDataBaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        loggedIn("13800000003", "secret3");
        addField("East field", 30.0, 114.0);
        addField("West field", 30.01, 114.01);
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        waitFor(() -> home.getMod(WorkMod.class) != null);

        home.findViewById(R.id.home_button_plot_draw).performClick();
        WorkMod work = home.getMod(WorkMod.class);
        waitFor(() -> work.getDataListComp() != null && work.getDataListComp().getGroundListComp() != null
                && work.getDataListComp().getGroundListComp().getView() != null);
        View listView = work.getDataListComp().getGroundListComp().getView();
        RecyclerView list = ((com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview) listView.findViewById(R.id.ultimate_recycler_view)).mRecyclerView;
        // Each poll measures and lays out the list so its rows are bound as children before row
        // scans them.
        waitFor(() -> { list.measure(1000, 2000); list.layout(0, 0, 1000, 2000); return row(list, "West field") != null; });
        assertNotNull(row(list, "East field"));

        // a search asks the cloud for the fields whose name holds the words
        ((SearchView) listView.findViewById(R.id.et_search)).setQuery("West", true);
        // East field vanishing shows the filtered result has replaced the full list.
        waitFor(() -> { list.measure(1000, 2000); list.layout(0, 0, 1000, 2000); return row(list, "East field") == null; });
        TextView west = row(list, "West field");
        assertNotNull(west);

        ((View) west.getParent()).performClick();
        // The click is on the label's parent, the row's item view, so the row's own click handling
        // runs.
        waitFor(() -> work.useGroundTV.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, work.useGroundTV.getVisibility());
    }
}
