package com.nortetor.open.api.model;

/**
 * Search lamp: on or off, and its brightness.
 */
public class TXGLampState {
    private boolean on;
    public int bright;

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public void setBright(int bright) {
        this.bright = bright;
    }
}
