/*
 * Segment texts, the selected index and the colour are read from XML in the constructor. onMeasure
 * gives a default height of 32 dp. onDraw splits the width evenly, filling the selected segment
 * with white text and outlining the rest. onTouchEvent maps the point where the finger lifts to a
 * segment index.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortetor.commonres.R;

/**
 * A row of equal segments, one selected. The segment texts come from scv_texts, separated by
 * "|"; scv_selectedIndex picks the first selection. A tap selects the segment under it and, when
 * that changes the selection, tells the OnSegmentChangedListener the new index.
 */
public class SegmentControlView extends View {

    private String[] mTexts = new String[0];
    /**
     * Not checked against the number of texts; an index outside 0..n-1 from XML leaves no segment
     * filled until a tap changes it.
     */
    private int mSelectedIndex;
    private int mSelectedColor;
    private OnSegmentChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
        String texts = ta.getString(R.styleable.SegmentControlView_scv_texts);
        if (!TextUtils.isEmpty(texts)) {
            // A text such as "Day|Week|Month" gives three segments; the pipe is escaped because
            // split takes a regex.
            mTexts = texts.split("\\|");
        }
        mSelectedIndex = ta.getInt(R.styleable.SegmentControlView_scv_selectedIndex, 0);
        mSelectedColor = ta.getColor(R.styleable.SegmentControlView_scv_selectedColor, Color.rgb(0x2F, 0x80, 0xED));
        ta.recycle();
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty control returns false, so the touch goes to the parent.
        if (!isEnabled() || mTexts.length == 0) {
            return false;
        }
        // Only the lift selects a segment. Returning true for the other actions keeps the gesture
        // coming to this view, so that ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Gets the segment from the x position: on a 300 px view with three segments, x = 250
            // gives 250 * 3 / 300 = 2. The max(1, ...) guards against a width of 0, and the clamp
            // below covers lifts outside the view.
            int index = (int) (event.getX() * mTexts.length / Math.max(1, getWidth()));
            index = Math.max(0, Math.min(mTexts.length - 1, index));
            if (index != mSelectedIndex) {
                mSelectedIndex = index;
                invalidate();
                if (mListener != null) {
                    mListener.onSegmentChanged(index);
                }
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses 32 dp when the parent sets no limit, the parent's size when it is exact, and the
        // smaller of the two under an at-most limit.
        int height = resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mTexts.length;
        if (n == 0) {
            return;
        }
        float w = getWidth() / (float) n;
        float stroke = getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting half of ascent plus
        // descent puts the baseline half a glyph height below the middle.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < n; i++) {
            // Inset by half the stroke, so each outline is drawn fully inside its own segment and
            // neighbours do not overlap.
            mRect.set(i * w + stroke / 2, stroke / 2, (i + 1) * w - stroke / 2, getHeight() - stroke / 2);
            mPaint.setStyle(i == mSelectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(mSelectedColor);
            canvas.drawRect(mRect, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i == mSelectedIndex ? Color.WHITE : mSelectedColor);
            canvas.drawText(mTexts[i], mRect.centerX(), baseline, mPaint);
        }
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }
}
