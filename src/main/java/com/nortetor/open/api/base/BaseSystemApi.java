/*
 * Adds a stored system state and a state listener to BaseApi for system APIs. The private state is
 * written only through the package-private setSytemState, which AircraftConnection calls with the
 * connect type on connect success. Until then it reads 0.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.internal.ISystemApi;

public abstract class BaseSystemApi extends BaseApi implements ISystemApi {
    protected SystemStateListener systemStateListener = null;
    private int systemState;

    public BaseSystemApi(AircraftConnection connection) {
        super(connection);
    }

    public void setSystemStateListener(SystemStateListener systemStateListener) {
        this.systemStateListener = systemStateListener;
    }

    public int getSystemState() {
        return systemState;
    }

    void setSytemState(int systemState) {
        this.systemState = systemState;
    }
}
