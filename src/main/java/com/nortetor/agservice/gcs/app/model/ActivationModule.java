package com.nortetor.agservice.gcs.app.model;

/**
 * A module to activate: its sn, the uuid the device answered with, and the module type.
 */
public class ActivationModule {
    private String sn;
    private String uuid;
    private int type;

    public ActivationModule(String sn, String uuid, int type) {
        this.sn = sn;
        this.uuid = uuid;
        this.type = type;
    }
}
