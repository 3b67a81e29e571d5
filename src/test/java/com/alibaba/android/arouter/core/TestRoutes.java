package com.alibaba.android.arouter.core;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.InterceptorService;

/**
 * Puts a screen into ARouter's route table, as the table that ARouter's processor writes for the
 * app would.
 */
public final class TestRoutes {
    private TestRoutes() {
    }

    /** ARouter's own interceptor service, which its own table (found by scanning the dex) names. */
    public static void registerInterceptorService() {
        TestProviders.register(InterceptorService.class, InterceptorServiceImpl.class, "/arouter/service/interceptor");
    }

    public static void register(String path, Class<? extends Activity> activity) {
        Warehouse.routes.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, path.split("/")[1], -1, Integer.MIN_VALUE));
    }
}
