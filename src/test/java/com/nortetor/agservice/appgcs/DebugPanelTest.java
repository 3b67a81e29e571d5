package com.nortetor.agservice.appgcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.nortetor.agservice.user.ui.LoginActivity;
import com.zenbetec.environmentswitcher.EnvironmentSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * S3: the debug panel that the app's start installs lists its kits on every screen, and a kit
 * opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    private static Intent choose(Activity shown, int kit) {
        View entry = shown.findViewById(android.R.id.content).findViewWithTag(DoraemonKit.class);
        entry.performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(panel).clickOnItem(kit);
        return Shadows.shadowOf(shown).getNextStartedActivity();
    }

    @Test
    public void aKitOpensItsScreen() {
        Activity shown = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(EnvironmentSwitchActivity.class.getName(), choose(shown, 0).getComponent().getClassName());
        assertEquals(RCTestActivity.class.getName(), choose(shown, 2).getComponent().getClassName());

        Intent simulation = choose(shown, 1);
        assertEquals(SimulationActivity.class.getName(), simulation.getComponent().getClassName());
        SimulationActivity screen = Robolectric.buildActivity(SimulationActivity.class, simulation).setup().get();
        assertNotNull(screen.findViewById(R.id.et_lat));
    }
}
