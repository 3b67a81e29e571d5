/*
 * Event that carries an integer work mode through a getter and a setter.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

public class WorkModeChangeEvent {
    int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
