/*
 * Binds FlightRecordActivity's view fields for ButterKnife. The constructor looks up each view by
 * id under a root view and assigns it to the matching package-private field of the activity.
 * unbind() releases the activity and nulls every one of those fields, and may run only once.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

/**
 * ButterKnife.bind(activity) returns an instance of this class as the Unbinder for the activity.
 */
public class FlightRecordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private FlightRecordActivity target;

    @UiThread
    public FlightRecordActivity_ViewBinding(FlightRecordActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be attached
        // when ButterKnife.bind runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlightRecordActivity_ViewBinding(FlightRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view has another class; the
        // quoted field text names the field in that error message.
        target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
        target.mFlMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'mFlMap'", FrameLayout.class);
        target.mLlFlightRecordSummaryInfo = Utils.findRequiredViewAsType(source, R.id.ll_flight_record_summary_info, "field 'mLlFlightRecordSummaryInfo'", LinearLayout.class);
        target.mTvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'mTvTaskNum'", TextView.class);
        target.mTvFlightRecordNum = Utils.findRequiredViewAsType(source, R.id.tv_flight_record_num, "field 'mTvFlightRecordNum'", TextView.class);
        target.mTvWorkMode = Utils.findRequiredViewAsType(source, R.id.tv_work_mode, "field 'mTvWorkMode'", TextView.class);
        target.mTvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mTvLocal'", TextView.class);
        target.mTvStartFlyTime = Utils.findRequiredViewAsType(source, R.id.tv_start_fly_time, "field 'mTvStartFlyTime'", TextView.class);
        target.mTvWorkGround = Utils.findRequiredViewAsType(source, R.id.tv_work_ground, "field 'mTvWorkGround'", TextView.class);
        target.mTvWorkAcre = Utils.findRequiredViewAsType(source, R.id.tv_work_acre, "field 'mTvWorkAcre'", TextView.class);
        target.mTvPesticidesType = Utils.findRequiredViewAsType(source, R.id.tv_pesticides_type, "field 'mTvPesticidesType'", TextView.class);
        target.mTvWorkTeam = Utils.findRequiredViewAsType(source, R.id.tv_work_team, "field 'mTvWorkTeam'", TextView.class);
        target.mTvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'mTvWorker'", TextView.class);
        target.mTvAerocraftName = Utils.findRequiredViewAsType(source, R.id.tv_aerocraft_name, "field 'mTvAerocraftName'", TextView.class);
        // The iv_stop view is bound to pauseIV, which the activity uses as its pause icon.
        target.playIV = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'playIV'", ImageView.class);
        target.pauseIV = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'pauseIV'", ImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress_seek_bar, "field 'seekBar'", SeekBar.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
        target.flyTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_fly_time, "field 'flyTimeTV'", TextView.class);
        target.sprayTotalTV = Utils.findRequiredViewAsType(source, R.id.tv_spray_total, "field 'sprayTotalTV'", TextView.class);
        target.flyHeightTV = Utils.findRequiredViewAsType(source, R.id.tv_fly_height, "field 'flyHeightTV'", TextView.class);
        target.spacingTV = Utils.findRequiredViewAsType(source, R.id.tv_spacing, "field 'spacingTV'", TextView.class);
        target.speedTV = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speedTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlightRecordActivity target = this.target;
        // A second call throws; target is cleared first so this binding no longer refers to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are all null, so activity code that still uses
        // them would throw NullPointerException.
        target.mTxgToolBar = null;
        target.mFlMap = null;
        target.mLlFlightRecordSummaryInfo = null;
        target.mTvTaskNum = null;
        target.mTvFlightRecordNum = null;
        target.mTvWorkMode = null;
        target.mTvLocal = null;
        target.mTvStartFlyTime = null;
        target.mTvWorkGround = null;
        target.mTvWorkAcre = null;
        target.mTvPesticidesType = null;
        target.mTvWorkTeam = null;
        target.mTvWorker = null;
        target.mTvAerocraftName = null;
        target.playIV = null;
        target.pauseIV = null;
        target.seekBar = null;
        target.timeTV = null;
        target.flyTimeTV = null;
        target.sprayTotalTV = null;
        target.flyHeightTV = null;
        target.spacingTV = null;
        target.speedTV = null;
    }
}
