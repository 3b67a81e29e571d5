/*
 * Drives ActivationPermissionActivity end to end: a logged-in account, an aircraft whose id the
 * app reads over the shadowed link, the screen's pages walked by clicks, and the server's refusal.
 * Before each test the instance registers on the event bus, and after it unregisters, so
 * ActivationPermissionFail events reach failures only while one test runs. One test checks that
 * the refusal is shown, that nothing is cached as activated and that closing the failed page
 * reports one failure. The other checks that trying again restarts the screen with no failure
 * reported.
 */
package com.nortetor.agservice.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.R;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonservice.user.event.ActivationPermissionFail;
import com.nortetor.open.android.FakeLinks;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Asking for the activation permission of the connected aircraft (fake drone: Apollo onboard
 * computer over Bluetooth). Activation is a licence check, which the cloud stand-in refuses.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class ActivationPermissionTest extends AccountTestBase {
    private static final String ADDRESS = "00:11:22:33:44:99";
    private static final String MAIL = "pilot@example.com";
    private FakeAircraft aircraft;
    /**
     * Failure events received during the current test; JUnit makes a new instance per test, so the
     * list starts empty.
     */
    private final List<ActivationPermissionFail> failures = new ArrayList<>();

    @Subscriber
    private void onFail(ActivationPermissionFail event) {
        failures.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void disconnect() {
        EventBus.getDefault().unregister(this);
        // Only the first test connects a FakeAircraft; in the second this stays null and nothing
        // is closed.
        if (aircraft != null) {
            aircraft.close();
        }
    }

    /** Opens the screen and asks for the permission under a drone name; returns the screen. */
    private ActivationPermissionActivity askFor(String droneName) throws Exception {
        ActivationPermissionActivity screen = show(ActivationPermissionActivity.class);
        assertEquals(MAIL, screen.phoneTV.getText().toString());
        screen.goIV.performClick();
        // waitFor runs the main looper until page 3 is visible, so the work the click posted gets
        // to run before the drone name is typed.
        waitFor(() -> screen.activationPermissionPage_3.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_drone_name)).setText(droneName);
        screen.confirmDroneNameBtn.performClick();
        waitFor(() -> screen.activationPermissionPage_failed.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void theLicenceServerRefusesTheAircraft() throws Exception {
        loggedIn(MAIL, "secret1");
        aircraft = new FakeAircraft(ADDRESS);
        // The id the app read from the connected aircraft must match the drone's own, which shows
        // the link is up before the request uses it.
        assertEquals(aircraft.drone.getState().aplId, new String(TXGSdkManagerApollo.getInstance().getFccInfo().getId()));

        ActivationPermissionActivity screen = askFor("Sprayer 1");
        assertEquals("activation refused", ShadowToast.getTextOfLatestToast());
        // A refusal must leave no activation flag in the cache.
        assertNull(ACache.get(screen).getAsString("Param_PlaneActivation"));

        screen.closeFailedPageTV.performClick();
        assertTrue(screen.isFinishing());
        // Exactly one failure event, posted when the failed page is closed.
        assertEquals(1, failures.size());
    }

    @Test
    public void tryingAgainReopensTheScreenWithoutReportingFailure() throws Exception {
        loggedIn(MAIL, "secret1");
        // an aircraft the app has already read its id from
        TXGSdkManagerApollo.getInstance().getFccInfo().setId("APL0001".getBytes());
        // No aircraft is connected here, so the screen works only from the id set above.
        ActivationPermissionActivity screen = askFor("Sprayer 1");

        screen.activationAgainBtn.performClick();
        assertTrue(screen.isFinishing());
        // The restarted screen is looked up on the application's shadow.
        Intent next = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(ActivationPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(failures.isEmpty());
    }
}
