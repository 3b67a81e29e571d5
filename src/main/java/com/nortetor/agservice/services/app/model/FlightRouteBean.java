/*
 * Carries one route to draw on a map: an index, a color string, an area and the ordered ILatLng
 * points. It stores values as given and validates nothing.
 */
package com.nortetor.agservice.services.app.model;

import com.nortetor.imap.model.ILatLng;
import java.io.Serializable;
import java.util.List;

/**
 * 地图上的一条作业轨迹
 */
public class FlightRouteBean implements Serializable {
    private int index;
    private String color;
    private float area;
    /**
     * setList stores the caller's list reference, not a copy, so later changes to that list show
     * through getList.
     */
    private List<ILatLng> list;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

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
