// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2.source.rtsp;

public final class RtspDefaultClient {
    public static Factory factory() {
        return new Factory();
    }

    public static final class Factory {
        int flags;
        int natMethod;

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Factory setNatMethod(int natMethod) {
            this.natMethod = natMethod;
            return this;
        }
    }
}
