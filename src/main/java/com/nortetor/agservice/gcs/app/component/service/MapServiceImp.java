/*
 * Registered with ARouter under a route path; init does nothing, and getMapView builds a new
 * ArcGIS-backed GlobalMapViewImp on every call, so each caller gets its own view.
 */
package com.nortetor.agservice.gcs.app.component.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nortetor.agservice.gcs.app.component.view.GlobalMapViewImp;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.gcs.mapservice.MapService;

@Route(path = "/gcs/service/MapServiceImp", name = "地图服务")
public class MapServiceImp implements MapService {
    @Override
    public void init(Context context) {

    }

    @Override
    public GlobalMapView getMapView(Context context) {
        return new GlobalMapViewImp(context);
    }
}
