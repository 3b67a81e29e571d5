/*
 * Carries a boomId string plus a circle given by lat, lon and radius.
 */
package com.nortetor.agservice.gcs.app.model;

public class AreaLimitWhiteListRequest {

    public String boomId;
    public double lat;
    public double lon;
    public float radius;

}
