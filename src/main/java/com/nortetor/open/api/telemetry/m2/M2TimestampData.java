/*
 * Holds one timestamp in microseconds. It is given at construction and can be replaced later
 * through the setter.
 */
package com.nortetor.open.api.telemetry.m2;

public class M2TimestampData extends M2TelemetryBase{

    private long microsecond = 0;

    /**
     * The value is stored without any sign or range check.
     */
    public M2TimestampData(long us){
        super();
        this.microsecond = us;
    }

    public long getMicrosecond() {
        return microsecond;
    }

    public void setMicrosecond(long microsecond) {
        this.microsecond = microsecond;
    }
}
