/*
 * Renders a round direction pad split into four 90-degree sectors plus an optional centre disc,
 * and turns touches into repeated direction callbacks. On touch down it records the region hit in
 * clickAreaPictureAngle, clears isChangeIconState and redraws, so the draw helpers paint that
 * region's sector and icon as selected. It then posts a runnable that reports the direction at
 * once and again every 100 ms. Touch up or cancel removes the runnable and restores the unselected
 * look. Images, colours and centre-disc settings come from layout attributes, and the view
 * measures itself as a square.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;

public class CircleSteeringWheelView extends View{


    Paint mPaint;

    int mWidth,mHeight;
    /**
     * Centre coordinate on both axes; stays 1 until an exact measure pass sets it to half the
     * side.
     */
    float mCenter = 1;//默认值

    /**
     * Direction codes passed to OnTouchRegionalListener.onRegional.
     */
    public static final int DIR_CENTER = 0;
    public static final int DIR_UP = 1;
    public static final int DIR_DOWN = 2;
    public static final int DIR_LEFT = 3;
    public static final int DIR_RIGHT = 4;

    /**
     * Region under the current press as a drawing angle: 0 up, 90 right, 180 down, 270 left, 360
     * centre, -1 on a diagonal. Each draw helper compares its own angle with this to choose
     * selected images and colours.
     */
    int clickAreaPictureAngle = 0;
    
    /**
     * True while no finger is down; the draw helpers show a selected state only when this is
     * false.
     */
    boolean isChangeIconState = true;
    int iconSpacing; // 图标距离View边界的距离

    boolean isUseDefIcon = true;
    int backGroundSelectColor ;
    int backGroundUnSelectColor ;

    float mRadius = 1;//默认值

    boolean isShowCenterIcon = false;

    /**
     * Created on the constructing thread, so the repeated callbacks run on that thread's looper,
     * normally the UI thread.
     */
    Handler mHandler = new Handler();


    public CircleSteeringWheelView(Context context) {
        this(context,null);
    }

    public CircleSteeringWheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSteeringWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleSteeringWheelView);

        imageUnSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_unselected, 0);
        // Each selected image falls back to its unselected one when the attribute is absent, so a
        // missing selected image just shows no highlight.
        imageSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_selected, imageUnSelected);

        imageLeftUnSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_left_unselected, 0);
        imageLeftSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_left_selected, imageLeftUnSelected);

        imageRightUnSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_right_unselected, 0);
        imageRightSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_right_selected, imageRightUnSelected);

        imageCenterSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_center_selected, 0);
        // Here the fallback runs the other way: the unselected centre image defaults to the
        // selected one.
        imageCenterUnSelected = typedArray.getResourceId(R.styleable.CircleSteeringWheelView_image_center_unselected, imageCenterSelected);

        abroadCircleColor = typedArray.getColor(R.styleable.CircleSteeringWheelView_abroad_circle_color, AppContext.getResInteger(R.color.public_black));
        withinCircleColor = typedArray.getColor(R.styleable.CircleSteeringWheelView_within_circle_color, AppContext.getResInteger(R.color.public_black));

        isShowCenterCircle = typedArray.getBoolean(R.styleable.CircleSteeringWheelView_is_show_center_circle, false);

        // Read as a plain integer, so a layout value is taken as pixels; only the default is
        // converted from 20 dp.
        centerCircleRadius = typedArray.getInteger(R.styleable.CircleSteeringWheelView_center_circle_radius, (int) dp(20));//默认20dp

        init();
    }

    int imageUnSelected ;
    int imageSelected ;

    int imageLeftUnSelected ;
    int imageLeftSelected ;

    int imageRightUnSelected ;
    int imageRightSelected ;

    int imageCenterSelected ;
    int imageCenterUnSelected ;

    int abroadCircleColor,withinCircleColor;
    boolean isShowCenterCircle ;
    float centerCircleRadius;


    private void init() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿

        iconSpacing = (int) dp(10);

        backGroundSelectColor = Color.parseColor("#EFF8FF");
        backGroundUnSelectColor = Color.parseColor("#ffffff");

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact size on either axis sets the dimensions, using the larger of the two so
        // the pad is square; an exact 300 by 200 spec gives 300 by 300. Otherwise the previous
        // size is kept, which is 0 by 0 before any exact pass.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            mWidth = Math.max(widthSize, heightSize);
            mHeight = mWidth;
            // Integer division happens before the float store, so a 301-pixel side gives a radius
            // and centre of 150.
            mRadius = mWidth/2;
            mCenter = mWidth/2;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: each layer paints over the one before, so the sectors cover the
        // background and the icons go on top.
        drawAbroadCircleFrame(canvas);

        drawAbroadCircleBackground(canvas);

        drawSector(canvas);

        drawWithinCircleFrame(canvas);

        drawBitmap(canvas);

        drawCenterBitmap(canvas);
    }

    /**
     * 画最外圈边框
     * @param canvas
     */
    private void drawAbroadCircleFrame(Canvas canvas) {
        mPaint.setColor(abroadCircleColor);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setStyle(Paint.Style.STROKE); //设置画笔只画线圈

        // Inset by 1 dp so the 1 dp stroke, centred on the circle, stays inside the view bounds.
        canvas.drawCircle(mCenter,mCenter,mRadius - dp(1),mPaint);
    }


    /**
     * 画最外圈背景
     * @param canvas
     */
    private void drawAbroadCircleBackground(Canvas canvas) {

        mPaint.setStrokeWidth(dp(1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backGroundUnSelectColor);

        canvas.drawCircle(mCenter,mCenter,mRadius - dp(2),mPaint);
    }

    /**
     * 画四个方向区域扇形
     * @param canvas
     */
    private void drawSector(Canvas canvas) {


        // The 6 dp inset leaves the frame and a strip of background visible around the sectors.
        RectF rectF = new RectF(dp(6),dp(6),
                mWidth-dp(6),mHeight-dp(6));

        // Canvas angles grow clockwise from 3 o'clock, so the 225 to 315 slice is the top sector
        // and matches region angle 0; the others follow as right (90), bottom (180) and left
        // (270).
        setContentRegionColor(0);
        canvas.drawArc(rectF,  225, 90, true, mPaint);

        setContentRegionColor(90);
        canvas.drawArc(rectF,  315, 90, true, mPaint);

        setContentRegionColor(180);
        canvas.drawArc(rectF,  45, 90, true, mPaint);

        setContentRegionColor(270);
        canvas.drawArc(rectF,  135, 90, true, mPaint);

        // Painted last so it covers the point where the four sectors meet; it is 5 dp wider than
        // the inner frame drawn next.
        setContentRegionColor(360);
        canvas.drawCircle(mCenter,mCenter,centerCircleRadius+ dp(5),mPaint);

    }

    /**
     * 画内圆边框
     * @param canvas
     */
    private void drawWithinCircleFrame(Canvas canvas) {

        if(!isShowCenterCircle) return;

        mPaint.setColor(withinCircleColor);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setStyle(Paint.Style.STROKE); //设置画笔只画线圈

        canvas.drawCircle(mCenter,mCenter,centerCircleRadius,mPaint);
    }

    /**
     * 画Bitmap
     */
    private void drawBitmap(Canvas canvas)  {

        if (isUseDefIcon) {

            // Default mode decodes one arrow image and rotates it for each edge, placing it
            // iconSpacing from the top, right, bottom and left borders in turn.
            Bitmap bitmap0 = getImageBitmap(0);
            canvas.drawBitmap(bitmap0, new Rect(0, 0, bitmap0.getWidth(), bitmap0.getHeight()),
                    new Rect(mWidth / 2 - bitmap0.getWidth() / 2,
                            iconSpacing,
                            mWidth / 2 + bitmap0.getWidth() / 2,
                            iconSpacing + bitmap0.getHeight()), mPaint);

            Bitmap bitmap90 = getImageBitmap(90);
            canvas.drawBitmap(bitmap90, new Rect(0, 0, bitmap90.getWidth(), bitmap90.getHeight()),
                    new Rect(mWidth - (bitmap90.getWidth() + iconSpacing),
                            mHeight / 2 - bitmap90.getWidth() / 2,
                            mWidth - iconSpacing,
                            mHeight / 2 + bitmap90.getWidth() / 2), mPaint);

            Bitmap bitmap180 = getImageBitmap(180);
            canvas.drawBitmap(bitmap180, new Rect(0, 0, bitmap180.getWidth(), bitmap180.getHeight()),
                    new Rect(mWidth / 2 - bitmap180.getWidth() / 2,
                            mHeight - bitmap180.getHeight() - iconSpacing,
                            mWidth / 2 + bitmap180.getWidth() / 2,
                            mHeight - iconSpacing), mPaint);

            Bitmap bitmap270 = getImageBitmap(270);
            canvas.drawBitmap(bitmap270, new Rect(0, 0, bitmap270.getWidth(), bitmap270.getHeight()),
                    new Rect(iconSpacing,
                            mHeight / 2 - bitmap270.getWidth() / 2,
                            bitmap270.getWidth() + iconSpacing,
                            mHeight / 2 + bitmap270.getWidth() / 2), mPaint);
        }else {


            // In this mode only left and right images are drawn; the up and down sectors still
            // highlight when pressed but show no icon.
            Bitmap bitmap90 = getImageRightBitmap(90);
            canvas.drawBitmap(bitmap90, new Rect(0, 0, bitmap90.getWidth(), bitmap90.getHeight()),
                    new Rect(mWidth - (bitmap90.getWidth() + iconSpacing),
                            mHeight / 2 - bitmap90.getWidth() / 2,
                            mWidth - iconSpacing,
                            mHeight / 2 + bitmap90.getWidth() / 2), mPaint);


            Bitmap bitmap270 = getImageLeftBitmap(270);
            canvas.drawBitmap(bitmap270, new Rect(0, 0, bitmap270.getWidth(), bitmap270.getHeight()),
                    new Rect(iconSpacing,
                            mHeight / 2 - bitmap270.getWidth() / 2,
                            bitmap270.getWidth() + iconSpacing,
                            mHeight / 2 + bitmap270.getWidth() / 2), mPaint);
        }
    }

    /**
     * 画CenterBitmap
     */
    private void drawCenterBitmap(Canvas canvas)  {

        if (!isShowCenterIcon) return;

        // Centred on mRadius, which equals the centre coordinate after an exact measure.
        Bitmap bitmap = getImageCenterBitmap(360);
        canvas.drawBitmap(bitmap,new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),
                new Rect((int) (mRadius - bitmap.getWidth()/2),
                        (int) (mRadius - bitmap.getWidth()/2),
                        (int) (mRadius + bitmap.getHeight()/2),
                        (int) (mRadius + bitmap.getHeight()/2)),mPaint);

    }

    private float dp(float dp){
        // Converts through DensityUtil.dp2px with this view's context; the insets, strokes and
        // icon spacing all go through here.
        return DensityUtil.dp2px(getContext(),dp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:

                // Cleared before the redraw so the pressed region draws as selected.
                isChangeIconState = false;

                // Must run before invalidate so the redraw uses the new region.
                getClickRegionDir(event.getX(),event.getY());//获取点击区域

                invalidate();//重绘制

                sendClickEvent(event.getX(),event.getY());//返回点击方向事件

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                isChangeIconState = true;

                if (mHandler != null)
                    mHandler.removeCallbacks(runnable);

                invalidate();//重绘制

                break;

        }

        // Consuming the down event is what makes the view receive the matching up or cancel that
        // stops the repeats.
        return true;
    }

    /**
     * Holds the latest repeater so up or cancel can remove it; each down replaces it, so only the
     * newest one is removed.
     */
    Runnable runnable;
    /**
     * The direction is fixed from the down coordinates and moves are not handled, so sliding into
     * another sector keeps reporting the first one.
     */
    private void sendClickEvent(final float x, final float y) {

        // 按下期间每100ms重复发送方向事件
        runnable = new Runnable() {
            @Override
            public void run() {

                checkDir(x,y);

                mHandler.postDelayed(this,100);
            }
        };

        // The first report runs as soon as the looper reaches it; the runnable then reposts itself
        // every 100 ms until removed.
        mHandler.post(runnable);
        
    }

    /**
     * 根据x,y坐标判断方向
     * @param x
     * @param y
     */
    private void checkDir(float x, float y) {


        // Distance from the pad centre, compared with the centre circle radius; the direction
        // tests after it are the same diagonal tests as in getClickRegionDir.
        double bitwin =   Math.sqrt((Math.pow((y-mCenter), 2)+ Math.pow((x-mCenter),2 ))) ;

        // A press inside the centre radius reports DIR_CENTER only when both the centre circle and
        // centre icon are shown; otherwise it reports nothing rather than a direction.
        if (bitwin < centerCircleRadius){//点击区域为中心区域
            if (isShowCenterCircle && isShowCenterIcon)//判断是否显示中心圆
                getOnTouchRegionalInstance(DIR_CENTER);
        }else {
            //点击区域为四个大方向区域

            
            if (y < x && y+x < mRadius *2){
                getOnTouchRegionalInstance(DIR_UP);
            }
            else if (y > x && y+x > mRadius *2) {
                getOnTouchRegionalInstance(DIR_DOWN);
            }
            else if (y > x && y+x < mRadius *2) {
                getOnTouchRegionalInstance(DIR_LEFT);
            }
            else if (y < x && y+x > mRadius *2) {
                getOnTouchRegionalInstance(DIR_RIGHT);
            }

        }

    }


    /**
     * 根据单击事件的坐标点判断方向
     * @param x 单击事件的横坐标x
     * @param y 单击事件的纵坐标y
     */
    private void getClickRegionDir(float x, float y) {


        double bitwin =   Math.sqrt((Math.pow((y-mCenter), 2)+ Math.pow((x-mCenter),2 ))) ;


        // Only isShowCenterCircle is checked here, so a centre press with the circle hidden falls
        // through to the diagonal tests, while checkDir reports nothing for it.
        if (bitwin < centerCircleRadius
                && isShowCenterCircle){//点击区域为中心区域
            clickAreaPictureAngle = 360;
        }else {
            // The two diagonals through the centre split the pad: with a 200-pixel side and radius
            // 100, a press at (100, 20) has y < x and x + y = 120 < 200, so it is up (0); (180,
            // 100) has y < x and x + y = 280 > 200, so it is right (90). Points exactly on a
            // diagonal get -1, which leaves every region unselected.
            if (y < x && y+x < mRadius *2) clickAreaPictureAngle = 0;
            else if (y > x && y+x > mRadius *2) clickAreaPictureAngle = 180;
            else if (y > x && y+x < mRadius *2) clickAreaPictureAngle = 270;
            else if (y < x && y+x > mRadius *2) clickAreaPictureAngle = 90;
            else clickAreaPictureAngle = -1;
        }


    }





    /**
     * 获取旋转后的方向图片
     * @param angle  图片旋转角度
     * @return
     */
    private Bitmap getImageBitmap(int angle) {
        int needViewPicture ;
        // Selected only while pressed and when this angle equals the pressed region.
        if (!isChangeIconState && angle == clickAreaPictureAngle) {
            needViewPicture = imageSelected;
        }else {
            needViewPicture = imageUnSelected;
        }
        Matrix matrix = new Matrix();
        // The resource is decoded on every call and then rotated by the region angle with
        // filtering: 0 leaves it as drawn, 90 turns it a quarter turn clockwise.
        Bitmap bMap = BitmapFactory.decodeResource(getResources(),needViewPicture);
        matrix.setRotate(angle);
        return Bitmap.createBitmap(bMap, 0, 0,
                bMap.getWidth(), bMap.getHeight(), matrix, true);
    }

    /**
     * 获取左侧图片
     * @param angle  区域角度
     * @return
     */
    private Bitmap getImageLeftBitmap(int angle) {
        int needViewPicture ;
        if (!isChangeIconState && angle == clickAreaPictureAngle) {
            needViewPicture = imageLeftSelected;
        }else {
            needViewPicture = imageLeftUnSelected;
        }
        Bitmap bMap = BitmapFactory.decodeResource(getResources(),needViewPicture);
        return Bitmap.createBitmap(bMap, 0, 0,
                bMap.getWidth(), bMap.getHeight());
    }

    /**
     * 获取右侧图片
     * @param angle  区域角度
     * @return
     */
    private Bitmap getImageRightBitmap(int angle) {
        int needViewPicture ;
        if (!isChangeIconState && angle == clickAreaPictureAngle) {
            needViewPicture = imageRightSelected;
        }else {
            needViewPicture = imageRightUnSelected;
        }
        Bitmap bMap = BitmapFactory.decodeResource(getResources(),needViewPicture);
        return Bitmap.createBitmap(bMap, 0, 0,
                bMap.getWidth(), bMap.getHeight());
    }

    /**
     * 获取中心图片
     * @param angle  区域角度
     * @return
     */
    private Bitmap getImageCenterBitmap(int angle) {
        int needViewPicture ;
        if (!isChangeIconState && angle == clickAreaPictureAngle) {
            needViewPicture = imageCenterSelected;
        }else {
            needViewPicture = imageCenterUnSelected;
        }
        Bitmap bMap = BitmapFactory.decodeResource(getResources(),needViewPicture);
        return Bitmap.createBitmap(bMap, 0, 0,
                bMap.getWidth(), bMap.getHeight());
    }

    /**
     * 设置内容域颜色
     * @param angle
     */
    private void setContentRegionColor(int angle) {


        int needViewColor ;
        if (!isChangeIconState && angle == clickAreaPictureAngle) {
            needViewColor = backGroundSelectColor;
        }else {
            needViewColor = backGroundUnSelectColor;
        }

        //没显示中心点 圆点不显示被点击效果
        if (!isShowCenterIcon && angle  == 360) needViewColor = backGroundUnSelectColor;

        mPaint.setColor(needViewColor);
    }


    /**
     * Redraws at once; the setters below take effect only on the next draw or refreshView.
     */
    public void isUseDefIcon(boolean isUseDefIcon) {
        this.isUseDefIcon = isUseDefIcon;

        invalidate();
    }


    public interface OnTouchRegionalListener{
        void onRegional(int dir);
    }

    OnTouchRegionalListener mOnTouchRegionalListener;
    public void setOnTouchRegionalListener(OnTouchRegionalListener mOnTouchRegionalListener) {
        this.mOnTouchRegionalListener = mOnTouchRegionalListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    private void getOnTouchRegionalInstance(int dir){
        if (mOnTouchRegionalListener != null)
            mOnTouchRegionalListener.onRegional(dir);
    }


    public void setShowCenterIcon(boolean showCenterIcon) {
        isShowCenterIcon = showCenterIcon;
    }

    public void setBackGroundSelectColor(int backGroundSelectColor) {
        this.backGroundSelectColor = backGroundSelectColor;
    }

    public void setBackGroundUnSelectColor(int backGroundUnSelectColor) {
        this.backGroundUnSelectColor = backGroundUnSelectColor;
    }


    public void refreshView(){
        invalidate();
    }
}
