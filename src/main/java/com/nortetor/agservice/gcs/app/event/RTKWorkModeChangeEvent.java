/*
 * Carries a mode string and an int qxStatus, both public and mutable.
 */
package com.nortetor.agservice.gcs.app.event;

public class RTKWorkModeChangeEvent {
    public String mode;

    public int qxStatus;
}
