/*
 * Plays camera video inside a container view. It can show one source, either H264 byte frames
 * decoded onto a TextureView or an RTSP stream drawn by RtspClient, or two RTSP streams with one
 * visible at a time. Setup runs in two steps: setVideoFeed, setUrl or setDoubleVideoFeed first
 * builds the render views, then start or DoubeFpvRtspstart connects the clients to them. H264 data
 * instead flows through a feed callback that creates the decoder on first use. FpvSwitch chooses
 * which RTSP view is attached, and disconnect releases the clients and decoder and blanks the H264
 * surface.
 */
package com.nortetor.open.ui;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.gallalio.android.OpenH264.Decoder;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.IVideoFeeder;
import com.nortetor.open.ui.widget.rtspclient.RtspClient;
import com.nortetor.open.ui.widget.rtspclient.renderview.VideoTextureView;

public class VideoFeedView extends RelativeLayout {
    private static final String TAG = "FPV_VideoFeedView";

    /**
     * Exists only between the first H264 frame and the next disconnect, and its presence alone
     * makes isStarted return true.
     */
    private Decoder decoder;
    TextView tvCameraTip;
    FrameLayout videoContainer;
    View viewReferenceLine;
    TextureView h264VideoView;
    VideoTextureView rtspVideoView;
    VideoTextureView rtspVideoView02;
    IVideoFeeder.IVideoFeed videoFeed;
    IVideoFeeder.IVideoFeed videoFeed02;
    private boolean showRefLine =false;
    /**
     * First RTSP client, shut down and replaced on each start and cleared by disconnect.
     */
    RtspClient mRtspClient;
    /**
     * Set only by DoubeFpvRtspstart, for the second view.
     */
    RtspClient mRtspClient02;
    /**
     * Read when each RtspClient is built, so changing it affects only clients created afterwards.
     */
    int decoderType ;
    /**
     * Surface over the H264 view's texture; the frame callback rebuilds it whenever it is null.
     */
    private Surface mPreviewSurface;

    ImageView ivControl1;
    ImageView ivControl2;
    ImageView ivControl3;
    ImageView ivControl4;
    /**
     * Records the last FpvSwitch argument; 0 selects the first stream and anything else the
     * second.
     */
    private int fpvId;
    public int getFpvId() {
        return fpvId;
    }
    public ImageView getIvControl1() {
        return ivControl1;
    }
    public int cameraId;
    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public ImageView getIvControl2() {
        return ivControl2;
    }

    public ImageView getIvControl3() {
        return ivControl3;
    }

    public ImageView getIvControl4() {
        return ivControl4;
    }

    public VideoFeedView(Context context) {
        super(context);
        init();
    }


    public VideoFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    /**
     * Every constructor runs this, so the container, reference line and control images are found
     * before any other method uses them.
     */
    private void init() {
        inflate(getContext(), R.layout.view_camera_main, this);

        tvCameraTip = (TextView) findViewById(R.id.tv_camera_tip);
        videoContainer = (FrameLayout)findViewById(R.id.fl_video_container);
        viewReferenceLine = findViewById(R.id.view_reference_line);

        ivControl1 = (ImageView) findViewById(R.id.iv_fpv1);
        ivControl2 = (ImageView) findViewById(R.id.iv_fpv2);
        ivControl3 = (ImageView) findViewById(R.id.iv_fpv3);
        ivControl4 = (ImageView) findViewById(R.id.iv_fpv4);
        tvCameraTip.setVisibility(View.GONE);
    }

    public void setShowRefLine(boolean showRefLine) {
        this.showRefLine = showRefLine;

        if (showRefLine) {
            viewReferenceLine.setVisibility(VISIBLE);
        } else {
            viewReferenceLine.setVisibility(GONE);
        }
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    /**
     * Requires a non-null feed. H264 and RTSP types get their view built, while other types leave
     * the container unchanged. An RTSP feed still needs start to connect.
     */
    public void setVideoFeed(IVideoFeeder.IVideoFeed videoFeed) {
        this.videoFeed = videoFeed;

        if (videoFeed.getFeedType() == IVideoFeeder.FeedType.H264) {
            setH264VideoView();
        } else if (videoFeed.getFeedType() == IVideoFeeder.FeedType.RTSP) {
            setRTSPPlayer();
        }
    }

    /**
     * Takes the primary and secondary feeds from the SDK and prepares both views; call this before
     * DoubeFpvRtspstart and FpvSwitch, which both depend on those views and on the primary feed.
     */
    public void setDoubleVideoFeed() {

        videoFeed = TXGSDK.getInstance().getPlatformHandler().getCameraDelegate().getVideoFeeder().getPrimaryVideoFeed();
        videoFeed02 = TXGSDK.getInstance().getPlatformHandler().getCameraDelegate().getVideoFeeder().getSecondaryVideoFeed();
        this.videoFeed = videoFeed;
        this.videoFeed02 = videoFeed02;

        setDoubleRTSPPlayer();
    }
    /**
     * Consulted by start only while videoFeed is null.
     */
    private String url = null;

    /**
     * Rebuilds the RTSP view for the new URL; nothing connects until start is called.
     */
    public void setUrl(String url) {
        this.url = url;
        setRTSPPlayer();
    }


    /**
     * Reused on later H264 feeds so that each one feeds the same decoder and view.
     */
    private IVideoFeeder.IVideoDataCallback h264Callback;

    private void setH264VideoView(){
        // Only the first call builds the view and its data callback; each feed set gets the
        // callback, so the view shows the feed it was switched to.
        if (h264VideoView != null) {
            videoFeed.setCallback(h264Callback);
            videoContainer.removeAllViews();
            videoContainer.addView(h264VideoView, new FrameLayout.LayoutParams(-1, -1));
            return;
        }

        // The texture listener is registered before the view is added, so surface destruction is
        // always observed.
        h264VideoView = new TextureView(getContext());
        h264VideoView.setSurfaceTextureListener(mSurfaceTextureListener);
        videoFeed.setCallback(h264Callback = new IVideoFeeder.IVideoDataCallback() {
            // Called with each incoming frame. Setup repeats while the decoder is not yet created
            // or no surface exists, so an early frame, or one after the texture was destroyed,
            // retries the setup. Exceptions are caught and printed, so one bad frame does not
            // interrupt the feed.
            @Override
            public void onReceive(byte[] bytes, long timestamp) {

                try {
                    if (decoder == null){
                        decoder = new Decoder();
                    }
                    if (!decoder.hasCreated() || mPreviewSurface == null){
                        // The texture stays null until the view is attached and ready, and until
                        // then no surface is made.
                        SurfaceTexture surfaceTexture = h264VideoView.getSurfaceTexture();
                        if (surfaceTexture != null) {
                            mPreviewSurface = new Surface(surfaceTexture);
                        }

                        decoder.create(mPreviewSurface);
                    }
                    // The full array is passed together with its length as the byte count.
                    decoder.decode(bytes, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnected() {
            }

            // The feed's disconnect triggers a full teardown of both RTSP clients and the decoder.
            @Override
            public void onDisconnect() {
                disconnect();
            }
        });

        videoContainer.removeAllViews();
        videoContainer.addView(h264VideoView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Replaces the view on every call; a client started before this still points at the old,
     * detached view until start builds a new client.
     */
    private void setRTSPPlayer(){
        rtspVideoView = new VideoTextureView(getContext());
        // 1280 by 720 gives the view a 16:9 ratio, and the layout params center it in the
        // container.
        rtspVideoView.setAspectRatio(1280, 720);
        videoContainer.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        videoContainer.addView(rtspVideoView, lp);

    }

    /**
     * Both views exist from here on, so FpvSwitch only has to reattach one of them.
     */
    private void setDoubleRTSPPlayer(){
        rtspVideoView = new VideoTextureView(getContext());
        rtspVideoView.setAspectRatio(1280, 720);
        rtspVideoView02 = new VideoTextureView(getContext());
        rtspVideoView02.setAspectRatio(1280, 720);
        videoContainer.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        //双路一开始用播放第一个视频
        videoContainer.addView(rtspVideoView, lp);

    }

    /**
     * Depends on both views from setDoubleRTSPPlayer. Since a view may have only one parent, the
     * container is cleared before the chosen view is added. With 0 the first stream shows, and
     * with 2 or any other non-zero value the second. No client is stopped or restarted.
     */
    public void FpvSwitch(int fpvId) {
        this.fpvId = fpvId;
        if (fpvId == 0) {
            videoContainer.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.gravity = Gravity.CENTER;
            videoContainer.addView(rtspVideoView, lp);
        } else {
            videoContainer.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.gravity = Gravity.CENTER;
            videoContainer.addView(rtspVideoView02, lp);
        }
    }

    /**
     * True if the first RTSP client says it is started, or once a decoder has been created by an
     * H264 frame; the second client is ignored.
     */
    public boolean isStarted(){
        return (mRtspClient != null && mRtspClient.isStarted()) || decoder != null;
    }

    /**
     * A set feed wins over the URL. An H264 feed needs no action here, since its frames come
     * through the callback. The new client draws into rtspVideoView, so a setter must have built
     * that view first.
     */
    public void start(){

        XLog.Log.d(TAG, "start connect");
        if (videoFeed != null) {
            if (videoFeed.getFeedType() == IVideoFeeder.FeedType.RTSP){

                if (mRtspClient != null) {

                    mRtspClient.shutdown();
                }

                String videoSource = videoFeed.getVideoSource();

                // At least two entries are needed; the first two are passed to the client with the
                // source.
                String[] authorInfo = videoFeed.getAuthorInfo();
                mRtspClient = new RtspClient(videoSource,authorInfo[0],authorInfo[1]);
                mRtspClient.setTextureView(rtspVideoView);
                mRtspClient.setDecoderType(decoderType);
                mRtspClient.start(true, 1000);
            }
        } else if(!TextUtils.isEmpty(url)){
            String url = this.url;
            if (mRtspClient != null) {

                mRtspClient.shutdown();
            }
            mRtspClient = new RtspClient(url);

            mRtspClient.setTextureView(rtspVideoView);
            mRtspClient.setDecoderType(decoderType);
            mRtspClient.start(true,1000);
        }
    }
    /**
     * Connects both streams of the two-stream mode at fixed addresses with the primary feed's
     * credentials. Existing clients are shut down first and then overwritten. Each client keeps
     * its own view, so FpvSwitch can change views without a reconnect.
     */
    public void DoubeFpvRtspstart(){
        // Read before any shutdown, so a null feed or a short credential array fails here before
        // the running clients are stopped.
        String[] authorInfo = videoFeed.getAuthorInfo();
        if (mRtspClient != null) {
            mRtspClient.shutdown();
        }
        if (mRtspClient02 != null) {
            mRtspClient02.shutdown();
        }
        mRtspClient = new RtspClient("rtsp://192.168.0.10:8554/H264Video",authorInfo[0],authorInfo[1]);
        mRtspClient.setTextureView(rtspVideoView);
        mRtspClient.setDecoderType(decoderType);
        mRtspClient.start(true, 1500);

        String[] authorInfo1 = videoFeed.getAuthorInfo();
        mRtspClient02= new RtspClient("rtsp://192.168.0.10:8554/H264Video1",authorInfo1[0],authorInfo1[1]);
        mRtspClient02.setTextureView(rtspVideoView02);
        mRtspClient02.setDecoderType(decoderType);
        mRtspClient02.start(true, 1500);
    }

    /**
     * Clients and decoder are nulled once released, so repeated calls stop nothing new and only
     * repaint the surface.
     */
    public void disconnect(){
        XLog.Log.d(TAG, "disconnect");
       if (mRtspClient != null) {
            mRtspClient.shutdown();
            mRtspClient = null;
        }
        //双路2
        if (mRtspClient02 != null) {

            mRtspClient02.shutdown();
            mRtspClient02 = null;
        }

        if (decoder != null){
            decoder.destroy();
            decoder = null;
        }
        clearH264VideoView();
    }

    /**
     * Returns early until a preview surface exists. The whole surface is locked and filled with
     * black; the canvas is posted only if the lock succeeded, and failures are logged, not thrown.
     */
    public void clearH264VideoView(){
        if (mPreviewSurface == null) return;

        Canvas canvas = null;
        try {
            canvas = mPreviewSurface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
        }catch (Exception e){
            e.printStackTrace();
            XLog.Log.d("decoder", "clear video error e:" + e.getMessage());
        }finally {
            if (canvas != null) {
                try {
                    mPreviewSurface.unlockCanvasAndPost(canvas);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // release the preview surface, if any
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
            // Returning true hands the SurfaceTexture back to the TextureView for release; the
            // nulled surface makes the next frame rebuild it.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };
}
