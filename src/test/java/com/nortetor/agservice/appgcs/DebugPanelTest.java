package com.nortetor.agservice.appgcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.agservice.user.ui.LoginActivity;
import com.zenbetec.environmentswitcher.EnvironmentSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * S3: the debug panel that the app's start installs lists its kits on every screen, and a kit
 * opens its screen; the simulation kit switches the aircraft's simulation on at a point and off.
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

    @Test
    @Config(shadows = FakeLinks.SppDevice.class)
    public void theSimulationKitStandsTheAircraftAtThePointAndEndsIt() throws Exception {
        FakeAircraft aircraft = new FakeAircraft("00:11:22:33:44:57");
        try {
            Activity shown = Robolectric.buildActivity(LoginActivity.class).setup().get();
            SimulationActivity screen = Robolectric.buildActivity(SimulationActivity.class, choose(shown, 1)).setup().get();
            ((EditText) screen.findViewById(R.id.et_lat)).setText("31.5");
            ((EditText) screen.findViewById(R.id.et_lon)).setText("115.25");
            screen.findViewById(R.id.btn_open).performClick();
            FakeLinks.waitFor("simulation on", () -> "开启成功".equals(ShadowToast.getTextOfLatestToast()));
            DroneState state = aircraft.drone.getState();
            assertEquals(31.5, state.lat, 1e-9);
            assertEquals(115.25, state.lon, 1e-9);

            screen.findViewById(R.id.btn_close).performClick();
            FakeLinks.waitFor("simulation off", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(30.0, state.lat, 1e-9);
            assertEquals(114.0, state.lon, 1e-9);
        } finally {
            aircraft.close();
        }
    }
}
