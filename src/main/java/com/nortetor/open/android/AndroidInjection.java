/*
 * Android side of the SDK's start-up hooks. onInit sends the shared Log facade to XLog and
 * prepares the USB manager with the stored Context. The connection and lifecycle callbacks do
 * nothing. XLogPrinter maps the facade's numeric levels onto XLog calls.
 */
package com.nortetor.open.android;

import android.content.Context;
import android.os.Handler;

import com.elvishew.xlog.XLog;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.TXGConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.internal.IConnection;
import com.nortetor.utils.Log;

public class AndroidInjection implements TXGSDK.SDKInjection {

    public Context mContext;

    public AndroidInjection(Context context) {
        mContext = context;
    }

    @Override
    public void onInit() {
        // XLog is set up before XLogPrinter, which forwards to it, is installed below.
        XLog.init(Integer.MAX_VALUE);
        Log.usePrinter(Log.ANDROID, false);
        Log.usePrinter(new XLogPrinter(), true);
        // This must run before any USB scan or connect, since TXGUsbManager gets its UsbManager
        // and Context here.
        TXGUsbManager.getInstance().init(mContext);
    }

    @Override
    public void beforeTXGConnect(TXGConnection txgConnection) {

    }

    @Override
    public void onConnected(IConnection connection) {

    }

    @Override
    public void onDelegateDisconect(TXGConnectionDelegate txgConnectionDelegate) {

    }

    @Override
    public void onDestory() {

    }

    static class XLogPrinter implements Log.Printer {
        @Override
        public void print(int level, String tag, String message) {
            // Levels 0 to 4 map to verbose, debug, info, warn and error, and any other level is
            // dropped.
            switch (level) {
                case 1:
                    XLog.Log.d(tag, message);
                    break;
                case 4:
                    XLog.Log.e(tag, message);
                    break;
                case 2:
                    XLog.Log.i(tag, message);
                    break;
                case 0:
                    XLog.Log.v(tag, message);
                    break;
                case 3:
                    XLog.Log.w(tag, message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper and throws if that thread
     * has none.
     */
    Handler handler = new Handler();

}
