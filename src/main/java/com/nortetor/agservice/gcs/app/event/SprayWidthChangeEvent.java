/*
 * Carries a float spray width; the 0 initializer is always overwritten by the constructor.
 */
package com.nortetor.agservice.gcs.app.event;

public class SprayWidthChangeEvent {
    public float sprayWidth = 0;

    public SprayWidthChangeEvent(float sprayWidth) {
        this.sprayWidth = sprayWidth;
    }
}
