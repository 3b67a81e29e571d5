/*
 * Checks UserManager's login lifecycle through its singleton: two setLoginUser calls, a restart
 * through forgetUserManager, then a LogoutEvent posted on the default EventBus.
 */
package com.nortetor.agservice.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.event.LogoutEvent;

import org.junit.Test;
import org.simple.eventbus.EventBus;

/** The logged-in user survives a new start, keeps its token through detail replies and goes on LogoutEvent. */
public class UserManagerTest extends AccountTestBase {

    @Test
    public void theLoginIsKeptAcrossStartsUntilALogoutEvent() throws Exception {
        UserInfo signIn = new UserInfo();
        signIn.token = "t1";
        signIn.mobile = "pilot@example.com";
        UserManager.getInstance().setLoginUser(signIn);
        UserInfo details = new UserInfo();
        details.name = "Pilot";
        // The second user carries only a name, yet the asserts below expect the token from the
        // first one, so setLoginUser must merge into the stored user rather than replace it.
        UserManager.getInstance().setLoginUser(details);

        forgetUserManager();
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("t1", UserManager.getInstance().getLoginUser().token);
        assertEquals("Pilot", UserManager.getInstance().getLoginUser().name);

        EventBus.getDefault().post(new LogoutEvent());
        // Checked right after post, so the logout must take effect before post returns.
        assertFalse(UserManager.getInstance().isLogin());
        forgetUserManager();
        // After another restart the user is still null, so the logout also cleared what survives a
        // restart.
        assertNull(UserManager.getInstance().getLoginUser());
    }
}
