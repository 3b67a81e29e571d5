/*
 * Keeps one lazily created instance with a main-thread Handler. Each public method resolves its
 * text from a resource id, a throwable's message or the string itself, then hands it to show. show
 * runs the toast at once on the main thread or posts it there. Both preventDuplicationToast
 * overloads share the lastText and lastTime state.
 */
package com.nortetor.commonsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.nortetor.commonsdk.AppContext;

/**
 * Shows toasts on the main thread from any thread. preventDuplicationToast drops a text that is
 * already showing.
 */
public class ToastContext {
    private static final long SHORT_MS = 2000;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ToastContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastText;
    private long lastTime;

    public static ToastContext getInstance() {
        if (instance == null) {
            synchronized (ToastContext.class) {
                if (instance == null) {
                    instance = new ToastContext();
                }
            }
        }
        return instance;
    }

    public void toastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void toastShort(int resId) {
        show(AppContext.getResString(resId), Toast.LENGTH_SHORT);
    }

    public void toastShort(Throwable t) {
        show(t.getMessage(), Toast.LENGTH_SHORT);
    }

    public void toastLong(int resId) {
        show(AppContext.getResString(resId), Toast.LENGTH_LONG);
    }

    public void preventDuplicationToast(int resId) {
        preventDuplicationToast(AppContext.getResString(resId));
    }

    public synchronized void preventDuplicationToast(String text) {
        long now = SystemClock.uptimeMillis();
        // The same text within SHORT_MS is dropped without updating lastTime: shown at 1000 ms,
        // dropped at 2500, shown again at 3100.
        if (text != null && text.equals(lastText) && now - lastTime < SHORT_MS) {
            return;
        }
        lastText = text;
        lastTime = now;
        show(text, Toast.LENGTH_SHORT);
    }

    private void show(final String text, final int duration) {
        // A null text, such as a throwable without a message, shows nothing.
        if (text == null) {
            return;
        }
        Runnable r = () -> Toast.makeText(AppContext.getInstance(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
