// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class RtspMediaSource extends MediaSource {
    private RtspMediaSource(Uri uri, Handler handler, MediaSourceEventListener listener) {
        super(uri, handler, listener);
    }

    @Override
    protected int defaultPort() {
        return 554;
    }

    public static final class Factory {
        private boolean isLive;

        public Factory(RtspDefaultClient.Factory clientFactory) {
        }

        public Factory setIsLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public RtspMediaSource createMediaSource(Uri uri, Handler handler, MediaSourceEventListener listener) {
            return new RtspMediaSource(uri, handler, listener);
        }
    }
}
