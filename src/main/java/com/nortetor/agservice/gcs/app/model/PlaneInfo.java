/*
 * Read-only record of one aircraft: its name, serial number, model, owning user, enable flag, and
 * the enable and delivery times. Its fields are filled from outside and are read only through
 * getters.
 */
package com.nortetor.agservice.gcs.app.model;

/**
 * 飞机信息 as the server keeps it.
 */
public class PlaneInfo {
    private String name;
    private String sn;
    private String planeModel;
    private String userName;
    private int enable;
    private long enableTime;
    private long deliveryTime;

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public String getPlaneModel() {
        return planeModel;
    }

    public String getUserName() {
        return userName;
    }

    public int getEnable() {
        return enable;
    }

    public long getEnableTime() {
        return enableTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }
}
