package com.nortetor.agservice.user;

import com.alibaba.android.arouter.core.TestProviders;
import com.alibaba.android.arouter.core.TestRoutes;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.nortetor.agservice.user.component.service.UserInfoServiceImp;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.core.GlobalHttpHandlerImpl;
import com.nortetor.commonsdk.core.ResponseErrorListenerImpl;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonservice.user.service.UserInfoService;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The app as the account tests start it. commonsdk's GlobalConfiguration does not compile yet (it
 * needs TXGCloud), so this gives the framework what its applyOptions gives for HTTP: the app's
 * request headers, the server's messages on screen and the Domain-Name hosts; and, as its
 * AppLifecycles do, ARouter, with the user service that the route table would name (TestRoutes).
 */
public class AccountTestApp extends AppContext {
    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        TestRoutes.init(this);
        TestProviders.register(UserInfoService.class, UserInfoServiceImp.class, RouterHub.USER_SERVICE_USERINFOSERVICE);
    }

    @Override
    public AppComponent getAppComponent() {
        if (component == null) {
            component = AppComponent.create(this, GlobalConfigModule.builder()
                    .globalHttpHandler(new GlobalHttpHandlerImpl(this))
                    .responseErrorListener(new ResponseErrorListenerImpl())
                    .okhttpConfiguration((context, builder) -> RetrofitUrlManager.getInstance().with(builder))
                    .build());
        }
        return component;
    }
}
