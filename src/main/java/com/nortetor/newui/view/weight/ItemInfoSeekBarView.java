/*
 * A labelled SeekBar that shows its value as text and maps the bar's zero-based progress onto a
 * range starting at min. The value is min + progress, and the bar's length is max - min. Optional
 * lower and upper limits, set by setMinLimit and setMaxLimit, make a drag send a hint while it
 * moves. On release, a value at or past a limit is pushed one step back inside it and reported
 * through ProgressListener. Call setMaxAndMin before setProgress, because setProgress subtracts
 * the min that is current at the time of the call.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortetor.newui.R;

public class ItemInfoSeekBarView extends LinearLayout {

    private String title;
    private String value;
    private int max;
    /**
     * This is the offset between the bar's progress and the value shown; it stays 0 until
     * setMaxAndMin is called.
     */
    private int min = 0;
    private int limitMinValue;
    private int limitMaxValue;
    private Drawable image;
    private boolean isMin = false;
    private boolean isMax = false;
    private ProgressListener progressListener;

    private TextView titleView;
    private TextView valueView;
    private SeekBar seekBarView;

    private Context mContext;
    private View view;

    public ItemInfoSeekBarView(Context context) {
        super(context);
        mContext = context;
        setView();
    }

    public ItemInfoSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context,attrs);
        setView();
    }

    /**
     * For example, max 50 and min 10 give a bar of length 40, so progress 15 shows the value 25.
     */
    public void setMaxAndMin(int max, int min) {
         seekBarView.setMax(max - min);
         this.max = max;
         this.min = min;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoSeekBarView);
        title = typedArray.getString(R.styleable.ItemInfoSeekBarView_itemTitle);
        value = typedArray.getString(R.styleable.ItemInfoSeekBarView_itemValue);
        image = typedArray.getDrawable(R.styleable.ItemInfoSeekBarView_image);
        typedArray.recycle();
    }

    private void setView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_item_seekbar, this);
        titleView = (TextView) view.findViewById(R.id.item_seekbar_title);
        valueView = (TextView) view.findViewById(R.id.item_seekbar_value);
        seekBarView = (SeekBar) view.findViewById(R.id.item_seekbar);

        setTitle(title);
        // When present, the itemValue attribute must hold an integer string, otherwise parseInt
        // throws. min is still 0 at this point.
        if (value != null) {
            setProgress(Integer.parseInt(value));
        }
        setProgressDrawable(image);
        // onProgressChanged ignores fromUser, so setProgress calls also update the text and can
        // raise limit hints.
        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setValue(min + progress);
                // The limit test is inclusive, and the min check runs first, so it wins when both
                // limits match.
                if (isMin && (min + progress <= limitMinValue)) {
                    if (progressListener != null) {
                        progressListener.hint(getContext().getString(R.string.seekbar_limit_min) + limitMinValue);
                    }
                } else if (isMax && (progress + min >= limitMaxValue)) {
                    if (progressListener != null) {
                        progressListener.hint(getContext().getString(R.string.seekbar_limit_max) + limitMaxValue);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    // With min 10 and a lower limit of 20, releasing at progress 8 gives 18, which
                    // is at or below 20, so back(21) and then change(21) are sent.
                    if (isMin && seekBar.getProgress() + min <= limitMinValue) {
                        progressListener.back(limitMinValue + 1);
                        progressListener.change(limitMinValue + 1);
                    } else if (isMax && seekBar.getProgress() + min >= limitMaxValue) {
                        progressListener.back(limitMaxValue - 1);
                        progressListener.change(limitMaxValue - 1);
                    } else {
                        // A release inside both limits reports the value as shown, that is min
                        // plus the bar's progress.
                        progressListener.change(seekBar.getProgress() + min);
                    }
                }

            }
        });
    }

    /**
     * back tells the owner which value to move the bar back to, change reports the value that was
     * accepted, and hint carries a localized message followed by the limit.
     */
    public interface ProgressListener {
        public void change(int progress);

        public void back(int progress);

        public void hint(String string);
    }


    public void setTitle(String title){
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setValue(String value){
        if (value != null) {
            valueView.setText(value);
        }
    }

    public void setValue(int value){
        valueView.setText("" + value);
    }

    public void setMinLimit(int limitMinValue){
        isMin = true;
        this.limitMinValue = limitMinValue;
    }

    public void setMaxLimit(int limitMaxValue){
        isMax = true;
        this.limitMaxValue = limitMaxValue;
    }

    /**
     * With min 10, setProgress(25) moves the bar to 15 and shows 25.
     */
    public void setProgress(int progress) {
        seekBarView.setProgress(progress - min);
        setValue(progress);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressDrawable(Drawable resId){
        if (resId != null){
            seekBarView.setProgressDrawable(resId);
        }
    }

}
