/*
 * Snapshot of eight motor status objects, numbered m1 to m8, passed together to the constructor
 * and read back through one getter each. There are no setters, so the references can't be replaced
 * after construction. getControl reports the fixed code 17.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.protocol.model.EscStatus;

/**
 * 电机状态
 *
 */
public class TXGEscStatus extends T1TelemetryBase {
    private EscStatus.ESCStatus status_m1;
    private EscStatus.ESCStatus status_m2;
    private EscStatus.ESCStatus status_m3;
    private EscStatus.ESCStatus status_m4;
    private EscStatus.ESCStatus status_m5;
    private EscStatus.ESCStatus status_m6;
    private EscStatus.ESCStatus status_m7;
    private EscStatus.ESCStatus status_m8;

    /**
     * Arguments are positional: the n-th argument becomes motor n's status. Nulls are stored as
     * given, so any getter can return null.
     */
    public TXGEscStatus(EscStatus.ESCStatus status_m1, EscStatus.ESCStatus status_m2, EscStatus.ESCStatus status_m3, EscStatus.ESCStatus status_m4,
                        EscStatus.ESCStatus status_m5, EscStatus.ESCStatus status_m6, EscStatus.ESCStatus status_m7, EscStatus.ESCStatus status_m8) {
        this.status_m1 = status_m1;
        this.status_m2 = status_m2;
        this.status_m3 = status_m3;
        this.status_m4 = status_m4;
        this.status_m5 = status_m5;
        this.status_m6 = status_m6;
        this.status_m7 = status_m7;
        this.status_m8 = status_m8;
    }

    public EscStatus.ESCStatus getStatusM1() {
        return status_m1;
    }

    public EscStatus.ESCStatus getStatusM2() {
        return status_m2;
    }

    public EscStatus.ESCStatus getStatusM3() {
        return status_m3;
    }

    public EscStatus.ESCStatus getStatusM4() {
        return status_m4;
    }

    public EscStatus.ESCStatus getStatusM5() {
        return status_m5;
    }

    public EscStatus.ESCStatus getStatusM6() {
        return status_m6;
    }

    public EscStatus.ESCStatus getStatusM7() {
        return status_m7;
    }

    public EscStatus.ESCStatus getStatusM8() {
        return status_m8;
    }

    @Override
    public int getControl() {
        return 17;
    }
}
