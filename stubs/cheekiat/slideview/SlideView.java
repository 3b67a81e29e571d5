// Stand-in for cheekiat SlideView (cheekiat.slideview.SlideView), not served by Maven Central: a "slide to
// confirm" bar. The thumb follows the finger; let go at the far end it stays there and onFinish() is called,
// anywhere else it springs back. reset() puts it back at the start.
package cheekiat.slideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnFinishListener mListener;
    private float mThumbX;
    private boolean mFinished;
    private boolean mDragging;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void reset() {
        mFinished = false;
        mThumbX = 0;
        invalidate();
    }

    private float thumbSize() {
        return getHeight();
    }

    private float maxX() {
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mFinished) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = event.getX() <= mThumbX + thumbSize();
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mThumbX = Math.max(0, Math.min(maxX(), event.getX() - thumbSize() / 2));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mThumbX >= maxX()) {
                    mThumbX = maxX();
                    mFinished = true;
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                } else {
                    mThumbX = 0;
                }
                mDragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.rgb(0x42, 0x42, 0x42));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(mFinished ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0x2F, 0x80, 0xED));
        mRect.set(mThumbX, 0, mThumbX + thumbSize(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getHeight() * 0.35f);
        canvas.drawText(mFinished ? "OK" : "Slide >>", getWidth() / 2f, getHeight() * 0.62f, mPaint);
    }
}
