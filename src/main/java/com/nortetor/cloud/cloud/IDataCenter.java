/*
 * Contract for a cloud data center component. It is started with a context and an interval, takes
 * telemetry, byte or text records keyed by record type, receives FCC details and connection
 * outcomes, and closes its MQTT link.
 */
package com.nortetor.cloud.cloud;

import android.content.Context;

import com.nortetor.cloud.cloud.bean.CloudFccInfo;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

public interface IDataCenter {
    void onStart(Context context, int intervalInMilis);
    void pushData(TXGTelemetryBase telemetryBase);
    void pushData(int recordType, byte[] data);
    void pushData(int recordType, String log);
    void onReceiveTelemetryData(TXGTelemetryBase telemetryBase);
    void onGetCloudFccInfo(CloudFccInfo fccInfo);
    public void onGetFccId(String fccId);
    void onConnectWithFccSuccess();
    void onConnectWithFccFailure();
    void closeMqtt();
}
