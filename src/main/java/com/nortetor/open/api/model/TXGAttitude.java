/*
 * Carries one attitude sample as three mutable floats. Each getter returns what its setter last
 * stored, and a new instance reads 0 on every axis.
 */
package com.nortetor.open.api.model;

/**
 * Aircraft attitude in degrees.
 */
public class TXGAttitude {
    private float pitch;
    private float roll;
    private float yaw;

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }
}
