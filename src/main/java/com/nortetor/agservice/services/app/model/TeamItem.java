/*
 * Holds a team's summary: id, name, leader, member count, flight count and area. Values go in
 * through setters and come out unchanged.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 团队详情
 */
public class TeamItem implements Serializable {
    private String id;
    private String name;
    /**
     * There is no setter, so a TeamItem filled only through its setters returns null from
     * getLeader().
     */
    private String leader;
    private int count;
    /**
     * count and flightCount are independent ints; neither is derived here.
     */
    private int flightCount;
    private float area;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeader() {
        return leader;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFlightCount() {
        return flightCount;
    }

    public void setFlightCount(int flightCount) {
        this.flightCount = flightCount;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }
}
