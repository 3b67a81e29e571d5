/*
 * Robolectric tests on a landscape screen 1024 by 600 dp that split a stored field with a
 * two-point line. Before each test, a square field is saved through the agri API, its id is read
 * back from the fake store, and the work screen is opened with that field picked and the split
 * mode showing. Each test places points through addPointAt, which moves the map under the
 * cross-hair and presses the add button. The tests then check the split controls, the toast and
 * what the store holds.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.user.ui.AccountTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A field picked for work is split into two zones by a line of two points set with the
 * map's cross-hair; the division is saved to the cloud.
 */
@Config(qualifiers = "w1024dp-h600dp-land")
public class SplitGroundTest extends AccountTestBase {
    /**
     * The work screen opened in setup and shared by the helper and both tests.
     */
    private ExecuteTaskActivity home;
    /**
     * The field saved before each test; its id is set from the store so later store lookups reach
     * the same record.
     */
    private GroundItem ground;

    @Before
    public void pickField() throws Exception {
        loggedIn("13800000013", "secret13");
        ground = new GroundItem();
        ground.setName("North field");
        // The border is a square 0.002 degrees on a side, from (30.0, 114.0) to (30.002, 114.002);
        // Arrays.asList is copied into an ArrayList so the list can grow or shrink.
        ground.setBorderPoints(new ArrayList<>(Arrays.asList(BorderPoint.build(30.0, 114.0, 1), BorderPoint.build(30.0, 114.002, 1),
                BorderPoint.build(30.002, 114.002, 1), BorderPoint.build(30.002, 114.0, 1))));
        // blockingFirst waits for the add to finish, so the store already holds the field when its
        // id is read next.
        ApiFactory.getInstance().getAgriApi().addGround(ground).blockingFirst();
        // The id is the key of the first entry under grounds, which is this field only while the
        // store holds no other field.
        ground.set_id(store().getAsJsonObject("grounds").entrySet().iterator().next().getKey());

        home = show(ExecuteTaskActivity.class);
        // The flight-operation button is pressed only once the work mod exists.
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();
        // what the field list does when a field is picked
        home.partialCommunication.invokeFunction("selectGroundItem", ground);
        home.findViewById(R.id.tv_split_ground).performClick();
        // Setup ends only when the split mode is the top mod, so each test starts in it.
        waitFor(() -> home.peekMod() instanceof SplitGroundMod);
    }

    /** Moves the map until the cross-hair's point is at lat/lon, then adds that point. */
    private void addPointAt(double lat, double lon) {
        SplitGroundMod mod = home.getMod(SplitGroundMod.class);
        // The cross-hair is taken as the mod's last child view, so this relies on that child
        // order.
        ImageView crossHair = (ImageView) mod.getChildAt(mod.getChildCount() - 1);
        WorkbenchTestBase.aimCrossHair(home, crossHair, lat, lon);
        mod.findViewById(R.id.tv_rbi).performClick();
    }

    @Test
    public void aLineAcrossTheFieldSplitsItInTwoAndIsSaved() throws Exception {
        SplitGroundMod mod = home.getMod(SplitGroundMod.class);
        // Both ends lie 0.0005 degrees outside the field, south and north, on longitude 114.001,
        // so the line crosses the square through its middle.
        addPointAt(29.9995, 114.001);
        addPointAt(30.0025, 114.001);
        assertEquals(View.VISIBLE, mod.findViewById(R.id.tv_split).getVisibility());
        mod.findViewById(R.id.tv_split).performClick();
        assertEquals(View.VISIBLE, mod.findViewById(R.id.ll_save).getVisibility());

        mod.findViewById(R.id.ll_save).performClick();
        // The save is asynchronous, so the test polls the store until divisionPoints appears.
        waitFor(() -> store().getAsJsonObject("grounds").getAsJsonObject(ground.get_id()).has("divisionPoints"));
        JsonObject saved = store().getAsJsonObject("grounds").getAsJsonObject(ground.get_id());
        assertEquals(2, saved.getAsJsonArray("divisionPoints").size());
        assertEquals(0, saved.get("state").getAsInt());
        // The second saved point has latitude 30.0025, so the points are saved in the order they
        // were added.
        assertEquals(30.0025, saved.getAsJsonArray("divisionPoints").get(1).getAsJsonObject().get("lat").getAsDouble(), 1e-6);
        // saved: a zone can be called up for work now
        waitFor(() -> mod.findViewById(R.id.ll_call).getVisibility() == View.VISIBLE);
        // After the save, the work mod's picked field also carries both division points.
        assertEquals(2, home.getMod(WorkMod.class).getSelectGroundItem().getDivisionPoints().size());
    }

    @Test
    public void aLineThatCutsNothingIsRefused() throws Exception {
        SplitGroundMod mod = home.getMod(SplitGroundMod.class);
        addPointAt(29.9995, 114.001);
        // both ends south of the field: no zone is cut
        addPointAt(29.9995, 114.003);
        // Here the second point is refused as soon as it is added, with no split pressed.
        assertEquals("Cannot split here", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mod.findViewById(R.id.tv_split).getVisibility());
        assertNotNull(mod.findViewById(R.id.tv_rbi));
        // The add button stays visible, so another point can still be placed.
        assertEquals(View.VISIBLE, mod.findViewById(R.id.tv_rbi).getVisibility());
    }
}
