/*
 * Builds a slide-to-unlock control by inflating a layout that holds a label, a right-side icon and
 * an UnlockSeekBar, then styling them from XML attributes. When the seek bar reports that it is
 * unlocked, the registered OnUnlockListener is told; as the thumb moves, the label and icon fade.
 * reset() is passed on to the seek bar.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;

public class SlideToUnlockView extends FrameLayout {

    private TextView label;
    private ImageView ivRight;
    private UnlockSeekBar mUnlockSeekBar;
    private OnUnlockListener listener;
    /**
     * Resource id of the seek bar's track background, read from attributes with bg_unlock as the
     * default.
     */
    private int track;

    public SlideToUnlockView(final Context context) {
        super(context);
        init(context, null);
    }

    public SlideToUnlockView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public SlideToUnlockView(final Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Used as the label's left padding.
     */
    private int thumbWidth;

    /**
     * Indicate interface for unlock device
     */
    public interface OnUnlockListener {

        /**
         * Device has been unlocked
         */
        void onUnlock();
    }

    public void setOnUnlockListener(OnUnlockListener mListener) {
        this.listener = mListener;
    }

    public void reset() {
        mUnlockSeekBar.reset();
    }

    @SuppressLint("WrongViewCast")
    private void init(Context context, AttributeSet attrs) {

        // In the layout editor's preview nothing is inflated, so the child views stay null.
        if (!this.isInEditMode()) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.slidetounlock_lt, this, true);
            label = findViewById(R.id.slider_label);
            ivRight = findViewById(R.id.iv_right);
            mUnlockSeekBar = findViewById(R.id.slider_seekbar);

            // Attributes are read into locals and the TypedArray is recycled before they are
            // applied.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);

            String text = ta.getString(R.styleable.SlideToUnlockView_unlock_text);
            // With no color attribute the text color is 0, which is fully transparent.
            int textColor = ta.getColor(R.styleable.SlideToUnlockView_unlock_text_color, 0);
            // getDimension returns pixels, so the size is applied with the pixel unit; the 12
            // fallback is 12 px, not 12 sp.
            float textSize = ta.getDimension(R.styleable.SlideToUnlockView_unlock_text_size, 12.0f);
            // A right drawable of 0 means none was given, and the icon keeps its image from the
            // layout.
            int rightDrawable = ta.getResourceId(R.styleable.SlideToUnlockView_unlock_right_drawable, 0);
            int thumb = ta.getResourceId(R.styleable.SlideToUnlockView_unlock_thumb, R.drawable.ic_unlock);
            track = ta.getResourceId(R.styleable.SlideToUnlockView_unlock_track, R.drawable.bg_unlock);

            ta.recycle();

            mUnlockSeekBar.setSlideUnlockBlock(thumb);
            mUnlockSeekBar.setSlideUnlockBackground(track);

            if (text != null) {
                label.setText(text);
            }
            label.setTextColor(textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setPadding(thumbWidth, 0, 0, 0);

            if (rightDrawable != 0) {
                ivRight.setImageResource(rightDrawable);
            }

            // The 10 dp offset is converted to pixels for the current screen density.
            mUnlockSeekBar.setThumbOffset(fromDpToPx(10));

            mUnlockSeekBar.setOnUnLockListener(new UnlockSeekBar.OnUnLockListener() {

                @Override
                public void setUnLocked(boolean isUnLocked) {
                    // Only a positive unlock is forwarded; a callback with false is ignored.
                    if (isUnLocked && (null != listener)) {
                        listener.onUnlock();
                    }
                }

                @Override
                public void onLockMove(float leftMargin) {
                    // Alpha drops by 0.01 per unit of leftMargin, e.g. 30 gives 0.7 and 100 gives
                    // 0.
                    label.setAlpha(1 - (leftMargin * 0.01f));
                    ivRight.setAlpha(1 - (leftMargin * 0.01f));
                }
            });

        }

    }

    public int fromDpToPx(int dp) {
        // Casting truncates, e.g. 10 dp at density 2.625 is 26.25 and becomes 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
