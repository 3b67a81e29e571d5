/*
 * Callback contract through which a TelemetryManager delivers each telemetry object.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

public interface TelemetryListener {
    void onReceiveTelemetry(TXGTelemetryBase telemetry);
}
