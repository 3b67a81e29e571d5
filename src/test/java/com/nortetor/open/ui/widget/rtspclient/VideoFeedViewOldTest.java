package com.nortetor.open.ui.widget.rtspclient;

import android.app.Activity;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.elvishew.xlog.XLog;
import com.gallalio.android.OpenH264.Decoder;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A video view fed H.264 bytes hands them to its decoder and shows whether it is started (D14).
 * VideoFeedViewOld takes the H.264 path of VideoFeedView, which waits for the SDK classes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedViewOldTest {
    /** SPS, PPS and an IDR slice, Annex-B. */
    private static final byte[] KEY_FRAME = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80,
            0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x21};

    /** An H.264 feed as a camera on a serial link hands it over. */
    private static class H264Feed implements IVideoFeeder.IVideoFeed {
        IVideoFeeder.IVideoDataCallback callback;

        @Override
        public void setCallback(IVideoFeeder.IVideoDataCallback callback) {
            this.callback = callback;
        }

        @Override
        public IVideoFeeder.FeedType getFeedType() {
            return IVideoFeeder.FeedType.H264;
        }

        @Override
        public String[] getAuthorInfo() {
            return new String[0];
        }

        @Override
        public String getVideoSource() {
            return null;
        }
    }

    @Test
    public void h264BytesReachTheDecoder() {
        // as the SDK's start does (AndroidInjection.onInit)
        XLog.init(Integer.MAX_VALUE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedViewOld view = new VideoFeedViewOld(activity);
        activity.setContentView(view);
        H264Feed feed = new H264Feed();
        view.setVideoFeed(feed);

        FrameLayout container = view.findViewById(R.id.fl_video_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof TextureView);
        assertFalse(view.isStarted());

        feed.callback.onReceive(KEY_FRAME, 0);
        assertTrue(view.isStarted());
        Decoder decoder = ReflectionHelpers.getField(view, "decoder");
        assertTrue(decoder.hasCreated());

        feed.callback.onDisconnect();
        assertFalse(view.isStarted());
        assertFalse(decoder.hasCreated());
        assertNull(ReflectionHelpers.getField(view, "decoder"));

        // the next bytes start a new decoder
        feed.callback.onReceive(KEY_FRAME, 40);
        assertTrue(view.isStarted());
    }
}
