package com.nortetor.agservice.gcs.app.newui.ui.detail;

import static org.junit.Assert.assertEquals;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.FakeAircraft;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.FyRemote;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Stick mode: over the link to the FY remote controller, the remote controller screen shows
 * the controller's stick mode and sets another, which the controller keeps and the screen reads back.
 */
@Config(application = AccountTestApp.class, shadows = FakeLinks.SppDevice.class)
public class RemoteStickModeTest extends AccountTestBase {
    private FakeAircraft aircraft;
    private RemoteGrouundActivity screen;

    @Before
    public void setUp() throws Exception {
        aircraft = new FakeAircraft("00:11:22:33:44:15", "apollo");
        aircraft.drone.withFyRemote();
        aircraft.connect();
        FakeLinks.waitFor("remote controller connected", () -> TXGSdkManagerApollo.getInstance().getRCConnection().hasConnected());
    }

    @After
    public void tearDown() {
        // the screen leaves the radio's listeners when it finishes
        screen.finish();
        aircraft.close();
    }

    private MaterialSpinner open() {
        if (screen != null) {
            screen.finish();
        }
        screen = show(RemoteGrouundActivity.class);
        return screen.findViewById(R.id.spinner);
    }

    @Test
    public void theStickModeIsSetOnTheControllerAndReadBack() throws Exception {
        FyRemote remote = aircraft.drone.withFyRemote();
        MaterialSpinner modes = open();
        // mode 2 is the second choice
        waitFor(() -> modes.getSelectedIndex() == 1);

        // the list leaves the selected choice out: its second row is the third choice, mode 3
        modes.getListView().performItemClick(null, 1, 1);
        assertEquals(2, modes.getSelectedIndex());
        waitFor(() -> remote.stickMode == 3);

        MaterialSpinner again = open();
        waitFor(() -> again.getSelectedIndex() == 2);
    }
}
