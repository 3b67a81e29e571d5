package com.nortetor.agservice.gcs.app.weight;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Animations of the voice prompt list: prompts fade in and out (durations set by the list).
 */
public class VoiceItemAnimator extends DefaultItemAnimator {
}
