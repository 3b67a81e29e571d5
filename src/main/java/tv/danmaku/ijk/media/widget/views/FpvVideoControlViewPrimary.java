/*
 * Wraps an IjkVideoView with camera switching, a loading panel, guide-line overlays and a horizon
 * indicator, choosing between a primary and a secondary stream address read from FpvSetting.
 * Callers pick a stream with cameraSwtich and then call startyPlayFpv. That method starts
 * playback, shows the loading panel, starts the bound FpvControlView's rate ticker and posts a
 * loading-speed sampler. stopPlayFpv stops playback and clears the control view's ticks.
 * bindControlView must come before startyPlayFpv, stopPlayFpv or setFullState(false), which call
 * the control view without a check. Entering full screen hides the switch buttons and reapplies
 * the stored guide-line mode; leaving it clears the overlays and stops recording.
 */
package tv.danmaku.ijk.media.widget.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.R;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class FpvVideoControlViewPrimary extends RelativeLayout {
    IjkVideoView fpvVideo;
    ImageView ivOPen, ivState, ivSwitch, ivCore, ivHor;
    LinearLayout llProgress;
    /**
     * Camera 0 plays this URL. FpvControlView labels recordings "front" only for the setting's
     * primary address, so the two must stay identical.
     */
    public String DEFAULT_PRIMARY_URL = FpvSetting.GetInstance().getPrimaryUrl();
    /**
     * Camera 1 address, copied once when the view is constructed; later changes to the setting do
     * not reach this field.
     */
    public String DEFAULT_SECONDARY_URL = FpvSetting.GetInstance().getSecondaryUrl();
    /**
     * 0 selects the primary stream and 1 the secondary. It starts at 0, but no path is set until
     * cameraSwtich runs.
     */
    private int camId;
    TextView tvSpeed;
    private FpvControlView fpvControlView;
    RelativeLayout rlRoot;
    RelativeLayout rlGridLine;
    private boolean isFullState;
    private String TAG = "FpvD";
    /**
     * Rotation direction, stored only while camera 1 is active; the switch handler animates only
     * when it is true.
     */
    private boolean fpvRotate;
    private Runnable mSpeedCalcTask;
    /**
     * Guide-line mode, remembered even outside full screen so that entering full screen can
     * reapply it.
     */
    private int lineMode = 0;
    private long lastClickTime = 0;
    public FpvVideoControlViewPrimary(Context context) {
        super(context);
        initView();
    }

    public FpvVideoControlViewPrimary(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FpvVideoControlViewPrimary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public FpvVideoControlViewPrimary(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public IjkVideoView getFpvVideo() {
        return fpvVideo;
    }

    public ImageView getIvSwitch() {
        return ivSwitch;
    }

    public int getCamId() {
        return camId;
    }

    /**
     * Rotates the horizon image only while it is visible, which happens only in full screen with
     * guide-line mode 2.
     */
    public void showHorAngle(float pitch) {
        if (ivHor.getVisibility()==View.VISIBLE){
        ivHor.setRotation(pitch);}
    }

    public void setFullState(boolean fullState) {
        isFullState = fullState;
        if (isFullState) {
            ivSwitch.setVisibility(GONE);
            ivOPen.setVisibility(GONE);
            ivState.setVisibility(GONE);
            setShowGuideLine(lineMode);
        } else {
            ivSwitch.setVisibility(VISIBLE);
            ivOPen.setVisibility(VISIBLE);
            ivState.setVisibility(VISIBLE);
            rlGridLine.setBackgroundResource(0);
            ivCore.setVisibility(GONE);
            ivHor.setVisibility(GONE);
            // Leaving full screen also stops any recording and its clock through the bound control
            // view.
            fpvControlView.isExit();
        }
    }

    public void bindControlView(FpvControlView fpvControlView) {
        this.fpvControlView = fpvControlView;

    }
    public ImageView getIvOPen(){
        return ivOPen;
    }

    public boolean isPlayFpv(){
        return fpvVideo.isPlaying();
    }
    public boolean isFullState() {
        return isFullState;
    }

    private void initView() {
        inflate(getContext(), R.layout.view_fpv_video, this);
        rlRoot = findViewById(R.id.rl_root);
        rlGridLine = findViewById(R.id.rl_grid_line);
        ivCore = findViewById(R.id.iv_fpv_core);
        ivHor = findViewById(R.id.iv_fpv_hor);
        fpvVideo = findViewById(R.id.video);
        ivOPen = findViewById(R.id.iv_fpv2);
        ivSwitch = findViewById(R.id.iv_fpv1);
        ivState = findViewById(R.id.iv_fpv4);
        llProgress = findViewById(R.id.progress);
        tvSpeed = findViewById(R.id.loading_speed);
        ivState.setVisibility(VISIBLE);
        ivSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press within 4 s of the previous press is ignored. When fpvRotate is set, the
                // rotation runs 0→180 on the way to camera 1 and 180→0 on the way back to camera
                // 0.
                if(isFastClick(4000))
                return;
                if (camId == 0) {
                    cameraSwtich(1);
                    if (fpvRotate)
                        showAnimation(true);
                    startyPlayFpv();
                } else {
                    cameraSwtich(0);
                    if (fpvRotate)
                        showAnimation(false);
                    startyPlayFpv();
                }
            }
        });
        fpvVideo.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.d(TAG, "onError");
                return false;
            }
        });
        fpvVideo.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        Log.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                        // The first rendered frame hides the loading panel, which also stops
                        // mSpeedCalcTask from reposting.
                        llProgress.setVisibility(GONE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                        Log.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        Log.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START");
                        break;
                    case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        Log.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        Log.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        Log.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only ids 0 and 1 change the path and icons; any other id still overwrites camId. Camera 1
     * hides the open button, and camera 0 shows both buttons again.
     */
    public void cameraSwtich(int id) {
        camId = id;
        if (camId == 0) {
            fpvVideo.setVideoPath(DEFAULT_PRIMARY_URL);
            ivState.setBackgroundResource(R.drawable.fpv_one);
            ivSwitch.setVisibility(VISIBLE);
            ivOPen.setVisibility(VISIBLE);
        } else if (camId == 1) {
            fpvVideo.setVideoPath(DEFAULT_SECONDARY_URL);
            ivState.setBackgroundResource(R.drawable.fpv_two);
            ivOPen.setVisibility(GONE);

        }
    }

    /**
     * The mode is stored before the full-screen check, so a call made outside full screen takes
     * effect on the next setFullState(true). Mode 0 clears the overlays, 1 shows the grid
     * background, 2 the horizon image and 3 the centre image; any other value leaves the overlays
     * unchanged.
     */
    public void setShowGuideLine(int pos) {
        lineMode = pos;
        if (!isFullState)
            return;
        switch (pos) {
            case 0:
                rlGridLine.setBackgroundResource(0);
                ivCore.setVisibility(GONE);
                ivHor.setVisibility(GONE);
                break;
            case 1:
                rlGridLine.setBackgroundResource(R.drawable.fpv_line3);
                ivHor.setVisibility(GONE);
                ivCore.setVisibility(GONE);
                break;
            case 2:
                rlGridLine.setBackgroundResource(0);
                ivHor.setVisibility(VISIBLE);
                ivCore.setVisibility(GONE);
                break;
            case 3:
                rlGridLine.setBackgroundResource(0);
                ivHor.setVisibility(GONE);
                ivCore.setVisibility(VISIBLE);
                break;
        }
    }

    public void startyPlayFpv() {
        llProgress.setVisibility(VISIBLE);
        fpvVideo.start();
        fpvControlView.startShowFpsAndSpeed();
        // Each call creates a fresh sampler whose baseline starts at 0, so its first reading is
        // the stream's whole cumulative byte count.
        mSpeedCalcTask = new Runnable() {
            private long mReceivedBytes;

            @Override
            public void run() {
                long receivedBytes = fpvVideo.getReceivedBytes();
                long receivedDelta = receivedBytes - mReceivedBytes;
                mReceivedBytes = receivedBytes;
                // Bytes per 700 ms interval divided by 1024, not scaled to a second: 71680 bytes
                // in one interval shows 70.0KB/s.
                tvSpeed.setText(String.format("%3.01fKB/s", 1.0f * receivedDelta / 1024));
                // Repeats only while the loading panel is visible, so sampling stops once the
                // first frame renders.
                if (llProgress.getVisibility() == VISIBLE)
                    fpvVideo.postDelayed(this, 700);
            }
        };
        fpvVideo.post(mSpeedCalcTask);
    }

    public void stopPlayFpv() {
        fpvVideo.stopPlayback();
        fpvControlView.clearTask();
    }

    /**
     * Returns true when this call is within mis ms of the previous call. lastClickTime is updated
     * even on a rejected call: with 4000, calls at 0 s, 3.5 s and 7 s give false, true, true,
     * because each gap is measured from the call just before it.
     */
    public boolean isFastClick(int mis) {
        boolean flag =false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) <= mis) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    public void showAnimation(boolean fpvRotate) {
        // The direction is stored only while camera 1 is active, so animations run while on camera
        // 0 never change fpvRotate.
        if (camId == 1) {
            this.fpvRotate = fpvRotate;
        }
        // 创建旋转动画，围绕视频中心旋转180度
        float centerX = fpvVideo.getWidth() / 2.0f;
        // The pivot is taken from the player's current size, so on a view that has not been laid
        // out (size 0) it falls at the top-left corner.
        float centerY = fpvVideo.getHeight() / 2.0f;

        RotateAnimation rotateAnimation;
        if (fpvRotate) {
            rotateAnimation = new RotateAnimation(0f, 180f, centerX, centerY);
        } else {
            rotateAnimation = new RotateAnimation(180f, 0f, centerX, centerY);
        }

        rotateAnimation.setDuration(1000); // 设置动画时长为1秒
        rotateAnimation.setFillAfter(true); // 动画结束后保持最终状态

        fpvVideo.startAnimation(rotateAnimation); // 启动动画
    }
}
