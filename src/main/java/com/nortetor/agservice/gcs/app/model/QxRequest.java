/*
 * Request with a position, a source defaulting to 0, and boomid.
 */
package com.nortetor.agservice.gcs.app.model;

public class QxRequest {

    public double lon;

    public double lat;

    public int source = 0;

    public String boomid;

}
