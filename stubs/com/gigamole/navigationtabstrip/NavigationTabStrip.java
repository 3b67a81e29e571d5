// Stand-in for NavigationTabStrip (com.gigamole.navigationtabstrip.NavigationTabStrip), not served by Maven Central:
// a row of equal tabs (titles from the string array in app:nts_titles) with a strip under (or over) the active one.
// A tap on a tab makes it active and tells the listener, onStartTabSelected then onEndTabSelected; setTabIndex does
// the same from code, quietly when it is given force = true. The strip moves without animation.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NavigationTabStrip extends View {

    private String[] mTitles = new String[0];
    private int mIndex;
    private int mStripColor = Color.RED;
    private float mStripWeight = 10f;
    private float mStripFactor = 2.5f;
    private StripType mStripType = StripType.LINE;
    private StripGravity mStripGravity = StripGravity.BOTTOM;
    private float mCornersRadius = 5f;
    private int mAnimationDuration = 350;
    private int mActiveColor = Color.WHITE;
    private int mInactiveColor = Color.GRAY;
    private OnTabStripSelectedIndexListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int titlesAttr = context.getResources().getIdentifier("nts_titles", "attr", context.getPackageName());
        if (attrs != null && titlesAttr != 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{titlesAttr});
            int arrayId = ta.getResourceId(0, 0);
            ta.recycle();
            if (arrayId != 0) {
                mTitles = context.getResources().getStringArray(arrayId);
            }
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTabIndex(int index, boolean force) {
        if (mTitles.length == 0) {
            mIndex = Math.max(0, index);
            return;
        }
        index = Math.max(0, Math.min(mTitles.length - 1, index));
        boolean changed = index != mIndex;
        mIndex = index;
        invalidate();
        if (!force && changed && mListener != null) {
            mListener.onStartTabSelected(mTitles[index], index);
            mListener.onEndTabSelected(mTitles[index], index);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mListener = listener;
    }

    public void setStripColor(int color) {
        mStripColor = color;
        invalidate();
    }

    public void setStripWeight(float weight) {
        mStripWeight = weight;
        invalidate();
    }

    /** The strip's width is the tab's width divided by this factor. */
    public void setStripFactor(float factor) {
        mStripFactor = Math.max(1f, factor);
        invalidate();
    }

    public void setStripType(StripType type) {
        mStripType = type;
        invalidate();
    }

    public void setStripGravity(StripGravity gravity) {
        mStripGravity = gravity;
        invalidate();
    }

    public void setTypeface(String assetPath) {
        mPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        invalidate();
    }

    public void setCornersRadius(float radius) {
        mCornersRadius = radius;
        invalidate();
    }

    /**
     * Only stored here: nothing in this stub reads the duration, whereas the library times the
     * strip's slide to the newly selected tab with it.
     */
    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        invalidate();
    }

    public void setInactiveColor(int color) {
        mInactiveColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mTitles.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setTabIndex((int) (event.getX() * mTitles.length / Math.max(1, getWidth())), false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mTitles.length;
        if (n == 0) {
            return;
        }
        float w = getWidth() / (float) n;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == mIndex ? mActiveColor : mInactiveColor);
            canvas.drawText(mTitles[i], w * i + w / 2, baseline, mPaint);
        }
        mPaint.setColor(mStripColor);
        if (mStripType == StripType.POINT) {
            float cy = mStripGravity == StripGravity.TOP ? mStripWeight : getHeight() - mStripWeight;
            canvas.drawCircle(w * mIndex + w / 2, cy, mStripWeight / 2, mPaint);
        } else {
            float sw = w / mStripFactor;
            float left = w * mIndex + (w - sw) / 2;
            float top = mStripGravity == StripGravity.TOP ? 0 : getHeight() - mStripWeight;
            mRect.set(left, top, left + sw, top + mStripWeight);
            canvas.drawRoundRect(mRect, mCornersRadius, mCornersRadius, mPaint);
        }
    }

    public enum StripType {
        LINE, POINT
    }

    public enum StripGravity {
        BOTTOM, TOP
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
