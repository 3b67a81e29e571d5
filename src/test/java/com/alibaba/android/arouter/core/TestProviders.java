package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Puts a provider into ARouter's index, as the route table that ARouter's processor writes for
 * the app would.
 */
public final class TestProviders {
    private TestProviders() {
    }

    public static void register(Class<? extends IProvider> service, Class<? extends IProvider> implementation, String path) {
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, implementation, path, path.split("/")[1], -1, Integer.MIN_VALUE);
        Warehouse.providersIndex.put(service.getName(), meta);
        Warehouse.routes.put(path, meta);
        Warehouse.providers.remove(implementation);
    }
}
