/*
 * A RelativeLayout that inflates a video player for the secondary camera stream, with guide
 * overlays (grid, horizontal line, cross), cancel and camera icons, and a loading panel showing
 * download speed. Playback starts from startyPlaFpv, which shows the loading panel and polls
 * received bytes every 700 ms. The info listener hides that panel when video rendering starts,
 * which also ends the polling. setFullState switches between a windowed look (icons shown, no
 * overlays) and a full look (icons hidden, stored guide mode applied) and tells the bound
 * FpvControlView to start or stop its fps and speed display. bindControlView must run before
 * setFullState, startyPlaFpv or stopPlayFpv, because they call the control view without a null
 * check.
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

public class FpvVideoControlViewSecond extends RelativeLayout {



    /**
     * Read from the settings singleton when the instance is created, before the constructor body
     * calls initView, which needs the secondary URL.
     */
    private String DEFAULT_PRIMARY_URL = FpvSetting.GetInstance().getPrimaryUrl();
    private String DEFAULT_SECONDARY_URL = FpvSetting.GetInstance().getSecondaryUrl();

    IjkVideoView fpvVideo;
    LinearLayout llProgress;
    TextView tvSpeed;
    ImageView ivCancel;
    /**
     * Camera icon; initView gives it the secondary-camera image.
     */
    ImageView ivState;

    //十字交错无人机
    ImageView ivCore;
    //单根水平无人机
    ImageView ivHor;
    //网格线
    RelativeLayout rlGridLine;


    private String TAG ="FpvD";

    //0 无 1 网格 2 水平线  3 十字型
    private int lineMode = 0;
    /**
     * Gates setShowGuideLine: overlays are drawn only while this is true.
     */
    private boolean isFullState =false;

    private FpvControlView fpvControlView;


    public  IjkVideoView getFpvVideo() {
        return fpvVideo;
    }
    public ImageView getIvCancel() {
        return ivCancel;
    }
    /**
     * Leaving full state clears every overlay but keeps lineMode, so the next entry restores the
     * same guide. Entering reapplies it; the field is assigned first so setShowGuideLine passes
     * its full-state check.
     */
    public void setFullState(boolean isFullState) {
        this.isFullState = isFullState;
        if(isFullState){

            ivCancel.setVisibility(View.GONE);
            ivState.setVisibility(View.GONE);
            setShowGuideLine(lineMode);
            fpvControlView.startShowFpsAndSpeed();
        }else {
            ivCancel.setVisibility(View.VISIBLE);
            ivState.setVisibility(View.VISIBLE);
            //先隐藏
            rlGridLine.setBackgroundResource(0);
            ivCore.setVisibility(View.GONE);
            ivHor.setVisibility(View.GONE);
            //退出全屏取消对控制板fps速度的改变
            fpvControlView.isExit();
        }
    }


    //显示水平角度
    public void showHorAngle(float angle){
        //只有单根水平无人机才显示，水平角度
        if(ivHor.getVisibility()==View.VISIBLE) {
            // Rotation is in degrees. Calls are ignored unless the horizontal line is visible,
            // which happens only in mode 2 while in full state.
            ivHor.setRotation(angle);
        }
    }


    //绑定控制板
    public void bindControlView(FpvControlView fpvControlView) {
        this.fpvControlView = fpvControlView;
    }

    /**
     * The mode is always stored but is applied only in full state. Example: mode 2 while windowed
     * is stored and nothing changes; a later setFullState(true) shows the horizontal line. Values
     * other than 0 to 3 match no case and leave the current overlays as they are.
     */
    public void setShowGuideLine(int lineMode){
        this.lineMode = lineMode;
        //如果不是全屏不显示辅助线
        if(!isFullState) {
            return;
        }
        switch (this.lineMode){
            case 0:{
                //先隐藏
                rlGridLine.setBackgroundResource(0);
                // Background resource 0 removes the grid drawable.
                ivCore.setVisibility(View.GONE);
                ivHor.setVisibility(View.GONE);
                break;
            }
            case 1:{
                //显示网格
                rlGridLine.setBackgroundResource(R.drawable.fpv_line3);
                ivHor.setVisibility(View.GONE);
                ivCore.setVisibility(View.GONE);
                break;
            }
            case 2:{
                rlGridLine.setBackgroundResource(0);
                ivHor.setVisibility(View.VISIBLE);
                ivCore.setVisibility(View.GONE);
                break;
            }
            case 3:{
                rlGridLine.setBackgroundResource(0);
                ivHor.setVisibility(View.GONE);
                ivCore.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public  boolean isFullState(){
        return isFullState;
    }

    public FpvVideoControlViewSecond(Context context) {
        super(context);
        initView();
    }

    public FpvVideoControlViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FpvVideoControlViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public FpvVideoControlViewSecond(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates the layout with this view as parent, looks up the children, and shows both icons.
     * It also sets the secondary URL on the player, and startyPlaFpv sets it again before
     * starting.
     */
    private void initView(){
        View.inflate(getContext(), R.layout.view_fpv_video02,this);
        rlGridLine = findViewById(R.id.rl_grid_line);
        ivCore = findViewById(R.id.iv_fpv_core);
        ivHor = findViewById(R.id.iv_fpv_hor);
        fpvVideo=findViewById(R.id.video);
        ivCancel = findViewById(R.id.iv_fpv1);

        ivState=findViewById(R.id.iv_fpv4);
        ivState.setVisibility(RelativeLayout.VISIBLE);
        ivCancel.setVisibility(RelativeLayout.VISIBLE);

        //副相机图标
        ivState.setBackgroundResource(R.drawable.fpv_two);

        llProgress=findViewById(R.id.progress);
        tvSpeed=findViewById(R.id.loading_speed);

        // Only logs the error; the loading panel stays visible, so speed polling keeps running.
        fpvVideo.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                Log.d(TAG, "onError2");
                return false;
            }
        });

        fpvVideo.setVideoPath(DEFAULT_SECONDARY_URL);

        // Only the video rendering start event has an effect. It hides the loading panel, and the
        // speed task then stops reposting itself. Every other event is just logged.
        fpvVideo.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                Log.d(TAG,"what:"+what);
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        Log.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                        llProgress.setVisibility(View.GONE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        Log.i(TAG, "MEDIA_INFO_AUDIO_RENDERING_START");
                        break;

                    case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                        Log.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                        break;

                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH://网络带宽
                        Log.i(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH");
                        break;

                    case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        Log.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
                        break;
                    case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        Log.i(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                        break;

                    case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        break;
                    case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        Log.i(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT");
                        break;

                }
                return false;
            }
        });
    }





    /**
     * Shows the loading panel, sets the path, starts playback and the control view's display, then
     * begins the speed polling.
     */
    public void startyPlaFpv(){
        llProgress.setVisibility(VISIBLE);
        fpvVideo.setVideoPath(DEFAULT_SECONDARY_URL);
        //开始播放
        fpvVideo.start();

        fpvControlView.startShowFpsAndSpeed();

        // A new task is created on each call with its own byte counter starting at 0, so its first
        // reading shows all bytes received so far.
        mSpeedCalcTask=new Runnable() {
            private long mReceivedBytes;
            @Override
            public void run() {
                long receivedBytes = fpvVideo.getReceivedBytes();
                long bytesDelta = receivedBytes - mReceivedBytes;
                mReceivedBytes = receivedBytes;
                // The delta since the previous run is divided by 1024 and shown with one decimal.
                // Example: 10240 then 81920 bytes gives 71680 / 1024 = "70.0KB/s".
                tvSpeed.setText(String.format("%3.01fKB/s", bytesDelta * 1.0f / 1024));
                // Reposts every 700 ms only while the loading panel is visible, so the loop ends
                // on the first run after rendering starts.
                if(llProgress.getVisibility()==VISIBLE){
                    fpvVideo.postDelayed(this,700);
                }
            }
        };
        fpvVideo.post(mSpeedCalcTask);
    }
    /**
     * Stops the player and clears the control view's task; a control view must already be bound.
     */
    public void stopPlayFpv(){
        fpvVideo.stopPlayback();
        fpvControlView.clearTask();
    }

    private Runnable mSpeedCalcTask;


    /**
     * Holds the last flip requested through showAnimation, which rotates the video view by 180
     * degrees or back over 1000 ms. fillAfter keeps the final transform, so a flipped view stays
     * upside down after the animation.
     */
    private boolean fpvRotate;
    //翻转相机逻辑
    public void showAnimation(boolean fpvRotate) {
        //记录翻转状态
        this.fpvRotate = fpvRotate;

        //获取中心点的坐标
        float pivotX = fpvVideo.getWidth() / 2f;
        // The pivot is the centre of the view's current size, for example (960, 540) for
        // 1920x1080. Before layout the size is 0, so the rotation would turn around the top-left
        // corner.
        float pivotY = fpvVideo.getHeight() / 2f;

        //生成旋转的动画
        RotateAnimation animation;
        //绕中心点旋转180度或转回
        if (fpvRotate) {
            // true turns 0 to 180 degrees and false turns 180 back to 0, so each call assumes the
            // view starts from the opposite state.
            animation = new RotateAnimation(0, 180, pivotX, pivotY);

        } else {
            animation = new RotateAnimation(180, 0, pivotX, pivotY);
        }


        //设置动画的执行时间
        animation.setDuration(1000);
        //动画旋转完毕后，停止在当前位置
        animation.setFillAfter(true);
        //执行动画
        fpvVideo.startAnimation(animation);
    }
}
