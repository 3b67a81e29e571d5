/*
 * An event carrying one open or closed flag, fixed at construction and read through isOpen.
 */
package com.nortetor.agservice.gcs.app.ui.ground.breakpoint;

public class BreakPointSwitchEvent {
    private boolean isOpen;

    public BreakPointSwitchEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
