/*
 * Shows a camera feed in one shared container, either by decoding raw H.264 frames onto a
 * TextureView or by streaming RTSP through an RtspClient that renders into a VideoTextureView.
 * setVideoFeed or setUrl picks the view. start then replaces the RtspClient, while H.264 frames
 * come in through the feed's callback. The decoder and preview surface are made lazily on the
 * first frame and torn down by disconnect or the texture's destruction. setVideoFeed or setUrl
 * must come before start, because the client is handed rtspVideoView, which only setRTSPPlayer
 * creates.
 */
package com.nortetor.open.ui.widget.rtspclient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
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
import com.gallalio.android.OpenH264.Decoder;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.ui.R;
import com.nortetor.open.ui.widget.rtspclient.renderview.VideoTextureView;

public class VideoFeedViewOld extends RelativeLayout {

    TextureView h264VideoView;
    /**
     * Made by setRTSPPlayer and handed to each new RtspClient in start.
     */
    VideoTextureView rtspVideoView;
    TextView tvCameraTip;
    FrameLayout videoContainer;
    IVideoFeeder.IVideoFeed videoFeed;

    /**
     * Used by start only when no feed is set.
     */
    private String url = null;

    public VideoFeedViewOld(Context context) {
        super(context);
        init();
    }

    public VideoFeedViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoFeedViewOld(Context context, AttributeSet attrs, int defStyleAttr) {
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
        inflate(getContext(), R.layout.view_camera_main, this);
        tvCameraTip = findViewById(R.id.tv_camera_tip);
        videoContainer = findViewById(R.id.fl_video_container);

        tvCameraTip.setVisibility(View.GONE);
    }

    /**
     * A null feed throws NullPointerException at getFeedType. A type other than H264 or RTSP keeps
     * the feed but leaves the container unchanged.
     */
    public void setVideoFeed(IVideoFeeder.IVideoFeed videoFeed) {
        this.videoFeed = videoFeed;
        if(videoFeed.getFeedType() == IVideoFeeder.FeedType.H264) {
            setH264VideoView();
        } else if(videoFeed.getFeedType() == IVideoFeeder.FeedType.RTSP) {
            setRTSPPlayer();
        }
    }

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
                    // The decoder is built on the first frame. It is rebuilt, along with a surface
                    // from the current texture, when it reports not created or the surface was
                    // cleared.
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
                disconnect();
            }
        });

        // Clearing first keeps exactly one video view in the container.
        videoContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoContainer.addView(h264VideoView, layoutParams);
    }

    private void setRTSPPlayer() {
        // Each call makes a new view, so a running client keeps rendering to the old, detached one
        // until start hands it this one.
        rtspVideoView = new VideoTextureView(getContext());
        // 1280 by 720 fixes a 16:9 ratio for the view.
        rtspVideoView.setAspectRatio(1280, 720);

        videoContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        videoContainer.addView(rtspVideoView, layoutParams);
    }

    public boolean isStarted() {
        // Depends on the client's own started state as well as its presence, because disconnect
        // shuts the client down without nulling it.
        return (mRtspClient!= null && mRtspClient.isStarted()) || (decoder != null);
    }

    public void start() {
        // The feed takes priority over setUrl. An H264 feed starts nothing here, since its frames
        // arrive through the callback.
        if(videoFeed != null) {
            if(videoFeed.getFeedType() == IVideoFeeder.FeedType.RTSP) {
                if(mRtspClient != null) {
                    mRtspClient.shutdown();
                }
                String url = videoFeed.getVideoSource();
                // getAuthorInfo must return at least two entries, or indexing throws
                // ArrayIndexOutOfBoundsException.
                String[] authorInfo = videoFeed.getAuthorInfo();
                mRtspClient = new RtspClient(url, authorInfo[0], authorInfo[1]);
                /**
                 * 连接视频源
                 */
                mRtspClient.setTextureView(rtspVideoView);
                mRtspClient.start(true, 10_000);
            }
        } else if(!TextUtils.isEmpty(this.url)){
            String url = this.url;
            if(mRtspClient != null) {
                mRtspClient.shutdown();
            }
            // A URL from setUrl is opened without the two author values.
            mRtspClient = new RtspClient(url);
            /**
             * 连接视频源
             */
            mRtspClient.setTextureView(rtspVideoView);
            mRtspClient.start(true, 10_000);
        }
    }

    RtspClient mRtspClient;
    private Decoder decoder;

    /**
     * Decoder state is reset so the next frame builds a new one. The preview surface is kept and
     * painted black.
     */
    public void disconnect() {
        if (mRtspClient != null) {
            mRtspClient.shutdown();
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
            // Posting is only done when lockCanvas succeeded.
            if (canvas != null) {
                try {
                    mPreviewSurface.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Nulling makes the next frame rebuild the surface. Returning true lets the
            // TextureView release the SurfaceTexture.
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };


}
