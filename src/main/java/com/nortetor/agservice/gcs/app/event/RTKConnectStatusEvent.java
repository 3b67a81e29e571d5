/*
 * Carries one public int status, which defaults to 0.
 */
package com.nortetor.agservice.gcs.app.event;

public class RTKConnectStatusEvent {
    public int status;
}
