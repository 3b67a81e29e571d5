/*
 * Logs in and creates a FakeAircraft speaking the apollo protocol without connecting it, then
 * opens ExecuteTaskActivity and enters flight operation. AreaLimitManager's fence is cleared
 * before and after each test, so no fence from another test is present. Each test calls connect()
 * itself; this lets one test seed a fence into the fake drone's params before the aircraft joins.
 * Drawing goes through the AddEFenceByManualView inside the MappingMod: each point is added by
 * aiming the cross-hair and pressing add, then the fence is saved. Results are checked through
 * toasts, the fence AreaLimitManager keeps and the bytes the drone stores under "apollo.fence".
 */
package com.nortetor.agservice.gcs.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.gcs.app.service.AreaLimitManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddEFenceByManualView;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseCommon;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseSrv;
import com.nortetor.protocol.model.TXGGeoFencePolygon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The electronic fence of the connected aircraft: read from it on connecting and drawn on the
 * work map; drawn with the map's cross-hair in the fence editor and written to it.
 */
@Config(shadows = FakeLinks.SppDevice.class, qualifiers = "w1024dp-h600dp-land")
public class EFenceTest extends AccountTestBase {
    private FakeAircraft aircraft;
    private ExecuteTaskActivity home;

    @Before
    public void openTheWork() throws Exception {
        loggedIn("13800000014", "secret14");
        // Cleared before the aircraft exists, so the reading test's null check holds until a fence
        // arrives from connecting.
        AreaLimitManager.getInstance().setEfenceInfo(null);
        // The two-argument constructor does not join the app to the drone.
        aircraft = new FakeAircraft("00:11:22:33:44:8A", "apollo");
        home = show(ExecuteTaskActivity.class);
        // The flight-operation button is clicked only once the work mod is present.
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();
    }

    @After
    public void closeAll() {
        aircraft.close();
        AreaLimitManager.getInstance().setEfenceInfo(null);
    }

    /**
     * Searches the view tree depth first, checking the root itself before its children. It returns
     * the first AddEFenceByManualView found, or null if none exists.
     */
    private static AddEFenceByManualView editor(View root) {
        if (root instanceof AddEFenceByManualView) {
            return (AddEFenceByManualView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AddEFenceByManualView found = editor(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Moves the map until the cross-hair's point is at lat/lon, then adds that point. */
    private void addPointAt(double lat, double lon) {
        AddEFenceByManualView editor = editor(home.getMod(MappingMod.class));
        ViewGroup content = editor.findViewById(R.id.ll_content);
        ImageView crossHair = null;
        // The loop keeps the last ImageView child of the content, so that is the one taken as the
        // cross-hair.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                crossHair = (ImageView) content.getChildAt(i);
            }
        }
        WorkbenchTestBase.aimCrossHair(home, crossHair, lat, lon);
        editor.findViewById(R.id.base_add_land_point_addPointBtn).performClick();
    }

    private void openEditor() throws Exception {
        View fenceButton = home.findViewById(R.id.iv_move_to_efence);
        // Asserting visibility first makes a hidden button fail here, not as a timeout while
        // waiting for the editor.
        assertEquals(View.VISIBLE, fenceButton.getVisibility());
        fenceButton.performClick();
        // Both conditions are needed: the MappingMod must be on top and must already contain the
        // editor before any point is added.
        FakeLinks.waitFor("fence editor", () -> home.peekMod() instanceof MappingMod && editor(home.getMod(MappingMod.class)) != null);
    }

    @Test
    public void aFenceDrawnInTheEditorIsWrittenToTheAircraft() throws Exception {
        aircraft.connect();
        openEditor();
        // Four corners of a square about 0.002 degrees wide, added in order around it so that no
        // sides cross.
        addPointAt(30.0, 114.0);
        addPointAt(30.0, 114.002);
        addPointAt(30.002, 114.002);
        addPointAt(30.002, 114.0);
        // "set failed" (the answer was lost on the link): save again, as the pilot would
        for (int attempt = 0; attempt < 3 && !ShadowToast.showedToast("Set success"); attempt++) {
            ShadowToast.reset();
            editor(home.getMod(MappingMod.class)).findViewById(R.id.tv_save).performClick();
            FakeLinks.waitFor("the aircraft answers", () -> ShadowToast.showedToast("Set success") || ShadowToast.showedToast("Set failed"));
        }
        // the aircraft's answer comes on the link's thread: the fence is kept once it says so
        FakeLinks.waitFor("fence kept", () -> AreaLimitManager.getInstance().getEfenceInfo() != null);
        assertTrue(ShadowToast.showedToast("Set success"));
        // The drone keeps the written fence as bytes under "apollo.fence" in its params.
        assertNotNull(aircraft.drone.getState().params.get("apollo.fence"));
        TXGGeoFencePolygon fence = (TXGGeoFencePolygon) AreaLimitManager.getInstance().getEfenceInfo();
        assertEquals(4, fence.getFencePolygon().getVertexList().size());
        // Index 2 is the third point added (30.002, 114.002), so the vertex order is kept.
        assertEquals(30.002, fence.getFencePolygon().getVertexList().get(2).getLat(), 1e-6);
    }

    @Test
    public void theFenceHeightSetInTheEditorIsWrittenToTheAircraft() throws Exception {
        aircraft.connect();
        openEditor();
        addPointAt(30.0, 114.0);
        addPointAt(30.0, 114.002);
        addPointAt(30.002, 114.002);
        // the height setting, shown after the action setting, set to 50 m
        ViewGroup more = home.findViewById(R.id.more_view_wrap);
        // Relies on the height entry being the last child of more_view_wrap.
        more.getChildAt(more.getChildCount() - 1).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et)).setText("50");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm).performClick();
        // Same retry as in the first test: at most three saves, stopping at the first success.
        for (int attempt = 0; attempt < 3 && !ShadowToast.showedToast("Set success"); attempt++) {
            ShadowToast.reset();
            editor(home.getMod(MappingMod.class)).findViewById(R.id.tv_save).performClick();
            FakeLinks.waitFor("the aircraft answers", () -> ShadowToast.showedToast("Set success") || ShadowToast.showedToast("Set failed"));
        }
        FakeLinks.waitFor("fence kept", () -> AreaLimitManager.getInstance().getEfenceInfo() != null);
        // the aircraft holds the height in centimetres
        assertEquals(5000, ProtoSuperviseSrv.GeoFence.parseFrom(aircraft.drone.getState().params.get("apollo.fence")).getPolygon().getHeight());
    }

    @Test
    public void theFenceTheAircraftHoldsIsReadAndDrawnOnConnecting() throws Exception {
        // 3000 centimetres is a 30 m fence height.
        ProtoSuperviseCommon.Polygon.Builder polygon = ProtoSuperviseCommon.Polygon.newBuilder().setHeight(3000).setNumberVertex(3);
        for (double[] p : new double[][]{{30.0, 114.0}, {30.0, 114.003}, {30.003, 114.0}}) {
            // Coordinates are stored as integers scaled by 1e7, with the top and bottom of each
            // vertex equal; 30.0 becomes 300000000 and 114.0 becomes 1140000000, both within int
            // range.
            polygon.addVertex(ProtoSuperviseCommon.Vertex.newBuilder().setBottomLat((int) (p[0] * 1e7)).setBottomLng((int) (p[1] * 1e7))
                    .setTopLat((int) (p[0] * 1e7)).setTopLng((int) (p[1] * 1e7)));
        }
        // The fence is seeded before connect, so it can only reach AreaLimitManager by being read
        // while connecting.
        aircraft.drone.getState().params.put("apollo.fence", ProtoSuperviseSrv.GeoFence.newBuilder().setId(1)
                .setAction(ProtoSuperviseCommon.ProtectiveAction.RETURN).setPolygon(polygon).build().toByteArray());
        assertNull(AreaLimitManager.getInstance().getEfenceInfo());

        aircraft.connect();
        FakeLinks.waitFor("fence read", () -> AreaLimitManager.getInstance().getEfenceInfo() != null);
        TXGGeoFencePolygon fence = (TXGGeoFencePolygon) AreaLimitManager.getInstance().getEfenceInfo();
        assertEquals(3, fence.getFencePolygon().getVertexList().size());
        // The RETURN action is expected to read back as action code 3.
        assertEquals(3, fence.getFenceAction());
        // One marker is drawn per vertex, so drawing is complete once the map holds three.
        FakeLinks.waitFor("fence drawn", () -> home.getTaskMapFeature().efencePointMarkerList.size() == 3);
    }

    @Test
    public void theEditorRefusesFencesThatCannotBeFlown() throws Exception {
        aircraft.connect();
        openEditor();
        AddEFenceByManualView editor = editor(home.getMod(MappingMod.class));
        addPointAt(30.0, 114.0);
        addPointAt(30.0, 114.002);
        // With only two points the save is refused before anything is sent.
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("At least 3 points", ShadowToast.getTextOfLatestToast());

        // a bow tie: its sides cross
        addPointAt(30.002, 114.0);
        addPointAt(30.002, 114.002);
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("The sides must not cross", ShadowToast.getTextOfLatestToast());

        // The fifth point is accepted. The sixth is refused as it is added, with no save click,
        // which is why the latest toast is checked directly.
        addPointAt(30.003, 114.001);
        addPointAt(30.004, 114.001);
        assertEquals("At most 5 points", ShadowToast.getTextOfLatestToast());
        // After every refusal the editor stays open and nothing has been written to the drone.
        assertTrue(home.peekMod() instanceof MappingMod);
        assertNull(aircraft.drone.getState().params.get("apollo.fence"));
    }
}
