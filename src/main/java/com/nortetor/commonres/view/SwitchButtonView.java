/*
 * Draws a pill-shaped on/off switch made of a rounded background, a circular ball and one label,
 * with the state set through setCurrentState. Colors and ball spacing come from styled attributes
 * read in the constructor. onMeasure gives wrap_content a default size, and onSizeChanged derives
 * the radii, ball travel and background bounds that drawing and animation read. Each state change
 * goes through changeState, which skips repeats, animates ball position and background color
 * together over 200 ms, then notifies the listener. Geometry is zero until the first layout, so a
 * state set earlier animates between zeros.
 */
package com.nortetor.commonres.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nortetor.commonres.R;

public class SwitchButtonView extends View implements View.OnClickListener {

    /**
     * Default size in dp, applied by onMeasure when the parent does not fix a dimension and
     * converted to pixels with the display density.
     */
    private static final int DEF_W = 120;
    private static final int DEF_H = 60;

    //view 宽高
    private int mViewWidth;
    private int mViewHeight;

    // 画笔
    private Paint mBgPaint;
    private Paint mBallPaint;
    private Paint mTextPaint;

    //内外边框半径
    private int mStrokeRadius;
    private float mSolidRadius;

    //滑球x坐标
    private float mSwitchBallx;
    /**
     * Right end of the ball's travel, set in onSizeChanged and zero until the first layout.
     */
    private int BALL_X_RIGHT;

    //边框rectF
    private RectF mBgStrokeRectF;

    //此时状态true 为开 false 为关
    private boolean mCurrentState;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Current background color. It starts as the close color and is updated, together with
     * mBgPaint, on every frame of the color animation.
     */
    private int switchViewBgColor;
    private int switchViewBgCloseColor;
    private int switchViewBgOpenColor;
    private int switchViewBallColor;
    /**
     * Gap between the ball and the background edge. A value of -1 means it is derived from the
     * width on the first size change, and that derived value is then kept across later resizes.
     */
    private float switchViewSpacingWidth;

    /**
     * Fixed endpoints of the background color animation: greyColor is the off color and greenColor
     * the on color.
     */
    private int greyColor;
    private int greenColor;
    private String openText = "";
    private String closeText = "";

    public SwitchButtonView(Context context) {
        this(context, null);
    }

    public SwitchButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButtonView);
        // Each missing attribute falls back to black, so a switch declared without open and close
        // colors shows no color change.
        switchViewBgCloseColor = typedArray.getColor(R.styleable.SwitchButtonView_switch_bg_close_color, Color.BLACK);
        switchViewBgOpenColor = typedArray.getColor(R.styleable.SwitchButtonView_switch_bg_open_color, Color.BLACK);
        switchViewBallColor = typedArray.getColor(R.styleable.SwitchButtonView_switch_ball_color, Color.BLACK);
        switchViewSpacingWidth = typedArray.getInteger(R.styleable.SwitchButtonView_switch_spacing_width, -1);
        typedArray.recycle();
        initData();
    }

    private boolean isCanClick = true;

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    private void initData() {
        switchViewBgColor = switchViewBgCloseColor;
        greyColor = switchViewBgCloseColor;
        greenColor = switchViewBgOpenColor;
        textRect = new Rect();
        mBallPaint = createPaint(switchViewBallColor, 0, Paint.Style.FILL, 0);
        mBgPaint = createPaint(switchViewBgColor, 0, Paint.Style.FILL, 0);
        mTextPaint = createPaint(Color.parseColor("#ffffff"), 10, Paint.Style.FILL, 0);
        mCurrentState = false;
        // This value is replaced on the first changeState call, so it does not decide whether the
        // first change animates.
        isSameAsLastTime = true;
        setOnClickListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;   /////////////这三个决定了控件大小
        mViewWidth = w;
        if (switchViewSpacingWidth == -1) {
            // Example: w=240 gives a spacing of 8.
            switchViewSpacingWidth = w * 1.0f / 30;
        }
        //圆
        mStrokeRadius = mViewHeight / 2;   /////////////圆角半径
        // The ball radius leaves the spacing above and below it; with h=120 and spacing 8 it is
        // 52.
        mSolidRadius = (mViewHeight - switchViewSpacingWidth * 2) / 2;
        // The ball center moves between mStrokeRadius and width minus mStrokeRadius, so it stays
        // inside the rounded ends. With w=240 that is 60 to 180. A resize puts the ball at the
        // end of the current state.
        BALL_X_RIGHT = mViewWidth - mStrokeRadius;
        mSwitchBallx = mCurrentState ? BALL_X_RIGHT : mStrokeRadius;
        mBgStrokeRectF = new RectF(0, 0, mViewWidth, mViewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMeasure, heightMeasure;
        // AT_MOST and UNSPECIFIED are both replaced by an exact default, so wrap_content yields
        // 120x60 dp even when the parent's limit is smaller. The second super call overrides the
        // result of the first.
        widthMeasure = ((widthMode == MeasureSpec.AT_MOST) || (widthMode == MeasureSpec.UNSPECIFIED)) ? MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_W, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY)
                : widthMeasureSpec;
        heightMeasure = ((heightMode == MeasureSpec.AT_MOST) || (heightMode == MeasureSpec.UNSPECIFIED)) ? MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_H, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY)
                : heightMeasureSpec;
        super.onMeasure(widthMeasure, heightMeasure);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the ball is drawn over the background, and the label over both.
        drawSwitchBg(canvas);
        drawSwitchBall(canvas);
        drawSwitchText(canvas);
    }


    private void drawSwitchBall(Canvas canvas) {
        //画球
        canvas.drawCircle(
                mSwitchBallx,
                mStrokeRadius,
                mSolidRadius,
                mBallPaint
        );
    }

    private void drawSwitchBg(Canvas canvas) {

        canvas.drawRoundRect(
                mBgStrokeRectF, //rectF对象
                mStrokeRadius, //x轴半径
                mStrokeRadius, //y轴半径
                mBgPaint  //Paint 画笔
        );
    }

    Rect textRect;

    /**
     * Only the label for the current state is drawn, centered in the width not covered by the ball
     * diameter. It sits on the left when on and is shifted right by the diameter when off. With
     * w=240 and ball radius 52 the free width is 136, so the open label centers at x=68 and the
     * close label at x=172. The baseline sits half the text bounds' height below the middle, which
     * centers the glyphs vertically.
     */
    private void drawSwitchText(Canvas canvas) {
        if (mCurrentState) {
            mTextPaint.getTextBounds(openText, 0, openText.length(), textRect);
            int width = (int) mTextPaint.measureText(openText);
            canvas.drawText(openText, (mViewWidth - mSolidRadius * 2) / 2 - width / 2f, mViewHeight / 2f + textRect.height() / 2f, mTextPaint);
        } else {
            mTextPaint.getTextBounds(closeText, 0, closeText.length(), textRect);
            int width = (int) mTextPaint.measureText(closeText);
            canvas.drawText(closeText, mSolidRadius * 2 + (mViewWidth - mSolidRadius * 2) / 2 - width / 2f, mViewHeight / 2f + textRect.height() / 2f, mTextPaint);
        }
    }

    /**
     * Text size is in pixels, and every paint is anti-aliased and dithered.
     */
    private Paint createPaint(int color, int textSize, Paint.Style style, int strokewidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setDither(true);
        p.setTextSize(textSize);
        p.setStyle(style);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        return p;
    }


    public boolean isCurrentState() {
        return mCurrentState;
    }

    /**
     * The field is set before changeState runs, because changeState compares it with the last
     * applied state to decide whether to animate and notify.
     */
    public void setCurrentState(boolean currentState) {
        mCurrentState = currentState;
        changeState();

    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOpenText(String openText) {
        this.openText = openText;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called from changeState only when the state actually changes, right after the animation
     * starts.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButtonView view, boolean isChecked);
    }

    /**
     * Last state applied by changeState. changeCount only records whether the first call has
     * happened.
     */
    boolean isSameAsLastTime;
    int changeCount = 0;

    private void changeState() {
        // On the first call the last state is set to the opposite of the new one. So the first
        // setCurrentState always animates and notifies, even when its value equals the initial
        // false.
        if (changeCount == 0) {
            isSameAsLastTime = !mCurrentState;
            changeCount++;
        }
        // Setting the state that was applied last returns here, with no animation and no listener
        // call.
        if (isSameAsLastTime == mCurrentState) {
            return;
        }
        if (mCurrentState) {
            // The ball moves from the left rest point to the right one while the background fades
            // from the off color to the on color. With w=240 and h=120 that is x=60 to x=180.
            animate(mStrokeRadius, BALL_X_RIGHT, greyColor, greenColor);
            isSameAsLastTime = true;
            mCurrentState = true;
        } else {
            animate(BALL_X_RIGHT, mStrokeRadius, greenColor, greyColor);
            isSameAsLastTime = false;
            mCurrentState = false;
        }
        // The listener fires as soon as the animation has started, not when it ends, and receives
        // the new state.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCurrentState);
        }
    }

    private void animate(int start, int end, int startColor, int endColor) {
        // Ball position and background color use two animators played together. Each update stores
        // its value and posts a redraw.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSwitchBallx = (float) animation.getAnimatedValue();
                // A value of exactly 0 (a state set before the first layout) is drawn at the
                // rest point of the current state instead.
                if (mSwitchBallx == 0) {
                    mSwitchBallx = mCurrentState ? BALL_X_RIGHT : mStrokeRadius;
                }
                postInvalidate();
            }
        });
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                switchViewBgColor = (int) animator.getAnimatedValue();
                mBgPaint.setColor(switchViewBgColor);
                postInvalidate();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(valueAnimator, colorAnim);
        set.setDuration(200);
        // The view stops being clickable for the 200 ms run and becomes clickable again when it
        // ends.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                SwitchButtonView.this.setClickable(false); //不可点击
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SwitchButtonView.this.setClickable(true); //可点击
            }
        });
        set.start();
    }


}
