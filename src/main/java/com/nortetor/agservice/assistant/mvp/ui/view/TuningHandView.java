/*
 * Shows the remote-controller calibration sub-view, where a segment control pages through a
 * non-scrolling pager filled by HandPagerAdapter. The cancel and confirm buttons report to an
 * OnTuningSubViewOnOffListener. The listener is set through setListener and read only when a
 * button is clicked, so it may be set after initView. While it is null, both buttons do nothing.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import butterknife.BindView;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.ui.adapter.HandPagerAdapter;
import com.nortetor.agservice.assistant.mvp.ui.listener.OnTuningSubViewOnOffListener;
import com.nortetor.commonres.view.NoScrollViewPager;
import com.nortetor.commonres.view.SegmentControlView;

public class TuningHandView extends ITuningSubView {



    @BindView(R.id.scv_country)
    SegmentControlView mCountryScv;

    @BindView(R.id.vp_container)
    NoScrollViewPager mContainerVp;

    @BindView(R.id.btn_cancel)
    Button mCancelBtn;

    @BindView(R.id.btn_confirm)
    Button mConfirmBtn;

    /**
     * This field is public and may be null, so both click handlers check it before use.
     */
    public OnTuningSubViewOnOffListener mListener;

    public TuningHandView(Context context) {
        super(context);
    }

    public TuningHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningHandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_telecontroller_calibration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_hand;
    }

    @Override
    protected int getSubViewType() {
        return 9;
    }
    @Override
    protected boolean showBackIcon() {
        return false;
    }

    @Override
    protected void initView() {
        mContainerVp.setAdapter(new HandPagerAdapter(getContext()));

        // Segment index i is passed unchanged as pager item i, so the segment order must match the
        // adapter's page order.
        mCountryScv.setOnSegmentChangedListener(i -> mContainerVp.setCurrentItem(i));
        // Cancel closes this sub-view with the argument -1, while confirm asks to open sub-view 8.
        mCancelBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSubViewClose(-1);
            }
        });
        mConfirmBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSubViewOpen(8);
            }
        });
    }

    public void setListener(OnTuningSubViewOnOffListener listener) {
        this.mListener = listener;
    }
}
