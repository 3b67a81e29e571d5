package com.nortetor.open.api;

import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.IPlatformHandler;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.x30.setting.CameraSetting;

import java.io.File;
import java.nio.file.Files;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The SDK's platform for tests: UI work runs inline, files go to a temp dir, and the camera's
 * fixed addresses point at this machine.
 */
public class TestPlatform implements IPlatformHandler {
    private static File cacheDir;

    public static synchronized void install() throws Exception {
        if (cacheDir == null) {
            cacheDir = Files.createTempDirectory("txgsdk").toFile();
            CameraSetting.GetInstance().setX30Ip("127.0.0.1");
            CameraSetting.GetInstance().setTransmitterIp("127.0.0.1", 1);
        }
        // a new SDK, as a library has it before the app's start sets it up (TXGSdkManagerApollo.init)
        java.lang.reflect.Field instance = TXGSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TXGSDK.getInstance().init(new TestPlatform());
    }

    @Override
    public void runOnUIThread(Runnable runnable) {
        runnable.run();
    }

    @Override
    public long uptimeMillis() {
        return System.nanoTime() / 1000000L;
    }

    @Override
    public Scheduler getRxUIScheduler() {
        return Schedulers.immediate();
    }

    @Override
    public String getCacheDir() {
        return cacheDir.getPath();
    }

    @Override
    public CameraDelegate getCameraDelegate() {
        return null;
    }

    @Override
    public BaseRCConnection getRCConnection(TXGConnectionDelegate delegate) {
        return null;
    }
}
