/*
 * Walks LoginActivity's fragments against the CloudServer: registering with the SMS code that the
 * server writes to its store, logging in and being sent to SelectTeamActivity, a wrong password, a
 * mismatched confirmation, and a password reset. Fragments are found by type in the activity's
 * fragment manager, and fields are filled by id before the button is clicked. Each outcome is
 * checked in UserManager, in the latest toast, in the count of LoginEvents and in the server's
 * stored data. Tests that count logins register on the event bus themselves, and the After method
 * unregisters.
 */
package com.nortetor.agservice.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonservice.user.event.LoginEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** Register with an SMS code, log in, land on team selection; the server's refusals are shown. */
public class LoginTest extends AccountTestBase {
    private static final String MAIL = "pilot@example.com";

    /**
     * One entry per LoginEvent posted while this test is registered; a new instance per test keeps
     * it empty at the start.
     */
    private final List<LoginEvent> logins = new ArrayList<>();

    @Subscriber
    private void onLogin(LoginEvent event) {
        logins.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the first fragment of that type the activity holds now, or null; the waits use this
     * to tell when a fragment has been shown or removed.
     */
    private static <T extends Fragment> T fragment(LoginActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /**
     * The first password is always secret1 and the argument goes into the confirmation field, so
     * registered("secret2") gives a mismatch. Returns right after the register click, without
     * waiting for the result.
     */
    private LoginActivity registered(String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_register).performClick();
        waitFor(() -> fragment(activity, RegisterFragment.class) != null);
        RegisterFragment register = fragment(activity, RegisterFragment.class);
        type(register, R.id.et_phone_no, MAIL);
        register.getView().findViewById(R.id.tv_send_code).performClick();
        // The code is sent in the background; wait until the server has stored one for this
        // account before reading it back.
        waitFor(() -> store().getAsJsonObject("sms").has(MAIL));
        type(register, R.id.et_verification_code, smsCode(MAIL));
        type(register, R.id.et_name, "Pilot");
        type(register, R.id.et_set_pwd, "secret1");
        type(register, R.id.et_comfirm_pwd, password);
        register.getView().findViewById(R.id.btn_register).performClick();
        return activity;
    }

    private void logIn(LoginActivity activity, String password) {
        LoginFragment login = fragment(activity, LoginFragment.class);
        type(login, R.id.et_phone_no, MAIL);
        type(login, R.id.et_password, password);
        // Moves the clock on two seconds, so the login click comes well after any earlier tap that
        // the double-tap guard in CommonUtil has recorded.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.getView().findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void registerWithSmsCodeThenLogInAndLandOnTeamSelection() throws Exception {
        EventBus.getDefault().register(this);
        LoginActivity register = registered("secret1");
        // A successful registration finishes the activity, leaves the user logged in and posts the
        // first LoginEvent.
        waitFor(register::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(MAIL, UserManager.getInstance().getLoginUser().mobile);
        assertEquals(1, logins.size());

        // the account joins two teams (the management screens do this)
        String token = UserManager.getInstance().getLoginUser().token;
        // Teams are created straight through the server's API with the session token.
        post("/tagri/app/api/v1/team/create", token, "name", "North");
        post("/tagri/app/api/v1/team/create", token, "name", "South");
        // Clearing the login user makes the next LoginActivity start logged out, so the second
        // login is a real sign-in.
        UserManager.getInstance().setLoginUser(null);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, "secret1");
        waitFor(activity::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        // Two events: one from registration, one from this login.
        assertEquals(2, logins.size());

        Intent next = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(SelectTeamActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a new SelectTeamActivity, which must show the
        // account and then load both teams.
        SelectTeamActivity teams = Robolectric.buildActivity(SelectTeamActivity.class, next).setup().get();
        assertEquals(MAIL, ((TextView) teams.findViewById(R.id.tv_account)).getText().toString());
        waitFor(() -> teams.teams.size() == 2);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The account exists but the login uses another password; the expected toast is the
        // server's message as it came.
        signUp(MAIL, "secret1");
        EventBus.getDefault().register(this);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, "wrong12");
        waitFor(() -> "wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and no LoginEvent is posted.
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void registerRefusesAConfirmationThatDiffers() throws Exception {
        // The password is secret1 and the confirmation secret2.
        LoginActivity activity = registered("secret2");
        waitFor(() -> AppContext.getResString(R.string.pwd_not_match).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(UserManager.getInstance().getLoginUser());
        // The SMS code was still sent; the mismatch toast is the app's own string and no user is
        // logged in.
        assertNotNull(store().getAsJsonObject("sms").get(MAIL));
    }

    @Test
    public void forgotPasswordSetsANewOneWithAnSmsCode() throws Exception {
        signUp(MAIL, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_forget_pwd).performClick();
        waitFor(() -> fragment(activity, ForgetPwdFragment.class) != null);
        ForgetPwdFragment forget = fragment(activity, ForgetPwdFragment.class);
        type(forget, R.id.et_phone_no, MAIL);
        forget.getView().findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> store().getAsJsonObject("sms").has(MAIL));
        type(forget, R.id.et_verification_code, smsCode(MAIL));
        type(forget, R.id.et_set_pwd, "better22");
        forget.getView().findViewById(R.id.btn_confirm).performClick();
        // The reset fragment leaving the activity marks the reset as done; the success toast is
        // checked next.
        waitFor(() -> fragment(activity, ForgetPwdFragment.class) == null);
        assertEquals(AppContext.getResString(R.string.set_success), ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows the server stored it; logIn expects a
        // LoginFragment in the same activity.
        logIn(activity, "better22");
        waitFor(activity::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
    }
}
