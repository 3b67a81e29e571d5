/*
 * Pairs a controller type number with its raw payload bytes; both are fixed at construction, and
 * getControl reports the fixed code 20.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * 控制器监视数据
 *
 */
public class TXGControllerMonitorData extends T1TelemetryBase {
    private int controllerType;
    private byte[] controllerData;

    public TXGControllerMonitorData(int type, byte[] data) {
        controllerType = type;
        // Keeps the caller's array itself, not a copy, so later changes to it show through
        // getControllerData.
        controllerData = data;
    }

    public int getControllerType() {
        return controllerType;
    }

    public byte[] getControllerData() {
        return controllerData;
    }

    @Override
    public int getControl() {
        return 20;
    }
}
