/*
 * Holds one page of GroundItem entries with a count. getList and getData return the same list
 * reference, so both names see whatever setData stored. Nothing keeps count equal to the list
 * size.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地块列表的一页
 */
public class GroundModel implements Serializable {
    private int count;
    private List<GroundItem> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GroundItem> getData() {
        return data;
    }

    public void setData(List<GroundItem> data) {
        this.data = data;
    }

    public List<GroundItem> getList() {
        return data;
    }
}
