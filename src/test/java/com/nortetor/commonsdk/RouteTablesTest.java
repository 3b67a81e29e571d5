package com.nortetor.commonsdk;

import android.content.Intent;

import com.alibaba.android.arouter.core.TestRoutes;
import com.nortetor.agservice.message.mvp.ui.activity.MessageCenterActivity;
import com.nortetor.agservice.user.ui.SelectTeamActivity;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonsdk.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * The route tables that the build generates, registered by the app's start: a path from the code
 * opens the activity that its @Route names.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {
    @Before
    public void startRouter() {
        // what commonsdk's GlobalConfiguration does at the start
        TestRoutes.init(AppContext.getInstance());
    }

    @Test
    public void aPathFromTheCodeOpensItsActivity() {
        Utils.navigation(RouterHub.MESSAGE_CENTER_ACTIVITY);
        Intent started = Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());

        Utils.navigation("/user/SelectTeamActivity");
        started = Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(SelectTeamActivity.class.getName(), started.getComponent().getClassName());
    }
}
