package com.nortetor.agservice.gcs.app.newui.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.EditText;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * F13: the activation screen for the connected aircraft sends its id and the code to the AG
 * service; activation is a licence check, which the stand-in refuses, so the aircraft stays
 * unactivated.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class ActivationPlaneTest extends AccountTestBase {
    private FakeAircraft aircraft;

    @Before
    public void setUp() throws Exception {
        aircraft = new FakeAircraft("00:11:22:33:44:71");
    }

    @After
    public void tearDown() {
        aircraft.close();
    }

    @Test
    public void activationIsRefusedAndTheAircraftStaysUnactivated() throws Exception {
        loggedIn("13800000181", "secret181");
        ActivationPlaneActivity screen = Robolectric.buildActivity(ActivationPlaneActivity.class).setup().get();
        Button activate = screen.findViewById(R.id.btn_activation);

        activate.performClick();
        assertEquals(screen.getString(R.string.inout_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_plane)).setText("  ACT-2026  ");
        activate.performClick();
        waitFor(() -> screen.getString(R.string.activation_again).contentEquals(activate.getText()));
        assertEquals(screen.getString(R.string.activation_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(ACache.get(screen).getAsString("Param_PlaneActivation"));
    }
}
