/*
 * Holds one day of work totals: a date string, a time value, a count, a total quantity and an
 * area. Values are stored as delivered.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 按日汇总的作业数据
 */
public class WorkDataItem implements Serializable {
    /**
     * date and time are stored separately; nothing here keeps them consistent.
     */
    private String date;
    private long time;
    private int num;
    /**
     * A double as received; no unit is applied in this class.
     */
    private double totalQuan;
    private float area;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getTotalQuan() {
        return totalQuan;
    }

    public void setTotalQuan(double totalQuan) {
        this.totalQuan = totalQuan;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }
}
