package com.nortetor.agservice.gcs.app.model;

/**
 * A module's activation state: isActive 1 when activated, enableTime when it was.
 */
public class ModuleResult {
    private int id;
    private int isActive;
    private long enableTime;

    public int getId() {
        return id;
    }

    public int getIsActive() {
        return isActive;
    }

    public long getEnableTime() {
        return enableTime;
    }
}
