/*
 * A zone map feature that only copies the given map view and map delegates into the inherited
 * fields mMapView and aMap.
 */
package com.nortetor.agservice.gcs.app.map;

import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;

public class MappingZoneMapFeature extends ZoneMapFeature {

    public MappingZoneMapFeature(IMapViewDelegate mapView, IMapDelegate aMap) {
        this.mMapView = mapView;
        this.aMap = aMap;

    }
}
