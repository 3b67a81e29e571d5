/*
 * Event holding a home point rebuilt from the given point's latitude and longitude; passing a null
 * point throws NullPointerException.
 */
package com.nortetor.commonsdk.connection.event;

import com.nortetor.protocol.model.TXGGeoPoint;

public class StartFlyEvent {
    private TXGGeoPoint homePoint = null;
    public StartFlyEvent(TXGGeoPoint point){
        this.homePoint=new TXGGeoPoint(point.getLat(),point.getLon());
    }

    public TXGGeoPoint getHomePoint() {
        return homePoint;
    }
}
