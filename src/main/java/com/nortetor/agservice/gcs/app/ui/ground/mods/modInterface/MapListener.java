/*
 * Callbacks for map clicks, long clicks, marker clicks and marker drags, each returning a boolean
 * to the caller.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.modInterface;

import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.model.ILatLng;

public interface MapListener {
    boolean onMapClick(ILatLng latLng);
    boolean onMapLongClick(ILatLng latLng);

    boolean onMapMarkerClick(IMarkerDelegate iMarkerDelegate);
    boolean onMarkerDrag(IMarkerDelegate iMarkerDelegate);
}
