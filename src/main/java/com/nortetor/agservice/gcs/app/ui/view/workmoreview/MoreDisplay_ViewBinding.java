/*
 * Fills each view field of a MoreDisplay with the view found under its layout id, and clears them
 * all again on unbind. If a view is missing or of the wrong type, the lookup fails and the error
 * quotes the field name given here.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;

public class MoreDisplay_ViewBinding implements Unbinder {
  private MoreDisplay target;

  /**
   * A MoreDisplay is itself a View, so it is the root searched for its own child views.
   */
  @UiThread
  public MoreDisplay_ViewBinding(MoreDisplay target) {
    this(target, target);
  }

  /**
   * Each lookup is cast to the field's declared type, so a layout change that swaps a widget class
   * must be matched in MoreDisplay's field.
   */
  @UiThread
  public MoreDisplay_ViewBinding(MoreDisplay target, View source) {
    this.target = target;

    target.mDSwitchWay = Utils.findRequiredViewAsType(source, R.id.dir_switch_show_way, "field 'mDSwitchWay'", DirectorySwitch.class);
    target.mDSwitchPathLine = Utils.findRequiredViewAsType(source, R.id.dir_switch_show_path_line, "field 'mDSwitchPathLine'", DirectorySwitch.class);
    target.mDSwitchSparyLine = Utils.findRequiredViewAsType(source, R.id.dir_switch_show_spary_line, "field 'mDSwitchSparyLine'", DirectorySwitch.class);
    target.mDSwitchShowFPV = Utils.findRequiredViewAsType(source, R.id.dir_switch_show_fpv, "field 'mDSwitchShowFPV'", DirectorySwitch.class);
    target.appLightSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_app_light, "field 'appLightSeekbar'", SeekBar.class);
    target.mTVAppLightValue = Utils.findRequiredViewAsType(source, R.id.tv_app_light_value, "field 'mTVAppLightValue'", TextView.class);
    target.btnPermission = Utils.findRequiredViewAsType(source, R.id.btn_app_light_permission, "field 'btnPermission'", TextView.class);
    target.btnVoiceSetting = Utils.findRequiredViewAsType(source, R.id.btn_voice_setting, "field 'btnVoiceSetting'", Button.class);
    target.mDSMapStyle = Utils.findRequiredViewAsType(source, R.id.dir_select_map_style, "field 'mDSMapStyle'", DirectorySelect.class);
    target.mDSwitchMapAdjust = Utils.findRequiredViewAsType(source, R.id.dir_switch_map_adjust, "field 'mDSwitchMapAdjust'", DirectorySwitch.class);
    target.mDSAreaUnit = Utils.findRequiredViewAsType(source, R.id.dir_select_area_unit, "field 'mDSAreaUnit'", DirectorySelect.class);
    target.dirFpvLine = Utils.findRequiredViewAsType(source, R.id.dir_switch_show_fpv_line, "field 'dirFpvLine'", DirectorySelect.class);
  }

  /**
   * Works once per binding. target is cleared before the fields, so a second call finds it null
   * and throws. Nulling the fields drops MoreDisplay's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreDisplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDSwitchWay = null;
    target.mDSwitchPathLine = null;
    target.mDSwitchSparyLine = null;
    target.mDSwitchShowFPV = null;
    target.appLightSeekbar = null;
    target.mTVAppLightValue = null;
    target.btnPermission = null;
    target.btnVoiceSetting = null;
    target.mDSMapStyle = null;
    target.mDSwitchMapAdjust = null;
    target.mDSAreaUnit = null;
    target.dirFpvLine = null;
  }
}
