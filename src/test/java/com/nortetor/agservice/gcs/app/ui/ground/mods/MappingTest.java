package com.nortetor.agservice.gcs.app.ui.ground.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.db.OfflineGroundData;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByFccView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.BaseAddLandView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.EditGroundView;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap_arcgis.ArcgisMapWrapper;
import com.nortetor.newui.view.weight.LocateCenterVerticalView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Locale;

/**
 * The field list's "add field" draws a new field, by hand (points set with the map's
 * cross-hair) or by the aircraft's positions, and saves it to the cloud or, without a network,
 * offline; a saved field is opened for editing by a long press on the map and saved in place.
 */
@Config(qualifiers = "w1024dp-h600dp-land")
public class MappingTest extends WorkbenchTestBase {

    @Test
    public void aFieldDrawnByHandIsSavedToTheCloudThenEditedInPlace() throws Exception {
        loggedIn("13800000021", "secret21");
        home = show(ExecuteTaskActivity.class);
        waitFor(() -> home.getMod(WorkMod.class) != null);
        BaseAddLandView drawing = addField(R.id.ll_mapping_manual, "Hand field");
        double[][] square = {{30.0, 114.0}, {30.0, 114.0005}, {30.0005, 114.0005}, {30.0005, 114.0}};
        for (double[] p : square) {
            addPointAt(drawing, p[0], p[1]);
        }
        // a tap on a border point's marker selects it for nudging
        BorderPoint corner = ((MappingMod) home.peekMod()).mAddPointMapFeature.getZonePointList().get(2);
        tapMap(home.getIMapDelegate().getProjection().toScreenLocation(corner.getLatLngForMap()), false);
        assertTrue(drawing.mRoutePointAdjustmentView.isShow());

        save(drawing);
        waitFor(() -> grounds().size() == 1);
        JsonObject field = grounds().entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Hand field", field.get("name").getAsString());
        assertEquals(4, field.getAsJsonArray("borderPoints").size());
        // "go on drawing?" no: back to the work panel
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> home.peekMod() instanceof WorkMod);

        // picked in the list, a long press on the map opens it for editing; a fifth point, saved over it
        pickField("Hand field");
        tapMap(home.getIMapDelegate().getProjection().toScreenLocation(new ILatLng(30.0002, 114.0002)), true);
        waitFor(() -> home.peekMod() instanceof MappingMod && ((MappingMod) home.peekMod()).curAddLandView instanceof EditGroundView);
        BaseAddLandView editing = ((MappingMod) home.peekMod()).curAddLandView;
        addPointAt(editing, 30.00025, 113.9996);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editing.findViewById(R.id.tv_save).performClick();
        // save as a new field, or over this one ("cover save"), confirmed
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_comfirm_no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        waitFor(() -> grounds().entrySet().iterator().next().getValue().getAsJsonObject().getAsJsonArray("borderPoints").size() == 5);
        assertEquals(1, grounds().size());
        assertEquals(field.get("_id"), grounds().entrySet().iterator().next().getValue().getAsJsonObject().get("_id"));
    }

    @Test
    public void aBorderPointIsSelectedForNudgingWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            loggedIn("13800000021", "secret21");
            home = show(ExecuteTaskActivity.class);
            waitFor(() -> home.getMod(WorkMod.class) != null);
            BaseAddLandView drawing = addField(R.id.ll_mapping_manual, "Comma field");
            double[][] square = {{30.0, 114.0}, {30.0, 114.0005}, {30.0005, 114.0005}, {30.0005, 114.0}};
            for (double[] p : square) {
                addPointAt(drawing, p[0], p[1]);
            }
            BorderPoint corner = ((MappingMod) home.peekMod()).mAddPointMapFeature.getZonePointList().get(2);
            tapMap(home.getIMapDelegate().getProjection().toScreenLocation(corner.getLatLngForMap()), false);
            assertTrue(drawing.mRoutePointAdjustmentView.isShow());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withoutANetworkAFieldDrawnByTheAircraftAndAnEditedCloudFieldAreKeptOffline() throws Exception {
        startWithDrone("apollo");
        addField("Cloud field", 30.0, 114.0);
        pickField("Cloud field");
        String cloudId = grounds().entrySet().iterator().next().getKey();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        // the cloud field edited and saved over itself: kept offline under its cloud number
        tapMap(home.getIMapDelegate().getProjection().toScreenLocation(new ILatLng(30.0002, 114.0002)), true);
        waitFor(() -> home.peekMod() instanceof MappingMod && ((MappingMod) home.peekMod()).curAddLandView instanceof EditGroundView);
        BaseAddLandView editing = ((MappingMod) home.peekMod()).curAddLandView;
        addPointAt(editing, 30.00025, 113.9996);
        save(editing);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_comfirm_no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        waitFor(() -> offline("Cloud field") != null);
        assertEquals(Long.parseLong(cloudId), offline("Cloud field").getGroundId());
        waitFor(() -> home.peekMod() instanceof WorkMod);

        // a new field from where the aircraft stands at each corner, and a reference point
        AddLandByFccView drawing = (AddLandByFccView) addField(R.id.ll_mapping_fcc, "Flown field");
        double[][] square = {{30.001, 114.0}, {30.001, 114.0005}, {30.0015, 114.0005}, {30.0015, 114.0}};
        for (double[] p : square) {
            flyTo(drawing, p[0], p[1]);
            drawing.findViewById(R.id.base_add_land_point_addPointBtn).performClick();
        }
        LocateCenterVerticalView types = drawing.findViewById(R.id.base_add_land_point_recycler);
        // the point types wheel, from border points (20) to the reference point (23)
        types.moveToPosition(23);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            types.computeScroll();
        }
        flyTo(drawing, 30.0012, 114.0002);
        drawing.findViewById(R.id.base_add_land_point_addPointBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        save(drawing);
        waitFor(() -> offline("Flown field") != null);
        OfflineGroundData flown = offline("Flown field");
        assertTrue(flown.getBorderPoints().contains("30.0015"));
        assertEquals(1, grounds().size());
    }

    /** RTK mapping, opened with no RTK receiver linked, shows the RTK link as not connected. */
    @Test
    public void rtkMappingShowsTheRtkLinkState() throws Exception {
        loggedIn("13800000021", "secret21");
        home = show(ExecuteTaskActivity.class);
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.pushMod(MappingMod.class);
        home.partialCommunication.invokeFunction("mappingType", 3);
        BaseAddLandView drawing = ((MappingMod) home.peekMod()).curAddLandView;
        TextView status = drawing.findViewById(R.id.tv_rtk_status);
        assertTrue(status.getText().toString().endsWith(home.getString(R.string.no_connected)));
    }

    /** The stand-in's fields, read again while it is writing its store. */
    private JsonObject grounds() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return store().getAsJsonObject("grounds");
            } catch (RuntimeException e) {
                if (i == 10) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    private static OfflineGroundData offline(String name) {
        for (OfflineGroundData data : AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().loadAllOfflineGroundData()) {
            if (name.equals(data.getGroundName())) {
                return data;
            }
        }
        return null;
    }

    /** The field list's "add field", then the mapping mode of this option, named in its first dialog. */
    private BaseAddLandView addField(int option, String name) throws Exception {
        fieldRow(RuntimeEnvironment.getApplication().getString(R.string.create_new_ground)).performClick();
        // the picker's window attached before a tap (its click debounce is lifted through it)
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        waitFor(() -> home.peekMod() instanceof MappingMod && ((MappingMod) home.peekMod()).curAddLandView != null);
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_ground_name)).setText(name);
        naming.findViewById(R.id.dialog_tv_confirm_btn_right).performClick();
        return ((MappingMod) home.peekMod()).curAddLandView;
    }

    /** The hand-drawing cross-hair (the pin in the drawing's content) aimed at lat/lon, and a point added there. */
    private void addPointAt(BaseAddLandView drawing, double lat, double lon) {
        ViewGroup content = drawing.findViewById(R.id.ll_content);
        View pin = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                pin = content.getChildAt(i);
            }
        }
        aimCrossHair(home, pin, lat, lon);
        // once more, the pin laid out where the first aim moved the map
        aimCrossHair(home, pin, lat, lon);
        drawing.findViewById(R.id.base_add_land_point_addPointBtn).performClick();
    }

    /** The drone moved to lat/lon, until the drawing reads it there. */
    private void flyTo(AddLandByFccView drawing, double lat, double lon) throws Exception {
        synchronized (drone.getState()) {
            drone.getState().lat = lat;
            drone.getState().lon = lon;
        }
        waitFor(() -> {
            ILatLng at = drawing.getPointLocation();
            return at != null && Math.abs(at.latitude - lat) < 1e-7 && Math.abs(at.longitude - lon) < 1e-7;
        });
    }

    /** "Save", past the one-second guard against double taps. */
    private void save(BaseAddLandView drawing) {
        // (its last tap may be from an earlier test, on the clock that a test starts anew)
        CommonUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawing.findViewById(R.id.tv_save).performClick();
    }

    /** A tap (or a long press) on the map's view at this screen point. */
    private void tapMap(android.graphics.PointF at, boolean longPress) {
        View map = ((ArcgisMapWrapper) home.getIMapDelegate()).getArcGISMapView();
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        ShadowLooper.idleMainLooper();
    }
}
