package com.nortetor.imap.model;

import android.support.annotation.NonNull;

import com.nortetor.imap.core.internal.IMapDelegate;

/**
 * 相机更新: a change of the camera, resolved against a map's current camera.
 */
public interface ICameraUpdate {

    ICameraPosition getCameraPosition(@NonNull IMapDelegate engine);
}
