/*
 * A compound widget that inflates a vertical level-gauge layout into itself and moves two marker
 * rows, a current-surplus marker and a suggested-use marker, up a ProgressBar by changing their
 * bottom margins. setMax should come before setProgress and setSuggestedUse, because each marker's
 * height is computed only at the moment it is set. Each marker's label shows its value divided by
 * 1000 with one decimal. The other setters swap drawables for status codes 0 and 1, set a shared
 * unit text, and toggle marker visibility.
 */
package com.nortetor.newui.view.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortetor.newui.R;

public class LiquidometerView extends LinearLayout {

    private Context mContext;
    private View view;

    private ImageView suggestedUseImage;
    private ProgressBar progressBar;
    private LinearLayout currentSurplusLayout;
    private LinearLayout suggestedUseLayout;
    private LinearLayout suggestedUseChildLayout;
    private TextView surplusValue;
    private TextView suggestedUseValue;
    private ConstraintLayout parentLayout;
    private TextView surplusUnitView;
    private TextView suggestedUseUnitView;

    public LiquidometerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LiquidometerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so every lookup below must match an id in that layout.
        view = LayoutInflater.from(mContext).inflate(R.layout.view_liquidometer, this);
        parentLayout = (ConstraintLayout) view.findViewById(R.id.liquidometer_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.liquidometer_progressBar);
        suggestedUseLayout = (LinearLayout) view.findViewById(R.id.liquidometer_suggested_use_layout);
        suggestedUseChildLayout = (LinearLayout) view.findViewById(R.id.liquidometer_suggested_use_child_layout);
        suggestedUseImage = (ImageView) view.findViewById(R.id.liquidometer_suggested_use_image);
        suggestedUseValue = (TextView) view.findViewById(R.id.liquidometer_suggested_use_value);
        currentSurplusLayout = (LinearLayout) view.findViewById(R.id.liquidometer_surplus_layout);
        surplusValue = (TextView) view.findViewById(R.id.liquidometer_surplus_value);
        suggestedUseUnitView = (TextView) view.findViewById(R.id.liquidomemter_suggested_use_unit);
        surplusUnitView = (TextView) view.findViewById(R.id.liquidomemter_surplus_unit);
    }

    /**
     * A null unit leaves both labels unchanged; both markers always show the same unit.
     */
    public void setUnit(String unit) {
        if (unit != null) {
            suggestedUseUnitView.setText(unit);
            surplusUnitView.setText(unit);
        }
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress){
        // If the marker has no layout params yet, the whole call does nothing, so the progress bar
        // is not updated either.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) currentSurplusLayout.getLayoutParams();
        if (layoutParams != null) {
            // getProgress returns the value after ProgressBar clamps it to 0..max, so the marker
            // stays within the bar; for example, bar height 400 px, max 1000 and progress 250 give
            // a bottom margin of 100 px. Before the first measure the measured height is 0, so the
            // margin is 0.
            progressBar.setProgress(progress);
            // lift the surplus marker to the current fill level
            layoutParams.bottomMargin = progressBar.getMeasuredHeight() * progressBar.getProgress() / progressBar.getMax();
            currentSurplusLayout.setLayoutParams(layoutParams);
            // The label uses the raw argument, not the clamped one: 2500 shows as "2.5", and the
            // decimal separator follows the default locale.
            surplusValue.setText(String.format("%.1f",progress / 1000.0));
        }
    }

    /**
     * Only the bar changes here; existing marker margins keep the old scale until setProgress or
     * setSuggestedUse is called again.
     */
    public void setMax(int value) {
        progressBar.setMax(value);
    }

    @SuppressLint("DefaultLocale")
    public void setSuggestedUse(int value){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) suggestedUseLayout.getLayoutParams();
        if (layoutParams != null) {
            // The value is not clamped, so a value above max puts the marker above the bar's top;
            // for example, height 400 px, max 1000 and value 800 give a margin of 320 px.
            layoutParams.bottomMargin = progressBar.getMeasuredHeight() * value / progressBar.getMax();
            suggestedUseLayout.setLayoutParams(layoutParams);
            suggestedUseValue.setText(String.format("%.1f",value / 1000.0));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setProgressBarBackground(int status) {
        // 0 selects yellow and 1 selects blue; any other status keeps the current drawable.
        if (status == 0) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_vertical_yellow));
        } else if (status == 1) {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_vertical_blue));
        }
    }

    public void setSuggestedUseBackground(int status){
        // 0 switches the background and dot to red and 1 to green; other values change nothing.
        if (status == 0) {
            suggestedUseChildLayout.setBackgroundResource(R.drawable.liquidometer_suggested_use_red);
            suggestedUseImage.setImageResource(R.drawable.liquidometer_circle_red);
        } else if (status ==1) {
            suggestedUseChildLayout.setBackgroundResource(R.drawable.liquidometer_suggested_use_green);
            suggestedUseImage.setImageResource(R.drawable.liquidometer_circle_green);
        }
    }

    /**
     * Takes one of View.VISIBLE, INVISIBLE or GONE.
     */
    public void setSuggestedUseVisibility(int visibility) {
        suggestedUseLayout.setVisibility(visibility);
    }

    public void setCurrentSurplusVisibility(int visibility){
        currentSurplusLayout.setVisibility(visibility);
    }

}
