/*
 * Draws a slide-to-unlock track with a draggable block and reports how far the block has
 * travelled. A press near the block's resting spot lets later moves drag it; on release the block
 * either stays at the far end and the listener is told it is unlocked, or is stepped back to the
 * start by a handler loop. currentState picks where onDraw places the block, and every draw passes
 * the progress percentage to the listener, so a listener must be set before the view is drawn.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nortetor.agservice.gcs.R;

public class UnlockSeekBar extends View {

    private static final String TAG = "SlideUnlockView";

    int slideUnlockBackgroundResource;
    int slideUnlockBlockResource;
    int thumbOffset;
    int verticalOffset;
    private Bitmap slideUnlockBackground;
    private Bitmap slideUnlockBlock;
    private int viewWidth;
    private int viewHeight;
    private int blockWidth;
    private int blockHeight;
    /**
     * Left edge of the block while dragging or rebounding, in view pixels; onDraw clamps it to the
     * track.
     */
    private float x;
    private float y;
    public static final int STATE_LOCK = 1;
    public static final int STATE_UNLOCK = 2;
    public static final int STATE_MOVING = 3;
    private boolean downOnBlock;

    public interface OnUnLockListener {
        void onLockMove(float progress);
        void setUnLocked(boolean unlocked);
    }

    private OnUnLockListener onUnLockListener;

    // 控制回弹自身的动画播放器
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves the block back by 3% of the view width and queues the next; with
            // width 240 the step is 7.2 px, so from x = 100 fourteen steps pass zero. The state
            // stays moving meanwhile, so onDraw clamps x at 0, and the first message that finds x
            // not above zero sets the lock state.
            if (msg.what == 0) {
                if (x > 0) {
                    x = x - viewWidth * 3.0f / 100;
                    postInvalidate();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.removeCallbacksAndMessages(null);  // 清空事务
                    currentState = STATE_LOCK;
                    Log.i(TAG, "state---lock.....");
                }
            }
        }
    };

    public UnlockSeekBar(Context context) {
        this(context, null);
    }

    public UnlockSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnlockSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Falls back to bg_unlock and ic_launcher when the attributes are absent; verticalOffset
        // is not read here but computed in onMeasure.
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                R.styleable.UnlockSeekBar);

        slideUnlockBackgroundResource = tArray.getResourceId(
                R.styleable.UnlockSeekBar_slideUnlockBackgroundResource,
                R.drawable.bg_unlock);
        slideUnlockBlockResource = tArray.getResourceId(
                R.styleable.UnlockSeekBar_slideUnlockBlockResource,
                R.mipmap.ic_launcher);
        thumbOffset = tArray.getDimensionPixelSize(R.styleable.UnlockSeekBar_thumbOffset, 0);

        setSlideUnlockBackground(slideUnlockBackgroundResource);
        setSlideUnlockBlock(slideUnlockBlockResource);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(slideUnlockBackground != null) {
            // Integer division happens before the float assignment. The source rectangle is
            // widened by thumbOffset and verticalOffset on each side and drawn into a rectangle of
            // the bitmap's own size centred in the view: a 200x40 background in a 240x80 view
            // gives dst 20,20 to 220,60.
            float left = (viewWidth - slideUnlockBackground.getWidth()) / 2;
            float top = (viewHeight - slideUnlockBackground.getHeight()) / 2;
            Rect src = new Rect(-thumbOffset,-verticalOffset,slideUnlockBackground.getWidth()+thumbOffset,slideUnlockBackground.getHeight()+verticalOffset);
            RectF dst = new RectF(left, top, (viewWidth - left), (viewHeight - top));
            canvas.drawBitmap(slideUnlockBackground, src, dst, null);
        }
        // 绘制当前状态
        switch (currentState) {
            // 绘制锁定状态
            case STATE_LOCK:
                // Locked: block at the left edge, progress 0.
                canvas.drawBitmap(slideUnlockBlock, 0, 0, null);
                onUnLockListener.onLockMove(getProgress(0));
                break;
            // 绘制解锁状态
            case STATE_UNLOCK:
                // Unlocked: block at the right end of the track, reported as 100.
                int left = viewWidth - blockWidth;
                canvas.drawBitmap(slideUnlockBlock, left, 0, null);
                onUnLockListener.onLockMove(getProgress(left));
                break;
            //跟随手指移动状态
            case STATE_MOVING:
                // Keeps x between 0 and the last position where the whole block fits, before
                // drawing and reporting it.
                if (x < 0) {
                    x = 0;
                } else if (x > viewWidth - blockWidth) {
                    x = viewWidth - blockWidth;
                }
                canvas.drawBitmap(slideUnlockBlock, x, 0, null);
                onUnLockListener.onLockMove(getProgress(x));
                break;
        }

    }

    /**
     * Only stores the value; the new width takes effect at the next measure pass.
     */
    public void setThumbOffset(int offset) {
        thumbOffset = offset;
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap of its intrinsic size, which sets the measured
     * width.
     */
    public void setSlideUnlockBackground(int resId) {
        Drawable background = getContext().getResources().getDrawable(resId);
        slideUnlockBackground = Bitmap.createBitmap(background
                        .getIntrinsicWidth(), background.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(slideUnlockBackground);
        background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        background.draw(canvas);
    }

    public void setSlideUnlockBlock(int resId) {
        Drawable block = getContext().getResources().getDrawable(resId);

        slideUnlockBlock = Bitmap.createBitmap(block
                .getIntrinsicWidth(), block.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(slideUnlockBlock);
        block.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        block.draw(canvas);
        if(slideUnlockBlock == null) {
            return;
        }
        // The block size feeds the hit test, the track length viewWidth - blockWidth and the
        // measured height.
        blockWidth = slideUnlockBlock.getWidth();
        blockHeight = slideUnlockBlock.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the background plus thumbOffset on each side, height is the block's, and
        // verticalOffset centres the background: background 200x40, thumbOffset 20 and an 80-high
        // block give 240x80 with offset 20. Without both bitmaps the superclass's measurement
        // stands.
        if(slideUnlockBackground != null && slideUnlockBlock != null) {
            viewWidth = slideUnlockBackground.getWidth() + thumbOffset*2;
            viewHeight = slideUnlockBlock.getHeight();
            verticalOffset = (viewHeight - slideUnlockBackground.getHeight())/2;
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    public int currentState = STATE_LOCK; //当前锁定状态


    //以下区域为处理view事件区域
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press while the block is still moving or rebounding is ignored.
                if (currentState == STATE_MOVING)
                    //判断当前是手指否在移动状态,则不受外面控制
                    break;
                // The hit test below is made against the block's resting spot at the left end, not
                // its current x.
                x = event.getX();
                y = event.getY();
                //判断当前按下的范围位置是否在滑动模块里
                downOnBlock = isDownOnBlock(1.0f * blockWidth / 2, x, 1.0f * blockHeight / 2, y);
                Log.i(TAG, "down......................");

                //重新绘制
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                //在按钮上移动
                if (downOnBlock) {
                    // Moves drag the block only when the press landed on it, and switch to the
                    // moving state that onDraw uses.
                    x = event.getX();
                    y = event.getY();
                    //滑动状态
                    currentState = STATE_MOVING;

                    Log.i(TAG, "move......................");
                    //重新绘制
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentState != STATE_MOVING)
                    //判断当前是手指否在移动状态，不受外部控制
                    break;
                // A release short of viewWidth - blockWidth starts the rebound and reports locked;
                // reaching the end keeps the block there in the unlock state.
                if (x < viewWidth - blockWidth) {
                    //如果没有滑动到头，则回弹
                    handler.sendEmptyMessage(0);
                    onUnLockListener.setUnLocked(false);
                } else {    // 滑动到头则解锁
                    currentState = STATE_UNLOCK;   //设置状态为解锁状态
                    onUnLockListener.setUnLocked(true);
                }
                downOnBlock = false;
                //重新绘制
                postInvalidate();
                break;
        }
        return true;
    }

    /**
     * Percent of the track covered: with viewWidth 240 and blockWidth 80, x = 80 gives 100 / 160 *
     * 80 = 50.
     */
    private float getProgress(float x) {
        return (100.0f/(viewWidth-blockWidth))*x;
    }

    /**
     * 判断按下时是否在按钮区域里
     */
    public boolean isDownOnBlock(float cx, float x, float cy, float y) {
        // True when (x, y) lies within a circle of radius blockWidth / 2 around (cx, cy); that
        // division is on ints, so a 61-px block gives radius 30.
        float sqrt = (float) Math.sqrt(Math.abs(cx - x) * Math.abs(cx - x)
                + Math.abs(cy - y) * Math.abs(cy - y));
        return sqrt <= blockWidth / 2;
    }

    public void setOnUnLockListener(OnUnLockListener listener) {
        onUnLockListener = listener;
    }

    /**
     * Draws the block back at the left end without changing x.
     */
    public void reset(){
        currentState = STATE_LOCK;
        postInvalidate();
    }

    /**
     * Compares the given size with the background bitmap, not with the measured view.
     */
    public boolean isOnBackground(int width, int height) {
        return width <= slideUnlockBackground.getWidth() && height <= slideUnlockBackground.getHeight();
    }
}
