package com.nortetor.agservice.user;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.rcsdk.RCSDKManager;
import com.pinecone.telephony.D2DService;

import org.robolectric.shadows.ShadowBuild;

import tv.danmaku.ijk.media.widget.views.FpvSetting;

/**
 * The app as it starts on the TXG-RC remote controller: the device's model is TC1 and its D2D
 * radio system service (the stand-in) is there to bind; the ground unit (FpvSetting) is this
 * machine, as the start points it.
 */
public class ControllerTestApp extends AccountTestApp {
    /** The controller's radio service of this start. */
    public static D2DService radio;

    @Override
    public void onCreate() {
        ShadowBuild.setModel("TC1");
        FpvSetting.GetInstance().setStreamHost("127.0.0.1:8554");
        radio = new D2DService();
        ComponentName service = new ComponentName("com.pinecone.telephony", "com.pinecone.telephony.D2DService");
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service, radio.onBind(null));
        super.onCreate();
    }

    /**
     * Ends the links this start made (the radio's UDP port among them) and leaves the radio service,
     * its link down, so that the next start finds the radio as a switched-on controller does.
     */
    public static void close() {
        radio.setLinkUp(false);
        TXGSDK.getInstance().disconnect();
        TXGSdkManagerApollo.getInstance().destroy();
        RCSDKManager.getInstance().destory();
    }
}
