/*
 * Tests VideoFeedView with hand-built feeds. H264Feed keeps the data callback so a test can push
 * bytes or a disconnect by hand, and RtspFeed differs only in its feed type. The RTSP test runs a
 * ServerSocket on loopback that answers a digest login and then drops the connection, then checks
 * that the view opens the stream again. Other tests cover which child view the container holds,
 * when the decoder is created and released, and VideoFeedViewBackup being started twice.
 */
package com.nortetor.open.ui;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.elvishew.xlog.XLog;
import com.gallalio.android.OpenH264.Decoder;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.ui.widget.rtspclient.VideoFeedViewBackup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A video view fed H.264 bytes hands them to its decoder and shows whether it is started.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedViewTest {
    /** SPS, PPS and an IDR slice, Annex-B. */
    private static final byte[] KEY_FRAME = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80,
            0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x21};

    /** An H.264 feed as a camera on a serial link hands it over. */
    private static class H264Feed implements IVideoFeeder.IVideoFeed {
        /**
         * Set by the view through setCallback; the tests call it directly to hand the view bytes
         * or a disconnect.
         */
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
            // An empty login and a null source; the RTSP test's anonymous feed overrides both.
            return new String[0];
        }

        @Override
        public String getVideoSource() {
            return null;
        }
    }

    /** An RTSP feed as a network camera hands it over. */
    private static class RtspFeed extends H264Feed {
        @Override
        public IVideoFeeder.FeedType getFeedType() {
            return IVideoFeeder.FeedType.RTSP;
        }
    }

    @Test
    public void h264ViewIsShownAgainAfterSwitchingBackFromAnRtspCamera() {
        XLog.init(Integer.MAX_VALUE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedView view = new VideoFeedView(activity);
        activity.setContentView(view);
        FrameLayout container = view.findViewById(R.id.fl_video_container);
        H264Feed feed = new H264Feed();
        view.setVideoFeed(feed);
        // The first child is kept so the test can check that it is reused, not rebuilt, after the
        // switch away and back.
        View h264View = container.getChildAt(0);

        view.setVideoFeed(new RtspFeed());
        view.setVideoFeed(feed);
        assertEquals(1, container.getChildCount());
        // A single child that is the same object means the RTSP view was removed and the original
        // H.264 view put back.
        assertSame(h264View, container.getChildAt(0));
    }

    /** Reads one RTSP request up to its blank line and returns its first line. */
    private static String readRequestLine(BufferedReader in) throws Exception {
        String first = in.readLine();
        String line;
        // Stops at the blank line that ends the request headers, or at end of stream; the returned
        // first line is null if the stream ended before any line.
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // the header lines are not looked at
        }
        return first;
    }

    @Test
    public void rtspCameraWithALoginIsOpenedAgainAfterTheStreamDrops() throws Exception {
        XLog.init(Integer.MAX_VALUE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedView view = new VideoFeedView(activity);
        activity.setContentView(view);
        // Port 0 takes any free port and a backlog of 1 serves one client. The 10 s timeout makes
        // accept throw rather than hang if the view never connects.
        try (ServerSocket camera = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            camera.setSoTimeout(10000);
            final String address = "rtsp://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + camera.getLocalPort() + "/live";
            view.setVideoFeed(new RtspFeed() {
                @Override
                public String[] getAuthorInfo() {
                    return new String[]{"admin", "secret"};
                }

                @Override
                public String getVideoSource() {
                    return address;
                }
            });
            view.start();

            // the camera asks for a digest login, takes it, then drops the stream
            try (Socket first = camera.accept()) {
                first.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(first.getInputStream(), "UTF-8"));
                readRequestLine(in);
                first.getOutputStream().write(("RTSP/1.0 401 Unauthorized\r\nCSeq: 1\r\n"
                        + "WWW-Authenticate: Digest realm=\"cam\", nonce=\"abc\"\r\n\r\n").getBytes("UTF-8"));
                readRequestLine(in);
                first.getOutputStream().write("RTSP/1.0 200 OK\r\nCSeq: 2\r\n\r\n".getBytes("UTF-8"));
                readRequestLine(in);
            }
            // the client opens the stream again
            try (Socket second = camera.accept()) {
                second.setSoTimeout(5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(second.getInputStream(), "UTF-8"));
                // A new connection that begins with OPTIONS shows the client started a fresh
                // session.
                assertTrue(readRequestLine(in).startsWith("OPTIONS "));
            }
        } finally {
            // disconnect runs even when an assert fails, so the view's stream does not outlive the
            // test.
            view.disconnect();
        }
    }

    @Test
    public void backupViewStartedAgainClosesTheFirstStream() throws Exception {
        XLog.init(Integer.MAX_VALUE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedViewBackup view = new VideoFeedViewBackup(activity);
        activity.setContentView(view);
        try (ServerSocket camera = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            camera.setSoTimeout(5000);
            view.setUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + camera.getLocalPort() + "/live");
            view.start();
            try (Socket first = camera.accept()) {
                // Starts again while the first connection is still open; the connection this
                // second start makes is accepted and closed at once.
                view.start();
                camera.accept().close();
                first.setSoTimeout(3000);
                // read returning -1 means the view closed the first connection; if it stayed open,
                // the 3 s timeout would throw instead.
                assertEquals(-1, first.getInputStream().read());
            }
        } finally {
            view.disconnect();
        }
    }

    @Test
    public void h264BytesReachTheDecoder() {
        // as the SDK's start does (AndroidInjection.onInit)
        XLog.init(Integer.MAX_VALUE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFeedView view = new VideoFeedView(activity);
        activity.setContentView(view);
        H264Feed feed = new H264Feed();
        view.setVideoFeed(feed);

        FrameLayout container = view.findViewById(R.id.fl_video_container);
        assertEquals(1, container.getChildCount());
        // The H.264 feed puts one TextureView in the container, and the view reports not started
        // until bytes arrive.
        assertTrue(container.getChildAt(0) instanceof TextureView);
        assertFalse(view.isStarted());

        feed.callback.onReceive(KEY_FRAME, 0);
        assertTrue(view.isStarted());
        // The private decoder field is read by reflection. The local keeps a reference to this
        // decoder, so its state can still be checked after the field is cleared.
        Decoder decoder = ReflectionHelpers.getField(view, "decoder");
        assertTrue(decoder.hasCreated());

        feed.callback.onDisconnect();
        assertFalse(view.isStarted());
        // A disconnect releases the decoder and clears the field, so the view holds no decoder
        // between streams.
        assertFalse(decoder.hasCreated());
        assertNull(ReflectionHelpers.getField(view, "decoder"));

        // the next bytes start a new decoder
        feed.callback.onReceive(KEY_FRAME, 40);
        assertTrue(view.isStarted());
    }
}
