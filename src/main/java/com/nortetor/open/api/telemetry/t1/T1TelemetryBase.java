/*
 * Common parent of the telemetry records in this package, holding a control number and an optional
 * private copy of the raw bytes a record came from.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.utils.Log;

import java.util.Arrays;

/**
 * TXG Telemetry Base Class
 *
 */
public class T1TelemetryBase extends TXGTelemetryBase {
    private byte[] sourceData = null;
    protected int controlID = 0;

    public int getControl() {
        return controlID;
    }

    /**
     * The subclasses in this package override getControl with fixed numbers, so for them this
     * changes the field but not what getControl returns.
     */
    public void setControlID(int controlID) {
        this.controlID = controlID;
    }

    /**
     * 获取原始数据
     *
     * @return
     */
    public byte[] getSourceData() {
        // Returns the stored array itself, or null if nothing was ever set.
        return sourceData;
    }

    /**
     * 设置源数据
     *
     * @param sourceData
     */
    public void setSourceData(byte[] sourceData) {
        // Null or empty input is logged and ignored, so any bytes stored earlier stay in place.
        if ((sourceData == null) || (sourceData.length == 0)) {
            Log.w("TXG_SDK", "Source data is null or empty.");
            return;
        }

        this.sourceData = Arrays.copyOfRange(sourceData, 0, sourceData.length);
    }

}
