/*
 * Draws a filled centre circle, a full background ring around it, and a progress arc with a
 * rounded percentage label in the middle. Callers first set a total with setTotalProgress, which
 * stores a scale factor. They then pass raw values to setProgress, which scales them onto 0 to 100
 * and requests a redraw; postInvalidate lets this be called from any thread. Colours, radius and
 * stroke width come from layout attributes read once in the constructor, which then builds the
 * paints from them.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nortetor.agservice.gcs.R;

import java.text.DecimalFormat;

/**
 * 自定义圆形进度条
 */
public class CircleProgressBar extends View {

    private float mRadius; // 半径
    private float mRingRadius; // 圆环半径
    private int mRingBgColor; // 背景环颜色
    private int mCircleColor; // 圆心颜色
    private int mRingColor; // 圆环颜色
    private float mStrokeWidth; // 圆环宽度
    private float mTxtHeight; // 绘制文字时的文字高度
    private float mTxtWidth; // 绘制文字时的文字宽度
    private float mProgress; // 进度值（实际显示的值）
    private float mTotalProgress=100; // 总进度
    private float mPercentage; // 百分比值（由真实数据转化而来）

    private int mXCenter; // 圆心x坐标
    private int mYCenter; // 圆心y坐标

    // 画笔
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mRingPaintBg;
    private Paint mTextPaint;



    public CircleProgressBar(Context context, AttributeSet attrs) {//传入的是AttributeSet，表示的就是布局中显示定义的属性
        super(context, attrs);

        initAttrs(context, attrs);//初始化属性
        initVariable();//初始化画笔
    }

    /**
     * 初始化属性值
     * @param context 上下文
     * @param attrs 属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        //TypedArray可以获取attr中设置的值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        // Defaults are raw pixels, not dp; colour defaults of -1 are opaque white as ARGB ints.
        mRadius = typedArray.getDimension(R.styleable.CircleProgressBar_radius,80);
        mStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_strokeWidth, 10);
        mCircleColor = typedArray.getColor(R.styleable.CircleProgressBar_circleColor,-1);
        mRingColor = typedArray.getColor(R.styleable.CircleProgressBar_ringColor,-1);
        mRingBgColor = typedArray.getColor(R.styleable.CircleProgressBar_ringBgColor, -1);
        // A stroke is centred on its path, so moving the path out by half the stroke makes the
        // ring's inner edge meet the centre circle: radius 80 and stroke 10 give a path radius of
        // 85 covering 80 to 90.
        mRingRadius = mRadius + mStrokeWidth / 2;//结果后是调整了半径的
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);


        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        // 绘制文字
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mRingColor);
        mTextPaint.setTextSize(mRadius/2);
        // 获取文字的高
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Full line height of the label font, used in onDraw to lower the baseline so the digits
        // sit roughly centred.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        // 绘制中心圆形背景
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        // 绘制圆环背景
        RectF oval2 = new RectF();
        //centerX,centerY为圆环的中心点的坐标，ringRadius为圆弧的半径，然后分别将各个坐标加减等到 Rect
        oval2.left = (mXCenter - mRingRadius);
        oval2.top = (mYCenter - mRingRadius);
        oval2.right = mRingRadius * 2 + (mXCenter - mRingRadius);
        oval2.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);//得到了矩阵rect(left,top,right,bottom)
        canvas.drawArc(oval2, 0, 360, false, mRingPaintBg);

        // 绘制进度条
        if (mProgress > 0.0f) {
            RectF oval = new RectF();
            //centerX,centerY为圆环的中心点的坐标，ringRadius为圆弧的半径，然后分别将各个坐标加减等到 Rect
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);//得到了矩阵rect(left,top,right,bottom)
            // Starts at 12 o'clock and sweeps counter-clockwise because the sweep is negative; 40
            // of 100 gives a sweep of -144 degrees.
            canvas.drawArc(oval, -90, -360 * (mProgress / mTotalProgress), false, mRingPaint);
            // 绘制文字
            String percent = new DecimalFormat("0").format(mProgress)+"%";
            mTxtWidth = mTextPaint.measureText(percent, 0, percent.length());
            canvas.drawText(percent, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4 , mTextPaint);
        }

    }

    /**
     * 设置总进度
     * @param progress 进度值
     */
    public void setTotalProgress(int progress) {
        // Stores 100 divided by the total; a total of 50 gives a factor of 2. The division is in
        // float, so a total of 0 gives an infinite factor rather than an exception.
        mPercentage = mTotalProgress / progress; //将总数转化为进度百分比
    }

    /**
     * 设置当前项进度
     * @param progress 当前项进度值
     */
    public void setProgress(int progress){
        realProgress = progress;
        // The raw value is kept for getRealProgress while the drawn value is scaled: factor 2 and
        // progress 20 give 40. Until setTotalProgress runs the factor is 0, so nothing is drawn.
        mProgress = progress * mPercentage; //去百分比的值
        postInvalidate();
    }

    int realProgress;

    public int getRealProgress(){
        return realProgress;
    }

}
