/*
 * Serializable pair of one sortie's area and its track as ILatLng points. The list is held by
 * reference, not copied, and the fields default to 0 and null.
 */
package com.nortetor.agservice.services.app.model;

import com.nortetor.imap.model.ILatLng;
import java.io.Serializable;
import java.util.List;

/**
 * 一个架次的轨迹和面积
 */
public class FlightAreaInfo implements Serializable {
    private float area;
    private List<ILatLng> list;

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public List<ILatLng> getList() {
        return list;
    }

    public void setList(List<ILatLng> list) {
        this.list = list;
    }
}
