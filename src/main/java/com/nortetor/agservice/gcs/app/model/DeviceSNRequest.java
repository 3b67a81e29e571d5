/*
 * Pairs a device uuid string with an integer code in public fields.
 */
package com.nortetor.agservice.gcs.app.model;

public class DeviceSNRequest {
    public String uuid;
    public int code;
}
