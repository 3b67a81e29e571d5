/*
 * Bundles several telemetry records into one packet with a shared timestamp. Records are appended
 * in call order, and the packet reports control ID 0 whatever controlID holds.
 */
package com.nortetor.open.api.telemetry.m2;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 合包数据
 */
public class M2PacketTelemetryData extends M2TelemetryBase{

    /**
     * The list is created eagerly, so it is never null, even for an empty packet.
     */
    private List<TXGTelemetryBase> lstTelemetryData = new ArrayList<>();

    private long timestamp;

    /**
     * This returns the internal list itself, so callers that modify it also change this packet.
     */
    public List<TXGTelemetryBase> getTelemetryDatas(){
        return lstTelemetryData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * No null or duplicate check is made, because the ArrayList accepts both.
     */
    public void addTelemetryData(TXGTelemetryBase txgTelemetryBase){
        lstTelemetryData.add(txgTelemetryBase);
    }

    @Override
    public int getControl()
    {
        return 0;
    }
}
