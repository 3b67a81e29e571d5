/*
 * Mutable holder for five integer drift values in public fields.
 */
package com.nortetor.open.api.model;

public class TXGGravityDrift {
    public int driftZAngle;
    public int driftYAffRoll;
    public int driftXAffPitch;
    public int driftZAffRoll;
    public int driftZAffPitch;
}
