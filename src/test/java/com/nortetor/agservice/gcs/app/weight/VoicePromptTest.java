package com.nortetor.agservice.gcs.app.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;

import com.nortetor.agservice.gcs.app.model.VoiceInfoBean;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.telemetry.apollo.WarningInfoType;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.List;

/**
 * A warning the aircraft raises (its /fly/warn) becomes a voice prompt on the home screen
 * (FlightStatusComp.onVoice hands it on as type 2), spoken through the speaker's Android
 * TextToSpeech engine and listed in the prompt view.
 */
public class VoicePromptTest extends WorkbenchTestBase {
    private int flightStates;

    @Subscriber(mode = ThreadMode.MAIN)
    public void onFlightState(IFlightController.FlightState state) {
        flightStates++;
    }

    /** The speaker's engine, once made on the speaker's own thread (ready once its listener is set). */
    private static TextToSpeech engine() throws Exception {
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener() != null);
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    @After
    public void speechEnds() {
        EventBus.getDefault().unregister(this);
        // the engine reports the end of what it spoke, so the speaker is idle for the next test
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener().onDone("");
    }

    private static long count(List<VoiceInfoBean> list, String text) {
        return list.stream().filter(item -> text.equals(item.getVoiceContent())).count();
    }

    @Test
    public void aDroneWarningIsSpokenAndListedOnce() throws Exception {
        startWithDrone("apollo");
        TextToSpeech tts = engine();
        EventBus.getDefault().register(this);
        DroneState state = drone.getState();
        synchronized (state) {
            state.batteryMilliVolt = state.lowBatteryMilliVolt - 100;
        }
        String warning = WarningInfoType.LV1.getWarn();
        List<VoiceInfoBean> list = home.getVoicePromptView().mAdapter.getList();
        waitFor(() -> count(list, warning) == 1 && warning.equals(shadowOf(tts).getLastSpokenText()));

        // while the aircraft keeps it, later flight states bring it again: it is not spoken again
        int seen = flightStates;
        waitFor(() -> flightStates > seen + 2);
        assertTrue(count(list, warning) <= 1);
    }

    @Test
    public void anErrorIsHeldAndSpokenBeforeTheNextWarning() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        TXGSpeaker.getInstance().init(activity);
        TextToSpeech tts = engine();
        VoicePromptView prompts = new VoicePromptView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(prompts);

        prompts.addItemData("GPS lost. ", 1, true);
        assertEquals(null, shadowOf(tts).getLastSpokenText());
        prompts.addItemData("Hovering", 1, false);
        assertEquals("GPS lost. Hovering", shadowOf(tts).getLastSpokenText());
        List<VoiceInfoBean> list = prompts.mAdapter.getList();
        assertEquals("GPS lost. ", list.get(0).getVoiceContent());
        assertEquals(1, list.get(0).getVoiceType());
    }

    /** A prompt added after the list was cleared and the removal tick found it empty still goes after its interval. */
    @Test
    public void aPromptAddedAfterClearingStillExpires() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        TXGSpeaker.getInstance().init(activity);
        engine();
        VoicePromptView prompts = new VoicePromptView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(prompts);

        prompts.addItemData("Spraying", 3, false);
        prompts.clearData();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        prompts.addItemData("Spraying", 3, false);
        assertEquals(1, prompts.mAdapter.getList().size());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(0, prompts.mAdapter.getList().size());
    }
}
