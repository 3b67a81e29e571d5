/*
 * Bundles a type code, an area, a WorkRecordData trail bean, a color string, an int index, sn and
 * a FlightAreaInfo list. Each is set and read through plain accessors with no checks.
 */
package com.nortetor.agservice.services.app.model;

import java.util.List;

public class RouteBeanEvent {

    int Type;

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    /**
     * area is public, so it can be written without setArea.
     */
    public float area;
    WorkRecordData.DataBean.TrailBean bean;
    String color;
    int index;
    String sn;
    private List<FlightAreaInfo> trailList;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<FlightAreaInfo> getTrailList() {
        return trailList;
    }

    public void setTrailList(List<FlightAreaInfo> trailList) {
        this.trailList = trailList;
    }

    public WorkRecordData.DataBean.TrailBean getBean() {
        return bean;
    }

    public void setBean(WorkRecordData.DataBean.TrailBean bean) {
        this.bean = bean;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Returns index, but the setter is named setIndex, so tools that pair get and set names do not
     * see one matching property.
     */
    public int getIndexKey() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
