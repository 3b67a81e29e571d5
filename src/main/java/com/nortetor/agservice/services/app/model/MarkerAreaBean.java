/*
 * Holds one marker's area, map position, string index and sn through plain getters and setters; no
 * method derives or checks any value.
 */
package com.nortetor.agservice.services.app.model;

import com.nortetor.imap.model.ILatLng;

public class MarkerAreaBean {

    float area;
    ILatLng iLatLng;
    String index;
    /**
     * sn is public, so callers can bypass setSn; the other fields are package-private.
     */
    public String sn;

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }
    public ILatLng getiLatLng() {
        return iLatLng;
    }

    public void setiLatLng(ILatLng iLatLng) {
        this.iLatLng = iLatLng;
    }
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
