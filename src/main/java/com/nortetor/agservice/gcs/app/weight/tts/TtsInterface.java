/*
 * Start and finish callbacks that engines send to registered listeners.
 */
package com.nortetor.agservice.gcs.app.weight.tts;

public interface TtsInterface {
    void onStart();

    void onFinish();
}
