/*
 * Builds a MapView around an ArcgisMapView, lays it out at 1000 by 800 and centres it on HOME at
 * zoom 16. It then wraps the map in a BaseMapFeature and checks where each control leaves the
 * camera. Every check reads the camera only after settled() idles the main looper for two seconds,
 * so posted or delayed camera moves have finished. The person test also registers this class on
 * the default EventBus to catch the Location the feature posts.
 */
package com.nortetor.agservice.gcs.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.imap.core.MapView;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.listener.OnMapReadyCallback;
import com.nortetor.imap.model.ICameraPosition;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap_arcgis.ArcgisMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.Arrays;

/**
 * The map controls of the work screen on the app's map (imap over the ArcGIS stand-in):
 * locate the plane and the person (tablet GPS), zoom, fit a field.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMapFeatureTest {
    private static final ILatLng HOME = new ILatLng(30.0, 114.0);
    private IMapDelegate map;
    private BaseMapFeature feature;
    private Location lastPosted;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        MapView host = new MapView(context);
        host.initialize(new ArcgisMapView(context));
        host.onCreate(null);
        // map is used on the very next line, so this relies on the ready callback running before
        // getMapAsyc returns.
        host.getIMapView().getMapAsyc(new OnMapReadyCallback() {
            @Override
            public void onMapReady(IMapDelegate ready) {
                map = ready;
            }
        });
        map.setMapType(MapType.MAP_TYPE_NORMAL);
        // Fitting a field and zooming depend on the view's pixel size, so the host gets a fixed
        // 1000 by 800 viewport.
        host.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1000, 800);
        map.moveCamera(ICameraUpdateFactory.newLatLngZoom(HOME, 16));
        // The feature is created only after the camera sits at HOME and zoom 16, so each test
        // starts from there.
        feature = new BaseMapFeature(host.getIMapView(), map);
    }

    private ICameraPosition settled() {
        // idleFor advances the main looper's clock by two seconds and runs the tasks queued or
        // delayed within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return map.getCameraPosition();
    }

    @Test
    public void locatesThePlaneAndZooms() {
        // No plane has been shown yet, so there is nothing to move to.
        feature.moveToPlane(18f);
        assertEquals(HOME.latitude, settled().target.latitude, 1e-6);   // no plane yet: camera stays

        feature.showPlane(new BasePoint(30.002, 114.003, 1), 45f);
        feature.moveToPlane(18f);
        ICameraPosition camera = settled();
        assertEquals(30.002, camera.target.latitude, 1e-5);
        assertEquals(114.003, camera.target.longitude, 1e-5);
        assertEquals(-18, camera.zoom, 0.01); // the camera reports levels negated

        // Each step changes the level by one: 18 to 17 and back to 18, read back as -17 and -18.
        feature.zoomOut();
        assertEquals(-17, settled().zoom, 0.01);
        feature.zoomIn();
        assertEquals(-18, settled().zoom, 0.01);
    }

    @Test
    public void fitsAFieldInView() {
        // The expected centre is the midpoint of the two corners: (30.01 + 30.03) / 2 = 30.02 and
        // (114.01 + 114.04) / 2 = 114.025.
        feature.moveToPointList(Arrays.asList(new ILatLng(30.01, 114.01), new ILatLng(30.03, 114.04)), 20);
        ICameraPosition camera = settled();
        assertEquals(30.02, camera.target.latitude, 1e-3);
        assertEquals(114.025, camera.target.longitude, 1e-3);
        // Because levels read back negated, zoom > -16 means a level below the starting 16, zoomed
        // out to fit the box.
        assertTrue(camera.zoom > -16);
    }

    /**
     * The simple EventBus delivers Location events here only while this instance is registered.
     */
    @Subscriber
    public void onLocation(Location location) {
        lastPosted = location;
    }

    @Test
    public void locatesThePersonFromTheTabletGps() {
        // Registration sits just before the try, so the finally always unregisters and later tests
        // are not delivered to this instance.
        EventBus.getDefault().register(this);
        try {
            feature.startLocation(true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.005);
            fix.setLongitude(114.006);
            fix.setAccuracy(3);
            // The shadow LocationManager hands this location to the listeners registered with it,
            // which is how the feature receives it.
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(fix);
            ICameraPosition camera = settled();
            assertEquals(30.005, camera.target.latitude, 1e-5);
            assertEquals(114.006, camera.target.longitude, 1e-5);
            // The first location centres the map at level 16, read back as -16.
            assertEquals(-16, camera.zoom, 0.01);
            // the tablet GPS mapping view takes its points from this event
            assertNotNull(lastPosted);
            assertEquals(30.005, lastPosted.getLatitude(), 1e-9);

            // the map controls' locate button: back to the person, at the zoom the map has
            map.moveCamera(ICameraUpdateFactory.newLatLngZoom(HOME, 17));
            // The camera was moved to HOME at level 17, so the locate button must return to the
            // person while keeping 17 rather than resetting to 16.
            feature.moveToPerson();
            camera = settled();
            assertEquals(30.005, camera.target.latitude, 1e-5);
            assertEquals(-17, camera.zoom, 0.01);
        } finally {
            EventBus.getDefault().unregister(this);
            // Runs in finally so it happens even when an assertion fails.
            feature.destory();
        }
    }
}
