/*
 * A linear layout that inflates the calculation formula page into itself and binds it;
 * WorkReportView swaps it into its frame when the help icon is tapped.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;

/**
 * 作业算术解释公式页面
 */
public class WorkCalculateFormulaView extends LinearLayout {

    public WorkCalculateFormulaView(Context context) {
        super(context);
        init();
    }

    public WorkCalculateFormulaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public WorkCalculateFormulaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the layout is inflated and bound however the view is
     * created.
     */
    private void init() {
        inflate(getContext(), R.layout.view_calculate_formula, this);
        ButterKnife.bind(this);
    }


    private void initData() {

    }

    private void initView() {

    }


}
