package com.nortetor.imap_arcgis;

import com.esri.android.map.MapView;
import com.nortetor.imap.core.internal.IUiSettingsDelegate;

/**
 * UI settings of an ArcGIS map. The ArcGIS MapView has no compass, scale bar or zoom buttons of its
 * own, so only rotate gestures change anything; size and padding are the view's.
 */
public class ArcgisUiSetting implements IUiSettingsDelegate {
    private MapView mapView;
    private ArcgisMapWrapper mapWrapper;

    public ArcgisUiSetting(MapView mapView, ArcgisMapWrapper mapWrapper) {
        this.mapView = mapView;
        this.mapWrapper = mapWrapper;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        mapWrapper.setRotateEnable(enabled);
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
    }

    @Override
    public int getWidth() {
        return mapView.getWidth();
    }

    @Override
    public int getHeight() {
        return mapView.getHeight();
    }

    @Override
    public int[] getPadding() {
        return new int[]{mapView.getPaddingLeft(), mapView.getPaddingTop(), mapView.getPaddingRight(), mapView.getPaddingBottom()};
    }
}
