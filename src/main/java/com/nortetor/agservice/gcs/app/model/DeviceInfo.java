/*
 * Holds three string identifiers for one device, all public and null until assigned.
 */
package com.nortetor.agservice.gcs.app.model;

public class DeviceInfo {
    public String id;
    public String uuid;
    public String sn;
}
