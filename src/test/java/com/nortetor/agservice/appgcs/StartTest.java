/*
 * Two Robolectric tests cover the app's start in a landscape configuration of 800 by 480 dp. The
 * first asks the package manager which activity answers the launcher intent. It then builds the
 * home, finds its two entry texts and its speaker's tool, and reads the intent the home started on
 * its own. The second signs an account up and lets the home's early requests run out before anyone
 * logs in. It then fills and submits the login form, waits for the login to finish, and opens
 * flight operation, which hides the home frame.
 */
package com.nortetor.agservice.appgcs;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.agservice.user.ui.LoginActivity;
import com.nortetor.commonsdk.AppContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The app starts its launcher, the home screen with its entries, and with nobody logged in the
 * home opens the login screen over itself, and stays up under it: once logged in it works.
 */
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest extends AccountTestBase {

    @Test
    public void theStartShowsTheHomeAndTheLoginOverIt() {
        AppContext app = AppContext.getInstance();
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        // Only the first match is checked; if no activity answered the query, get(0) throws
        // instead of failing the assertion.
        assertEquals(ExecuteTaskActivity.class.getName(), launchers.get(0).activityInfo.name);

        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        View frame = home.findViewById(R.id.home_frame);
        assertNotNull(withText(frame, "Flight operation"));
        assertNotNull(withText(frame, "Plot draw"));
        // the home's voice prompts have their speaker
        assertNotNull(TXGSpeaker.getInstance().getTtsTool());

        // The intent comes from the home's own start inside show, so the test proves that the
        // home, not the test, asked for the login.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeStaysUpUnderTheLoginAndWorksOnceLoggedIn() throws Exception {
        signUp("pilot9@example.com", "secret9");
        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        // setup() runs the login through create, start and resume, so its form views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // the carousel, asked for before anyone logs in, is refused for want of a token: no screen closes
        long end = System.currentTimeMillis() + 1500;
        // This is a wall-clock wait of 1.5 s, polled through waitFor, which gives the home's
        // background replies time to arrive before it is checked.
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(home.isFinishing());

        View form = login.findViewById(R.id.btn_login).getRootView();
        ((EditText) form.findViewById(R.id.et_phone_no)).setText("pilot9@example.com");
        ((EditText) form.findViewById(R.id.et_password)).setText("secret9");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertFalse(home.isFinishing());

        // The flight operation click is made only once the home holds its WorkMod, the same order
        // ScreenWalkTest keeps.
        waitFor(() -> home.getMod(WorkMod.class) != null);
        home.findViewById(R.id.home_button_flight_operation).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.home_frame).getVisibility());
    }
}
