/*
 * Wraps an ArcGIS MapView, created with the Esri logo hidden, as the map delegate that the core
 * layer drives through lifecycle calls. getMapAsyc passes the ready callback a new
 * ArcgisMapWrapper around that same view right away, on the calling thread. Of the lifecycle
 * calls, only onResume and onPause reach the view, as unpause and pause; the others do nothing.
 */
package com.nortetor.imap_arcgis;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.esri.android.map.MapView;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.listener.OnMapReadyCallback;

public class ArcgisMapView implements IMapViewDelegate {
    MapView mMapView;

    public ArcgisMapView(Context context) {
        mMapView = new MapView(context);
        mMapView.setEsriLogoVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void getMapAsyc(OnMapReadyCallback callback) {
        if (callback != null) {
            callback.onMapReady(new ArcgisMapWrapper(mMapView));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        mMapView.unpause();
    }

    @Override
    public void onPause() {
        mMapView.pause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public View getSelfView() {
        return mMapView;
    }

    @Override
    public Context getContext() {
        return mMapView.getContext();
    }
}
