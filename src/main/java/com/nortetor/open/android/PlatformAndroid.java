/*
 * Supplies the SDK's platform services on Android: UI-thread posting, an Rx main-thread scheduler,
 * the cache directory, a clock, and the camera and remote-control connection objects.
 * getCameraDelegate picks the camera by TXGSDK's camera type. getRCConnection builds a connection
 * matched to the delegate's class and links it into the camera when both belong to the TXGRC
 * family.
 */
package com.nortetor.open.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nortetor.open.android.camera.TXGRCCamera;
import com.nortetor.open.android.connection.TXGRCDataConnection;
import com.nortetor.open.android.rc.FYRCConnection;
import com.nortetor.open.android.rc.TXGRCConnection;
import com.nortetor.open.android.utils.StorageUtils;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.IPlatformHandler;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.utils.Log;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class PlatformAndroid implements IPlatformHandler {

    Handler handler;

    private Context mContext;

    private TXGRCCamera txgrcCamera;

    public PlatformAndroid(Context context) {
        // Binds to the constructing thread's Looper, so runOnUIThread reaches the main thread only
        // if this object is built there.
        handler = new Handler(Looper.myLooper());
        mContext = context;
    }

    @Override
    public void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public Scheduler getRxUIScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public String getCacheDir() {
        return StorageUtils.getDiskDir(mContext);
    }

    @Override
    public CameraDelegate getCameraDelegate() {
        // Type 3 returns the FYCamera that TXGUsbManager.init created, and type 4 a TXGRCCamera
        // built on first use and kept for reuse. Every other type gets null.
        if (TXGSDK.getInstance().getCameraType() == 3) {
            return TXGUsbManager.getInstance().getFyCamera();
        } else if (TXGSDK.getInstance().getCameraType() == 4) {
            if (txgrcCamera == null) {
                txgrcCamera = new TXGRCCamera();
            }
            return txgrcCamera;
        }
        return null;
    }

    @Override
    public BaseRCConnection getRCConnection(TXGConnectionDelegate connectionDelegate) {
        BaseRCConnection connection ;
        if ( connectionDelegate instanceof TXGRCDataConnection){
            connection = new TXGRCConnection(mContext,connectionDelegate);
            // The instanceof test also rules out null. Because the TXGRCCamera is cached, both
            // calls return the same object.
            if (getCameraDelegate() != null &&  getCameraDelegate() instanceof TXGRCCamera){
                ((TXGRCCamera) getCameraDelegate()).setTxgrcConnection((TXGRCConnection) connection);
            }
            Log.d("catfish", "TXGRCDataConnection");
        }else {
            connection = new FYRCConnection(connectionDelegate);
            Log.d("catfish", "TXGRCDataConnection");
        }
        return connection;
    }

    @Override
    public long uptimeMillis() {
        // elapsedRealtime keeps counting through deep sleep, unlike SystemClock.uptimeMillis.
        return SystemClock.elapsedRealtime();
    }

    public Context getContext() {
        return mContext;
    }
}
