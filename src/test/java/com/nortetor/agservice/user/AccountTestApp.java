package com.nortetor.agservice.user;

import com.alibaba.android.arouter.core.TestProviders;
import com.alibaba.android.arouter.core.TestRoutes;
import com.nortetor.agservice.user.component.service.UserInfoServiceImp;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonservice.user.service.UserInfoService;

/**
 * The app as the account tests start it: the app's own start, with ARouter pointed at this test's
 * application and the user service of the route table back in place of another test's double.
 */
public class AccountTestApp extends AppContext {

    @Override
    public void onCreate() {
        super.onCreate();
        TestRoutes.init(this);
        TestProviders.register(UserInfoService.class, UserInfoServiceImp.class, RouterHub.USER_SERVICE_USERINFOSERVICE);
    }
}
