package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.user.ControllerTestApp;
import com.nortetor.open.android.FakeLinks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Pairing: on the TXG-RC remote controller the app joins the controller's radio at its
 * start; the remote controller screen shows the radio link up and pairs the controller's radio
 * with the aircraft's through the D2D radio service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ControllerTestApp.class)
public class RemotePairingTest {

    @After
    public void tearDown() {
        ControllerTestApp.close();
    }

    @Test
    public void theControllerIsLinkedAndPaired() throws Exception {
        RemoteGrouundActivity screen = Robolectric.buildActivity(RemoteGrouundActivity.class).setup().get();
        TextView link = screen.findViewById(R.id.dir_state).findViewById(R.id.tv_subtitle);
        FakeLinks.waitFor("radio link up", () -> screen.getString(R.string.connected).contentEquals(link.getText()));
        screen.findViewById(R.id.btn_start).performClick();
        FakeLinks.waitFor("paired", () -> screen.getString(R.string.pair_freq_success).equals(ShadowToast.getTextOfLatestToast()));
        screen.finish();
    }
}
