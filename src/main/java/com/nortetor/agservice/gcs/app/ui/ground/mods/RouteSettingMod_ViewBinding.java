/*
 * Looks up each view RouteSettingMod needs by its layout id inside a root view, casts it to the
 * expected widget or component type, and stores it directly in the matching field of the target.
 * unbind later clears those same fields. The binding keeps the target so that unbind can reach it,
 * which means calls must come in order: construct once, then unbind at most once. A lookup that
 * finds no view, or finds a view of the wrong type, throws during construction, so all eighteen
 * fields are non-null once the constructor returns.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.comps.CorrectionGroundComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.ObstacleDistanceComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.ZoneMarginComp;
import com.nortetor.agservice.gcs.app.weight.RangeSeekBar;
import com.nortetor.agservice.gcs.app.weight.touchbar.RouteDirectionCtrl;
import com.nortetor.commonres.view.DirectorySwitch;

public class RouteSettingMod_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as spent.
   */
  private RouteSettingMod target;

  /**
   * Uses the target itself as the root view, so this only fits when RouteSettingMod is a View
   * whose own subtree holds every id looked up below.
   */
  @UiThread
  public RouteSettingMod_ViewBinding(RouteSettingMod target) {
    this(target, target);
  }

  /**
   * source is the view searched for each id. The quoted field description is used only in the
   * exception message when an id is missing or holds the wrong type.
   */
  @UiThread
  public RouteSettingMod_ViewBinding(RouteSettingMod target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first failure, so fields before it are assigned
    // and fields after it are not.
    target.routeDirectionCtrl = Utils.findRequiredViewAsType(source, R.id.view_route_direction_ctrl, "field 'routeDirectionCtrl'", RouteDirectionCtrl.class);
    target.routeTypeRG = Utils.findRequiredViewAsType(source, R.id.rg_route_type, "field 'routeTypeRG'", RadioGroup.class);
    target.groundRouteRB = Utils.findRequiredViewAsType(source, R.id.rb_ground_route, "field 'groundRouteRB'", RadioButton.class);
    target.sideRouteRB = Utils.findRequiredViewAsType(source, R.id.rb_side_route, "field 'sideRouteRB'", RadioButton.class);
    target.mCbTips = Utils.findRequiredViewAsType(source, R.id.cb_tips, "field 'mCbTips'", CheckBox.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.routeClockWiseLL = Utils.findRequiredViewAsType(source, R.id.ll_routeClockWise, "field 'routeClockWiseLL'", LinearLayout.class);
    target.routeClockWiseTV = Utils.findRequiredViewAsType(source, R.id.tv_routeClockWise, "field 'routeClockWiseTV'", TextView.class);
    target.dirBarSide = Utils.findRequiredViewAsType(source, R.id.dir_switch_side, "field 'dirBarSide'", DirectorySwitch.class);
    target.llSide = Utils.findRequiredViewAsType(source, R.id.ll_side, "field 'llSide'", LinearLayout.class);
    target.tvPre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tvPre'", TextView.class);
    target.correctionTV = Utils.findRequiredViewAsType(source, R.id.tv_correction, "field 'correctionTV'", TextView.class);
    target.startWorkTV = Utils.findRequiredViewAsType(source, R.id.tv_start_work, "field 'startWorkTV'", TextView.class);
    // A layout that puts a different view type under one of these ids fails here with an
    // exception, not later when the field is first used.
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.zoneMarginComp = Utils.findRequiredViewAsType(source, R.id.comp_zone_margin, "field 'zoneMarginComp'", ZoneMarginComp.class);
    target.correctionGroundComp = Utils.findRequiredViewAsType(source, R.id.comp_correction, "field 'correctionGroundComp'", CorrectionGroundComp.class);
    target.obstacleDistanceComp = Utils.findRequiredViewAsType(source, R.id.comp_obstacle_distance, "field 'obstacleDistanceComp'", ObstacleDistanceComp.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling this.target before clearing the fields makes a second unbind throw
    // instead of silently doing nothing.
    RouteSettingMod target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the target no longer shows them;
    // the target must not use these fields after unbind.
    target.routeDirectionCtrl = null;
    target.routeTypeRG = null;
    target.groundRouteRB = null;
    target.sideRouteRB = null;
    target.mCbTips = null;
    target.mTvTips = null;
    target.llControl = null;
    target.routeClockWiseLL = null;
    target.routeClockWiseTV = null;
    target.dirBarSide = null;
    target.llSide = null;
    target.tvPre = null;
    target.correctionTV = null;
    target.startWorkTV = null;
    target.rangeSeekBar = null;
    target.zoneMarginComp = null;
    target.correctionGroundComp = null;
    target.obstacleDistanceComp = null;
  }
}
