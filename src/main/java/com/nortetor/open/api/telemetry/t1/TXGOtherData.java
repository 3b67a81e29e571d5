/*
 * Wraps a single long total flight time. It is set by the constructor or the setter and printed by
 * toString after "Other:". getControl reports the fixed code 7.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * Other Data
 *
 */
public class TXGOtherData extends T1TelemetryBase {
    private long totalFlightTime;

    public TXGOtherData(long flightTime) {
        this.setTotalFlightTime(flightTime);
    }

    public long getTotalFlightTime() {
        return totalFlightTime;
    }

    public void setTotalFlightTime(long flightTime) {
        this.totalFlightTime = flightTime;
    }

    @Override
    public String toString() {
        return "Other:" + totalFlightTime;
    }


    @Override
    public int getControl() {
        return 7;
    }
}
