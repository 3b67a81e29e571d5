/*
 * Connects and releases the six child view fields that CalibrationBaseView's show methods work on.
 * The constructor finds each child by id in the source view and stores it on the target. unbind
 * nulls them and drops the target, so a second unbind throws.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class CalibrationBaseView_ViewBinding implements Unbinder {
  private CalibrationBaseView target;

  @UiThread
  public CalibrationBaseView_ViewBinding(CalibrationBaseView target) {
    // The view itself serves as the source searched for its children.
    this(target, target);
  }

  @UiThread
  public CalibrationBaseView_ViewBinding(CalibrationBaseView target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, with the quoted field name in the
    // message.
    target.mCopterPostureIv = Utils.findRequiredViewAsType(source, R.id.iv_copter_posture, "field 'mCopterPostureIv'", ImageView.class);
    target.mCalibrationSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_calibration_status, "field 'mCalibrationSuccessTv'", TextView.class);
    target.mCalibrationBtn = Utils.findRequiredViewAsType(source, R.id.tv_calibration, "field 'mCalibrationBtn'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.ll_calibration_progress, "field 'mProgressLayout'", LinearLayout.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_calibration_progress, "field 'mProgressTv'", TextView.class);
    target.mProgressSb = Utils.findRequiredViewAsType(source, R.id.sb_calibration_progress, "field 'mProgressSb'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalibrationBaseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes a repeated unbind throw rather
    // than run twice.
    this.target = null;

    target.mCopterPostureIv = null;
    target.mCalibrationSuccessTv = null;
    target.mCalibrationBtn = null;
    target.mProgressLayout = null;
    target.mProgressTv = null;
    target.mProgressSb = null;
  }
}
