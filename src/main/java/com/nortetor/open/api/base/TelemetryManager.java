/*
 * Passes each telemetry object to every registered listener, in the order they were added.
 * Listeners sit in a concurrent queue, so they can be added or removed while a delivery is
 * iterating. A listener already present by equals is ignored, and removeAllListener empties the
 * set.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TelemetryManager {

    private ConcurrentLinkedQueue<TelemetryListener> telemetryListenerQueue = new ConcurrentLinkedQueue<>();

    public void onReceiveTelemetryData(TXGTelemetryBase telemetry) {
        if (telemetryListenerQueue != null && telemetryListenerQueue.size() > 0) {
            for (TelemetryListener listener : telemetryListenerQueue) {
                listener.onReceiveTelemetry(telemetry);
            }
        }
    }

    public void addTelemetryListener(TelemetryListener listener) {
        if (!telemetryListenerQueue.contains(listener)) {
            telemetryListenerQueue.add(listener);
        }
    }

    public void removeTelemetryListener(TelemetryListener listener) {
        telemetryListenerQueue.remove(listener);
    }

    public void removeAllListener() {
        telemetryListenerQueue.clear();
    }

}
