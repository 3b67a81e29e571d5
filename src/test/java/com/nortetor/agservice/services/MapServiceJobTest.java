/*
 * Drives the flight map end to end: the task manager's DataFragment opens FlightDataActivity,
 * whose fl_map frame must hold the gcs GlobalMapViewImp, and the test then reads the ArcGIS map
 * behind it through markers(). The two area labels are checked against the two flights and the
 * camera centre. Next, unticking one aircraft and tapping locate must clear the labels and move
 * the camera. Last, a snapshot of the map shows whether a trail is drawn between two screen
 * points. Each step builds on the state the one before left, so the taps keep their order.
 */
package com.nortetor.agservice.services;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.nortetor.agservice.gcs.app.component.view.GlobalMapViewImp;
import com.nortetor.agservice.services.app.ui.activity.FlightDataActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.fragment.DataFragment;
import com.nortetor.agservice.services.app.ui.fragment.PlaneRecordFragment;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap_arcgis.ArcgisMapWrapper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.nortetor.agservice.services.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gcs module's map service, found through the app's route table, hands its map view to
 * the services module: the data center's flight map shows this month's flights on it (flight 1
 * of SN001 and flight 2 of SN002 lie some 15 km apart).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapServiceJobTest extends CloudTestBase {

    /**
     * Copies the wrapper's marker map values into a new list, so counting or iterating never walks
     * the live map; the cast throws ClassCastException if the delegate is not an ArcgisMapWrapper.
     */
    private static List<IMarkerDelegate> markers(IMapDelegate map) {
        return new ArrayList<IMarkerDelegate>(((ArcgisMapWrapper) map).getMapMarkerHashMap().values());
    }

    @Test
    public void theFlightMapShowsTheFlightsOnTheGcsMap() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        // Keeps the last DataFragment among the activity's fragments; if there is none, data stays
        // null and the click below throws.
        DataFragment data = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment) {
                data = (DataFragment) f;
            }
        }
        data.getView().findViewById(ll_record).performClick();
        FlightDataActivity flights = open(FlightDataActivity.class, nextStarted());
        // The map view is the first child the frame holds, and the instanceof check pins it to the
        // gcs implementation.
        GlobalMapView mapView = (GlobalMapView) ((FrameLayout) flights.findViewById(fl_map)).getChildAt(0);
        assertTrue(mapView instanceof GlobalMapViewImp);

        // the camera takes in both flights; at this zoom each is a label of its area, in its cell of the map
        ILatLng flight1 = new ILatLng(28.1, 112.9);
        ILatLng flight2 = new ILatLng(28.2, 112.8);
        // The delegate can be null before the map is ready, so the wait checks it before counting
        // markers; two markers means one label per flight.
        await(() -> mapView.getMapDelegate() != null && markers(mapView.getMapDelegate()).size() == 2);
        IMapDelegate map = mapView.getMapDelegate();
        ILatLng centre = map.getCameraPosition().target;
        // The centre must sit halfway between the flights: (28.1 + 28.2) / 2 = 28.15 and (112.9 +
        // 112.8) / 2 = 112.85, each within 0.01.
        assertEquals(28.15, centre.latitude, 0.01);
        assertEquals(112.85, centre.longitude, 0.01);
        for (IMarkerDelegate label : markers(map)) {
            // A label south of the centre is matched to flight 1 at 28.1 and any other to flight
            // 2, and each must lie within 0.015 degrees of its flight.
            ILatLng flight = label.getPosition().latitude < centre.latitude ? flight1 : flight2;
            assertEquals(flight.latitude, label.getPosition().latitude, 0.015);
            assertEquals(flight.longitude, label.getPosition().longitude, 0.015);
        }

        // SN002 off, then locate: the camera closes in on flight 1, whose trail is drawn instead
        PlaneRecordFragment planes = null;
        for (Fragment f : flights.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaneRecordFragment) {
                planes = (PlaneRecordFragment) f;
            }
        }
        // Only the first row's text is read: if it holds Drone 2, that row's box is unticked,
        // otherwise the second row's, which takes the list to have exactly two rows.
        RecyclerView planeList = planes.getView().findViewById(recy_record);
        ((CheckBox) planeList.getChildAt(rows(planeList).get(0).contains("Drone 2") ? 0 : 1).findViewById(cb_select)).performClick();
        // After locate, every label is gone and the camera target is checked to within 1e-5.
        flights.findViewById(iv_local).performClick();
        await(() -> markers(map).isEmpty());
        assertEquals(28.1005, map.getCameraPosition().target.latitude, 1e-5);
        assertEquals(112.90025, map.getCameraPosition().target.longitude, 1e-5);
        final Bitmap[] shot = new Bitmap[1];
        // The callback stores the bitmap in an array because the lambda cannot assign a local; the
        // pixel at (0, 0) is taken as the background colour.
        map.getSnapshot(bitmap -> shot[0] = bitmap);
        int background = shot[0].getPixel(0, 0);
        // The first pixel tested is the midpoint of a and b, where the trail runs, so it must
        // differ from the background. The second is a moved by b − a turned a quarter turn, which
        // must show only background. For example, a = (100, 200) and b = (140, 170) give the
        // midpoint (120, 185) and the side point (100 + 170 − 200, 200 − 140 + 100) = (70, 160).
        PointF a = map.getProjection().toScreenLocation(flight1);
        PointF b = map.getProjection().toScreenLocation(new ILatLng(28.1005, 112.9005));
        assertTrue(background != shot[0].getPixel(Math.round((a.x + b.x) / 2), Math.round((a.y + b.y) / 2)));
        assertEquals(background, shot[0].getPixel(Math.round(a.x + b.y - a.y), Math.round(a.y - b.x + a.x)));
    }
}
