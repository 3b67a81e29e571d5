/*
 * Drives the work screen for a logged-in account: it opens the flight operation view, toggles the
 * map type check box, and checks that the map's coordinate system and the cached map type follow
 * each click. It then presses the locate button twice. The first press comes before any location
 * exists, so the test feeds one GPS fix through Robolectric's location manager shadow and waits
 * for the camera to centre on it. The second press comes after the camera has been moved away, and
 * must bring it back to the same fix. Map and camera state carry over between the steps, so their
 * order matters.
 */
package com.nortetor.agservice.gcs.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.ICameraPosition;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ILatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The work screen's map controls: the map type switch and locating the person (tablet GPS).
 */
public class MapControllerTest extends AccountTestBase {

    @Test
    public void mapTypeIsSwitchedAndThePersonLocated() throws Exception {
        loggedIn("13800000012", "secret12");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        // Polls until the screen has its WorkMod, so the clicks below act on a screen whose mod is
        // in place.
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();
        // The map delegate is fetched once and kept; every later check reads its coordinate system
        // or camera.
        IMapDelegate map = home.getIMapDelegate();

        // satellite is the stored default; outside China its tiles are WGS-84 (2), the vector map's GCJ-02 (1)
        CheckBox mapType = home.findViewById(R.id.cb_map_type);
        // Unchecked means the stored default map type.
        assertFalse(mapType.isChecked());
        assertEquals(2, map.getCoordinateSystem());
        // Each click flips the box, and the map and CacheManager must change together; the second
        // click checks that switching back restores 2 in both places.
        mapType.performClick();
        assertEquals(1, map.getCoordinateSystem());
        assertEquals(1, CacheManager.getInstace().getMapType());
        mapType.performClick();
        assertEquals(2, map.getCoordinateSystem());
        assertEquals(2, CacheManager.getInstace().getMapType());

        // no fix yet: locating starts the tablet GPS and follows its first fix
        home.findViewById(R.id.iv_move_to_person).performClick();
        // The fix is built by hand and given a 3 m accuracy.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.005);
        fix.setLongitude(114.006);
        fix.setAccuracy(3);
        // simulateLocation only reaches listeners registered with the location manager, so the
        // camera can only follow this fix if the locate click above started GPS updates.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        // A tolerance of 1e-5 degrees of latitude is about 1.1 m.
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 30.005) < 1e-5);

        // moved away, locating brings the person back into view
        map.moveCamera(ICameraUpdateFactory.newLatLngZoom(new ILatLng(31.0, 115.0), 16));
        home.findViewById(R.id.iv_move_to_person).performClick();
        // The wait is on longitude and the assertion below is on latitude, so both coordinates
        // must land back on the fix.
        waitFor(() -> Math.abs(map.getCameraPosition().target.longitude - 114.006) < 1e-5);
        ICameraPosition camera = map.getCameraPosition();
        assertEquals(30.005, camera.target.latitude, 1e-5);
    }
}
