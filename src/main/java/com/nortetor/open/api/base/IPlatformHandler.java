/*
 * Platform hooks the SDK calls: UI-thread posting, uptime, an Rx UI scheduler, the cache
 * directory, a camera delegate and a remote controller connection.
 */
package com.nortetor.open.api.base;

import rx.Scheduler;

public interface IPlatformHandler {
    void runOnUIThread(Runnable runnable);
    long uptimeMillis();
    Scheduler getRxUIScheduler();
    String getCacheDir();
    CameraDelegate getCameraDelegate();
    BaseRCConnection getRCConnection(TXGConnectionDelegate delegate);
}
