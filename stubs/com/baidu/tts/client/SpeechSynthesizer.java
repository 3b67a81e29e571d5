// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer), a vendor speech service that Maven Central
// does not serve: it speaks nothing. auth() always refuses (a licence check). After initTts() each text given to
// speak() or batchSpeak() runs through the listener's callbacks in order (synthesize start, data, finish, speech
// start, progress, finish) on the main thread; stop() drops the texts not yet reported, release() ends the engine.
// Return codes: 0 done, -1 not initialised or released.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    private static SpeechSynthesizer sInstance;

    private final Map<String, String> mParams = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener mListener;
    private boolean mInitialised;
    private int mNextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public int setContext(Context context) {
        return 0;
    }

    public int setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
        return 0;
    }

    public int setAppId(String appId) {
        mParams.put("appId", appId);
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        mParams.put("apiKey", apiKey);
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new AuthInfo.TtsError("no licence: this speech engine is a stand-in"));
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    /**
     * The stream type is ignored here because this stub plays no audio, whereas the Baidu engine
     * plays its speech on the Android audio stream it is given.
     */
    public int setAudioStreamType(int streamType) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        mInitialised = true;
        return 0;
    }

    public int speak(String text) {
        return speak(text, String.valueOf(mNextId++));
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (!mInitialised) {
            return -1;
        }
        for (SpeechSynthesizeBag bag : bags) {
            String id = bag.getUtteranceId();
            speak(bag.getText(), id == null || id.isEmpty() ? String.valueOf(mNextId++) : id);
        }
        return 0;
    }

    private int speak(final String text, final String id) {
        if (!mInitialised) {
            return -1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SpeechSynthesizerListener l = mListener;
                if (l == null) {
                    return;
                }
                if (text == null || text.isEmpty()) {
                    l.onError(id, new SpeechError(-1, "empty text"));
                    return;
                }
                byte[] data = text.getBytes(Charset.forName("UTF-8"));
                l.onSynthesizeStart(id);
                l.onSynthesizeDataArrived(id, data, text.length());
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
                l.onSpeechProgressChanged(id, text.length());
                l.onSpeechFinish(id);
            }
        });
        return 0;
    }

    public int stop() {
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public int release() {
        stop();
        mInitialised = false;
        return 0;
    }
}
