/*
 * Pairs a telemetry snapshot with its time value to form one flight log entry; the constructor
 * fills both public fields.
 */
package com.nortetor.open.api.model;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

/**
 * 飞行日志数据
 */
public class TXGFlightRecord {

    public TXGFlightRecord(long time, TXGTelemetryBase telemetryData) {
        this.time = time;

        this.telemetryData = telemetryData;
    }

    public long time;

    public TXGTelemetryBase telemetryData;
}
