// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/** Opens the source it is prepared with and closes it on release. */
public class SimpleExoPlayer {
    private final List<AnalyticsListener> listeners = new ArrayList<>();
    private MediaSource source;
    private boolean playWhenReady;

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        release();
        source = mediaSource;
        source.prepareSource();
    }

    public void release() {
        if (source != null) {
            source.releaseSource();
            source = null;
        }
    }
}
