package com.nortetor.agservice.user;

import com.alibaba.android.arouter.core.TestProviders;
import com.alibaba.android.arouter.core.TestRoutes;
import com.nortetor.agservice.user.component.service.UserInfoServiceImp;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonservice.user.service.UserInfoService;
import com.nortetor.open.api.TXGSDK;

import java.lang.reflect.Field;

/**
 * The app as the account tests start it: the app's own start, with ARouter pointed at this test's
 * application and the user service of the route table back in place of another test's double.
 */
public class AccountTestApp extends AppContext {

    @Override
    public void onCreate() {
        freshSdk();
        super.onCreate();
        TestRoutes.init(this);
        TestProviders.register(UserInfoService.class, UserInfoServiceImp.class, RouterHub.USER_SERVICE_USERINFOSERVICE);
    }

    /**
     * The SDK is one per JVM, and each test's application start would join it once more (one more
     * connection listener, so one more connected event per link): the app's start gets a new one,
     * as a new start of the app would, and a new data center API client.
     */
    private static void freshSdk() {
        try {
            for (Class<?> singleton : new Class<?>[]{TXGSDK.class, TXGSdkManagerApollo.class}) {
                Field f = singleton.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // the data center's API client, made on its first use with the host chosen then
            Field api = com.nortetor.cloud.http.remote.ApiFactory.class.getDeclaredField("sCloudApi");
            api.setAccessible(true);
            api.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
