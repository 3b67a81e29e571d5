/*
 * Plays a repeating alarm beep through a ToneGenerator on the alarm stream, scheduled on the
 * main-thread Handler. loadMedia must be called before play, because play does nothing without a
 * tone. release stops the loop and frees the generator, after which loadMedia is needed again.
 */
package com.nortetor.agservice.gcs.app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * 避障报警音: a looping beep; the play speed shortens the pause between beeps.
 */
public class MediaPlayerHolder {
    private static final int BASE_INTERVAL = 1200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator tone;
    private boolean playing;
    private int speed = 1;

    private final Runnable beep = new Runnable() {
        @Override
        public void run() {
            if (!playing || tone == null) {
                return;
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // The pause is BASE_INTERVAL divided by speed in whole milliseconds: speed 1 gives
            // 1200 ms and speed 3 gives 400 ms.
            handler.postDelayed(this, BASE_INTERVAL / speed);
        }
    };

    public MediaPlayerHolder(Context context) {
    }

    public void loadMedia() {
        if (tone == null) {
            try {
                tone = new ToneGenerator(AudioManager.STREAM_ALARM, 80);
            } catch (RuntimeException e) {
                // The ToneGenerator constructor can throw at runtime; the holder then stays silent
                // and play does nothing.
                tone = null;
            }
        }
    }

    public void play() {
        if (tone != null && !playing) {
            playing = true;
            handler.post(beep);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVoicePlaySpeed(int speed) {
        // Clamped to at least 1 so the division never reaches zero; it takes effect at the next
        // scheduled beep.
        this.speed = Math.max(1, speed);
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(beep);
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
