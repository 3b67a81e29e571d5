/*
 * Acts as the shared base for M2 telemetry records. It holds an integer control ID, default 0,
 * that getControl reports. It also holds a private copy of the source bytes, which stays null
 * until a non-empty array is supplied.
 */
package com.nortetor.open.api.telemetry.m2;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.utils.Log;

import java.util.Arrays;

/**
 * Description M2 所有数据的基类
 */
public class M2TelemetryBase extends TXGTelemetryBase {

    /**
     * This stays null until setSourceData receives a non-empty array.
     */
    private byte sourceData[] = null;

    protected int controlID = 0;

    /**
     * 获取控制字id
     * @return 控制字id
     */
    public int getControl()
    {
        return this.controlID;
    }

    /**
     * 设置控制字id
     * @param controlID 控制字id
     */
    public void setControlID(int controlID) {
        this.controlID = controlID;
    }

    /**
     * This returns the stored array itself rather than a copy, so callers can mutate the held
     * bytes.
     */
    public byte[] getSourceData() {
        return sourceData;
    }

    public void setSourceData(byte[] sourceData) {
        // Null or empty input only logs a warning and returns, which leaves any previously stored
        // bytes in place.
        if (sourceData == null || sourceData.length == 0){
            Log.w("TXG_SDK" , "Source data is null or empty.");
            return;
        }
        // The incoming array is copied, so later changes by the caller to its own array do not
        // alter the stored data.
        this.sourceData = Arrays.copyOfRange(sourceData , 0 , sourceData.length);
    }
}
