// Stand-in for MVPArms (com.jess.arms): access to the AppComponent and on-screen messages.
package com.jess.arms.utils;

import android.content.Context;
import android.os.Message;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

import org.simple.eventbus.EventBus;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        Preconditions.checkNotNull(context, "context == null");
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException(app.getClass().getName() + " must implement " + App.class.getName());
        }
        return ((App) app).getAppComponent();
    }

    /** Asks the AppManager to show the text over the current screen. */
    public static void snackbarText(String text) {
        Message message = new Message();
        message.what = AppManager.SHOW_SNACKBAR;
        message.obj = text;
        EventBus.getDefault().post(message, AppManager.APPMANAGER_MESSAGE);
    }
}
