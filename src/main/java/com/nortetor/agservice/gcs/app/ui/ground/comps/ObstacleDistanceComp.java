/*
 * Hidden overlay panel for choosing a distance in 0.1 steps. Input comes from a seek bar,
 * minus/plus buttons that step on click and repeat on long press, and previous/next buttons. Seek
 * bar progress p maps to distance (p + 20) / 10, so progress 0..30 gives 2.0..5.0, and every
 * change updates the label and the distance field. Next and previous hide the panel, call the
 * ObstacleDistanceListener and post a SettingProgressEvent with step 4 or 2 on EventBus. Those two
 * handlers call the listener without a null check, so setObstacleDistanceListener must be called
 * before the buttons are tapped.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.util.VTransToggle;

import java.text.DecimalFormat;

import org.simple.eventbus.EventBus;

public class ObstacleDistanceComp extends FrameLayout implements BaseCompInterface {

    /**
     * Offsets that only accumulate through changePositionXInfo and changePositionYInfo; show()
     * sets both back to 0.
     */
    float positionX = 0f;
    float positionY = 0f;

    /**
     * Holds 0.5 only until the first progress change; after that it is always 2.0..5.0.
     */
    float distance = 0.5f;

    /**
     * onPer fires from the previous button and onNext from the next button, which passes the
     * current distance. onSeekBarChange fires on programmatic progress changes and when a drag
     * ends.
     */
    public interface ObstacleDistanceListener {
        void onPer();
        void onNext(float distance);
        void onCancel();
        void onSeekBarChange(float distance);
    }

    @BindView(R.id.sb_value)
    SeekBar sbValue;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.iv_less)
    ImageView ivLess;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;

    private ObstacleDistanceListener obstacleDistanceListener;
    private PreviousListener previousListener;


    public ObstacleDistanceComp(@NonNull Context context) {
        super(context);
        init();
    }

    public ObstacleDistanceComp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObstacleDistanceComp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up these child ids.
        inflate(getContext(), R.layout.comp_obsatacle_distance, this);
        // Starts hidden; show() reveals it through VTransToggle.
        setVisibility(View.GONE);
        ButterKnife.bind(this);
        sbValue = (SeekBar) findViewById(R.id.sb_value);
        tvNext.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                // Ignores taps within 1500 ms of the last accepted tap. lastClickTime is shared
                // with the previous button, so tapping previous right after next is ignored as
                // well.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                hide();
                obstacleDistanceListener.onNext(distance);

                SettingProgressEvent event = new SettingProgressEvent();
                // Step 4 is posted for next. The previous button posts step 2.
                event.setProgress(4);
                EventBus.getDefault().post(event);
            }
        });
        tvPrevious.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                hide();
                obstacleDistanceListener.onPer();

                SettingProgressEvent event = new SettingProgressEvent();
                event.setProgress(2);
                EventBus.getDefault().post(event);
            }
        });
        // With the offset of 20, the range 0..30 covers distances 2.0 to 5.0.
        sbValue.setMax(30);
        sbValue.setOnSeekBarChangeListener(onSeekBarChangeListener);

        ivLess.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sbValue.getProgress() > 0) {
                    sbValue.setProgress(sbValue.getProgress() - 1);
                }
            }
        });

        ivLess.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {

                // A long press repeats a one-step change every 50 ms until the touch listener
                // removes the runnable on ACTION_UP or ACTION_CANCEL. The seek bar clamps
                // progress to 0..max.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbValue.setProgress(sbValue.getProgress() - 1);
                        handler.postDelayed(this, 50);
                    }
                };
                handler.post(runnable);
                // Returning false leaves the long press unconsumed. The click listener can then
                // still run on release and add one more step.
                return false;
            }
        });

        ivLess.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the repeat when the finger lifts or the gesture is cancelled. It returns
                // false so the view still detects clicks and long presses.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && null != runnable) {
                    handler.removeCallbacks(runnable);
                }
                return false;
            }
        });

        ivPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value above the seek bar max of 30 is clamped by setProgress, so the
                // effective top is 30, which is distance 5.0.
                if (sbValue.getProgress() < 50) {
                    sbValue.setProgress(sbValue.getProgress() + 1);
                }
            }
        });

        ivPlus.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // Both buttons share the one runnable field, so the release handler can only
                // cancel the most recently started repeat.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        isSlide = true;
                        sbValue.setProgress(sbValue.getProgress() + 1);
                        handler.postDelayed(this, 50);
                    }
                };
                handler.post(runnable);
                return false;
            }
        });

        ivPlus.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && null != runnable) {
                    handler.removeCallbacks(runnable);
                }
                return false;
            }
        });
    }

    /**
     * The BaseCompInterface lifecycle hooks do nothing in this component.
     */
    @Override
    public void onAttach(Object object) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Adds to the current value rather than replacing it.
     */
    public void changePositionXInfo(float positionX) {
        this.positionX += positionX;
    }

    public void changePositionYInfo(float positionY) {
        this.positionY += positionY;
    }

    public void setOnPreviousListener(PreviousListener callback) {
        this.previousListener = callback;
    }

    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1500;  // 快速点击间隔
    private boolean isSlide;

    /**
     * Used only to schedule the repeat runnables on the looper of the thread that builds the view.
     * It handles no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private Runnable runnable;
    /**
     * Added to the raw progress before dividing by 10, which gives a distance of 2.0 at progress
     * 0.
     */
    private int offset = 20;

    /**
     * Formats with exactly one decimal, so 35 / 10.0f shows as "3.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 15 becomes 35, which shows as "3.5" and sets distance to 3.5.
            progress = offset + progress;
            tvValue.setText(decimalFormat.format((progress / 10.0f)));
            distance = (progress / 10.0f);
            // Only programmatic changes notify here, and that includes each step from the
            // minus/plus buttons. A user drag notifies once, in onStopTrackingTouch.
            if (!fromUser) {
                if (null != obstacleDistanceListener) {
                    obstacleDistanceListener.onSeekBarChange(distance);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (null != obstacleDistanceListener) {
                // Uses the same (progress + 20) / 10 mapping as onProgressChanged.
                float progress = (seekBar.getProgress() + offset) / 10.0f;
                obstacleDistanceListener.onSeekBarChange(progress);
            }
        }
    };

    /**
     * With type 0, the distance dis is mapped to progress. Values under 4 give 20 (progress 0).
     * Otherwise the result is ceil(dis / 2) * 10 - 20. For example, dis 7 gives ceil(3.5) = 4,
     * then 40 - 20 = 20, which is distance 4.0. dis 12 gives 60 - 20 = 40, which the bar clamps to
     * 30.
     */
    public void setDis(int type, float dis) {
        if (type == 0) {
            int progress = (dis < 4 ? 20 : ((int) Math.ceil((dis / 2.0f)) * 10)) - offset;
            // setProgress does not call the listener when the value is unchanged. Calling
            // onProgressChanged directly still refreshes the label and notifies the listener.
            if (progress == sbValue.getProgress()) {
                onSeekBarChangeListener.onProgressChanged(sbValue, progress, false);
            } else {
                sbValue.setProgress(progress);
            }

        } else {
            // Any nonzero type is treated as progress plus offset. For example, type 35 sets
            // progress 15, which is distance 3.5.
            sbValue.setProgress(type - offset);
        }
    }

    public void setObstacleDistanceListener(ObstacleDistanceListener obstacleDistanceListener) {
        this.obstacleDistanceListener = obstacleDistanceListener;
    }

    /**
     * Clears the position offsets before the open transition.
     */
    public void show() {
        positionX = 0;
        positionY = 0;
        changePositionXInfo(0);
        changePositionYInfo(0);
        VTransToggle.openView(this, 4, null);
    }

    /**
     * The view becomes GONE only after the close transition's completion runnable runs.
     */
    public void hide() {
        VTransToggle.closeView(this, 4, new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    private void reset() {
        this.positionY = 0;
        this.positionX = 0;
        changePositionYInfo(0);
        changePositionXInfo(0);
    }

    public interface PreviousListener {
        void onPrevious();
    }


}
