/*
 * Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode). The version Maven Central serves
 * (1.30.7) is built on AndroidX, which Maven Central does not serve, so its toasts fail on this
 * support-library app. Only showShort is called: it shows a short system toast on the main thread.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        show(text == null ? "null" : text);
    }

    public static void showShort(final int resId) {
        show(app().getText(resId));
    }

    public static void showShort(final int resId, final Object... args) {
        show(String.format(app().getString(resId), args));
    }

    public static void showShort(final String format, final Object... args) {
        show(format == null ? "null" : String.format(format, args));
    }

    private static void show(final CharSequence text) {
        Runnable toast = () -> Toast.makeText(app(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    /** The running application, as the library finds it: through ActivityThread. */
    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
