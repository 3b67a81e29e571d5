/*
 * Groups the speed and status readings for eight motors, with one ESCStatus per motor, fixed at
 * construction.
 */
package com.nortetor.protocol.model;

/**
 *
 * 电调转速和状态信息
 */

public class EscStatus {
    private ESCStatus status_m1;
    private ESCStatus status_m2;
    private ESCStatus status_m3;
    private ESCStatus status_m4;
    private ESCStatus status_m5;
    private ESCStatus status_m6;
    private ESCStatus status_m7;
    private ESCStatus status_m8;

    /**
     * Stores the eight references as passed, in motor order m1 to m8. There is no setter, so which
     * object sits in which slot cannot change afterwards, though the fields of each passed
     * ESCStatus stay writable.
     */
    public EscStatus(ESCStatus status_m1, ESCStatus status_m2, ESCStatus status_m3, ESCStatus status_m4, ESCStatus status_m5, ESCStatus status_m6, ESCStatus status_m7, ESCStatus status_m8) {
        this.status_m1 = status_m1;
        this.status_m2 = status_m2;
        this.status_m3 = status_m3;
        this.status_m4 = status_m4;
        this.status_m5 = status_m5;
        this.status_m6 = status_m6;
        this.status_m7 = status_m7;
        this.status_m8 = status_m8;
    }

    public ESCStatus getStatusM1() {
        return status_m1;
    }

    public ESCStatus getStatusM2() {
        return status_m2;
    }

    public ESCStatus getStatusM3() {
        return status_m3;
    }

    public ESCStatus getStatusM4() {
        return status_m4;
    }

    public ESCStatus getStatusM5() {
        return status_m5;
    }

    public ESCStatus getStatusM6() {
        return status_m6;
    }

    public ESCStatus getStatusM7() {
        return status_m7;
    }

    public ESCStatus getStatusM8() {
        return status_m8;
    }

    /**
     * Each getter returns this same instance, so writing escStatus or ratateSpeed through it
     * changes what every holder of this EscStatus sees.
     */
    public static class ESCStatus {

        /**
         * 状态码
         */
        public int escStatus;
        /**
         * 当前转速
         */
        public int ratateSpeed;

    }
}
