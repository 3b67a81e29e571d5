/*
 * Pairs a health value with a pump state code for calibration reporting; both are package-private
 * ints that default to 0.
 */
package com.nortetor.open.api.model;

/**
 * 标定状态。
 */
public class PumpCalibrateState {
    int health;
    int pumpState;

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getPumpState() {
        return pumpState;
    }

    public void setPumpState(int pumpState) {
        this.pumpState = pumpState;
    }
}
