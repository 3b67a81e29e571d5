package com.nortetor.agservice.appgcs;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.agservice.user.ui.LoginActivity;
import com.nortetor.commonsdk.AppContext;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * S1: the app starts its launcher, the home screen with its entries, and with nobody logged in the
 * home opens the login screen over itself.
 */
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest extends AccountTestBase {

    @Test
    public void theStartShowsTheHomeAndTheLoginOverIt() {
        AppContext app = AppContext.getInstance();
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
        assertEquals(ExecuteTaskActivity.class.getName(), launchers.get(0).activityInfo.name);

        ExecuteTaskActivity home = show(ExecuteTaskActivity.class);
        View frame = home.findViewById(R.id.home_frame);
        assertNotNull(withText(frame, "Flight operation"));
        assertNotNull(withText(frame, "Plot draw"));
        // the home's voice prompts have their speaker
        assertNotNull(TXGSpeaker.getInstance().getTtsTool());

        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
