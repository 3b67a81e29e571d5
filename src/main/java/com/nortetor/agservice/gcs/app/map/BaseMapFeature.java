/*
 * Draws the shared map layer of the ground station screens. It shows a plane marker with an
 * optional trail, a marker for the tablet's own position fed by LocationManager, and a marker for
 * an external GPS/RTK point. It also handles camera moves, keyed route and track polylines, and
 * area labels. Each marker is created on its first update and moved afterwards; removing one nulls
 * its field, so the next update draws it again. Location fixes go from the listener into
 * showPerson and out on the EventBus. destory stops location updates and removes every object this
 * class drew.
 */
package com.nortetor.agservice.gcs.app.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.ui.view.CompassView;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IPolylineDelegate;
import com.nortetor.imap.model.IBitmapDescriptorFactory;
import com.nortetor.imap.model.ICameraUpdateFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.model.MapType;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图功能基类: the plane, the person (tablet location) and an external GPS/RTK point on the
 * map, the flown path, camera moves, the map type and the compass. The features of the single
 * screens draw their own objects on top.
 */
public class BaseMapFeature {
    protected IMapViewDelegate mMapView;
    protected IMapDelegate aMap;
    protected CompassView compassView;
    /** last plane position as the map shows it */
    protected ILatLng curLatLng;
    protected double lastRotate;
    /**
     * Null until the first accepted showPlane call, and again after removePlane.
     */
    protected IMarkerDelegate planeMarker;
    /** the camera goes to the person once at the next location fix */
    protected boolean isFocusToLocation = true;

    private IMarkerDelegate personMarker;
    private IMarkerDelegate externalGpsMarker;
    /**
     * Set on every fix even when the person marker is hidden, so the camera moves still work. Null
     * means no fix yet.
     */
    private ILatLng personLatLng;
    private boolean showPlane = true;
    private boolean showPerson = true;
    private boolean showExternalGps;
    private boolean drawPathLine;
    private IPolylineDelegate pathLine;
    /**
     * The trail points. showPlane appends to them while drawPathLine is on, drawPathLine(List)
     * replaces them, and clearPathLine empties them.
     */
    private final List<ILatLng> pathPoints = new ArrayList<>();
    private LocationManager locationManager;
    /**
     * Keyed by id, so a redraw for an id replaces its old line instead of stacking a new one.
     */
    private final Map<String, IPolylineDelegate> routeLines = new HashMap<>();
    private final Map<String, IPolylineDelegate> planeLines = new HashMap<>();
    private final List<IMarkerDelegate> areaMarkers = new ArrayList<>();

    /**
     * Registered with the main looper, so these callbacks, and the map calls they make, run on the
     * UI thread.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showPerson(new ILatLng(location.getLatitude(), location.getLongitude()));
            // the tablet GPS mapping view takes its points from these
            EventBus.getDefault().post(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * With this constructor mMapView and aMap stay null until a subclass sets them; getContext and
     * the drawing calls need them.
     */
    public BaseMapFeature() {
    }

    public BaseMapFeature(IMapViewDelegate mapView, IMapDelegate aMap) {
        this.mMapView = mapView;
        this.aMap = aMap;
    }

    public Context getContext() {
        return mMapView.getContext();
    }

    public void setCompassView(CompassView compassView) {
        this.compassView = compassView;
    }

    /** 1 normal (vector) map, 2 satellite */
    public void showMapType(int type) {
        // Without a map nothing happens; type values other than 1 and 2 are ignored.
        if (aMap == null) {
            return;
        }
        if (type == 1) {
            aMap.setMapType(MapType.MAP_TYPE_NORMAL);
        } else if (type == 2) {
            aMap.setMapType(MapType.MAP_TYPE_SATELLITE);
        }
    }

    public void zoomIn() {
        aMap.animateCamera(ICameraUpdateFactory.zoomIn());
    }

    public void zoomOut() {
        aMap.animateCamera(ICameraUpdateFactory.zoomOut());
    }

    // ------------------------------------------------------------------ plane

    public void setShowPlane(boolean showPlane) {
        this.showPlane = showPlane;
        // Turning it off removes the marker at once, and showPlane draws nothing while it stays
        // off.
        if (!showPlane) {
            removePlane();
        }
    }

    /** Moves (or first draws) the plane marker, headed by rotate degrees; adds to the path line. */
    public void showPlane(BasePoint point, float rotate) {
        // Null points, points with zero coordinates, and updates while hidden are dropped, so no
        // plane appears at 0,0.
        if (point == null || point.isZeroLatLng() || !showPlane) {
            return;
        }
        ILatLng latLng = point.getLatLngForMap();
        // Stored before the marker update, so moveToPlane and moveToFocus use the latest position.
        curLatLng = latLng;
        if (planeMarker == null) {
            // zIndex 100 keeps the plane above objects drawn with a lower z.
            planeMarker = aMap.addMarker(new IMarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_status_plane)).zIndex(100));
        } else {
            planeMarker.setPosition(latLng);
        }
        // The heading is applied on every call, even when the position is unchanged.
        planeMarker.setRotate(rotate);
        if (drawPathLine) {
            pathPoints.add(latLng);
            if (pathLine == null) {
                pathLine = aMap.addPolyline(new IPolylineOptions().addAll(pathPoints).color(Color.YELLOW).width(4));
            } else {
                // setPoints gets a new list each time, so the polyline never holds the pathPoints
                // list that keeps growing.
                pathLine.setPoints(new ArrayList<>(pathPoints));
            }
        }
    }

    /**
     * Unlike setShowPlane(false), this leaves showPlane on, so the next position update draws the
     * plane again.
     */
    public void hidePlane() {
        removePlane();
    }

    public void removePlane() {
        if (planeMarker != null) {
            planeMarker.remove();
            planeMarker = null;
        }
    }

    public void moveToPlane() {
        if (curLatLng != null) {
            aMap.animateCamera(ICameraUpdateFactory.newLatLng(curLatLng));
        }
    }

    public void moveToPlane(float zoom) {
        if (curLatLng != null) {
            aMap.animateCamera(ICameraUpdateFactory.newLatLngZoom(curLatLng, zoom));
        }
    }

    public void moveToPlane(int zoom) {
        moveToPlane((float) zoom);
    }

    public void setDrawPathLine(boolean drawPathLine) {
        this.drawPathLine = drawPathLine;
    }

    /**
     * Replaces the trail with the given points. If drawPathLine is on, later showPlane calls
     * extend this same line.
     */
    public void drawPathLine(List<BasePoint> points) {
        clearPathLine();
        for (BasePoint p : points) {
            pathPoints.add(p.getLatLngForMap());
        }
        pathLine = aMap.addPolyline(new IPolylineOptions().addAll(pathPoints).color(Color.YELLOW).width(4));
    }

    public void clearPathLine() {
        pathPoints.clear();
        if (pathLine != null) {
            pathLine.remove();
            pathLine = null;
        }
    }

    // ------------------------------------------------------------------ person (tablet location)

    public void setShowPerson(boolean showPerson) {
        this.showPerson = showPerson;
        // Off removes the marker, but positions are still recorded in personLatLng.
        if (!showPerson) {
            removePerson();
        }
    }

    public void setFocusToLocation(boolean focusToLocation) {
        this.isFocusToLocation = focusToLocation;
    }

    /** Listens to the tablet's GPS (and network) position; focus: move there at the first fix. */
    @SuppressLint("MissingPermission")
    public void startLocation(boolean focus) {
        // Set before the providers are asked, so the last known location or the first fix moves
        // the camera when focus is true.
        isFocusToLocation = focus;
        // Fetched once and reused by later calls and by destroyLocation.
        if (locationManager == null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return;
        }
        try {
            // GPS is asked first, then network, and only those the device has. Both feed the same
            // listener at most every 1000 ms with no minimum distance.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
                    // Gives a marker at once, before any fix, but only while no position exists
                    // yet. If both providers hold a last location, GPS wins because it runs first
                    // and sets personLatLng.
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && personLatLng == null) {
                        showPerson(new ILatLng(last.getLatitude(), last.getLongitude()));
                    }
                }
            }
        } catch (SecurityException e) {
            // no location permission: the person is not shown
        }
    }

    /**
     * Stops both providers, since they share the one listener. The manager is kept, so
     * startLocation can resume.
     */
    public void destroyLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private void showPerson(ILatLng latLng) {
        personLatLng = latLng;
        if (showPerson) {
            if (personMarker == null) {
                personMarker = aMap.addMarker(new IMarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                        .icon(IBitmapDescriptorFactory.fromResource(getContext(), R.mipmap.ic_status_location)));
            } else {
                personMarker.setPosition(latLng);
            }
        }
        // A one-shot: the flag is cleared first, so later fixes do not keep pulling the camera.
        if (isFocusToLocation) {
            isFocusToLocation = false;
            moveToPoint(latLng);
        }
    }

    public void removePerson() {
        if (personMarker != null) {
            personMarker.remove();
            personMarker = null;
        }
    }

    /**
     * With no fix yet, it starts location with focus instead, so the camera moves on the first
     * fix.
     */
    public void moveToPerson() {
        if (personLatLng != null) {
            aMap.animateCamera(ICameraUpdateFactory.newLatLng(personLatLng));
        } else {
            startLocation(true);
        }
    }

    /** Like moveToPerson, and close in (zoom 18). */
    public void moveToPerson2() {
        // 18 is a close street-level zoom on common map SDKs.
        if (personLatLng != null) {
            aMap.animateCamera(ICameraUpdateFactory.newLatLngZoom(personLatLng, 18));
        } else {
            startLocation(true);
        }
    }

    /** The plane if known, else the person. */
    public void moveToFocus() {
        // curLatLng is set only by showPlane, so the plane is preferred once it has been drawn at
        // least once.
        if (curLatLng != null) {
            moveToPlane();
        } else {
            moveToPerson();
        }
    }

    // ------------------------------------------------------------------ external GPS / RTK

    public void setShowExternalGps(boolean showExternalGps) {
        // Unlike setShowPlane, turning this off leaves a drawn marker; hideExternalGps removes it.
        this.showExternalGps = showExternalGps;
    }

    /** The external GPS (or RTK) position, drawn with the given marker layout. */
    public void showExternalGps(BasePoint point, int layoutId) {
        // layoutId is used only when the marker is first made. A different layout takes effect
        // only after hideExternalGps has removed the old marker.
        if (!showExternalGps || point == null) {
            return;
        }
        ILatLng latLng = point.getLatLngForMap();
        if (externalGpsMarker == null) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            externalGpsMarker = aMap.addMarker(new IMarkerOptions().position(latLng).anchor(0.5f, 0.5f)
                    .icon(IBitmapDescriptorFactory.fromView(view)));
        } else {
            externalGpsMarker.setPosition(latLng);
        }
    }

    public void hideExternalGps() {
        if (externalGpsMarker != null) {
            externalGpsMarker.remove();
            externalGpsMarker = null;
        }
    }

    // ------------------------------------------------------------------ camera

    public void moveToPoint(ILatLng latLng) {
        aMap.animateCamera(ICameraUpdateFactory.newLatLng(latLng));
    }

    /** Fits all the points in view, padding in pixels. */
    public void moveToPointList(List<ILatLng> points, int padding) {
        if (points == null || points.isEmpty()) {
            return;
        }
        // One point gives bounds with no extent, so the camera just centres on it and keeps the
        // zoom.
        if (points.size() == 1) {
            moveToPoint(points.get(0));
            return;
        }
        aMap.animateCamera(ICameraUpdateFactory.newLatLngBounds(new ILatLngBounds.Builder().includes(points).build(), padding));
    }

    public void moveToPoint(ILatLng latLng, int zoom) {
        aMap.animateCamera(ICameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    // ------------------------------------------------------------------ flight records (map service)

    public void drawRouteLine(List<BasePoint> points, String id, String fileName) {
        // Removing first keeps at most one green line per id.
        deleteRouteLine(id);
        routeLines.put(id, aMap.addPolyline(new IPolylineOptions().addAll(toMap(points)).color(Color.GREEN).width(4)));
    }

    /** A flown track of one plane: id keys the line, index picks its colour. */
    public void drawPlaneLine2(List<BasePoint> points, String id, String index, String fileName) {
        deletePlaneLine(id);
        int[] colors = {Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.RED, Color.BLUE};
        int i = 0;
        // A non-numeric index keeps 0 (yellow). Example: "7" gives 7 % 5 = 2, magenta; "-3" gives
        // 3, red.
        try {
            i = Math.abs(Integer.parseInt(index));
        } catch (NumberFormatException ignored) {
        }
        planeLines.put(id, aMap.addPolyline(new IPolylineOptions().addAll(toMap(points))
                .color(colors[i % colors.length]).width(4)));
    }

    public void deleteRouteLine(String id) {
        IPolylineDelegate line = routeLines.remove(id);
        if (line != null) {
            line.remove();
        }
    }

    public void deletePlaneLine(String id) {
        IPolylineDelegate line = planeLines.remove(id);
        if (line != null) {
            line.remove();
        }
    }

    public void deleteAllRouteLine() {
        for (IPolylineDelegate line : routeLines.values()) {
            line.remove();
        }
        routeLines.clear();
    }

    public void deleteAllPlaneLine() {
        for (IPolylineDelegate line : planeLines.values()) {
            line.remove();
        }
        planeLines.clear();
    }

    /**
     * Removes only the track of that id; the route line with the same id stays.
     */
    public void cleanFlightMarker(String id) {
        deletePlaneLine(id);
    }

    /** Centre of the points' bounds; null for no points. */
    public ILatLng getCenterLatlng(List<BasePoint> points) {
        // Example: points at latitudes 10 and 20 give latitude 15. It is the centre of the
        // bounding box, not the average of the points.
        if (points == null || points.isEmpty()) {
            return null;
        }
        ILatLngBounds.Builder builder = new ILatLngBounds.Builder();
        for (ILatLng latLng : toMap(points)) {
            builder.include(latLng);
        }
        return builder.build().getCenter();
    }

    /**
     * A label of the flight data map: the area (m²) flown in one cell of its grid, at the cell's
     * centre; code is the cell's number.
     */
    public void drawAreaMarker(ILatLng center, String code, float area) {
        TextView label = new TextView(getContext());
        label.setText(CommonUtil.getAreaFormat(getContext(), area));
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xCC1565C0);
        label.setPadding(8, 4, 8, 4);
        // Each call adds a label and none are replaced, so cleanAreaMarker is the only way to
        // clear them.
        areaMarkers.add(aMap.addMarker(new IMarkerOptions().position(center).anchor(0.5f, 0.5f)
                .icon(IBitmapDescriptorFactory.fromView(label))));
    }

    public void cleanAreaMarker() {
        for (IMarkerDelegate marker : areaMarkers) {
            marker.remove();
        }
        areaMarkers.clear();
    }

    /**
     * Converts every point with getLatLngForMap, the same conversion showPlane uses.
     */
    private static List<ILatLng> toMap(List<BasePoint> points) {
        List<ILatLng> list = new ArrayList<>();
        for (BasePoint p : points) {
            list.add(p.getLatLngForMap());
        }
        return list;
    }

    // ------------------------------------------------------------------ life cycle

    public void clearAll() {
        // Clears the live objects only: plane, person, external point and trail. Route and track
        // lines, area labels and location updates stay.
        removePlane();
        removePerson();
        hideExternalGps();
        clearPathLine();
    }

    public void destory() {
        // Location updates stop before the markers go, so no late fix redraws the person after
        // removal.
        destroyLocation();
        clearAll();
        deleteAllRouteLine();
        deleteAllPlaneLine();
        cleanAreaMarker();
    }
}
