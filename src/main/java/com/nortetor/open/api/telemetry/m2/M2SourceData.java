/*
 * Wraps a raw byte packet. It sets control ID -1 and stores the bytes only when the array is
 * non-null and non-empty.
 */
package com.nortetor.open.api.telemetry.m2;

/**
 * Description
 * 原始数据包
 */
public class M2SourceData extends M2TelemetryBase {

    public M2SourceData(byte[] datas){
        setControlID(-1);
        if (datas != null && datas.length > 0){
            setTotalSourceData(datas);
        }
    }

}
