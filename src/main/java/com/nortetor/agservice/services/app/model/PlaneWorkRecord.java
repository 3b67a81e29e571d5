/*
 * Sums up one aircraft's work over a chosen period: serial and display name, a color, area, time,
 * volume, sortie count, a selection flag and a list of trail entries. Unlike most holders here,
 * the trail list starts non-null, so a caller can add to it without first calling setTrailList.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一架飞机在所选时间内的作业汇总
 */
public class PlaneWorkRecord implements Serializable {
    private String sn;
    private String name;
    private String color;
    private float area;
    /**
     * A long as received; this class applies no unit.
     */
    private long time;
    private float volume;
    /**
     * Sortie count as an int; nothing here derives it from trailList's size.
     */
    private int flySortie;
    /**
     * Defaults to false; changed only through setSelect.
     */
    private boolean select;
    /**
     * Starts as an empty ArrayList. getTrailList returns null only after setTrailList(null), and
     * it returns the live list, not a copy.
     */
    private List<FlightAreaInfo> trailList = new ArrayList<>();

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getFlySortie() {
        return flySortie;
    }

    public void setFlySortie(int flySortie) {
        this.flySortie = flySortie;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<FlightAreaInfo> getTrailList() {
        return trailList;
    }

    public void setTrailList(List<FlightAreaInfo> trailList) {
        this.trailList = trailList;
    }
}
