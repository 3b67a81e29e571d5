package com.nortetor.agservice.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.R;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonservice.user.event.ActivationPermissionFail;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.x30.setting.CameraSetting;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * U4: asking for the activation permission of the connected aircraft (fake drone: Apollo onboard
 * computer over Bluetooth). Activation is a licence check, which the cloud stand-in refuses.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class ActivationPermissionTest extends AccountTestBase {
    private static final String ADDRESS = "00:11:22:33:44:99";
    private static final String MAIL = "pilot@example.com";
    private FakeDrone drone;
    private final List<ActivationPermissionFail> failures = new ArrayList<>();

    @Subscriber
    private void onFail(ActivationPermissionFail event) {
        failures.add(event);
    }

    @Before
    public void register() {
        // as at a fresh start: no aircraft known yet
        TXGSdkManagerApollo.getInstance().getFccInfo().setId(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void disconnect() {
        EventBus.getDefault().unregister(this);
        if (drone != null) {
            TXGSdkManagerApollo.getInstance().disconnect();
            TXGSDK.getInstance().setRcEnable(false);
            TXGSDK.getInstance().setGpsEnable(false);
            drone.stop();
        }
    }

    /** Joins the app to the fake drone over Bluetooth, as the device scan dialog does. */
    private void connectTheAircraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CameraSetting.GetInstance().setX30Ip("127.0.0.1");
        drone = new FakeDrone("apollo", 0, "m2");
        FakeLinks.BT_PORTS.put(ADDRESS, drone.getPort());
        TXGSdkManagerApollo.getInstance().init(app);
        assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(ADDRESS));
        FakeLinks.waitFor("aircraft id read", () -> TXGSdkManagerApollo.getInstance().getFccInfo().getId() != null);
    }

    /** Opens the screen and asks for the permission under a drone name; returns the screen. */
    private ActivationPermissionActivity askFor(String droneName) throws Exception {
        ActivationPermissionActivity screen = Robolectric.buildActivity(ActivationPermissionActivity.class).setup().get();
        assertEquals(MAIL, screen.phoneTV.getText().toString());
        screen.goIV.performClick();
        waitFor(() -> screen.activationPermissionPage_3.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_drone_name)).setText(droneName);
        screen.confirmDroneNameBtn.performClick();
        waitFor(() -> screen.activationPermissionPage_failed.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void theLicenceServerRefusesTheAircraft() throws Exception {
        loggedIn(MAIL, "secret1");
        connectTheAircraft();
        assertEquals(drone.getState().aplId, new String(TXGSdkManagerApollo.getInstance().getFccInfo().getId()));

        ActivationPermissionActivity screen = askFor("Sprayer 1");
        assertEquals("activation refused", ShadowToast.getTextOfLatestToast());
        assertNull(ACache.get(screen).getAsString("Param_PlaneActivation"));

        screen.closeFailedPageTV.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, failures.size());
    }

    @Test
    public void tryingAgainReopensTheScreenWithoutReportingFailure() throws Exception {
        loggedIn(MAIL, "secret1");
        // an aircraft the app has already read its id from
        TXGSdkManagerApollo.getInstance().getFccInfo().setId("APL0001".getBytes());
        ActivationPermissionActivity screen = askFor("Sprayer 1");

        screen.activationAgainBtn.performClick();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertEquals(ActivationPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(failures.isEmpty());
    }
}
