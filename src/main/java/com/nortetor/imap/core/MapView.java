/*
 * Wraps an engine-specific map view behind IMapViewDelegate. initialize inflates the map_view
 * layout into this frame and adds the delegate's own view to map_frame. Each lifecycle method
 * passes straight through to the delegate, so the host activity or fragment has to forward every
 * one of its own lifecycle calls here.
 */
package com.nortetor.imap.core;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortetor.imap.R;
import com.nortetor.imap.core.internal.IMapViewDelegate;

/**
 * 地图容器: holds the view of one map engine (set by initialize) in its map_frame and forwards the
 * host's lifecycle calls to it. initialize must come before the lifecycle calls.
 */
public class MapView extends FrameLayout {
    private IMapViewDelegate mapViewDelegate;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(IMapViewDelegate delegate) {
        this.mapViewDelegate = delegate;
        // Because attachToRoot is true, the layout goes directly under this view, and each call
        // inflates another copy of it.
        LayoutInflater.from(getContext()).inflate(R.layout.map_view, this, true);
        ViewGroup frame = findViewById(R.id.map_frame);
        // MATCH_PARENT on both axes makes the engine's view fill the frame.
        frame.addView(delegate.getSelfView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IMapViewDelegate getIMapView() {
        return mapViewDelegate;
    }

    public void onCreate(Bundle savedInstanceState) {
        // The host passes its own savedInstanceState so that the engine can restore what
        // onSaveInstanceState stored.
        mapViewDelegate.onCreate(savedInstanceState);
    }

    public void onStart() {
        mapViewDelegate.onStart();
    }

    public void onResume() {
        mapViewDelegate.onResume();
    }

    public void onPause() {
        mapViewDelegate.onPause();
    }

    public void onStop() {
        mapViewDelegate.onStop();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapViewDelegate.onSaveInstanceState(outState);
    }

    public void onLowMemory() {
        mapViewDelegate.onLowMemory();
    }

    public void onDestroy() {
        mapViewDelegate.onDestroy();
    }
}
