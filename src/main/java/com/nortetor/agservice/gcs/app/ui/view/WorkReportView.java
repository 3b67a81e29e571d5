/*
 * Report dialog body with a title, a help icon and a confirm button above a frame that shows
 * either the work report panel or the formula explanation panel. Both panels are created once in
 * init and swapped in and out of the frame. Help swaps to the formula panel, refreshView swaps
 * back, and confirm tells the listener which panel was showing.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.WorkReportModel;
import com.nortetor.commonsdk.AppContext;

public class WorkReportView extends LinearLayout {


    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    WorkReportTopOffView mWorkReportTopOffView;
    WorkCalculateFormulaView mWorkArithmeticExplainView;
    OnConfirmListener mOnConfirmListener;

    public WorkReportView(Context context) {
        super(context);
        init();
    }

    public WorkReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_report, this);
        ButterKnife.bind(this);
        // initView adds the report panel to the frame, so the panels must exist first.
        initData();
        initView();
    }

    private void initData() {
        mWorkReportTopOffView = new WorkReportTopOffView(getContext());
        mWorkArithmeticExplainView = new WorkCalculateFormulaView(getContext());
    }

    private void initView() {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mWorkReportTopOffView);
    }

    public void setViewData(int type, WorkReportModel model) {
        mWorkReportTopOffView.setViewData(type, model);
        // Only the normal report type offers help; every other type hides the icon.
        if (type != WorkReportTopOffView.VIEW_TYPE_TOP_OFF) {
            mIvHelp.setVisibility(GONE);
        }
    }

    public void refreshView() {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mWorkReportTopOffView);
        mTvTitle.setText(AppContext.getResString(R.string.work_report));
    }

    @OnClick(R.id.iv_help)
    public void onHelpViewClicked(View view) {
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mWorkArithmeticExplainView);
        mTvTitle.setText(AppContext.getResString(R.string.work_report_formula));
        mIvHelp.setVisibility(GONE);
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmViewClicked(View view) {
        // The listener is called without a null check, so setOnConfirmListener must be called
        // before the first tap; it gets VIEW_TYPE_TOP_OFF when the report panel is showing and
        // VIEW_TYPE_HELP otherwise.
        if (mFrameLayout.getChildAt(0) == mWorkReportTopOffView) {
            mOnConfirmListener.onPopupConfirm(WorkReportTopOffView.VIEW_TYPE_TOP_OFF);
        } else {
            mOnConfirmListener.onPopupConfirm(WorkReportTopOffView.VIEW_TYPE_HELP);
        }
        // The help icon is shown again after any confirm, including for types where setViewData
        // hid it.
        mIvHelp.setVisibility(VISIBLE);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onPopupConfirm(int index);
    }
}
