/*
 * Carries a device position and state plus an optional firmware version; position has no setter
 * and stays as constructed.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：设备状态改变
 */
public class DeviceStateEvent {
    public int getDevicePosition() {
        return devicePosition;
    }


    public int getDeviceState() {
        return deviceState;
    }

    /**
     * The 0 initializer is always overwritten by the constructor.
     */
    int deviceState = 0;
    int devicePosition;
    /**
     * Null until setCurFwVersion runs.
     */
    String curFwVersion;

    public String getCurFwVersion() {
        return curFwVersion;
    }

    public void setCurFwVersion(String curFwVersion) {
        this.curFwVersion = curFwVersion;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public DeviceStateEvent(int devicePosition, int deviceState) {
        this.devicePosition = devicePosition;
        this.deviceState = deviceState;
    }
}
