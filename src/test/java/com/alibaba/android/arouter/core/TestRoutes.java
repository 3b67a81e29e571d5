package com.alibaba.android.arouter.core;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ARouter on the JVM for a test: its own route tables (the interceptor service) and the
 * activity routes a test names are put into the index, as the tables that ARouter's processor
 * writes would be once the app registers them; navigation starts activities from this test's
 * application.
 */
public final class TestRoutes {
    private TestRoutes() {
    }

    public static void init(Application app) {
        try {
            new ARouter$$Root$$arouterapi().loadInto(Warehouse.groupsIndex);
            new ARouter$$Providers$$arouterapi().loadInto(Warehouse.providersIndex);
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

    public static void activity(String path, Class<?> activity) {
        Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, path.split("/")[1], -1, Integer.MIN_VALUE));
    }
}
