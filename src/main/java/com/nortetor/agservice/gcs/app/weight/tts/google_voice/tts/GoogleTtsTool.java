/*
 * Speaks text through the Android TextToSpeech engine and reports progress to the base class. init
 * must run first: it creates the engine, sets its language in the asynchronous onInit callback,
 * and registers a progress listener that turns utterance start, completion and error into
 * notifyTtsStart and notifyTtsFinish. Both batch methods join their texts into one utterance. They
 * differ only when isPlaying reports true: batchSpeak drops the new texts, while strongBatchSpeak
 * stops the current speech first.
 */
package com.nortetor.agservice.gcs.app.weight.tts.google_voice.tts;

import android.annotation.TargetApi;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.app.weight.tts.BaseTtsTool;

import java.util.Locale;
import java.util.Vector;

/**
 * 谷歌TTS发音工具类
 */
public class GoogleTtsTool extends BaseTtsTool {

    /**
     * Null until init runs; speak and both batch methods dereference it directly, so they need
     * init first.
     */
    private TextToSpeech mTTS;

    @Override
    public void init(Context context) {
        super.init(context);
        initialTts();
    }

    @Override
    public boolean hasValidEngine() {
        // Before init there is no engine, so report none rather than query it.
        if(mTTS == null){
            return false;
        }
        return mTTS.getEngines() != null && mTTS.getEngines().size() > 0;
    }

    /**
     * 初始化TTS
     */
    private void initialTts() {
        mTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Uses the device's default locale; the outcome is only logged and no state
                    // records it.
                    int result = mTTS.setLanguage(Locale.getDefault());
                    // 不支持此语言
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        XLog.Log.e("TTS", "Language not supported");
                    } else {
                        XLog.Log.d("TTS", "tts success");
                    }
                } else {
                    XLog.Log.e("TTS", "Initialization failed");
                }
            }
        });

        // set a listener of UtteranceProgressListener
        mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                notifyTtsStart();
            }

            @Override
            public void onDone(String utteranceId) {
                notifyTtsFinish();
            }

            @Override
            public void onError(String utteranceId) {
                notifyTtsFinish();
            }
        });

        // 1.0 is the engine's normal pitch and speech rate.
        mTTS.setPitch(1.0f);// 语调
        mTTS.setSpeechRate(1.0f);
    }

    /**
     * 谷歌文本转语音
     */
    @TargetApi(21)
    public void speak(String txt){
        // QUEUE_ADD appends after anything already queued rather than interrupting it; an empty
        // utterance ID means the listener callbacks cannot tell utterances apart.
        mTTS.speak(txt, TextToSpeech.QUEUE_ADD, null,"");
    }

    @Override
    public void batchSpeak(Vector<String> texts){
        // While speaking, the new texts are discarded, not queued.
        if(isPlaying()){
            return;
        }
        // Texts are joined with no separator, so {"a", "b"} is spoken as "ab".
        StringBuilder hub = new StringBuilder();
        for (String text:texts) {
            hub.append(text);
        }
        speak(hub.toString());
    }

    @Override
    public void strongBatchSpeak(Vector<String> texts) {
        if(isPlaying()){
            // Clears both base-class state and the engine queue, so these texts replace whatever
            // was playing.
            stop();
        }
        StringBuilder hub = new StringBuilder();
        for (String text:texts) {
            hub.append(text);
        }
        speak(hub.toString());
    }

    @Override
    public void stop() {
        // Base state stops first; the engine call is skipped if init never ran.
        super.stop();
        if(mTTS!=null){
            mTTS.stop();
        }
    }

    @Override
    public void release() {
        super.release();
        if(mTTS!=null){
            mTTS.shutdown();
        }
    }
}
