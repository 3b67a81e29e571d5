// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2;

/** Keeps the buffer durations it is given (ms). */
public class DefaultLoadControl implements LoadControl {
    final int minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs;

    DefaultLoadControl(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public static final class Builder {
        private int min = 15000, max = 50000, playback = 2500, rebuffer = 5000;

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            min = minBufferMs;
            max = maxBufferMs;
            playback = bufferForPlaybackMs;
            rebuffer = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl(min, max, playback, rebuffer);
        }
    }
}
