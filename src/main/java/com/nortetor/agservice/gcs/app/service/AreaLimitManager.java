package com.nortetor.agservice.gcs.app.service;

import com.nortetor.protocol.model.TXGGeoFence;

/**
 * 电子围栏: holds the fence the aircraft uses (read from or written to the flight controller),
 * so the map can draw it and the fence editor can start from it.
 */
public class AreaLimitManager {
    private static volatile AreaLimitManager instance;
    private TXGGeoFence efenceInfo;

    private AreaLimitManager() {
    }

    public static AreaLimitManager getInstance() {
        if (instance == null) {
            synchronized (AreaLimitManager.class) {
                if (instance == null) {
                    instance = new AreaLimitManager();
                }
            }
        }
        return instance;
    }

    public TXGGeoFence getEfenceInfo() {
        return efenceInfo;
    }

    /** null clears the fence. */
    public void setEfenceInfo(TXGGeoFence efenceInfo) {
        this.efenceInfo = efenceInfo;
    }
}
