/*
 * Connects the fields of a FlyStatusView to the views of its layout and later disconnects them.
 * The constructor resolves each required id under a source view, casts it to the field's type and
 * assigns it on the target, failing at once if any id is missing or mistyped. The bound types span
 * plain Android widgets, an MPAndroidChart LineChart, IndicatorSeekBar and the commonres Directory
 * widgets. unbind clears all of them and may run only once per instance.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.warkiz.widget.IndicatorSeekBar;

public class FlyStatusView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  private FlyStatusView target;

  /**
   * Uses the target as the search root, so the FlyStatusView's own hierarchy must contain all the
   * ids below.
   */
  @UiThread
  public FlyStatusView_ViewBinding(FlyStatusView target) {
    this(target, target);
  }

  @UiThread
  public FlyStatusView_ViewBinding(FlyStatusView target, View source) {
    this.target = target;

    // A lookup that throws leaves the earlier fields assigned and aborts construction, so a layout
    // missing a later id still fails as a whole.
    target.flightTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_flight_time, "field 'flightTimeTV'", TextView.class);
    target.returnHeightTV = Utils.findRequiredViewAsType(source, R.id.tv_height_of_return, "field 'returnHeightTV'", TextView.class);
    // Bound as EditText, a different type from the TextView at tv_height_of_return, so the two ids
    // must not be swapped in the layout.
    target.returnHeightET = Utils.findRequiredViewAsType(source, R.id.et_height_of_return, "field 'returnHeightET'", EditText.class);
    target.yawTV = Utils.findRequiredViewAsType(source, R.id.tv_yaw, "field 'yawTV'", TextView.class);
    target.pitchTV = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'pitchTV'", TextView.class);
    target.rollTV = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'rollTV'", TextView.class);
    target.mTVAccelerator = Utils.findRequiredViewAsType(source, R.id.tv_accelerator, "field 'mTVAccelerator'", TextView.class);
    target.mTVVibration = Utils.findRequiredViewAsType(source, R.id.tv_vibration, "field 'mTVVibration'", TextView.class);
    // The chart is an MPAndroidChart LineChart, so the layout must declare that class at
    // vt_linecart_shock_throttle.
    target.mLCData = Utils.findRequiredViewAsType(source, R.id.vt_linecart_shock_throttle, "field 'mLCData'", LineChart.class);
    // Although these fields are named as buttons, they are cast to LinearLayout, so the layout
    // must place a LinearLayout (or a subclass) at each of these three ids.
    target.btnMagneticCompass = Utils.findRequiredViewAsType(source, R.id.btn_magnetic_compass, "field 'btnMagneticCompass'", LinearLayout.class);
    target.btnImu = Utils.findRequiredViewAsType(source, R.id.btn_imu, "field 'btnImu'", LinearLayout.class);
    target.btnRC = Utils.findRequiredViewAsType(source, R.id.btn_remote_control, "field 'btnRC'", LinearLayout.class);
    // DirectorySelect, DirectoryBar and DirectorySwitch are distinct commonres types, and each id
    // must match the exact class its field expects.
    target.mDSSprayBreaking = Utils.findRequiredViewAsType(source, R.id.dir_select_spray_breaking, "field 'mDSSprayBreaking'", DirectorySelect.class);
    target.mDSTaskStoping = Utils.findRequiredViewAsType(source, R.id.dir_select_task_stoping, "field 'mDSTaskStoping'", DirectorySelect.class);
    target.mDBSafeProtect = Utils.findRequiredViewAsType(source, R.id.dir_bar_safe_protect, "field 'mDBSafeProtect'", DirectoryBar.class);
    target.mDSwitchTurnType = Utils.findRequiredViewAsType(source, R.id.dir_switch_turn_type, "field 'mDSwitchTurnType'", DirectorySwitch.class);
    target.mDSwitchTopSpeed = Utils.findRequiredViewAsType(source, R.id.dir_switch_top_speed, "field 'mDSwitchTopSpeed'", DirectorySwitch.class);
    target.mIVPlane = Utils.findRequiredViewAsType(source, R.id.iv_plane, "field 'mIVPlane'", ImageView.class);
    target.mLLMotor = Utils.findRequiredViewAsType(source, R.id.ll_motor_wrap, "field 'mLLMotor'", LinearLayout.class);
    target.mDBRegulatory = Utils.findRequiredViewAsType(source, R.id.dir_bar_regulatory_status, "field 'mDBRegulatory'", DirectoryBar.class);
    target.mDBFence = Utils.findRequiredViewAsType(source, R.id.dir_bar_fence, "field 'mDBFence'", DirectoryBar.class);
    target.gsmSignalIV = Utils.findRequiredViewAsType(source, R.id.iv_gsm_signal, "field 'gsmSignalIV'", ImageView.class);
    target.connectStateIV = Utils.findRequiredViewAsType(source, R.id.iv_disconnect, "field 'connectStateIV'", ImageView.class);
    target.gsmModeTv = Utils.findRequiredViewAsType(source, R.id.tv_gsm_mode, "field 'gsmModeTv'", TextView.class);
    target.ivLessReturn = Utils.findRequiredViewAsType(source, R.id.iv_less_height, "field 'ivLessReturn'", ImageView.class);
    // Return height, fly height and the fly setting each bind an IndicatorSeekBar together with a
    // minus and a plus ImageView, and the last two groups also bind a TextView.
    target.seekbarReturn = Utils.findRequiredViewAsType(source, R.id.seekbar_height, "field 'seekbarReturn'", IndicatorSeekBar.class);
    target.ivPlusReturn = Utils.findRequiredViewAsType(source, R.id.iv_plus_height, "field 'ivPlusReturn'", ImageView.class);

    target.ivLessFlyHeight = Utils.findRequiredViewAsType(source, R.id.iv_less_fly_height, "field 'ivLessFlyHeight'", ImageView.class);
    target.ivPlusFlyHeight = Utils.findRequiredViewAsType(source, R.id.iv_plus_height_fly, "field 'ivPlusFlyHeight'", ImageView.class);
    target.seekBarFlyHeight = Utils.findRequiredViewAsType(source, R.id.seekbar_height_fly, "field 'seekBarFlyHeight'", IndicatorSeekBar.class);
    target.tvFlyHeight = Utils.findRequiredViewAsType(source, R.id.tv_fly_height, "field 'tvFlyHeight'", TextView.class);

    target.seekbarFly = Utils.findRequiredViewAsType(source, R.id.seekbar_fly, "field 'seekbarFly'", IndicatorSeekBar.class);
    target.ivLessFly = Utils.findRequiredViewAsType(source, R.id.iv_less_fly, "field 'ivLessFly'", ImageView.class);
    target.ivPlusFly = Utils.findRequiredViewAsType(source, R.id.iv_plus_fly, "field 'ivPlusFly'", ImageView.class);
    target.tvMaxHeight = Utils.findRequiredViewAsType(source, R.id.tv_height_max, "field 'tvMaxHeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlyStatusView target = this.target;
    // Rejects a second call, so callers must unbind each binding at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A new binding needs a matching line,
    // or its view stays on the target after unbind.
    target.flightTimeTV = null;
    target.returnHeightTV = null;
    target.returnHeightET = null;
    target.yawTV = null;
    target.pitchTV = null;
    target.rollTV = null;
    target.mTVAccelerator = null;
    target.mTVVibration = null;
    target.mLCData = null;
    target.btnMagneticCompass = null;
    target.btnImu = null;
    target.btnRC = null;
    target.mDSSprayBreaking = null;
    target.mDSTaskStoping = null;
    target.mDBSafeProtect = null;
    target.mDSwitchTurnType = null;
    target.mDSwitchTopSpeed = null;
    target.mIVPlane = null;
    target.mLLMotor = null;
    target.mDBRegulatory = null;
    target.mDBFence = null;
    target.gsmSignalIV = null;
    target.connectStateIV = null;
    target.gsmModeTv = null;
    target.ivLessReturn = null;
    target.seekbarReturn = null;
    target.ivPlusReturn = null;

    target.ivLessFlyHeight = null;
    target.ivPlusFlyHeight = null;
    target.seekBarFlyHeight = null;
    target.tvFlyHeight = null;

    target.seekbarFly = null;
    target.ivLessFly = null;
    target.ivPlusFly = null;
    target.tvMaxHeight = null;
  }
}
