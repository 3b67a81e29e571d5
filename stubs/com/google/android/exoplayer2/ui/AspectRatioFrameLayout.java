// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, with the RTSP extension; not served by
// Maven Central): only what VideoFeedViewBackup and the loggers call. It renders nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectRatioFrameLayout extends FrameLayout {
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
