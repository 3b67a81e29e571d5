package com.nortetor.agservice.gcs.app.service;

import com.nortetor.agservice.gcs.app.event.EFenceGotEvent;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.protocol.model.TXGGeoFence;

import org.simple.eventbus.EventBus;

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

    /** Reads the fence the connected aircraft holds (none: null); EFenceGotEvent follows. */
    public void fetchEfenceInfo() {
        TXGSdkManagerApollo.getInstance().getConnection().getFlyZoneManager().getGeoFence(new ApiCallback<TXGGeoFence>() {
            @Override
            public void onResult(BaseResult<TXGGeoFence> result) {
                setEfenceInfo(result.getCode() == 0 ? result.getData() : null);
                EventBus.getDefault().post(new EFenceGotEvent());
            }
        });
    }
}
