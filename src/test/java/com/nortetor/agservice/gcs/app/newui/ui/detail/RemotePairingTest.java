package com.nortetor.agservice.gcs.app.newui.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.rcsdk.RCSDKManager;
import com.pinecone.telephony.D2DService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * F14 (pairing): the remote controller screen pairs the controller's
 * radio with the aircraft's through the D2D radio service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public class RemotePairingTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        D2DService d2d = Robolectric.setupService(D2DService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.pinecone.telephony", "com.pinecone.telephony.D2DService"), d2d.onBind(null));
        RCSDKManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        RCSDKManager.getInstance().destory();
    }

    @Test
    public void theControllerIsPaired() throws Exception {
        FakeLinks.waitFor("radio link up", () -> RCSDKManager.getInstance().isConnected());
        RemoteGrouundActivity screen = Robolectric.buildActivity(RemoteGrouundActivity.class).setup().get();
        screen.findViewById(R.id.btn_start).performClick();
        FakeLinks.waitFor("paired", () -> screen.getString(R.string.pair_freq_success).equals(ShadowToast.getTextOfLatestToast()));
        screen.finish();
    }
}
