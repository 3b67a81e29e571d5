package com.nortetor.agservice.gcs.app.weight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;

import com.nortetor.agservice.gcs.app.model.VoiceInfoBean;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.agservice.user.AccountTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/**
 * F15: a prompt from the flight status (FlightStatusComp.onVoice hands the drone's text on as type 2)
 * is spoken through the speaker's Android TextToSpeech engine and listed in the prompt view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public class VoicePromptTest {
    private VoicePromptView prompts;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        TXGSpeaker.getInstance().init(activity);
        long end = System.currentTimeMillis() + 5000;
        // the engine is made on the speaker's own thread; it is ready once its listener is set
        while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null
                || shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no speech engine");
            Thread.sleep(10);
        }
        prompts = new VoicePromptView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(prompts);
    }

    @After
    public void speechEnds() {
        // the engine reports the end of what it spoke, so the speaker is idle for the next test
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener().onDone("");
    }

    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void aDroneWarningIsSpokenAndListed() {
        prompts.addItemData("Low battery, return home", 2);
        assertEquals("Low battery, return home", spoken());
        List<VoiceInfoBean> list = prompts.mAdapter.getList();
        assertEquals(1, list.size());
        assertEquals("Low battery, return home", list.get(0).getVoiceContent());
    }

    @Test
    public void anErrorIsHeldAndSpokenBeforeTheNextWarning() {
        prompts.addItemData("GPS lost. ", 1, true);
        assertEquals(null, spoken());
        prompts.addItemData("Hovering", 1, false);
        assertEquals("GPS lost. Hovering", spoken());
        List<VoiceInfoBean> list = prompts.mAdapter.getList();
        assertEquals("GPS lost. ", list.get(0).getVoiceContent());
        assertEquals(1, list.get(0).getVoiceType());
    }
}
