/*
 * Holds a private copy of a telemetry frame's complete raw bytes.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.utils.Log;

import java.util.Arrays;

public abstract class TXGTelemetryBase {

    private byte[] totalSourceData = null;

    public byte[] getTotalSourceData() {
        return totalSourceData;
    }

    /**
     * Null or empty input only logs a warning and leaves the stored array unchanged.
     */
    public void setTotalSourceData(byte[] totalSourceData) {
        if (totalSourceData != null && totalSourceData.length != 0) {
            this.totalSourceData = Arrays.copyOfRange(totalSourceData, 0, totalSourceData.length);
        } else {
            Log.w("TXG_SDK", "TotalSourceData data is null or empty.");
        }
    }

}
