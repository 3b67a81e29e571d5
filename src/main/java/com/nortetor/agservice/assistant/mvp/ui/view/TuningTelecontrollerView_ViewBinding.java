/*
 * Attaches a TuningTelecontrollerView's fields to the widgets of its layout and releases them on
 * unbind. The lookups cover receiver-type and hand-type radio groups with PWM, PPM and SBUS
 * choices, and a progress bar paired with a LabeledSwitch for each of roll, gas, pitch and yaw.
 * They also cover a MaterialSpinner and a control frame with its own radio group, two radio
 * buttons, a button and a hint text. The constructor and unbind handle the same set of fields, so
 * adding a widget means adding it in both places.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.assistant.R;

public class TuningTelecontrollerView_ViewBinding implements Unbinder {
  private TuningTelecontrollerView target;

  @UiThread
  public TuningTelecontrollerView_ViewBinding(TuningTelecontrollerView target) {
    // Searches within the target itself, for a view whose layout is already inflated into it.
    this(target, target);
  }

  @UiThread
  public TuningTelecontrollerView_ViewBinding(TuningTelecontrollerView target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name in the
    // message, so the layout must keep every id used here.
    target.mReceiverTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_receiver_type, "field 'mReceiverTypeRg'", RadioGroup.class);
    target.mHandTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_control_hand, "field 'mHandTypeRg'", RadioGroup.class);
    target.mPwmRb = Utils.findRequiredViewAsType(source, R.id.rb_pwm, "field 'mPwmRb'", RadioButton.class);
    target.mPpmRb = Utils.findRequiredViewAsType(source, R.id.rb_ppm, "field 'mPpmRb'", RadioButton.class);
    target.mSbusRb = Utils.findRequiredViewAsType(source, R.id.rb_sbus, "field 'mSbusRb'", RadioButton.class);
    target.mAdjustBtn = Utils.findRequiredViewAsType(source, R.id.btn_adjust, "field 'mAdjustBtn'", Button.class);
    // The roll, gas, pitch and yaw bars are checked only as ProgressBar, so a subclass placed at
    // these ids in the layout still passes the type check.
    target.mRollSb = Utils.findRequiredViewAsType(source, R.id.sb_roll, "field 'mRollSb'", ProgressBar.class);
    target.mRollSwitch = Utils.findRequiredViewAsType(source, R.id.switch_roll, "field 'mRollSwitch'", LabeledSwitch.class);
    target.mGasSb = Utils.findRequiredViewAsType(source, R.id.sb_gas, "field 'mGasSb'", ProgressBar.class);
    target.mGasSwitch = Utils.findRequiredViewAsType(source, R.id.switch_gas, "field 'mGasSwitch'", LabeledSwitch.class);
    target.mPitchSb = Utils.findRequiredViewAsType(source, R.id.sb_pitch, "field 'mPitchSb'", ProgressBar.class);
    target.mPitchSwitch = Utils.findRequiredViewAsType(source, R.id.switch_pitch, "field 'mPitchSwitch'", LabeledSwitch.class);
    target.mYawSb = Utils.findRequiredViewAsType(source, R.id.sb_yaw, "field 'mYawSb'", ProgressBar.class);
    target.mYawSwitch = Utils.findRequiredViewAsType(source, R.id.switch_yaw, "field 'mYawSwitch'", LabeledSwitch.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.flControl = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'flControl'", FrameLayout.class);
    target.rgControl = Utils.findRequiredViewAsType(source, R.id.rg_control, "field 'rgControl'", RadioGroup.class);
    target.rb01 = Utils.findRequiredViewAsType(source, R.id.rb01, "field 'rb01'", RadioButton.class);
    target.rb02 = Utils.findRequiredViewAsType(source, R.id.rb02, "field 'rb02'", RadioButton.class);
    target.btnControl = Utils.findRequiredViewAsType(source, R.id.btn_control, "field 'btnControl'", Button.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningTelecontrollerView target = this.target;
    // target is nulled right after the check, so a repeated unbind fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, every widget field of the view is null, so code in the view must not touch
    // them afterwards.
    target.mReceiverTypeRg = null;
    target.mHandTypeRg = null;
    target.mPwmRb = null;
    target.mPpmRb = null;
    target.mSbusRb = null;
    target.mAdjustBtn = null;
    target.mRollSb = null;
    target.mRollSwitch = null;
    target.mGasSb = null;
    target.mGasSwitch = null;
    target.mPitchSb = null;
    target.mPitchSwitch = null;
    target.mYawSb = null;
    target.mYawSwitch = null;
    target.spinner = null;
    target.flControl = null;
    target.rgControl = null;
    target.rb01 = null;
    target.rb02 = null;
    target.btnControl = null;
    target.tvHint = null;
  }
}
