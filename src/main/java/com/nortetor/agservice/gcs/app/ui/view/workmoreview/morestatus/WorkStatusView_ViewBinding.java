/*
 * Connects a WorkStatusView to the child views of its layout and later releases them. The
 * constructor looks up each view by resource ID inside a source view, checks its type and stores
 * it in a field on the target, so the target can use those fields once construction returns.
 * unbind() reverses this by nulling the same fields and dropping the target reference. The only
 * state is the target reference itself: it is set once in the constructor and cleared once in
 * unbind(), which is why unbind() can succeed just once per binding object.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Implements the Butter Knife Unbinder contract, so the owner can keep this object as a plain
 * Unbinder and call unbind() when its views are torn down. Every field it writes must be visible
 * from this package, since they are assigned directly on the target rather than through setters.
 */
public class WorkStatusView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); a null value is what marks the bindings
   * as cleared.
   */
  private WorkStatusView target;

  /**
   * Must run on the main thread because it reads the view hierarchy.
   */
  @UiThread
  public WorkStatusView_ViewBinding(WorkStatusView target) {
    // Uses the target itself as the root to search, so this form only works once the
    // WorkStatusView already holds its inflated children; if it has none yet, the first lookup
    // throws.
    this(target, target);
  }

  /**
   * Use this form when the views live under a different root than the target, for example a
   * separately inflated layout; the IDs are then searched under that source.
   */
  @UiThread
  public WorkStatusView_ViewBinding(WorkStatusView target, View source) {
    // Stored before any lookup, but if a lookup below throws, the target is left with only some
    // fields filled and this binding object is never returned to the caller.
    this.target = target;

    // Each call finds the view with the given ID under source and casts it to the stated class. If
    // the ID is missing, or the view found is of another type, Butter Knife throws an
    // IllegalStateException whose message includes the quoted description. For example, a layout
    // without tv_liquid_flow fails here with a message naming field 'mTVFlow', before any later
    // field is set.
    target.mTVFlow = Utils.findRequiredViewAsType(source, R.id.tv_liquid_flow, "field 'mTVFlow'", TextView.class);
    target.mTVFlowRate = Utils.findRequiredViewAsType(source, R.id.tv_flow_rate, "field 'mTVFlowRate'", TextView.class);
    target.mTVPumpSpeed = Utils.findRequiredViewAsType(source, R.id.tv_pump_speed, "field 'mTVPumpSpeed'", TextView.class);
    // DirectorySelect and DirectorySwitch come from the shared common resource module, so the
    // layout must declare those exact classes for these IDs or the type check fails.
    target.mDSWorkMode = Utils.findRequiredViewAsType(source, R.id.dir_select_work_mode, "field 'mDSWorkMode'", DirectorySelect.class);
    target.mRlPumpTest = Utils.findRequiredViewAsType(source, R.id.rl_pump_test, "field 'mRlPumpTest'", RelativeLayout.class);
    target.ivLessFlowSpeed = Utils.findRequiredViewAsType(source, R.id.iv_less_flow_speed, "field 'ivLessFlowSpeed'", ImageView.class);
    target.tvFlowSpeed = Utils.findRequiredViewAsType(source, R.id.tv_flow_speed, "field 'tvFlowSpeed'", TextView.class);
    target.ivPlusFlowSpeed = Utils.findRequiredViewAsType(source, R.id.iv_plus_flow_speed, "field 'ivPlusFlowSpeed'", ImageView.class);
    target.btnPumpTest = Utils.findRequiredViewAsType(source, R.id.btn_pump_test, "field 'btnPumpTest'", Button.class);
    target.mLlDiscSpreader = Utils.findRequiredViewAsType(source, R.id.ll_disc_spreader, "field 'mLlDiscSpreader'", LinearLayout.class);
    target.mLlPumpMode = Utils.findRequiredViewAsType(source, R.id.ll_pump_mode, "field 'mLlPumpMode'", LinearLayout.class);
    target.ivLessDiscSpeed = Utils.findRequiredViewAsType(source, R.id.iv_less_disc_speed, "field 'ivLessDiscSpeed'", ImageView.class);
    target.tvDiscSpeed = Utils.findRequiredViewAsType(source, R.id.tv_disc_speed, "field 'tvDiscSpeed'", TextView.class);
    // IndicatorSeekBar is a third-party widget; the layout must use that class, not a platform
    // SeekBar, for every seekbar ID bound in this constructor.
    target.sbDiscSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_disc_speed, "field 'sbDiscSpeed'", IndicatorSeekBar.class);
    target.ivPlusDiscSpeed = Utils.findRequiredViewAsType(source, R.id.iv_plus_disc_speed, "field 'ivPlusDiscSpeed'", ImageView.class);
    target.ivLessGateOpenAngle = Utils.findRequiredViewAsType(source, R.id.iv_less_gate_open_angle, "field 'ivLessGateOpenAngle'", ImageView.class);
    target.tvGateOpenAngle = Utils.findRequiredViewAsType(source, R.id.tv_gate_open_angle, "field 'tvGateOpenAngle'", TextView.class);
    target.sbGateOpenAngle = Utils.findRequiredViewAsType(source, R.id.seekbar_gate_open_angle, "field 'sbGateOpenAngle'", IndicatorSeekBar.class);
    target.ivPlusGateOpenAngle = Utils.findRequiredViewAsType(source, R.id.iv_plus_gate_open_angle, "field 'ivPlusGateOpenAngle'", ImageView.class);
    target.btnSpreadTest = Utils.findRequiredViewAsType(source, R.id.btn_spread_test, "field 'btnSpreadTest'", Button.class);
    // The switches bound from here down to mDSwitchFlow are all the same DirectorySwitch type, so
    // swapping their IDs in the layout would not throw; it would silently wire each field to the
    // wrong control.
    target.mDSwitchRemaining = Utils.findRequiredViewAsType(source, R.id.dir_switch_liquid_remaining, "field 'mDSwitchRemaining'", DirectorySwitch.class);
    target.btnEmptyState = Utils.findRequiredViewAsType(source, R.id.btn_emptying_state, "field 'btnEmptyState'", Button.class);
    target.mDSSprayerModel = Utils.findRequiredViewAsType(source, R.id.dir_select_sprayer_model, "field 'mDSSprayerModel'", DirectorySelect.class);
    target.mDSLiquidType = Utils.findRequiredViewAsType(source, R.id.dir_select_liquid_type, "field 'mDSLiquidType'", DirectorySelect.class);
    target.mDSwitchFlowCalib = Utils.findRequiredViewAsType(source, R.id.dir_switch_flowmeter_calibrat, "field 'mDSwitchFlowCalib'", DirectorySwitch.class);
    target.mDSwitchBreakpoint = Utils.findRequiredViewAsType(source, R.id.dir_switch_breakpoint, "field 'mDSwitchBreakpoint'", DirectorySwitch.class);
    target.mDSwitchHydraulic = Utils.findRequiredViewAsType(source, R.id.dir_switch_hydraulic_sensor, "field 'mDSwitchHydraulic'", DirectorySwitch.class);
    target.mDSwitchFlow = Utils.findRequiredViewAsType(source, R.id.dir_switch_flow_sensor, "field 'mDSwitchFlow'", DirectorySwitch.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.llCalibrateHint = Utils.findRequiredViewAsType(source, R.id.ll_calibrate_hint, "field 'llCalibrateHint'", LinearLayout.class);
    target.ivWheel = Utils.findRequiredViewAsType(source, R.id.iv_wheel, "field 'ivWheel'", ImageView.class);
    target.tvScatterArg01 = Utils.findRequiredViewAsType(source, R.id.tv_scatter_arg01, "field 'tvScatterArg01'", TextView.class);
    target.tvScatterArg02 = Utils.findRequiredViewAsType(source, R.id.tv_scatter_arg02, "field 'tvScatterArg02'", TextView.class);
    target.tvScatterArg03 = Utils.findRequiredViewAsType(source, R.id.tv_scatter_arg03, "field 'tvScatterArg03'", TextView.class);
    target.ivLessSpeed = Utils.findRequiredViewAsType(source, R.id.iv_less_speed, "field 'ivLessSpeed'", ImageView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekbarSpeed'", IndicatorSeekBar.class);
    target.ivPlusSpeed = Utils.findRequiredViewAsType(source, R.id.iv_plus_speed, "field 'ivPlusSpeed'", ImageView.class);
    target.llSpeedDischarge = Utils.findRequiredViewAsType(source, R.id.ll_speed_discharge, "field 'llSpeedDischarge'", LinearLayout.class);
    target.tvSpeedDischarge = Utils.findRequiredViewAsType(source, R.id.tv_speed_discharge, "field 'tvSpeedDischarge'", TextView.class);
    target.tvSpeedDischargeValue = Utils.findRequiredViewAsType(source, R.id.tv_speed_discharge_value, "field 'tvSpeedDischargeValue'", TextView.class);
    target.ivLessSpeedWind = Utils.findRequiredViewAsType(source, R.id.iv_less_speed_wind, "field 'ivLessSpeedWind'", ImageView.class);
    target.seekbarSpeedWind = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_wind, "field 'seekbarSpeedWind'", IndicatorSeekBar.class);
    target.ivPlusSpeedWind = Utils.findRequiredViewAsType(source, R.id.iv_plus_speed_wind, "field 'ivPlusSpeedWind'", ImageView.class);
    target.llSpeedWind = Utils.findRequiredViewAsType(source, R.id.ll_speed_wind, "field 'llSpeedWind'", LinearLayout.class);
    target.tvSpeedWind = Utils.findRequiredViewAsType(source, R.id.tv_speed_wind, "field 'tvSpeedWind'", TextView.class);
    target.tvSpeedWindValue = Utils.findRequiredViewAsType(source, R.id.tv_speed_wind_value, "field 'tvSpeedWindValue'", TextView.class);
    target.btnScatter = Utils.findRequiredViewAsType(source, R.id.btn_scatter, "field 'btnScatter'", Button.class);
    target.dirSpargeSize = Utils.findRequiredViewAsType(source, R.id.dir_sparge_size, "field 'dirSpargeSize'", DirectorySelect.class);
    target.dirSpargeType = Utils.findRequiredViewAsType(source, R.id.dir_sparge_type, "field 'dirSpargeType'", DirectorySelect.class);
    target.btnDischargeCalibration = Utils.findRequiredViewAsType(source, R.id.btn_discharge_calibration, "field 'btnDischargeCalibration'", Button.class);
    target.tvDischargeCalibration = Utils.findRequiredViewAsType(source, R.id.tv_discharge_calibration, "field 'tvDischargeCalibration'", TextView.class);
    target.btnManage = Utils.findRequiredViewAsType(source, R.id.btn_manage, "field 'btnManage'", Button.class);
    target.tvAgricultureType = Utils.findRequiredViewAsType(source, R.id.tv_agriculture_type, "field 'tvAgricultureType'", TextView.class);
    target.llSparge = Utils.findRequiredViewAsType(source, R.id.ll_sparge, "field 'llSparge'", LinearLayout.class);
    target.tvCropState = Utils.findRequiredViewAsType(source, R.id.tv_crop_state, "field 'tvCropState'", TextView.class);
    // The pupm01 and pupm02 groups bind parallel sets of container, value text, minus and plus
    // icons and seekbar. Their ID names and field names differ in word order (tv_value_pupm01
    // becomes tvPupm01Value), so search by the ID string when editing the layout.
    target.rlPupm01 = Utils.findRequiredViewAsType(source, R.id.rl_pupm01, "field 'rlPupm01'", RelativeLayout.class);
    target.tvPupm01Value = Utils.findRequiredViewAsType(source, R.id.tv_value_pupm01, "field 'tvPupm01Value'", TextView.class);
    target.ivPupm01Less = Utils.findRequiredViewAsType(source, R.id.iv_less_pupm01, "field 'ivPupm01Less'", ImageView.class);
    target.ivPupm01Plus = Utils.findRequiredViewAsType(source, R.id.iv_plus_pupm01, "field 'ivPupm01Plus'", ImageView.class);
    target.seekBarPupm01 = Utils.findRequiredViewAsType(source, R.id.seekbar_pupm01, "field 'seekBarPupm01'", IndicatorSeekBar.class);
    target.tvSpeedPupm02 = Utils.findRequiredViewAsType(source, R.id.tv_speed_pupm02, "field 'tvSpeedPupm02'", TextView.class);
    target.tvSpeedPupm01 = Utils.findRequiredViewAsType(source, R.id.tv_speed_pupm01, "field 'tvSpeedPupm01'", TextView.class);
    target.rlPupm02 = Utils.findRequiredViewAsType(source, R.id.rl_pupm02, "field 'rlPupm02'", RelativeLayout.class);
    target.tvPupm02Value = Utils.findRequiredViewAsType(source, R.id.tv_value_pupm02, "field 'tvPupm02Value'", TextView.class);
    target.ivPupm02Less = Utils.findRequiredViewAsType(source, R.id.iv_less_pupm02, "field 'ivPupm02Less'", ImageView.class);
    target.ivPupm02Plus = Utils.findRequiredViewAsType(source, R.id.iv_plus_pupm02, "field 'ivPupm02Plus'", ImageView.class);
    target.seekBarPupm02 = Utils.findRequiredViewAsType(source, R.id.seekbar_pupm02, "field 'seekBarPupm02'", IndicatorSeekBar.class);
    target.btnPupm01Start = Utils.findRequiredViewAsType(source, R.id.btn_pupm01_start, "field 'btnPupm01Start'", Button.class);
    target.btnPupm02Start = Utils.findRequiredViewAsType(source, R.id.btn_pupm02_start, "field 'btnPupm02Start'", Button.class);
    // Field and ID names diverge in places: llFan binds ll_fan1, not ll_fan.
    target.llFan = Utils.findRequiredViewAsType(source, R.id.ll_fan1, "field 'llFan'", LinearLayout.class);
    target.tvFan1 = Utils.findRequiredViewAsType(source, R.id.tv_fan1, "field 'tvFan1'", TextView.class);
    target.tvFan2 = Utils.findRequiredViewAsType(source, R.id.tv_fan2, "field 'tvFan2'", TextView.class);
    target.tvFan3 = Utils.findRequiredViewAsType(source, R.id.tv_fan3, "field 'tvFan3'", TextView.class);
    target.tvFan4 = Utils.findRequiredViewAsType(source, R.id.tv_fan4, "field 'tvFan4'", TextView.class);
    // llDisk binds ll_atomizing_disk, while llDiskMode further down binds ll_disk; renaming either
    // ID in the layout needs the matching line changed here.
    target.llDisk = Utils.findRequiredViewAsType(source, R.id.ll_atomizing_disk, "field 'llDisk'", LinearLayout.class);
    target.tvDisk1 = Utils.findRequiredViewAsType(source, R.id.tv_disk1, "field 'tvDisk1'", TextView.class);
    target.tvDisk2 = Utils.findRequiredViewAsType(source, R.id.tv_disk2, "field 'tvDisk2'", TextView.class);
    target.tvDisk3 = Utils.findRequiredViewAsType(source, R.id.tv_disk3, "field 'tvDisk3'", TextView.class);
    target.tvDisk4 = Utils.findRequiredViewAsType(source, R.id.tv_disk4, "field 'tvDisk4'", TextView.class);
    target.llSpeedInfo = Utils.findRequiredViewAsType(source, R.id.ll_speed_info, "field 'llSpeedInfo'", LinearLayout.class);
    target.llSprinklingSystemInfo = Utils.findRequiredViewAsType(source, R.id.ll_sprinkling_system_info, "field 'llSprinklingSystemInfo'", LinearLayout.class);
    // See the note on llDisk: this field is the one tied to ll_disk.
    target.llDiskMode = Utils.findRequiredViewAsType(source, R.id.ll_disk, "field 'llDiskMode'", LinearLayout.class);
    target.tvSpeedPupm = Utils.findRequiredViewAsType(source, R.id.tv_speed_pupm_value, "field 'tvSpeedPupm'", TextView.class);
    target.ivLessPupm = Utils.findRequiredViewAsType(source, R.id.iv_less_pupm, "field 'ivLessPupm'", ImageView.class);
    target.seekBarPupm = Utils.findRequiredViewAsType(source, R.id.seekbar_pupm, "field 'seekBarPupm'", IndicatorSeekBar.class);
    target.ivPlusPupm = Utils.findRequiredViewAsType(source, R.id.iv_plus_pupm, "field 'ivPlusPupm'", ImageView.class);
    // btnPupm binds btn_pump; the field keeps the pupm spelling while the ID uses pump.
    target.btnPupm = Utils.findRequiredViewAsType(source, R.id.btn_pump, "field 'btnPupm'", Button.class);
    target.tvDiskValue = Utils.findRequiredViewAsType(source, R.id.tv_speed_disk_value, "field 'tvDiskValue'", TextView.class);
    target.ivLessDisk = Utils.findRequiredViewAsType(source, R.id.iv_less_disk, "field 'ivLessDisk'", ImageView.class);
    target.seekBarDisk = Utils.findRequiredViewAsType(source, R.id.seekbar_disk, "field 'seekBarDisk'", IndicatorSeekBar.class);
    target.ivPlusDisk = Utils.findRequiredViewAsType(source, R.id.iv_plus_disk, "field 'ivPlusDisk'", ImageView.class);
    target.btnDisk = Utils.findRequiredViewAsType(source, R.id.btn_disk, "field 'btnDisk'", Button.class);
    target.particleSpeedValue = Utils.findRequiredViewAsType(source, R.id.tv_particle_speed_value, "field 'particleSpeedValue'", TextView.class);
    target.tvFlowRateLeft = Utils.findRequiredViewAsType(source, R.id.tv_flow_rate_left, "field 'tvFlowRateLeft'", TextView.class);
    target.tvFlowRateRight = Utils.findRequiredViewAsType(source, R.id.tv_flow_rate_right, "field 'tvFlowRateRight'", TextView.class);
    target.particleDiskLeft = Utils.findRequiredViewAsType(source, R.id.particle_disk_num_left, "field 'particleDiskLeft'", TextView.class);
    target.particleDiskRight = Utils.findRequiredViewAsType(source, R.id.particle_disk_num_right, "field 'particleDiskRight'", TextView.class);
    // btnSensorReset binds the ID named for sensor calibration, so the ID, not the field name, is
    // what the layout must provide.
    target.btnSensorReset = Utils.findRequiredViewAsType(source, R.id.btn_sensor_calibration, "field 'btnSensorReset'", Button.class);
    target.btnWeightCal = Utils.findRequiredViewAsType(source, R.id.btn_weight_calibration, "field 'btnWeightCal'", Button.class);
    target.btnPeelCal = Utils.findRequiredViewAsType(source, R.id.btn_peel_calibration, "field 'btnPeelCal'", Button.class);
    // rlinWind binds rl_int_wind; the i and o prefixes on the fields that follow match the iwind
    // and owind suffixes of their IDs.
    target.rlinWind = Utils.findRequiredViewAsType(source, R.id.rl_int_wind, "field 'rlinWind'", RelativeLayout.class);
    target.rloutWind = Utils.findRequiredViewAsType(source, R.id.rl_out_wind, "field 'rloutWind'", RelativeLayout.class);
    target.iviLessSpeed = Utils.findRequiredViewAsType(source, R.id.iv_less_speed_iwind, "field 'iviLessSpeed'", ImageView.class);
    target.iviPlusSpeed = Utils.findRequiredViewAsType(source, R.id.iv_plus_speed_iwind, "field 'iviPlusSpeed'", ImageView.class);
    target.tviSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_wind_ivalue, "field 'tviSpeed'", TextView.class);
    target.ivoLessSpeed = Utils.findRequiredViewAsType(source, R.id.iv_less_speed_owind, "field 'ivoLessSpeed'", ImageView.class);
    target.ivoPlusSpeed = Utils.findRequiredViewAsType(source, R.id.iv_plus_speed_owind, "field 'ivoPlusSpeed'", ImageView.class);
    target.tvoSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_wind_ovalue, "field 'tvoSpeed'", TextView.class);
    target.seekBarInwind = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_iwind, "field 'seekBarInwind'", IndicatorSeekBar.class);
    target.seekBaroutwind = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_owind, "field 'seekBaroutwind'", IndicatorSeekBar.class);
    target.rlWeight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
    target.rlSensor = Utils.findRequiredViewAsType(source, R.id.rl_sensor, "field 'rlSensor'", RelativeLayout.class);
    target.rlPeel = Utils.findRequiredViewAsType(source, R.id.rl_peel, "field 'rlPeel'", RelativeLayout.class);
    target.rlWind = Utils.findRequiredViewAsType(source, R.id.rl_wind, "field 'rlWind'", RelativeLayout.class);
    // btnXz binds btn_discharge_xz; the field name keeps only the last part of the ID.
    target.btnXz = Utils.findRequiredViewAsType(source, R.id.btn_discharge_xz, "field 'btnXz'", Button.class);
    // Last lookup; once it returns without throwing, every field listed above refers to a live
    // view of the checked type.
    target.switchCustom = Utils.findRequiredViewAsType(source, R.id.dir_switch_custom, "field 'switchCustom'", DirectorySwitch.class);
  }

  /**
   * Subclasses that override this must call super, or the target keeps every view reference listed
   * below.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the views are still reached
    // through the local.
    WorkStatusView target = this.target;
    // A second call finds the field already null and fails here, so owners must call unbind() just
    // once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even if a later step failed, a repeat call would still see
    // the bindings as released.
    this.target = null;

    // Nulls the target's view fields in the same order as the constructor assigned them, so the
    // views and their layout can be garbage collected while the target object lives on. Any target
    // code run after this must expect these fields to be null.
    target.mTVFlow = null;
    target.mTVFlowRate = null;
    target.mTVPumpSpeed = null;
    target.mDSWorkMode = null;
    target.mRlPumpTest = null;
    target.ivLessFlowSpeed = null;
    target.tvFlowSpeed = null;
    target.ivPlusFlowSpeed = null;
    target.btnPumpTest = null;
    target.mLlDiscSpreader = null;
    target.mLlPumpMode = null;
    target.ivLessDiscSpeed = null;
    target.tvDiscSpeed = null;
    target.sbDiscSpeed = null;
    target.ivPlusDiscSpeed = null;
    target.ivLessGateOpenAngle = null;
    target.tvGateOpenAngle = null;
    target.sbGateOpenAngle = null;
    target.ivPlusGateOpenAngle = null;
    target.btnSpreadTest = null;
    target.mDSwitchRemaining = null;
    target.btnEmptyState = null;
    target.mDSSprayerModel = null;
    target.mDSLiquidType = null;
    target.mDSwitchFlowCalib = null;
    target.mDSwitchBreakpoint = null;
    target.mDSwitchHydraulic = null;
    target.mDSwitchFlow = null;
    target.llOther = null;
    target.llCalibrateHint = null;
    target.ivWheel = null;
    target.tvScatterArg01 = null;
    target.tvScatterArg02 = null;
    target.tvScatterArg03 = null;
    target.ivLessSpeed = null;
    target.seekbarSpeed = null;
    target.ivPlusSpeed = null;
    target.llSpeedDischarge = null;
    target.tvSpeedDischarge = null;
    target.tvSpeedDischargeValue = null;
    target.ivLessSpeedWind = null;
    target.seekbarSpeedWind = null;
    target.ivPlusSpeedWind = null;
    target.llSpeedWind = null;
    target.tvSpeedWind = null;
    target.tvSpeedWindValue = null;
    target.btnScatter = null;
    target.dirSpargeSize = null;
    target.dirSpargeType = null;
    target.btnDischargeCalibration = null;
    target.tvDischargeCalibration = null;
    target.btnManage = null;
    target.tvAgricultureType = null;
    target.llSparge = null;
    target.tvCropState = null;
    target.rlPupm01 = null;
    target.tvPupm01Value = null;
    target.ivPupm01Less = null;
    target.ivPupm01Plus = null;
    target.seekBarPupm01 = null;
    target.tvSpeedPupm02 = null;
    target.tvSpeedPupm01 = null;
    target.rlPupm02 = null;
    target.tvPupm02Value = null;
    target.ivPupm02Less = null;
    target.ivPupm02Plus = null;
    target.seekBarPupm02 = null;
    target.btnPupm01Start = null;
    target.btnPupm02Start = null;
    target.llFan = null;
    target.tvFan1 = null;
    target.tvFan2 = null;
    target.tvFan3 = null;
    target.tvFan4 = null;
    target.llDisk = null;
    target.tvDisk1 = null;
    target.tvDisk2 = null;
    target.tvDisk3 = null;
    target.tvDisk4 = null;
    target.llSpeedInfo = null;
    target.llSprinklingSystemInfo = null;
    target.llDiskMode = null;
    target.tvSpeedPupm = null;
    target.ivLessPupm = null;
    target.seekBarPupm = null;
    target.ivPlusPupm = null;
    target.btnPupm = null;
    target.tvDiskValue = null;
    target.ivLessDisk = null;
    target.seekBarDisk = null;
    target.ivPlusDisk = null;
    target.btnDisk = null;
    target.particleSpeedValue = null;
    target.tvFlowRateLeft = null;
    target.tvFlowRateRight = null;
    target.particleDiskLeft = null;
    target.particleDiskRight = null;
    target.btnSensorReset = null;
    target.btnWeightCal = null;
    target.btnPeelCal = null;
    target.rlinWind = null;
    target.rloutWind = null;
    target.iviLessSpeed = null;
    target.iviPlusSpeed = null;
    target.tviSpeed = null;
    target.ivoLessSpeed = null;
    target.ivoPlusSpeed = null;
    target.tvoSpeed = null;
    target.seekBarInwind = null;
    target.seekBaroutwind = null;
    target.rlWeight = null;
    target.rlSensor = null;
    target.rlPeel = null;
    target.rlWind = null;
    target.btnXz = null;
    // When adding a binding to the constructor, add its matching null assignment here too, or that
    // view will stay referenced after unbind().
    target.switchCustom = null;
  }
}
