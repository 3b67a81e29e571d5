package com.nortetor.agservice.services;

import com.alibaba.android.arouter.core.TestRoutes;
import com.nortetor.commonsdk.AppContext;

/**
 * The app as the management tests start it: the app's own start, with ARouter pointed at this
 * test's application.
 */
public class CloudTestApp extends AppContext {

    @Override
    public void onCreate() {
        super.onCreate();
        TestRoutes.init(this);
    }
}
