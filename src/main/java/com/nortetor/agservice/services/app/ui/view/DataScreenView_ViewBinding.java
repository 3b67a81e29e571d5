/*
 * Fills DataScreenView's bound view fields by looking up each id in a source view, and clears them
 * again on unbind. It mirrors the @BindView annotations there, so ids and types here must match
 * them.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.flowlayout.TagFlowLayout;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;

public class DataScreenView_ViewBinding implements Unbinder {
  private DataScreenView target;

  @UiThread
  public DataScreenView_ViewBinding(DataScreenView target) {
    // Uses the view itself as the root to search for its child ids.
    this(target, target);
  }

  @UiThread
  public DataScreenView_ViewBinding(DataScreenView target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", RoundTextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", RoundTextView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", RoundTextView.class);
    target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", RoundTextView.class);
    target.mTvWorkMode = Utils.findRequiredViewAsType(source, R.id.tv_work_mode, "field 'mTvWorkMode'", TextView.class);
    target.mFtvAerocraft = Utils.findRequiredViewAsType(source, R.id.ftv_aerocraft, "field 'mFtvAerocraft'", TagFlowLayout.class);
    target.mTflTeam = Utils.findRequiredViewAsType(source, R.id.tfl_team, "field 'mTflTeam'", TagFlowLayout.class);
    target.mTflMember = Utils.findRequiredViewAsType(source, R.id.tfl_member, "field 'mTflMember'", TagFlowLayout.class);
    target.mTflTime = Utils.findRequiredViewAsType(source, R.id.tfl_time, "field 'mTflTime'", TagFlowLayout.class);
    // mViewEmpty is a plain View, so it needs no type check.
    target.mViewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataScreenView target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the target.
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvReset = null;
    target.mTvScreen = null;
    target.mTvWorkMode = null;
    target.mFtvAerocraft = null;
    target.mTflTeam = null;
    target.mTflMember = null;
    target.mTflTime = null;
    target.mViewEmpty = null;
  }
}
