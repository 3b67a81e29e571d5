/*
 * Base activity that hosts a map and a stack of mod views layered over it. Mods are built by
 * reflection, added to the container from getModsWrap, and moved through pause, attach, resume and
 * detach callbacks so that only the top one is resumed. initData sets up an ArcGIS map view. Once
 * the map is ready, zoom, rotate and compass controls are turned off, taps are forwarded to the
 * top mod, and the map type comes from cached settings. Lifecycle calls are passed on to the map
 * view, and geofence vertices can be drawn through the map feature.
 */
package com.nortetor.agservice.gcs.app.ui.ground;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nortetor.agservice.gcs.app.event.ClearEFenceEvent;
import com.nortetor.agservice.gcs.app.map.BaseMapFeature;
import com.nortetor.agservice.gcs.app.map.ZoneMapFeature;
import com.nortetor.agservice.gcs.app.model.FencePoint;
import com.nortetor.agservice.gcs.app.service.AreaLimitManager;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.BaseMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.modInterface.MapListener;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.imap.core.MapView;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.listener.OnMarkerDragListener;
import com.nortetor.imap.core.listener.OnMapLoadedListener;
import com.nortetor.imap.core.listener.OnMapReadyCallback;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap_arcgis.ArcgisMapView;
import com.nortetor.imap_arcgis.ArcgisMapWrapper;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoFencePolygon;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Mod 相关的 Activity
 *
 */

public abstract class BaseModActivity extends BaseAgriActivity {

    protected MapView mMapView;

    protected IMapDelegate mIMap;

    public Boolean mapLoaded = false;

    public abstract ViewGroup getModsWrap();

    /**
     * The top of this stack is the resumed mod, and its order matches the order in which views
     * were added to the container.
     */
    public Stack<BaseMod> modsStack = new Stack<>();

    protected IMapViewDelegate mIMapViewDelegate;

    public abstract BaseMapFeature getMapFeature();

    /**
     * If construction fails, the stack and container stay unchanged and null is returned.
     * Otherwise the previous top is paused before the new mod's view is added, attached and
     * resumed.
     */
    public <T extends BaseMod> T pushMod(Class<T> modClass) {
        T mod = null;
        try {
            // The mod class needs a constructor that takes exactly a Context. A missing
            // constructor, an abstract class or a thrown exception all end up as null.
            Constructor<T> c = modClass.getDeclaredConstructor(Context.class);
            mod = c.newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mod != null) {
            if (modsStack.size() > 0) {
                modsStack.peek().onPause();
            }
            modsStack.add(mod);
            getModsWrap().addView(mod);
            modsStack.peek().onAttach();
            modsStack.peek().onResume();
        }
        return mod;
    }

    /**
     * Returns null when no mod is on the stack.
     */
    public BaseMod peekMod() {
        BaseMod mod = null;
        if (modsStack.size() > 0) {
            mod = modsStack.peek();
        }
        return mod;
    }

    /**
     * Does nothing when the stack is empty. Otherwise the top is paused, detached and removed from
     * the container before it is popped, and then the mod below is resumed.
     */
    public void popMod() {
        if (modsStack.size() > 0) {
            modsStack.peek().onPause();
            modsStack.peek().onDetach();
            getModsWrap().removeView(modsStack.peek());
            modsStack.pop();
            if (modsStack.size() > 0) {
                modsStack.peek().onResume();
            }
        }
    }

    /**
     * Expects a non-empty stack, because peek throws EmptyStackException on an empty one. Removing
     * the top mod goes through popMod, so the mod below is resumed.
     */
    public void removeMod(BaseMod mod){
        if(modsStack.peek().equals(mod)){
            popMod();
        }else{
            // A lower mod was already paused when it was covered, so it is only detached and
            // removed. A mod that is not on the stack is ignored.
            if(modsStack.remove(mod)){
                mod.onDetach();
                getModsWrap().removeView(mod);
            }
        }
    }

    public <T extends BaseMod> T getMod(Class<T> modClass) {
        Stack<BaseMod> temp = new Stack<>();
        temp.addAll(modsStack);
        Collections.reverse(temp);// 反转重新排列，查询最新再高效
        for (BaseMod mod : temp) {
            // Classes are compared by exact name, so a subclass instance does not match. The
            // search runs newest first, so the most recently pushed match is returned.
            if (mod.getClass().getName().equals(modClass.getName())) {
                return (T) mod;
            }
        }
        return null;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The map view must be initialised with its implementation before onCreate, and
        // getIMapView is read only afterwards.
        mMapView.initialize(getIMpViewImp());
        mMapView.onCreate(savedInstanceState);
        mIMapViewDelegate = mMapView.getIMapView();
        setUpMapIfNeeded();
    }

    /**
     * Returns an ArcGIS map view whatever value the cache holds.
     */
    private IMapViewDelegate getIMpViewImp() {
        CacheManager.getInstace().getMapImpl();

        return new ArcgisMapView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    private void setUpMapIfNeeded() {
        // The map arrives asynchronously, so mIMap, and therefore getIMap, is null until this
        // callback runs.
        mIMapViewDelegate.getMapAsyc(new OnMapReadyCallback() {
            @Override
            public void onMapReady(IMapDelegate imap) {
                mIMap = imap;
                mIMap.getUiSettings().setZoomControlsEnabled(false);
                mIMap.getUiSettings().setRotateGesturesEnabled(false);
                mIMap.getUiSettings().setCompassEnabled(false);
                setMapListeners();
                mIMap.setOnMapLoadedListener(new OnMapLoadedListener() {
                    @Override
                    public void onMapLoaded() {
                        // onBaseMapLoaded runs 500 ms after the map reports it has loaded.
                        mMapView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onBaseMapLoaded();
                            }
                        }, 500);
                    }
                });
                showMapType(mIMap, CacheManager.getInstace().getMapType());
            }
        });
    }

    protected void onBaseMapLoaded() {

    }

    /** The top mod, where it takes the map's taps (MapListener); null otherwise. */
    private MapListener topMapListener() {
        BaseMod mod = peekMod();
        return mod instanceof MapListener ? (MapListener) mod : null;
    }

    /**
     * The map's taps, long presses, marker taps and marker drags go to the top mod where it is a
     * MapListener.
     */
    private void setMapListeners() {
        // The top mod is looked up at each event, so taps follow whichever mod is on top at that
        // moment. If the top mod is not a MapListener, the event is dropped.
        mIMap.setOnMapClickListener(latLng -> {
            if (topMapListener() != null) {
                topMapListener().onMapClick(latLng);
            }
        });
        mIMap.setOnMapLongClickListener(latLng -> {
            if (topMapListener() != null) {
                topMapListener().onMapLongClick(latLng);
            }
        });
        mIMap.setOnMarkerClickListener(marker -> {
            if (topMapListener() != null) {
                topMapListener().onMapMarkerClick(marker);
            }
        });
        mIMap.setOnMarkerDragListener(new OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(IMarkerDelegate marker) {
                if (topMapListener() != null) {
                    topMapListener().onMarkerDrag(marker);
                }
            }

            // The end of a drag is not forwarded; only movement during the drag is.
            @Override
            public void onMarkerDragEnd(IMarkerDelegate marker) {
            }
        });
    }

    /**
     * For an ArcGIS map this sets the device's language and picks the source: "cn" when the cached
     * source is "zh", and "com" for anything else, including null. A type other than 1 or 2 leaves
     * the map type unchanged.
     */
    public void showMapType(IMapDelegate iMapDelegate, int type) {
        String mapSource = CacheManager.getInstace().getMapSource();
        if (iMapDelegate instanceof ArcgisMapWrapper) {
            ((ArcgisMapWrapper) iMapDelegate).setLanguage(Locale.getDefault().getLanguage());
            if ("zh".equals(mapSource)) {
                ((ArcgisMapWrapper) iMapDelegate).setSource("cn");
            } else {
                ((ArcgisMapWrapper) iMapDelegate).setSource("com");
            }
        }
        // 1: normal map, 2: satellite map
        if (type == 1) {
            iMapDelegate.setMapType(MapType.MAP_TYPE_NORMAL);
        } else if (type == 2) {
            iMapDelegate.setMapType(MapType.MAP_TYPE_SATELLITE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map view is destroyed after the activity's own onDestroy, and then the map feature
        // is destroyed if one exists.
        mMapView.onDestroy();
        if(getMapFeature() != null){
            getMapFeature().destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Returns without drawing when there is no map feature, no SDK connection, or no stored fence.
     */
    public void showEFence() {
        if (getMapFeature() == null) {
            return;
        }
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGGeoFence geoFence = AreaLimitManager.getInstance().getEfenceInfo();
        if (geoFence == null) {
            return;
        }

        int fenceType = geoFence.getFenceType();
        List<FencePoint> efencePoints = new ArrayList<>();
        // fence type 1: polygon fence
        if (fenceType == 1) {
            // For a type 1 fence, the object is cast to a polygon fence and each vertex's latitude
            // and longitude become a FencePoint. The map feature is cast to ZoneMapFeature to draw
            // them. Other fence types draw nothing.
            List<TXGGeoPoint> points = ((TXGGeoFencePolygon) geoFence).getFencePolygon().getVertexList();
            for (TXGGeoPoint point : points) {
                FencePoint fencePoint = FencePoint.build(point.getLat(), point.getLon(), 1);
                efencePoints.add(fencePoint);
            }
            ((ZoneMapFeature) getMapFeature()).drawEFencePoints(efencePoints);
        }
    }

    public void showEFenceEnter() {
    }


    /**
     * A ClearEFenceEvent received on the main thread clears the drawn fence points.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClearEFenceEvent event) {
        clearEFenceEnter();
    }


    public void clearEFenceEnter() {
        if(getMapFeature() == null){
            return;
        }

        // Clearing only happens when the map feature is a ZoneMapFeature.
        if (getMapFeature() != null && getMapFeature() instanceof ZoneMapFeature) {
            ((ZoneMapFeature) getMapFeature()).clearEFencePoints();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    public IMapDelegate getIMap(){
        return mIMap;
    }
}
