package com.nortetor.agservice.gcs.app.newui.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.commonsdk.service.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Once the aircraft is joined, the home asks the AG service whether the aircraft and its
 * battery are activated and offers their activation in place of its entries; activation is a
 * licence check, which the stand-in refuses, so both stay unactivated.
 */
@Config(application = AccountTestApp.class)
public class ActivationPlaneTest extends WorkbenchTestBase {

    /** The activation screen that this home entry opens, once the service has answered for both. */
    private <T extends Activity> T openFromHome(int entry, Class<T> screen) throws Exception {
        ExecuteTaskActivity home = startWithDrone("apollo");
        home.onBackPressed();
        View frame = home.findViewById(R.id.home_frame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        waitFor(() -> withText(frame, "Activate aircraft") != null && withText(frame, "Activate battery") != null);
        frame.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void activationIsRefusedAndTheAircraftStaysUnactivated() throws Exception {
        ActivationPlaneActivity screen = openFromHome(R.id.home_button_flight_operation, ActivationPlaneActivity.class);
        Button activate = screen.findViewById(R.id.btn_activation);

        activate.performClick();
        assertEquals(screen.getString(R.string.inout_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_plane)).setText("  ACT-2026  ");
        activate.performClick();
        waitFor(() -> screen.getString(R.string.activation_again).contentEquals(activate.getText()));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.activation_fail)));
        assertFalse(screen.isFinishing());
        assertNull(ACache.get(screen).getAsString("Param_PlaneActivation"));
    }

    @Test
    public void batteryActivationIsRefusedByTheService() throws Exception {
        ActivationBatteryActivity screen = openFromHome(R.id.home_button_plot_draw, ActivationBatteryActivity.class);
        screen.findViewById(R.id.btn_activation).performClick();
        // the aircraft tells the battery's serial number, which the service knows no activation for
        // (the aircraft's NTRIP proxy asks for an RTK account meanwhile, with toasts of its own)
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.battery_activation_hint2)));
        assertFalse(screen.isFinishing());
    }
}
