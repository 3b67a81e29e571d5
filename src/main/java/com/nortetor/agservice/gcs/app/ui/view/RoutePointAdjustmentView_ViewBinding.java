/*
 * Wires a RoutePointAdjustmentView to its layout: each field is looked up by id in source and
 * stored on the target. The delete and confirm views also get click listeners that call the
 * target's handler methods. unbind reverses this, clearing every field and detaching both
 * listeners, and may be called only once.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.CircleSteeringWheelView;

public class RoutePointAdjustmentView_ViewBinding implements Unbinder {
  private RoutePointAdjustmentView target;

  /**
   * Kept only so unbind can detach the click listeners after the target's own fields are nulled.
   */
  private View ivDeleteView;
  private View tvConfirmView;

  @UiThread
  public RoutePointAdjustmentView_ViewBinding(RoutePointAdjustmentView target) {
    // Uses the target as its own source, so the ids are looked up inside the view itself.
    this(target, target);
  }

  @UiThread
  public RoutePointAdjustmentView_ViewBinding(final RoutePointAdjustmentView target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // Found as a plain View first because the same view is both cast into mIvDelete and given a
    // listener; the text names both uses for the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onDeleteViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
    // reaches onDeleteViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteViewClicked(p0);
      }
    });
    target.mTvLon = Utils.findRequiredViewAsType(source, R.id.tv_lon, "field 'mTvLon'", TextView.class);
    target.mTvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'mTvLat'", TextView.class);
    target.mRbRadius = Utils.findRequiredViewAsType(source, R.id.rb_radius, "field 'mRbRadius'", RadioButton.class);
    target.mRbPosition = Utils.findRequiredViewAsType(source, R.id.rb_position, "field 'mRbPosition'", RadioButton.class);
    target.mRgObstaclePointType = Utils.findRequiredViewAsType(source, R.id.rg_obstacle_point_type, "field 'mRgObstaclePointType'", RadioGroup.class);
    target.mSteeringWheel = Utils.findRequiredViewAsType(source, R.id.steering_wheel, "field 'mSteeringWheel'", CircleSteeringWheelView.class);
    target.mTvMoveUpDown = Utils.findRequiredViewAsType(source, R.id.tv_move_up_down, "field 'mTvMoveUpDown'", TextView.class);
    target.mTvMoveUpDownDistance = Utils.findRequiredViewAsType(source, R.id.tv_move_up_down_distance, "field 'mTvMoveUpDownDistance'", TextView.class);
    target.mTvMoveLeftRightDistance = Utils.findRequiredViewAsType(source, R.id.tv_move_left_right_distance, "field 'mTvMoveLeftRightDistance'", TextView.class);
    target.mTvMoveLeftRight = Utils.findRequiredViewAsType(source, R.id.tv_move_left_right, "field 'mTvMoveLeftRight'", TextView.class);
    target.mRlLocal = Utils.findRequiredViewAsType(source, R.id.rl_local, "field 'mRlLocal'", RelativeLayout.class);
    target.mEtRadius = Utils.findRequiredViewAsType(source, R.id.et_radius, "field 'mEtRadius'", EditText.class);
    target.mLlRadius = Utils.findRequiredViewAsType(source, R.id.ll_radius, "field 'mLlRadius'", LinearLayout.class);
    // Confirm is wired the same way as delete, with its own retained view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onConfirmViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePointAdjustmentView target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvDelete = null;
    target.mTvLon = null;
    target.mTvLat = null;
    target.mRbRadius = null;
    target.mRbPosition = null;
    target.mRgObstaclePointType = null;
    target.mSteeringWheel = null;
    target.mTvMoveUpDown = null;
    target.mTvMoveUpDownDistance = null;
    target.mTvMoveLeftRightDistance = null;
    target.mTvMoveLeftRight = null;
    target.mRlLocal = null;
    target.mEtRadius = null;
    target.mLlRadius = null;
    target.mTvConfirm = null;

    // Listeners are removed so the views stop calling into the target, then the references are
    // dropped.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
