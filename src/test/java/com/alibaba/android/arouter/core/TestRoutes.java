package com.alibaba.android.arouter.core;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ARouter started as commonsdk's GlobalConfiguration starts it (the route tables are those that
 * AppContext registers). The tests of one JVM start many applications while ARouter starts once:
 * it is pointed at this test's application, so that navigation starts activities from it.
 */
public final class TestRoutes {
    private TestRoutes() {
    }

    public static void init(Application app) {
        try {
            ARouter.init(app);
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
