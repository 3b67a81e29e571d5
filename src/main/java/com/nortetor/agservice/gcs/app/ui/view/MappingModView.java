/*
 * Panel inflated from the mapping-select layout that forwards taps on its cancel, FCC, manual and
 * devices entries to a MappingSelectListener. ButterKnife.bind wires the @OnClick methods after
 * inflation, so those ids must exist in the layout.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortetor.agservice.gcs.R;

public class MappingModView extends RelativeLayout {
    /**
     * Must be set through setMappingSelectListener before any tap, because the click handlers call
     * it without a null check.
     */
    MappingSelectListener mMappingSelectListener;

    public MappingModView(Context context) {
        super(context);
        initView();
    }

    public MappingModView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MappingModView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dialog_mapping_select_2, this);
        // Binding must follow inflate, since it looks up the click targets among this view's
        // children.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancleViewClicked(View view) {
        mMappingSelectListener.onDismiss();
    }

    @OnClick(R.id.ll_mapping_fcc)
    public void onMappingFccViewClicked(View view) {
        mMappingSelectListener.onFCCMod();
    }

    @OnClick(R.id.ll_mapping_manual)
    public void onMappingManualViewClicked(View view) {
        mMappingSelectListener.onManualMod();
    }

    @OnClick(R.id.ll_mapping_devices)
    public void onMappingDevicesViewClicked(View view) {
        mMappingSelectListener.onDevicesMod();
    }


    public void setMappingSelectListener(MappingSelectListener mMappingSelectListener) {
        this.mMappingSelectListener = mMappingSelectListener;
    }

    /**
     * Receives the user's choice from the panel; each click handler in this view calls exactly one
     * of these methods.
     */
    public interface MappingSelectListener {
        void onFCCMod();
        void onGPSMod();
        void onRTKMod();
        void onManualMod();
        void onDevicesMod();
        void onExternalGpsMod();
        void onDismiss();
    }

}
