package com.nortetor.open.api.telemetry.apollo;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.utils.Log;

import java.util.Arrays;

/**
 * Common base for Apollo telemetry: a topic, optional typed data, and optional raw bytes of the
 * message.
 */
public class ApolloTelemetryBase<T> extends TXGTelemetryBase {
    public String topic;
    public T data;

    /**
     * Stays null until setSourceData() gets a non-empty array.
     */
    private byte[] sourceData = null; // source byte data.

    public ApolloTelemetryBase(String topic) {
        this.topic = topic;
    }

    public ApolloTelemetryBase(String topic, T data) {
        this.topic = topic;
        this.data = data;
    }

    /**
     * Get message topic.
     * @return message topic
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Get message"s data.
     * @return message"s data
     */
    public T getData() {
        return data;
    }

    /**
     * Get source data in byte array.
     * @return source data in byte array.
     */
    public byte[] getSourceData() {
        return sourceData;
    }

    /**
     * Set hooked source data from SDK.
     * @param data hooked source data
     */
    public void setSourceData(byte[] data) {
        // A null or empty array keeps whatever source data was stored before, rather than clearing
        // it.
        if(data == null || data.length == 0) {
            Log.w("TXG_SDK", "Source data is null or empty.");
            return ;
        }

        // Keeps a private copy, so later writes to the caller's array do not change what
        // getSourceData() returns.
        sourceData = Arrays.copyOfRange(data, 0, data.length);
    }

}
