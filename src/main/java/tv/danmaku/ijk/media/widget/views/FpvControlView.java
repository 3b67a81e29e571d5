/*
 * Overlays record, snapshot and refresh buttons and live fps, throughput and recording-time labels
 * on a bound IjkVideoView. bindVideoView must be called before any button is pressed, because the
 * click handlers use videoView without a null check. Two self-reposting runnables run on this
 * view's handler. One redraws the recording clock every second. The other samples the player's
 * cumulative byte and packet counters once a second, shows rates, and calls reStart after five
 * consecutive zero-rate samples. Whether a record press starts or stops recording is decided by
 * the time label's visibility, and clearTask or isExit cancel the posted ticks.
 */
package tv.danmaku.ijk.media.widget.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.FileUtil;
import tv.danmaku.ijk.media.player.R;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class FpvControlView extends RelativeLayout {
    private String TAG = "Fpvs";
    TextView tvSpeed, tvFps, tvTime;
    ImageButton ivRecord;
    ImageButton ivTake;
    IjkVideoView videoView;
    RelativeLayout rlRoot;
    private MediaScannerConnection mScanner;
    ImageView ivRefresh;
    private String mRecordPath;
    /**
     * Cumulative byte count read on the previous fps tick; each tick subtracts it to get the bytes
     * received since then.
     */
    private long mReceivedBytes;
    /**
     * Uptime of the previous fps tick. It stays zero until the first tick, so that tick never
     * displays rates.
     */
    private long lastBitsMillis;
    private long mReceivedPackets;
    private long recordBeginTime;
    /**
     * Gates startShowFpsAndSpeed: while false, the fps and speed ticker is never posted.
     */
    private boolean isEnable;
    /**
     * Number of consecutive samples with zero throughput; reaching 5 triggers reStart, which sets
     * it back to 0.
     */
    private int cur = 0;
    /**
     * Elapsed time is taken modulo 3600 s, so the label wraps after an hour: 3725 s elapsed gives
     * 125 s, shown as 02:05. The red dot is drawn on even seconds and a transparent one on odd
     * seconds, and the task reposts itself every 1000 ms until it is removed.
     */
    Runnable mRecordTickTask = new Runnable() {
        @Override
        public void run() {
            long tm = (System.currentTimeMillis() - recordBeginTime) / 1000L % 3600;
            long min = tm / 60;
            long sec = tm % 60;
            tvTime.setText(String.format("%02d:%02d", min, sec));
            tvTime.setCompoundDrawablesWithIntrinsicBounds(tm % 2 == 0 ? R.drawable.red_dot : R.drawable.transparent_dot, 0, 0, 0);
            postDelayed(this, 1000);
        }

    };

    public FpvControlView(Context context) {
        super(context);
        initView();
    }

    public FpvControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FpvControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public FpvControlView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void bindVideoView(IjkVideoView ijkVideoView) {
        this.videoView = ijkVideoView;
    }

    public ImageButton getIvTake(){
        return ivTake;
    }
    public ImageButton getIvRecord(){
        return ivRecord;
    }
    /**
     * Clears the zero-throughput counter so that the stall detector counts afresh after the
     * restart.
     */
    public void reStart() {
        cur = 0 ;
        videoView.reStart();
    }

    public void setEnableRecrd(boolean enableRecrd){
        this.isEnable = enableRecrd;
    }

    private void initView() {
        inflate(getContext(), R.layout.view_fpv_control, this);
        tvFps = findViewById(R.id.tv_fps);
        tvSpeed = findViewById(R.id.tv_speed);
        ivRecord =findViewById(R.id.action_record);
        ivTake = findViewById(R.id.iv_take_picture);
        tvTime = findViewById(R.id.tv_record_time);
        rlRoot = findViewById(R.id.rl_fpv_control);
        ivRefresh =  findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "reStart()");
                videoView.reStart();
            }
        });

        // Swallow clicks on the control area
        rlRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ivTake.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doTakePicture(videoView);
            }
        });
        ivRecord.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a URI equal to the setting's primary address gets the front prefix; any
                // other URI is labelled rear. Names have one-second resolution, so two presses in
                // the same second produce the same name.
                if (videoView.getmUri().toString().equals(FpvSetting.GetInstance().getPrimaryUrl())) {
                    mRecordPath = "sn_front_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
                }else {
                    mRecordPath = "sn_rear_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
                }
                // Any exception from creating the directory or from toggling recording is caught
                // and ignored.
                File f = new File(FileUtil.getMoviePath());
                try {
                    f.mkdirs();
                    // 60 is passed to startRecord as the slice length in seconds.
                    doToggleRecord(f + "/" + mRecordPath, 60);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * A GONE time label is read as idle, so this branch starts the clock and switches the button
     * art. Otherwise it stops recording, hides the label and cancels the clock tick. Does nothing
     * when no video view is bound.
     */
    public void doToggleRecord(String path, int videoSliceSeconds) {
        if (videoView != null) {
            videoView.startRecord(path, videoSliceSeconds);
            if (tvTime.getVisibility() == GONE) {
                findViewById(R.id.tv_record_time).setVisibility(VISIBLE);
                // Wall-clock start time from which mRecordTickTask computes the elapsed display.
                recordBeginTime = System.currentTimeMillis();
                ivRecord.setBackgroundResource(R.drawable.new_videotape_click);
                post(mRecordTickTask);
            } else {
                videoView.stopRecord();
                findViewById(R.id.tv_record_time).setVisibility(GONE);
                ivRecord.setBackgroundResource(R.drawable.new_videotape_white);
                removeCallbacks(mRecordTickTask);
            }
        }
    }
    /**
     * Forces the stopped state whatever the label shows, so the next record press starts a new
     * recording.
     */
    public void isExit()
    {
        videoView.stopRecord();
        tvTime.setVisibility(GONE);
        ivRecord.setBackgroundResource(R.drawable.new_videotape_white);
        removeCallbacks(mRecordTickTask);
    }



    public void startShowFpsAndSpeed()
    {
        if (isEnable)
        {
        // Removing any pending instance before posting keeps one ticker queued, so repeated calls
        // don't double the sampling rate.
        removeCallbacks(fpsBpsTickTask);
        post(fpsBpsTickTask);
        }
    }
    public void clearTask(){
        removeCallbacks(mRecordTickTask);
        removeCallbacks(fpsBpsTickTask);
    }
    Runnable fpsBpsTickTask = new Runnable() {
        // Set on the first run and never reset, so the 900 ms blank period applies only once for
        // each view instance.
        long firstTimeStamp = 0;
        @Override
        public void run() {
            if (firstTimeStamp==0){
                firstTimeStamp = System.currentTimeMillis();
            }
            if (videoView != null && videoView instanceof IjkVideoView) {
                IjkVideoView ijkVideoView = videoView;

                long receivedBytes = ijkVideoView.getReceivedBytes();
                long receivedDelta = receivedBytes - mReceivedBytes;

                long videoCachedPackets = ijkVideoView.getVideoCachePackets();
                long videoCachedPacketsDelta = videoCachedPackets - mReceivedPackets;

                mReceivedBytes = receivedBytes;
                mReceivedPackets = videoCachedPackets;

                // Rates are shown only while the player is playing and after at least one earlier
                // tick has set lastBitsMillis.
                if(ijkVideoView.isPlaying()&&lastBitsMillis!=0){
                    long uptimeMillis = SystemClock.uptimeMillis() - lastBitsMillis;
                    // A tick less than 300 ms after the previous one leaves the labels as they
                    // are, yet its baselines were already advanced above.
                    if (uptimeMillis >= 300)
                    {
                        if (System.currentTimeMillis()-firstTimeStamp<900){
                            tvFps.setText("");
                            tvSpeed.setText("");
                        }else {
                            // The packet delta for the tick is shown as frames per second, capped
                            // at 30.
                            float fps = (float)Math.min(videoCachedPacketsDelta,30);
                            tvFps.setText(String.format("%dfps",(long)fps));
                            // Bytes per second in KiB: 51200 bytes over 1000 ms gives 51200 * 1000
                            // / 1000 / 1024 = 50.0KB/s.
                            float v = 1.0f * receivedDelta * 1000 / uptimeMillis / 1024;
                            tvSpeed.setText(String.format("%3.01fKB/s", v));

                            Log.d(TAG,"fps："+fps+";speed:"+v);
                            // Restart the stream after five consecutive ticks without data
                            if (v == 0.0f)
                                cur = cur + 1;
                            else
                                cur = 0;
                            if(cur==5) {
                                reStart();
                            }
                        }
                    }
                }else {
                    tvFps.setText("");
                    tvSpeed.setText("");
                }

                // Updated on every tick with a bound player, so the next tick measures its
                // interval from here.
                lastBitsMillis = SystemClock.uptimeMillis();
            }

            // Reposted outside the null check, so the ticker keeps running even when no video view
            // is bound.
            postDelayed(this, 1000);
        }

    };

    /**
     * A non-empty path returned by takePicture counts as success: a toast is shown and the file is
     * handed to the media scanner.
     */
    private void doTakePicture(IjkVideoView videoView) {
        final File file = new File(FileUtil.getPicturePath());
        file.mkdirs();
        final File f = new File(file,"fpvpic_" +
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        final String picname = videoView.takePicture(f.getPath());
        if (!TextUtils.isEmpty(picname)) {
            Toast.makeText(getContext(), "截图已保存", Toast.LENGTH_SHORT).show();
            // The first snapshot creates and connects the scanner, and the scan runs in the
            // connected callback; later snapshots reuse the stored connection directly.
            if (mScanner == null) {
                MediaScannerConnection scaner = new MediaScannerConnection(getContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
                    
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        
                    }
                    
                    @Override
                    public void onMediaScannerConnected() {
                        mScanner.scanFile(picname, "image/jpeg");
                    }
                });
                try {
                    scaner.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mScanner = scaner;
            } else
                mScanner.scanFile(picname, "image/jpeg");
        }
    }
}
