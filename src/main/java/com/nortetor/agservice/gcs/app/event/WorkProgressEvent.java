/*
 * Carries a percent and a total as public ints, both defaulting to 0.
 */
package com.nortetor.agservice.gcs.app.event;

public class WorkProgressEvent {
    public int percent;
    public int total;
}
