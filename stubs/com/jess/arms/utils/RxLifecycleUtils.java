// Stand-in for MVPArms (com.jess.arms): ends an Observable when the screen it is bound to goes away.
package com.jess.arms.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull Lifecycleable lifecycleable) {
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        Observable<?> lifecycle = lifecycleable.provideLifecycleSubject();
        // MVPArms rejects a Lifecycleable of neither kind; here anything but a support Fragment
        // binds as an activity.
        if (lifecycleable instanceof Fragment) {
            return RxLifecycleAndroid.bindFragment((Observable<FragmentEvent>) lifecycle);
        }
        return RxLifecycleAndroid.bindActivity((Observable<ActivityEvent>) lifecycle);
    }
}
