/*
 * Attaches the views of a task-details screen to the fields of a TaskDetailsActivity and later
 * detaches them. Construction looks up each view by id under a root view, casts it to the field's
 * declared type and stores it directly in the activity's field. unbind() nulls the same fields.
 * The two calls form a pair: one construction, then at most one unbind, after which this object
 * holds no reference to the activity.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.flycoroundview.RoundLinearLayout;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

@SuppressWarnings("ALL" )
public class TaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind(); a null value marks the bindings as already
   * cleared.
   */
  private TaskDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below is searched across the
   * whole activity layout; the content view must already be inflated or the required lookups fail.
   */
  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing under source, or the view found is not of the
   * stated class, ButterKnife throws an IllegalStateException whose message quotes the field
   * description given here.
   */
  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a failure partway leaves the earlier fields of the activity
    // already assigned and the later ones untouched.
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mFlMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'mFlMap'", FrameLayout.class);
    target.mIvZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'mIvZoom'", ImageView.class);
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    target.mRlMapControl = Utils.findRequiredViewAsType(source, R.id.rl_map_control, "field 'mRlMapControl'", RelativeLayout.class);
    target.mTvWorkArea = Utils.findRequiredViewAsType(source, R.id.tv_work_area, "field 'mTvWorkArea'", TextView.class);
    target.mTvWorkProgress = Utils.findRequiredViewAsType(source, R.id.tv_work_progress, "field 'mTvWorkProgress'", TextView.class);
    target.mTvGroundTotal = Utils.findRequiredViewAsType(source, R.id.tv_ground_total, "field 'mTvGroundTotal'", TextView.class);
    target.mTvHaveInHandGround = Utils.findRequiredViewAsType(source, R.id.tv_have_in_hand_ground, "field 'mTvHaveInHandGround'", TextView.class);
    target.mTvPesticidesDosage = Utils.findRequiredViewAsType(source, R.id.tv_pesticides_dosage, "field 'mTvPesticidesDosage'", TextView.class);
    target.mTvDosageUnit = Utils.findRequiredViewAsType(source, R.id.tv_dosage_unit, "field 'mTvDosageUnit'", TextView.class);
    target.mTvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'mTvTaskStatus'", TextView.class);
    // This view is cast to the library's rounded linear layout, so the layout must declare that
    // class, or a subclass, under this id.
    target.mLlFlightRecordSummaryInfo = Utils.findRequiredViewAsType(source, R.id.ll_flight_record_summary_info, "field 'mLlFlightRecordSummaryInfo'", RoundLinearLayout.class);
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'mTvTaskNum'", TextView.class);
    target.mTvCropType = Utils.findRequiredViewAsType(source, R.id.tv_crop_type, "field 'mTvCropType'", TextView.class);
    target.mTvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'mTvLocal'", TextView.class);
    target.mTvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'mTvTaskTime'", TextView.class);
    target.mTvRelationGround = Utils.findRequiredViewAsType(source, R.id.tv_relation_ground, "field 'mTvRelationGround'", TextView.class);
    target.mRlRelationGround = Utils.findRequiredViewAsType(source, R.id.rl_relation_ground, "field 'mRlRelationGround'", RelativeLayout.class);
    target.mTvAssignTeam = Utils.findRequiredViewAsType(source, R.id.tv_assign_team, "field 'mTvAssignTeam'", TextView.class);
    target.mRlAssignTeam = Utils.findRequiredViewAsType(source, R.id.rl_assign_team, "field 'mRlAssignTeam'", RelativeLayout.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mSvInfo = Utils.findRequiredViewAsType(source, R.id.sv_info, "field 'mSvInfo'", ScrollView.class);
    target.mRtvCompleteTask = Utils.findRequiredViewAsType(source, R.id.rtv_complete_task, "field 'mRtvCompleteTask'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // A second call fails fast here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this object is spent from here on and cannot clear or
    // touch the activity again.
    this.target = null;

    target.mTxgToolBar = null;
    target.mFlMap = null;
    target.mIvZoom = null;
    target.mIvLocal = null;
    target.mRlMapControl = null;
    target.mTvWorkArea = null;
    target.mTvWorkProgress = null;
    target.mTvGroundTotal = null;
    target.mTvHaveInHandGround = null;
    target.mTvPesticidesDosage = null;
    target.mTvDosageUnit = null;
    target.mTvTaskStatus = null;
    target.mLlFlightRecordSummaryInfo = null;
    target.mTvTaskName = null;
    target.mTvTaskNum = null;
    target.mTvCropType = null;
    target.mTvLocal = null;
    target.mTvTaskTime = null;
    target.mTvRelationGround = null;
    target.mRlRelationGround = null;
    target.mTvAssignTeam = null;
    target.mRlAssignTeam = null;
    target.mTvGroupName = null;
    target.mSvInfo = null;
    target.mRtvCompleteTask = null;
  }
}
