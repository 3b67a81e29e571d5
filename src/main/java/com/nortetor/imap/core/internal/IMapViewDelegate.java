package com.nortetor.imap.core.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nortetor.imap.core.listener.OnMapReadyCallback;

/**
 * The view of one map engine, with the lifecycle calls its host forwards.
 */
public interface IMapViewDelegate {

    void onCreate(Bundle savedInstanceState);

    /**
     * Hands the map to the callback once it can be drawn on.
     */
    void getMapAsyc(OnMapReadyCallback callback);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();

    void onDestroyView();

    View getSelfView();

    Context getContext();
}
