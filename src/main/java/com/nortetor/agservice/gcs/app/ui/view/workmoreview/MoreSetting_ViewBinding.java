/*
 * Binds the views of a MoreSetting to its fields and clears them again. The two-argument
 * constructor looks up each widget by resource id inside a root view, checks its type and stores
 * it in the matching field on the target. unbind later sets every one of those fields back to null
 * and drops the target. The one-argument constructor passes the target itself as the View, so
 * MoreSetting must be a View whose own tree holds all these ids. The constructor must run before
 * any bound field is read, and unbind may run only once per binding.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class MoreSetting_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields. It is null once unbind has run, which is how a
   * second unbind is detected.
   */
  private MoreSetting target;

  @UiThread
  public MoreSetting_ViewBinding(MoreSetting target) {
    // Uses the target as its own search root, so every id looked up below must lie inside the
    // target's view tree.
    this(target, target);
  }

  @UiThread
  public MoreSetting_ViewBinding(MoreSetting target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException quoting the field description if the id is
    // absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these ids therefore fails here, not later as a null field.
    target.mSwitchWay = Utils.findRequiredViewAsType(source, R.id.switch_show_way, "field 'mSwitchWay'", Switch.class);
    target.mSwitchPathLine = Utils.findRequiredViewAsType(source, R.id.switch_show_path_line, "field 'mSwitchPathLine'", Switch.class);
    target.mBtnClearPath = Utils.findRequiredViewAsType(source, R.id.btn_reset_path_line, "field 'mBtnClearPath'", Button.class);
    target.mSwitchSparyLine = Utils.findRequiredViewAsType(source, R.id.switch_show_spary_line, "field 'mSwitchSparyLine'", Switch.class);
    target.mBtnClearSpary = Utils.findRequiredViewAsType(source, R.id.btn_reset_spary_line, "field 'mBtnClearSpary'", Button.class);
    target.mSwitchShowGroundAround = Utils.findRequiredViewAsType(source, R.id.switch_show_ground_around, "field 'mSwitchShowGroundAround'", Switch.class);
    target.mSwitchShowObstacle = Utils.findRequiredViewAsType(source, R.id.switch_show_obstacle, "field 'mSwitchShowObstacle'", Switch.class);
    target.mSwitchShowFPV = Utils.findRequiredViewAsType(source, R.id.switch_show_fpv, "field 'mSwitchShowFPV'", Switch.class);
    target.unitSettingLl = Utils.findRequiredViewAsType(source, R.id.ll_unit_setting, "field 'unitSettingLl'", LinearLayout.class);
    target.selectAreaUnitTV = Utils.findRequiredViewAsType(source, R.id.tv_select_area_unit, "field 'selectAreaUnitTV'", TextView.class);
    target.connectRTKTV = Utils.findRequiredViewAsType(source, R.id.tv_connect_rtk, "field 'connectRTKTV'", TextView.class);
    target.selectRTKStyleTV = Utils.findRequiredViewAsType(source, R.id.tv_select_rtk_work_style, "field 'selectRTKStyleTV'", TextView.class);
    target.selectRTKDataSourceTV = Utils.findRequiredViewAsType(source, R.id.tv_select_rtk_datasource, "field 'selectRTKDataSourceTV'", TextView.class);
    target.selectRTKDTTV = Utils.findRequiredViewAsType(source, R.id.tv_select_rtk_dt, "field 'selectRTKDTTV'", TextView.class);
    target.searchRTKDTBtn = Utils.findRequiredViewAsType(source, R.id.btn_select_rtk_dt_search, "field 'searchRTKDTBtn'", Button.class);
    target.selectRTKAirDataSourceTV = Utils.findRequiredViewAsType(source, R.id.tv_select_rtk_air_datasource, "field 'selectRTKAirDataSourceTV'", TextView.class);
    target.appLightSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_app_light, "field 'appLightSeekbar'", SeekBar.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.voiceSettingLL = Utils.findRequiredViewAsType(source, R.id.ll_voice_setting, "field 'voiceSettingLL'", LinearLayout.class);
    target.selectMapStyleTV = Utils.findRequiredViewAsType(source, R.id.tv_select_map_style, "field 'selectMapStyleTV'", TextView.class);
    target.mSwitchMapAdjust = Utils.findRequiredViewAsType(source, R.id.switch_map_adjust, "field 'mSwitchMapAdjust'", Switch.class);
    target.mLlMapAdjust = Utils.findRequiredViewAsType(source, R.id.ll_map_adjust, "field 'mLlMapAdjust'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view class carrying this id is accepted; only its
    // absence throws.
    target.mVDSLine = Utils.findRequiredView(source, R.id.v_rtk_new_area_ds, "field 'mVDSLine'");
    target.mVDLLine = Utils.findRequiredView(source, R.id.v_rtk_new_area_dl, "field 'mVDLLine'");
    target.mLLDS = Utils.findRequiredViewAsType(source, R.id.ll_rtk_new_area_ds, "field 'mLLDS'", LinearLayout.class);
    target.mLLDl = Utils.findRequiredViewAsType(source, R.id.ll_rtk_new_area_dl, "field 'mLLDl'", LinearLayout.class);
    target.mTVAirTitle = Utils.findRequiredViewAsType(source, R.id.tv_rtk_new_air_area_title, "field 'mTVAirTitle'", TextView.class);
    target.mLLAirDS = Utils.findRequiredViewAsType(source, R.id.ll_rtk_new_air_ds, "field 'mLLAirDS'", LinearLayout.class);
    target.mTVAlignStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_rtk_align_status, "field 'mTVAlignStatus'", TextView.class);
    target.mLLColdStart = Utils.findRequiredViewAsType(source, R.id.ll_rtk_new_area_coldstart, "field 'mLLColdStart'", LinearLayout.class);
    target.mVColdStartLine = Utils.findRequiredView(source, R.id.v_rtk_new_area_coldstart, "field 'mVColdStartLine'");
    target.mBtnColdStart = Utils.findRequiredViewAsType(source, R.id.btn_rtk_new_area_coldstart, "field 'mBtnColdStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing anything, so a second call
    // sees null and throws instead of clearing again.
    MoreSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the target holds no widget references, and any code that reads these fields
    // gets null.
    target.mSwitchWay = null;
    target.mSwitchPathLine = null;
    target.mBtnClearPath = null;
    target.mSwitchSparyLine = null;
    target.mBtnClearSpary = null;
    target.mSwitchShowGroundAround = null;
    target.mSwitchShowObstacle = null;
    target.mSwitchShowFPV = null;
    target.unitSettingLl = null;
    target.selectAreaUnitTV = null;
    target.connectRTKTV = null;
    target.selectRTKStyleTV = null;
    target.selectRTKDataSourceTV = null;
    target.selectRTKDTTV = null;
    target.searchRTKDTBtn = null;
    target.selectRTKAirDataSourceTV = null;
    target.appLightSeekbar = null;
    target.tvPermission = null;
    target.voiceSettingLL = null;
    target.selectMapStyleTV = null;
    target.mSwitchMapAdjust = null;
    target.mLlMapAdjust = null;
    target.mVDSLine = null;
    target.mVDLLine = null;
    target.mLLDS = null;
    target.mLLDl = null;
    target.mTVAirTitle = null;
    target.mLLAirDS = null;
    target.mTVAlignStatus = null;
    target.mLLColdStart = null;
    target.mVColdStartLine = null;
    target.mBtnColdStart = null;
  }
}
