// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2.util;

import android.net.Uri;

public final class Util {
    public static boolean isRtspUri(Uri uri) {
        return uri != null && "rtsp".equalsIgnoreCase(uri.getScheme());
    }
}
