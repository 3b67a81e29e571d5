/*
 * Map view that wraps an ArcGIS map delegate and forwards drawing, clearing and camera requests to
 * a TaskMapFeature. onCreate installs an ArcgisMapView, registers with EventBus and requests the
 * map asynchronously. When the map is ready it hides the zoom, rotate and compass controls,
 * applies the cached map source and type, and keeps the projection. Half a second after the base
 * map finishes loading, and only if onBaseMapLoadedRun is set, it builds mTaskMapFeature and runs
 * that callback. Incoming ILatLng lists are turned into BasePoint lists before being handed over,
 * and most forwarding methods assume mTaskMapFeature already exists.
 */
package com.nortetor.agservice.gcs.app.component.view;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.nortetor.agservice.gcs.app.map.TaskMapFeature;
import com.nortetor.agservice.gcs.app.model.BasePoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.util.GsonUtil;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IProjectionDelegate;
import com.nortetor.imap.core.listener.OnMapLoadedListener;
import com.nortetor.imap.core.listener.OnMapReadyCallback;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.model.ILatLngBounds;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap_arcgis.ArcgisMapView;
import com.nortetor.imap_arcgis.ArcgisMapWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class GlobalMapViewImp extends GlobalMapView{
    /**
     * Set in onCreate from getIMapView after the ArcgisMapView is installed; used by the async map
     * request and passed into TaskMapFeature.
     */
    IMapViewDelegate mapViewDelegate;
    /**
     * Null until onMapReady fires, so getMapDelegate returns null before then.
     */
    IMapDelegate mapDelegate;
    /**
     * Created only in onBaseMapLoaded, so it stays null until the delayed load callback runs with
     * onBaseMapLoadedRun set; the unguarded methods below throw NullPointerException if called
     * earlier.
     */
    TaskMapFeature mTaskMapFeature;
    /**
     * Captured in onMapReady; getVisibleRegion returns null while it is unset.
     */
    private IProjectionDelegate arcgisProjection;


    public GlobalMapViewImp(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map view delegate goes to initialize before super.onCreate, and getIMapView is read
        // only after both have run.
        initialize(getIMpViewImp());
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus does not keep a reference to a
        // destroyed view.
        EventBus.getDefault().register(this);
        mapViewDelegate = getIMapView();
        setUpMapIfNeeded();
        initListener();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    IMapViewDelegate getIMpViewImp() {
        // Each call creates a new ArcgisMapView; onCreate calls it once.
        return new ArcgisMapView(getContext());
    }

    @Override
    public void drawPlaneLine(List<List<ILatLng>> linePoints, String lineId, String color) {
        // do nothing
    }

    /**
     * Asynchronous: the callback has not run when this returns, so mapDelegate and
     * arcgisProjection are still null right after onCreate.
     */
    void setUpMapIfNeeded() {
        mapViewDelegate.getMapAsyc(new OnMapReadyCallback() {
            @Override
            public void onMapReady(IMapDelegate mapDelegate) {
                GlobalMapViewImp.this.mapDelegate = mapDelegate;
                GlobalMapViewImp.this.mapDelegate.getUiSettings().setZoomControlsEnabled(false);
                GlobalMapViewImp.this.mapDelegate.getUiSettings().setRotateGesturesEnabled(false);
                GlobalMapViewImp.this.mapDelegate.getUiSettings().setCompassEnabled(false);
                GlobalMapViewImp.this.mapDelegate.setOnMapLoadedListener(new OnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        //延时0.5秒后再处理底图加载完成
                        GlobalMapViewImp.this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If no load callback is set when this runs, the feature is not
                                // created for this load event and nothing retries it.
                                if (GlobalMapViewImp.this.onBaseMapLoadedRun != null) {
                                    // The feature is built before the callback runs, so anything
                                    // the callback draws finds mTaskMapFeature set.
                                    GlobalMapViewImp.this.onBaseMapLoaded();
                                    GlobalMapViewImp.this.onBaseMapLoadedRun.run();
                                }
                            }
                        }, 500);
                    }
                });

                // The map type comes from the cached selection; see showMapType for the values it
                // accepts.
                showMapType(GlobalMapViewImp.this.mapDelegate, CacheManager.getInstace().getMapType());

                // Uses the callback parameter, which is the same object just stored in the field.
                arcgisProjection = mapDelegate.getProjection();
            }
        });
    }

    /**
     * Example: cached source "zh" with sele 2 gives source "cn" and a satellite map; source "en"
     * with sele 1 gives "com" and a normal map.
     */
    void showMapType(IMapDelegate mapDelegate, final int sele) {
        String lan = CacheManager.getInstace().getMapSource();
        // Language and source are set only on an ArcgisMapWrapper; other delegates get just the
        // map type.
        if (mapDelegate instanceof ArcgisMapWrapper) {
            ((ArcgisMapWrapper) mapDelegate).setLanguage(Locale.getDefault().getLanguage());
            // The source follows the cached map source, not the device locale used for the
            // language.
            if ("zh".equals(lan)) {
                ((ArcgisMapWrapper) mapDelegate).setSource("cn");
            } else {
                ((ArcgisMapWrapper) mapDelegate).setSource("com");
            }
        }
        // Any value other than 1 or 2 leaves the current map type unchanged.
        switch (sele) {
            case 1:
                mapDelegate.setMapType(MapType.MAP_TYPE_NORMAL);
                break;
            case 2:
                mapDelegate.setMapType(MapType.MAP_TYPE_SATELLITE);
                break;
        }
    }


    void onBaseMapLoaded() {
        // Needs mapDelegate from onMapReady; each run of the delayed load callback replaces any
        // earlier instance with a new one.
        mTaskMapFeature = new TaskMapFeature(mapViewDelegate, mapDelegate);
    }

    @Override
    public void initGroundOnly(String groundStr) {
        // The Gson TypeToken supplies GroundItem as the target type for the JSON text.
        GroundItem ground = (GroundItem) GsonUtil.convertJson2Object(groundStr, new TypeToken<GroundItem>() {
        }.getType());
        mTaskMapFeature.drawZone(ground);
    }

    @Override
    public void intRoute(List allRoute) {
        mTaskMapFeature.drawRoute(allRoute);
    }

    @Override
    public void initGroundAndRoute(String groundStr) {
        GroundItem ground = (GroundItem) GsonUtil.convertJson2Object(groundStr, new TypeToken<GroundItem>() {
        }.getType());
        mTaskMapFeature.initZoneAndRoute(ground, false);
    }

    @Override
    public void groundGoCenter() {
        mTaskMapFeature.moveToPointListSmallView();
    }

    @Override
    public void drawPathLine(List<ILatLng> pathPoints) {
        // Each ILatLng becomes a BasePoint via initPointer with a third argument of 1, the same
        // conversion the other draw methods use.
        List<BasePoint> points = new ArrayList<>();
        for (ILatLng item : pathPoints) {
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(item.latitude, item.longitude, 1);
            points.add(basePoint);
        }
        // Both draw flags are turned on before drawing; drawRouteLine and drawLine set them the
        // same way.
        mTaskMapFeature.setDrawPathLine(true);
        mTaskMapFeature.setDrawSparyLine(true);
        mTaskMapFeature.drawPathLine(points);
    }

    @Override
    public void drawRouteLine(List<ILatLng> points, String id, String fileName) {
        List<BasePoint> points2 = new ArrayList<>();
        for (ILatLng item : points) {
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(item.latitude, item.longitude, 1);
            points2.add(basePoint);
        }
        mTaskMapFeature.setDrawPathLine(true);
        mTaskMapFeature.setDrawSparyLine(true);

        mTaskMapFeature.drawRouteLine(points2, id, fileName);
    }

    @Override
    public void drawLine(List<ILatLng> points, String id, String index, String fileName) {
        List<BasePoint> points2 = new ArrayList<>();
        for (ILatLng item : points) {
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(item.latitude, item.longitude, 1);
            points2.add(basePoint);
        }
        mTaskMapFeature.setDrawPathLine(true);
        mTaskMapFeature.setDrawSparyLine(true);

        mTaskMapFeature.drawPlaneLine2(points2, id, index, fileName);
    }


    @Override
    public ILatLngBounds getVisibleRegion() {
        // Null until onMapReady stores the projection, so callers must handle a null region early
        // in the view's life.
        if (arcgisProjection != null) {
            return arcgisProjection.getVisibleRegion();
        } else {
            return null;
        }
    }

    @Override
    public ILatLng getCenterLatlng(List<ILatLng> points) {
        List<BasePoint> points2 = new ArrayList<>();
        for (ILatLng item : points) {
            // Null entries are dropped, so [A, null, B] yields two BasePoints and the center is
            // computed from A and B only.
            if (item == null) {
                continue;//跳过空点位
            }
            BasePoint basePoint = new BasePoint();
            basePoint.initPointer(item.latitude, item.longitude, 1);
            points2.add(basePoint);
        }
        return mTaskMapFeature.getCenterLatlng(points2);
    }

    @Override
    public IMapDelegate getMapDelegate() {
        return mapDelegate;
    }

    @Override
    public void drawAreaMarker(ILatLng centerPoint, String drawable, float angle) {
        new BasePoint().initPointer(centerPoint.latitude, centerPoint.longitude, 1);
        mTaskMapFeature.drawAreaMarker(centerPoint, drawable, angle);
    }

    @Override
    public void cleanAreaMarker() {
        mTaskMapFeature.cleanAreaMarker();
    }

    @Override
    public void cleanFlightMarker(String pilotId) {
        mTaskMapFeature.cleanFlightMarker(pilotId);
    }

    @Override
    public void deleteRouteLine(String lineId) {
        mTaskMapFeature.deleteRouteLine(lineId);
    }

    @Override
    public void deletePlaneLine(String id) {
        mTaskMapFeature.deletePlaneLine(id);
    }

    @Override
    public void deleteAllRouteLine() {
        // The two delete-all methods are the only deletes guarded against a missing feature, and
        // both also clear area markers before removing lines.
        if (mTaskMapFeature != null) {
            mTaskMapFeature.cleanAreaMarker();
            mTaskMapFeature.deleteAllRouteLine();
        }
    }

    @Override
    public void deleteAllPlaneLine() {
        if (mTaskMapFeature != null) {
            mTaskMapFeature.cleanAreaMarker();
            mTaskMapFeature.deleteAllPlaneLine();
        }
    }

    @Override
    public void drawSprayLine(List<Map> points) {
        // Builds a filtered list: each kept item's "latLng" is replaced in place with the
        // BasePoint's map form, which changes the caller's maps, and items whose point is zero are
        // left out. Example: with three items and the second at zero, two items are passed on.
        List<Map> back = new ArrayList<>();
        for (Map item : points) {
            // Every item must hold an ILatLng under "latLng"; a missing key fails on the next line
            // and another type fails on this cast.
            ILatLng point = (ILatLng) item.get("latLng");
            BasePoint pointer = new BasePoint();
            pointer.initPointer(point.latitude, point.longitude, 1);
            if (!pointer.isZeroLatLng()) {
                item.put("latLng", pointer.getLatLngForMap());
                back.add(item);
            }
        }
        mTaskMapFeature.drawSprayLine(back);
    }

    @Override
    public void showPlane(final ILatLng point, float curAngle) {
        // Converted the same way as the draw methods, then shown with the given heading.
        BasePoint basePoint = new BasePoint();
        basePoint.initPointer(point.latitude, point.longitude, 1);
        mTaskMapFeature.showPlane(basePoint, curAngle);
    }

    @Override
    public void moveToPlane(int size) {
        mTaskMapFeature.moveToPlane(size);
    }

    @Override
    public void moveToPoint(ILatLng latLng) {
        mTaskMapFeature.moveToPoint(latLng, 18);
    }

    @Override
    public void moveToPointList(List<ILatLng> oldList) {
        // Does nothing until the feature exists, unlike moveToPoint, which throws.
        if (mTaskMapFeature != null) {
            mTaskMapFeature.moveToPointList(oldList, 25);
        }
    }


    private void initListener() {
    }

}
