/*
 * ARouter provider interface that gives callers a GlobalMapView created for the Context they pass
 * in.
 */
package com.nortetor.commonservice.gcs.mapservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

//--------------------------------------------------------
//功 能： 给各个app提供MapView实例
//--------------------------------------------------------
public interface MapService  extends IProvider {
    GlobalMapView getMapView(Context context);
}
