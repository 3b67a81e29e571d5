/*
 * Exercises the ArcGIS-backed map through the imap interfaces, casting to ArcgisCircle or
 * ArcgisMapWrapper only for two checks. setUp builds the view, gets the map delegate, lays the
 * view out and centres the camera, and every check after that goes through the projection.
 * Overlays are drawn and read back from a snapshot at their projected pixels, camera moves and
 * bounds are checked as screen positions, and synthetic touches at projected points reach the
 * click, marker and long-click listeners. The main looper is idled where callbacks arrive later.
 */
package com.nortetor.imap_arcgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nortetor.imap.core.MapView;
import com.nortetor.imap.core.internal.ICircleDelegate;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolygonDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.core.internal.IProjectionDelegate;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.core.listener.OnMapClickListener;
import com.nortetor.imap.core.listener.OnMapLoadedListener;
import com.nortetor.imap.core.listener.OnMapLongClickListener;
import com.nortetor.imap.core.listener.OnMapMarkerClickListener;
import com.nortetor.imap.core.listener.OnMapReadyCallback;
import com.nortetor.imap.core.listener.OnSnapshotReadyListener;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ICameraPosition;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ICircleOptions;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolygonOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap.utils.IMapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The map as the app builds it (imap MapView holding an ArcgisMapView, the ArcgisMapWrapper
 * from getMapAsyc, a normal base map), 1000 x 800 px, camera on HOME at zoom 16.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArcgisMapWrapperTest {
    private static final ILatLng HOME = new ILatLng(30.0, 114.0);
    /** Metres per pixel at zoom 16 on the Web Mercator plane. */
    private static final double RESOLUTION_16 = 2.388657133974685;

    private MapView host;
    private IMapDelegate map;
    /**
     * Set by OnMapLoadedListener; overlaysAreDrawnWhereTheProjectionPutsThem asserts it is true by
     * the time the test body runs.
     */
    private boolean loaded;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        host = new MapView(context);
        host.initialize(new ArcgisMapView(context));
        host.onCreate(null);
        host.getIMapView().getMapAsyc(new OnMapReadyCallback() {
            @Override
            public void onMapReady(IMapDelegate ready) {
                // Stored synchronously: the lines after getMapAsyc use map at once, so the
                // callback must run before getMapAsyc returns.
                map = ready;
            }
        });
        map.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                loaded = true;
            }
        });
        map.setMapType(MapType.MAP_TYPE_NORMAL);
        // Exactly 1000 x 800 px, so the camera target projects to the view centre at (500, 400).
        host.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1000, 800);
        map.moveCamera(ICameraUpdateFactory.newLatLngZoom(HOME, 16));
    }

    /** The point north and east of HOME by the given metres (negative: south, west). */
    private static ILatLng at(double north, double east) {
        // North first, then east from that shifted point; at(-100, 100) goes 100 m south, then 100
        // m east at that latitude.
        return IMapUtils.convertDistanceToLogLat(IMapUtils.convertDistanceToLogLat(HOME, north, 0), east, 90);
    }

    private int pixel(Bitmap bitmap, ILatLng latLng) {
        PointF p = map.getProjection().toScreenLocation(latLng);
        // Rounds the projected point to the nearest pixel, so the checked coordinate must lie
        // inside the overlay by more than half a pixel.
        return bitmap.getPixel(Math.round(p.x), Math.round(p.y));
    }

    private static Bitmap solid(int color) {
        // 21 px square, so 10 px above the bottom-centre anchor is the icon's middle row.
        Bitmap bitmap = Bitmap.createBitmap(21, 21, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private IMarkerDelegate addMarker(ILatLng position) {
        return map.addMarker(new IMarkerOptions().position(position).icon(IBitmapDescriptorFactory.fromBitmap(solid(Color.RED))));
    }

    private void touch(int action, long downTime, PointF p) {
        // Both events of a gesture share downTime while the event time is now, as a real down/up
        // pair would.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        host.dispatchTouchEvent(event);
        // Events come from a pool, and recycle returns this one after dispatch.
        event.recycle();
    }

    @Test
    public void overlaysAreDrawnWhereTheProjectionPutsThem() {
        assertTrue(loaded);
        IProjectionDelegate projection = map.getProjection();
        PointF center = projection.toScreenLocation(HOME);
        assertEquals(500, center.x, 0.01);
        assertEquals(400, center.y, 0.01);
        // 100 m on the ground (mean earth radius) at latitude 30, on the Mercator plane
        PointF east = projection.toScreenLocation(at(0, 100));
        // The offset uses the 6371009 m mean radius while Web Mercator uses 6378137 m and
        // stretches by 1 / cos(lat): 100 × 1.0011188 / 0.8660254 / 2.3886571 ≈ 48.40 px, so x ≈
        // 548.40.
        assertEquals(500 + 100 * 6378137 / 6371009.0 / Math.cos(Math.toRadians(30)) / RESOLUTION_16, east.x, 0.01);
        assertEquals(400, east.y, 0.01);

        addMarker(at(0, -120));
        map.addPolyline(new IPolylineOptions().add(at(120, -60), at(120, 60)).color(Color.BLUE).width(6));
        map.addPolygon(new IPolygonOptions().add(at(-50, 50), at(-50, 150), at(-150, 150), at(-150, 50)).fillColor(Color.GREEN).strokeColor(Color.BLACK).strokeWidth(1));
        // Circle centre is 100 m south and 100 m west with a 30 m radius, so the point 25 m east
        // of the centre lies inside and the one 40 m west lies outside.
        map.addCircle(new ICircleOptions().center(at(-100, -100)).radius(30).fillColor(Color.YELLOW).strokeColor(Color.YELLOW));

        final Bitmap[] snapshot = new Bitmap[1];
        // The snapshot is delivered before getSnapshot returns, since snapshot[0] is read right
        // after.
        map.getSnapshot(new OnSnapshotReadyListener() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                snapshot[0] = bitmap;
            }
        });
        Bitmap shot = snapshot[0];
        assertEquals(1000, shot.getWidth());
        // the icon stands on its point (anchor at the bottom centre)
        PointF marker = projection.toScreenLocation(at(0, -120));
        assertEquals(Color.RED, shot.getPixel(Math.round(marker.x), Math.round(marker.y) - 10));
        // At at(120, 0) the 6 px blue line runs through the projected point.
        assertEquals(Color.BLUE, pixel(shot, at(120, 0)));
        assertEquals(Color.GREEN, pixel(shot, at(-100, 100)));
        assertEquals(Color.YELLOW, pixel(shot, at(-100, -100)));
        assertEquals(Color.YELLOW, pixel(shot, at(-100, -75)));
        int background = pixel(shot, at(-100, -140));
        // Outside the circle the pixel must match an empty spot at HOME, so the base map shows
        // there and not yellow.
        assertTrue(background != Color.YELLOW && background == pixel(shot, at(0, 0)));
    }

    @Test
    public void movingTheCameraChangesTheCentre() {
        final List<ILatLng> reported = new ArrayList<>();
        map.setOnCameraChangeListener(new OnCameraChangeListener() {
            @Override
            public void onCameraChanged(ILatLng target, float zoom, double rotate) {
                reported.add(target);
            }

            @Override
            public void onCameraChangedFinish(ILatLng target, float zoom, double rotate) {
            }
        });
        ILatLng target = new ILatLng(31.5, 115.25);
        map.moveCamera(ICameraUpdateFactory.newLatLngZoom(target, 17));

        ICameraPosition position = map.getCameraPosition();
        assertEquals(31.5, position.target.latitude, 1e-9);
        assertEquals(115.25, position.target.longitude, 1e-9);
        assertEquals(-17, position.zoom, 1e-6); // the camera reports levels negated
        PointF center = map.getProjection().toScreenLocation(target);
        assertEquals(500, center.x, 0.01);
        assertEquals(400, center.y, 0.01);

        // zoomOut drops one level, 17 to 16, reported as -16, and keeps the centre.
        map.moveCamera(ICameraUpdateFactory.zoomOut());
        assertEquals(-16, map.getCameraPosition().zoom, 1e-6);
        // Camera-change callbacks are delivered through the main looper, so it is run for 500 ms
        // before the last report is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ILatLng last = reported.get(reported.size() - 1);
        assertEquals(31.5, last.latitude, 1e-9);
        assertEquals(115.25, last.longitude, 1e-9);
    }

    @Test
    public void boundsFillTheViewAndZoomStaysWithinTheBaseMapLevels() {
        ILatLng northWest = at(500, -800);
        ILatLng southEast = at(-500, 800);
        // The box is 1600 m wide and 1000 m tall against a 1000 × 800 view; since 1600 / 1000 >
        // 1000 / 800, width limits the scale and padding 0 puts the corners on the left and right
        // edges.
        map.moveCamera(ICameraUpdateFactory.newLatLngBounds(new ILatLngBounds.Builder().include(northWest).include(southEast).build(), 0));
        // the wider side fits the 1000 px width, the centre is the middle of the bounds
        PointF a = map.getProjection().toScreenLocation(northWest);
        PointF b = map.getProjection().toScreenLocation(southEast);
        assertEquals(0, a.x, 0.01);
        assertEquals(1000, b.x, 0.01);
        assertEquals(400, (a.y + b.y) / 2, 0.01);

        // setMapType limits the scale to levels 1..22
        map.moveCamera(ICameraUpdateFactory.zoomTo(25));
        // 25 is clamped to the top level 22 and 0 to the bottom level 1, both reported negated.
        assertEquals(-22, map.getCameraPosition().zoom, 1e-6);
        map.moveCamera(ICameraUpdateFactory.zoomTo(0));
        assertEquals(-1, map.getCameraPosition().zoom, 1e-6);
    }

    @Test
    public void aTapOnTheMapReachesTheClickListenerWithTheTappedCoordinate() {
        final List<ILatLng> clicked = new ArrayList<>();
        map.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClick(ILatLng latLng) {
                clicked.add(latLng);
            }
        });
        ILatLng target = at(-40, 80);
        PointF p = map.getProjection().toScreenLocation(target);
        long down = SystemClock.uptimeMillis();
        // Down and up at one point with no wait make a tap, so exactly one click must arrive.
        touch(MotionEvent.ACTION_DOWN, down, p);
        touch(MotionEvent.ACTION_UP, down, p);

        assertEquals(1, clicked.size());
        // The projection round trip must hold within 1e-7 degrees, about a centimetre.
        assertEquals(target.latitude, clicked.get(0).latitude, 1e-7);
        assertEquals(target.longitude, clicked.get(0).longitude, 1e-7);
    }

    @Test
    public void aTapOnAMarkerGoesToTheMarkerAndALongPressToTheLongClickListener() {
        final List<Object> events = new ArrayList<>();
        final List<ILatLng> longClicks = new ArrayList<>();
        map.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClick(ILatLng latLng) {
                events.add(latLng);
            }
        });
        map.setOnMarkerClickListener(new OnMapMarkerClickListener() {
            @Override
            public void onMapMarkerClick(IMarkerDelegate marker) {
                events.add(marker);
            }
        });
        map.setOnMapLongClickListener(new OnMapLongClickListener() {
            @Override
            public void onMapLongClick(ILatLng latLng) {
                longClicks.add(latLng);
            }
        });
        IMarkerDelegate marker = addMarker(at(50, 50));
        PointF p = map.getProjection().toScreenLocation(at(50, 50));
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, p);
        // A tap on the marker is taken by the marker listener and the map click listener gets
        // nothing, so the list holds only the marker.
        touch(MotionEvent.ACTION_UP, down, p);
        assertEquals(1, events.size());
        assertSame(marker, events.get(0));

        events.clear();
        PointF q = map.getProjection().toScreenLocation(HOME);
        down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, q);
        // Holding for 1 s on the main looper passes the long-press timeout before the up event, so
        // the up ends a long press and no click is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, down, q);
        assertTrue(events.isEmpty());
        assertEquals(1, longClicks.size());
        assertEquals(HOME.latitude, longClicks.get(0).latitude, 1e-7);
        assertEquals(HOME.longitude, longClicks.get(0).longitude, 1e-7);
    }

    @Test
    public void overlaysKeepTheirCoordinatesAndChanges() {
        List<ILatLng> line = Arrays.asList(at(0, 0), at(100, 0), at(100, 100));
        IPolylineDelegate polyline = map.addPolyline(new IPolylineOptions().addAll(line).setDottedLine(true));
        assertTrue(polyline.isDottedLine());
        // add appends to the existing three points, making four, with the originals kept in place.
        polyline.add(at(0, 100));
        List<ILatLng> points = polyline.getPoints();
        assertEquals(4, points.size());
        assertEquals(line.get(2).latitude, points.get(2).latitude, 1e-9);
        assertEquals(line.get(2).longitude, points.get(2).longitude, 1e-9);

        IPolygonDelegate polygon = map.addPolygon(new IPolygonOptions().add(at(0, 0), at(0, 100), at(100, 100), at(100, 0)));
        // contains is tested against the 100 m square: inside at its centre, outside 50 m past its
        // east edge.
        assertTrue(polygon.contains(at(50, 50)));
        assertFalse(polygon.contains(at(50, 150)));
        polygon.setFillColor(Color.CYAN);
        assertEquals(Color.CYAN, polygon.getFillColor());
        polygon.setVisible(false);
        assertFalse(polygon.isVisible());

        ICircleDelegate circle = map.addCircle(new ICircleOptions().center(HOME).radius(30));
        circle.setRadius(60);
        // vertices is ArcgisCircle's own outline for the new 60 m radius, and its point at index
        // 90 lies 60 m from the centre.
        List<ILatLng> outline = ((ArcgisCircle) circle).vertices();
        assertEquals(361, outline.size());
        assertEquals(60, IMapUtils.computeDistanceBetween(HOME, outline.get(90)), 1e-6);
        assertNotNull(circle.getId());
        circle.remove();
        // remove takes the circle out of the wrapper's circle map, which is then empty because it
        // was the only circle added in this test, and hides the circle.
        assertTrue(((ArcgisMapWrapper) map).getCircleHashMap().isEmpty());
        assertFalse(circle.isVisible());
    }
}
