/*
 * Carries a mode string and an int type, both public and unset by default.
 */
package com.nortetor.agservice.gcs.app.event;

public class SprayWorkModeChangeEvent {
    public String mode;
    public int type;
}
