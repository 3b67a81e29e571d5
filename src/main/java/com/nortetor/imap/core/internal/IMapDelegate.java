/*
 * Sets out what a map engine offers callers once it is handed over through OnMapReadyCallback: its
 * engine type, display settings, camera, overlays and event listeners. Overlays are created from
 * option objects and come back as delegates that later change or remove them. Camera changes go
 * through ICameraUpdate objects, which work out their target position from this map's current
 * camera. A snapshot arrives through its listener rather than as a return value.
 */
package com.nortetor.imap.core.internal;

import com.nortetor.imap.core.listener.InfoWindowAdapter;
import com.nortetor.imap.core.listener.OnCameraChangeListener;
import com.nortetor.imap.core.listener.OnInfoWindowClickListener;
import com.nortetor.imap.core.listener.OnMapClickListener;
import com.nortetor.imap.core.listener.OnMapLoadedListener;
import com.nortetor.imap.core.listener.OnMapLongClickListener;
import com.nortetor.imap.core.listener.OnMapMarkerClickListener;
import com.nortetor.imap.core.listener.OnMapMarkerLongClickListener;
import com.nortetor.imap.core.listener.OnMapOverlayClickListener;
import com.nortetor.imap.core.listener.OnMarkerDragListener;
import com.nortetor.imap.core.listener.OnSnapshotReadyListener;
import com.nortetor.imap.model.ICameraPosition;
import com.nortetor.imap.model.ICameraUpdate;
import com.nortetor.imap.model.ICircleOptions;
import com.nortetor.imap.model.IMarkerOptions;
import com.nortetor.imap.model.IPolygonOptions;
import com.nortetor.imap.model.IPolylineOptions;
import com.nortetor.imap.model.MapImpType;
import com.nortetor.imap.model.MapType;

import java.util.List;

/**
 * A map to draw on, whatever engine draws it. Coordinates are WGS84 latitude and longitude.
 */
public interface IMapDelegate {

    /**
     * MapImpType declares only MAP_IMP_TYPE_ARCGIS, so that is the only value this can return.
     */
    MapImpType getMapImpType();

    void setMapType(MapType mapType);

    void setLanguage(String language);

    /**
     * The coordinate system the map shows its coordinates in.
     */
    int getCoordinateSystem();

    void setMarkerDragMode(int mode);

    IUiSettingsDelegate getUiSettings();

    IProjectionDelegate getProjection();

    /**
     * The map's scale.
     */
    double getScalePerPixel();

    ICameraPosition getCameraPosition();

    void moveCamera(ICameraUpdate cameraUpdate);

    void animateCamera(ICameraUpdate cameraUpdate);

    void animateCamera(ICameraUpdate cameraUpdate, long duration);

    float getMaxZoom();

    float getMinZoom();

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter);

    IMarkerDelegate addMarker(IMarkerOptions markerOptions);

    List<IMarkerDelegate> addMarkers(List<IMarkerOptions> markerOptionsList);

    IPolylineDelegate addPolyline(IPolylineOptions polylineOptions);

    IPolygonDelegate addPolygon(IPolygonOptions polygonOptions);

    List<IPolygonDelegate> addPolygons(List<IPolygonOptions> polygonOptionsList);

    ICircleDelegate addCircle(ICircleOptions circleOptions);

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnMapLoadedListener(OnMapLoadedListener listener);

    void setOnMarkerClickListener(OnMapMarkerClickListener listener);

    void setOnMarkerLongClickListener(OnMapMarkerLongClickListener listener);

    /**
     * OnMapOverlayClickListener declares no methods, so nothing can be delivered to a listener
     * registered here.
     */
    void setOnOverlayClickListener(OnMapOverlayClickListener listener);

    void setOnMarkerDragListener(OnMarkerDragListener listener);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMapLongClickListener(OnMapLongClickListener listener);

    /**
     * OnInfoWindowClickListener declares no methods, so a listener registered here receives
     * nothing.
     */
    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    /**
     * The image comes back as a Bitmap through OnSnapshotReadyListener.onSnapshotReady.
     */
    void getSnapshot(OnSnapshotReadyListener listener);
}
