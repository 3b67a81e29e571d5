// Stand-in for MVPArms (com.jess.arms): keeps the running activities and acts on messages posted under the EventBus tag "appmanager_message".
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * This class tracks the activities itself, so it sees them only once it is registered as lifecycle
 * callbacks; in MVPArms a separate lifecycle callback adds them to the AppManager.
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {
    public static final String APPMANAGER_MESSAGE = "appmanager_message";
    public static final int START_ACTIVITY = 5000;
    public static final int SHOW_SNACKBAR = 5001;
    public static final int KILL_ALL = 5002;
    public static final int APP_EXIT = 5003;

    private final Application application;
    private final List<Activity> activities = new ArrayList<>();
    private Activity current;

    public AppManager(Application application) {
        this.application = application;
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = APPMANAGER_MESSAGE, mode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        switch (message.what) {
            case START_ACTIVITY:
                if (message.obj instanceof Intent) {
                    startActivity((Intent) message.obj);
                } else if (message.obj instanceof Class) {
                    startActivity(new Intent(application, (Class<?>) message.obj));
                }
                break;
            case SHOW_SNACKBAR:
                // message.arg1 is ignored here and the text always shows briefly, whereas MVPArms
                // reads arg1 to choose a long or short snackbar.
                showMessage(String.valueOf(message.obj));
                break;
            case KILL_ALL:
            case APP_EXIT:
                // leaving the app finishes every activity; the process itself is left to the host
                killAll();
                break;
            default:
                break;
        }
    }

    public void startActivity(Intent intent) {
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            current.startActivity(intent);
        }
    }

    /** Shown as a toast over the current screen. */
    public void showMessage(String text) {
        Context context = current != null ? current : application;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public synchronized void killAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (current == activity) {
            current = null;
        }
    }
}
