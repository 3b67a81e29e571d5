package com.nortetor.agservice.gcs.app.model;

/**
 * A module's serial number for the activation query.
 */
public class ModuleSn {
    private String uuid;
    private String sn;

    public ModuleSn(String uuid, String sn) {
        this.uuid = uuid;
        this.sn = sn;
    }
}
