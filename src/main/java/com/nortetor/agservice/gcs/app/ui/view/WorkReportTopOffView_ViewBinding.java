/*
 * Connects WorkReportTopOffView's annotated fields to views in its inflated layout, and later
 * clears them. The constructor looks up each id under a source view and assigns the result to the
 * matching field on the target; ButterKnife.bind(this) in that view is what uses it. unbind drops
 * the target and sets every bound field back to null, and it may be called only once.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class WorkReportTopOffView_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to detect a repeated call.
   */
  private WorkReportTopOffView target;

  @UiThread
  public WorkReportTopOffView_ViewBinding(WorkReportTopOffView target) {
    // Uses the target itself as the root to search, as when the view has inflated its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public WorkReportTopOffView_ViewBinding(WorkReportTopOffView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the quoted field name
    // goes into that error message.
    target.mTvGroundArea = Utils.findRequiredViewAsType(source, R.id.tv_ground_area, "field 'mTvGroundArea'", TextView.class);
    target.mRlGroundArea = Utils.findRequiredViewAsType(source, R.id.rl_ground_area, "field 'mRlGroundArea'", RelativeLayout.class);
    target.mTvWorkArea = Utils.findRequiredViewAsType(source, R.id.tv_work_area, "field 'mTvWorkArea'", TextView.class);
    target.mRlWorkArea = Utils.findRequiredViewAsType(source, R.id.rl_work_area, "field 'mRlWorkArea'", RelativeLayout.class);
    // The divider is kept as a plain View, so it needs no type cast.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvFlyTime = Utils.findRequiredViewAsType(source, R.id.tv_fly_time, "field 'mTvFlyTime'", TextView.class);
    target.mRlFlyTime = Utils.findRequiredViewAsType(source, R.id.rl_fly_time, "field 'mRlFlyTime'", RelativeLayout.class);
    target.mTvSprayDosage = Utils.findRequiredViewAsType(source, R.id.tv_spray_dosage, "field 'mTvSprayDosage'", TextView.class);
    target.mRlSprayDosage = Utils.findRequiredViewAsType(source, R.id.rl_spray_dosage, "field 'mRlSprayDosage'", RelativeLayout.class);
    target.mTvObArea = Utils.findRequiredViewAsType(source, R.id.tv_ob_area, "field 'mTvObArea'", TextView.class);
    target.mRlObArea = Utils.findRequiredViewAsType(source, R.id.rl_ob_area, "field 'mRlObArea'", RelativeLayout.class);
    target.mTvCompleteProgress = Utils.findRequiredViewAsType(source, R.id.tv_complete_progress, "field 'mTvCompleteProgress'", TextView.class);
    target.mRlCompleteProgress = Utils.findRequiredViewAsType(source, R.id.rl_complete_progress, "field 'mRlCompleteProgress'", RelativeLayout.class);
    target.mTvTotalSprayDosage = Utils.findRequiredViewAsType(source, R.id.tv_total_spray_dosage, "field 'mTvTotalSprayDosage'", TextView.class);
    target.mRlTotalSprayDosage = Utils.findRequiredViewAsType(source, R.id.rl_total_spray_dosage, "field 'mRlTotalSprayDosage'", RelativeLayout.class);
    target.tvSprayTitle = Utils.findRequiredViewAsType(source, R.id.tv_spray_title, "field 'tvSprayTitle'", TextView.class);
    target.tvSpraryTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_spray_total_title, "field 'tvSpraryTotalTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkReportTopOffView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the target's references to every view bound above.
    target.mTvGroundArea = null;
    target.mRlGroundArea = null;
    target.mTvWorkArea = null;
    target.mRlWorkArea = null;
    target.mViewLine = null;
    target.mTvFlyTime = null;
    target.mRlFlyTime = null;
    target.mTvSprayDosage = null;
    target.mRlSprayDosage = null;
    target.mTvObArea = null;
    target.mRlObArea = null;
    target.mTvCompleteProgress = null;
    target.mRlCompleteProgress = null;
    target.mTvTotalSprayDosage = null;
    target.mRlTotalSprayDosage = null;
    target.tvSprayTitle = null;
    target.tvSpraryTotalTitle = null;
  }
}
