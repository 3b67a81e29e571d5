/*
 * Shows a camera feed in one shared container, either by decoding raw H.264 frames onto a
 * TextureView or by playing an RTSP or other URL stream through ExoPlayer in a PlayerView.
 * setVideoFeed or setUrl picks which view fills the container. start then builds the player for
 * the RTSP or URL case. H.264 frames are pushed in by the feed's callback and decoded as they
 * arrive. The decoder and preview surface are made lazily on the first frame, and disconnect or
 * the texture's destruction tears them down. setVideoFeed or setUrl must come before start,
 * because prepare binds the player to rtspVideoView, which only setRTSPPlayer creates.
 */
package com.nortetor.open.ui.widget.rtspclient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.rtsp.RtspDefaultClient;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.gallalio.android.OpenH264.Decoder;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.ui.R;

import java.io.IOException;

public class VideoFeedViewBackup extends RelativeLayout {

    TextureView h264VideoView;
    PlayerView rtspVideoView;
    TextView tvCameraTip;
    FrameLayout videoContainer;
    /**
     * Feed whose type picks the view. While it is null, start falls back to url.
     */
    IVideoFeeder.IVideoFeed videoFeed;
    private SimpleExoPlayer exoPlayer;
    private DefaultHttpDataSourceFactory dataSourceFactory;
    /**
     * Used by start only when no feed is set.
     */
    private String url = null;

    public VideoFeedViewBackup(Context context) {
        super(context);
        init();
    }

    public VideoFeedViewBackup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoFeedViewBackup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        // Inflating with this as root attaches the layout to this view, so the container and tip
        // are found inside it.
        inflate(getContext(), R.layout.view_camera_main, this);
        tvCameraTip = findViewById(R.id.tv_camera_tip);
        videoContainer = findViewById(R.id.fl_video_container);

        tvCameraTip.setVisibility(View.GONE);
    }

    /**
     * A null feed throws NullPointerException at getFeedType. A type other than H264 or RTSP keeps
     * the feed but leaves the container as it was.
     */
    public void setVideoFeed(IVideoFeeder.IVideoFeed videoFeed) {
        this.videoFeed = videoFeed;
        if(videoFeed.getFeedType() == IVideoFeeder.FeedType.H264) {
            setH264VideoView();
        } else if(videoFeed.getFeedType() == IVideoFeeder.FeedType.RTSP) {
            setRTSPPlayer();
        }
    }

    /**
     * Only swaps in a fresh player view. Playback waits for start.
     */
    public void setUrl(String url) {
        this.url = url;
        setRTSPPlayer();
    }

    /**
     * Only the first call builds the texture view. Every call registers the data callback on the
     * current feed and puts the view back in the container.
     */
    private void setH264VideoView() {
        if(h264VideoView == null) {
            h264VideoView = new TextureView(getContext());
            h264VideoView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
        videoFeed.setCallback(new IVideoFeeder.IVideoDataCallback() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onReceive(byte[] data, long len) {
                try {
                    // The decoder is built on the first frame. It is rebuilt when it reports not
                    // created or when the surface was cleared, for example after
                    // onSurfaceTextureDestroyed, so the surface is remade from the current
                    // texture.
                    if(decoder == null) {
                        decoder = new Decoder();
                    }
                    if (!decoder.hasCreated() || mPreviewSurface == null) {
                        SurfaceTexture surfaceTexture = h264VideoView.getSurfaceTexture();
                        if(surfaceTexture != null) {
                            mPreviewSurface = new Surface(surfaceTexture);
                        }
                        decoder.create(mPreviewSurface);
                    }
                    decoder.decode(data, data.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnect() {
                // A disconnect from the feed tears down both the player and the decoder through
                // the public disconnect.
                disconnect();
            }
        });

        // Clearing first keeps exactly one video view in the container when switching between the
        // H.264 and player views.
        videoContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainer.addView(h264VideoView, layoutParams);
    }

    private void setRTSPPlayer() {
        // Each call inflates a new PlayerView, so any earlier view and its binding to a player are
        // dropped. With fixed-width resizing, the height follows the video's aspect ratio.
        rtspVideoView = (PlayerView) View.inflate(getContext(), R.layout.view_exoplayer, null);
        rtspVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        rtspVideoView.setUseController(false);
        videoContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        videoContainer.addView(rtspVideoView, layoutParams);
    }

    public boolean isStarted() {
        // True once a player or decoder exists, for example after the first H.264 frame even if
        // start was never called.
        return exoPlayer != null || decoder != null;
    }

    public void start() {
        // The feed takes priority over setUrl. For example, with an H264 feed and a URL set, url
        // stays empty and nothing is started.
        String url = "";
        if(videoFeed != null) {
            if(videoFeed.getFeedType() == IVideoFeeder.FeedType.RTSP) {
                url = videoFeed.getVideoSource();
            }
        } else if(!TextUtils.isEmpty(this.url)){
            url = this.url;
        }

        if(!TextUtils.isEmpty(url)) {
            // The old player is released before prepare builds its replacement.
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            prepare(url);
        }
    }

    /**
     * Last source built by prepare. It is replaced on every call.
     */
    MediaSource source = null;
    private void prepare(String rtspUri) {
        Uri uri = Uri.parse(rtspUri);
        // RTSP URIs get a live RtspMediaSource. Any other URI is read through an extractor over
        // the HTTP data source.
        if (Util.isRtspUri(uri)) {
            source = new RtspMediaSource.Factory(
                    RtspDefaultClient.factory().setFlags(2).setNatMethod(1)
            ).setIsLive(true).createMediaSource(uri, new Handler(), new DefaultMediaSourceEventListener() {
                @Override
                public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                    super.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
                    Log.d("MediaSource", "load err");
                    // Rebuild the player and retry the stream
                    exoPlayer.release();
                    prepare(rtspUri);
                }
            });
        } else {
            // The factory is made lazily here and reused by later non-RTSP prepares.
            if (dataSourceFactory == null) {
                dataSourceFactory = new DefaultHttpDataSourceFactory("Example-FPV");
            }
            source = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());
        // Buffers are kept small: 500 ms minimum, 1000 ms maximum, 100 ms of media before playback
        // starts, and 120 ms after a rebuffer.
        LoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(500, 1000, 100, 120).createDefaultLoadControl();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), renderersFactory, trackSelector, loadControl);
        // Playback begins as soon as the source is ready, with no separate play call.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
        // Bind the player to the view.
        rtspVideoView.setPlayer(exoPlayer);
        dataSourceFactory = new DefaultHttpDataSourceFactory("Example-FPV");

        //Prepare the player with the source
        exoPlayer.prepare(source);
    }

    private Decoder decoder;

    /**
     * Releasing and nulling the player makes isStarted false, and destroying the decoder makes the
     * next frame build a new one. The preview surface is kept and only painted black.
     */
    public void disconnect() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        XLog.Log.d("decoder", "disconnect");
        if (this.decoder != null) {
            this.decoder.destroy();
            this.decoder = null;
        }
        clearH264VideoView();
    }

    /**
     * Built from h264VideoView's texture in onReceive and released in onSurfaceTextureDestroyed.
     */
    private Surface mPreviewSurface;

    /**
     * 清空显示的 视频
     */
    public void clearH264VideoView() {
        // No surface exists before the first H.264 frame, so there is nothing to clear.
        if (mPreviewSurface == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = mPreviewSurface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.Log.d("decoder", "clear video error e:" + e.getMessage());

        } finally {
            // Posting is only done when lockCanvas returned a canvas, because unlocking needs a
            // locked canvas.
            if (canvas != null) {
                try {
                    mPreviewSurface.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only destruction is handled. Surface creation is left to onReceive.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Nulling makes the next frame rebuild the surface from whatever texture then exists.
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };
}
