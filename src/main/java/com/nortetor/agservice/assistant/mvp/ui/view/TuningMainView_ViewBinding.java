/*
 * Binds the views of a TuningMainView to its fields and later clears them, following the Butter
 * Knife binding pattern. The constructor looks up each required view by resource id in a source
 * view, checks its type and stores it in the matching field on the target. unbind() reverses this
 * by nulling the same fields and dropping the target, and it can run only once per binding object.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

/**
 * Implements Unbinder so the owner can keep this object and call unbind() when the views should be
 * released.
 */
public class TuningMainView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled; it is set to null by unbind(), and a null value marks the
   * binding as already cleared.
   */
  private TuningMainView target;

  /**
   * Uses the target itself as the view tree to search, which fits a custom view that has already
   * inflated its own layout.
   */
  @UiThread
  public TuningMainView_ViewBinding(TuningMainView target) {
    // Delegates to the two-argument constructor, so both entry points bind the same set of fields.
    this(target, target);
  }

  /**
   * Every lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class throws
   * during construction instead of leaving a field null; the quoted field name is only used in
   * that error message.
   */
  @UiThread
  public TuningMainView_ViewBinding(TuningMainView target, View source) {
    this.target = target;

    // Views with an sp_ id are bound as plain TextView, so any code that uses these fields gets
    // TextView behaviour and no spinner API.
    target.mTurningMethodSpinner = Utils.findRequiredViewAsType(source, R.id.sp_turning_method, "field 'mTurningMethodSpinner'", TextView.class);
    target.mHeightOfReturnEt = Utils.findRequiredViewAsType(source, R.id.et_height_of_return, "field 'mHeightOfReturnEt'", EditText.class);
    target.mMaximumFlyingSpeedEt = Utils.findRequiredViewAsType(source, R.id.et_maximum_flying_speed, "field 'mMaximumFlyingSpeedEt'", EditText.class);
    target.mSpraySettingEt = Utils.findRequiredViewAsType(source, R.id.et_spray_setting, "field 'mSpraySettingEt'", EditText.class);
    target.mPesticideBreakingActionSpinner = Utils.findRequiredViewAsType(source, R.id.sp_pesticide_breaking_action, "field 'mPesticideBreakingActionSpinner'", TextView.class);
    target.mSpacingEt = Utils.findRequiredViewAsType(source, R.id.et_spacing, "field 'mSpacingEt'", EditText.class);
    target.mHydraulicSensorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_hydraulic_sensor, "field 'mHydraulicSensorSwitch'", Switch.class);
    target.mFlowSensorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_flow_sensor, "field 'mFlowSensorSwitch'", Switch.class);
    target.mGroundSensorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_ground_sensor, "field 'mGroundSensorSwitch'", Switch.class);
    target.mDetectionHeightTv = Utils.findRequiredViewAsType(source, R.id.tv_detection_height, "field 'mDetectionHeightTv'", TextView.class);
    target.mObstacleAvoidanceRadarSwitch = Utils.findRequiredViewAsType(source, R.id.switch_obstacle_avoidance_radar, "field 'mObstacleAvoidanceRadarSwitch'", Switch.class);
    target.mUpsSwitch = Utils.findRequiredViewAsType(source, R.id.switch_ups, "field 'mUpsSwitch'", Switch.class);
    target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mCurrentVersionTv'", TextView.class);
    target.mNewVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersionTv'", TextView.class);
    target.mResidueTv = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'mResidueTv'", TextView.class);
    target.mEmptyingStateTv = Utils.findRequiredViewAsType(source, R.id.tv_emptying_state, "field 'mEmptyingStateTv'", TextView.class);
    // The ll_ entries bind container rows as LinearLayout.
    target.mVoltageRemoterProtectionLayout = Utils.findRequiredViewAsType(source, R.id.ll_voltage_remoter_protection, "field 'mVoltageRemoterProtectionLayout'", LinearLayout.class);
    target.mCompassCalibrationLayout = Utils.findRequiredViewAsType(source, R.id.ll_compass_calibration, "field 'mCompassCalibrationLayout'", LinearLayout.class);
    target.mTelecontrollerCalibrationLayout = Utils.findRequiredViewAsType(source, R.id.ll_telecontroller_calibration, "field 'mTelecontrollerCalibrationLayout'", LinearLayout.class);
    target.mImuCalibrationLayout = Utils.findRequiredViewAsType(source, R.id.ll_imu_calibration, "field 'mImuCalibrationLayout'", LinearLayout.class);
    target.mGroundSensitivityLayout = Utils.findRequiredViewAsType(source, R.id.ll_ground_sensitivity, "field 'mGroundSensitivityLayout'", LinearLayout.class);
    target.mBlackBoxCheckLayout = Utils.findRequiredViewAsType(source, R.id.ll_black_box_check, "field 'mBlackBoxCheckLayout'", LinearLayout.class);
    target.mCurrentVersionLayout = Utils.findRequiredViewAsType(source, R.id.ll_current_version, "field 'mCurrentVersionLayout'", LinearLayout.class);
    target.mLiquidResidueLayout = Utils.findRequiredViewAsType(source, R.id.ll_liquid_residue, "field 'mLiquidResidueLayout'", LinearLayout.class);
    // This field breaks the m-prefix pattern used by the rest, so searches for the field must use
    // this exact name.
    target.editEFenceLL = Utils.findRequiredViewAsType(source, R.id.ll_edit_efence, "field 'editEFenceLL'", LinearLayout.class);
    target.mLiquidAdjustSwitch = Utils.findRequiredViewAsType(source, R.id.switch_liquid_adjust, "field 'mLiquidAdjustSwitch'", Switch.class);
    target.mLiquidTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sp_liquid_type, "field 'mLiquidTypeSpinner'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version or the
   * fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    TuningMainView target = this.target;
    // A second call fails fast with IllegalStateException instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the view even if
    // a later line throws.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the view stops holding
    // references to them; any field added to the constructor needs a matching line here.
    target.mTurningMethodSpinner = null;
    target.mHeightOfReturnEt = null;
    target.mMaximumFlyingSpeedEt = null;
    target.mSpraySettingEt = null;
    target.mPesticideBreakingActionSpinner = null;
    target.mSpacingEt = null;
    target.mHydraulicSensorSwitch = null;
    target.mFlowSensorSwitch = null;
    target.mGroundSensorSwitch = null;
    target.mDetectionHeightTv = null;
    target.mObstacleAvoidanceRadarSwitch = null;
    target.mUpsSwitch = null;
    target.mCurrentVersionTv = null;
    target.mNewVersionTv = null;
    target.mResidueTv = null;
    target.mEmptyingStateTv = null;
    target.mVoltageRemoterProtectionLayout = null;
    target.mCompassCalibrationLayout = null;
    target.mTelecontrollerCalibrationLayout = null;
    target.mImuCalibrationLayout = null;
    target.mGroundSensitivityLayout = null;
    target.mBlackBoxCheckLayout = null;
    target.mCurrentVersionLayout = null;
    target.mLiquidResidueLayout = null;
    target.editEFenceLL = null;
    target.mLiquidAdjustSwitch = null;
    target.mLiquidTypeSpinner = null;
  }
}
