/*
 * Binds the text, image, layout and Directory widgets of a RadarStatusView layout to its fields by
 * resource ID, and clears them again on unbind. Construction runs every required lookup under the
 * source view and fails with an exception on the first ID that is absent or of the wrong type.
 * unbind nulls the same fields and is valid only once per binding.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;

public class RadarStatusView_ViewBinding implements Unbinder {
  private RadarStatusView target;

  @UiThread
  public RadarStatusView_ViewBinding(RadarStatusView target) {
    // The view itself serves as the search root, so all IDs must be inside its own hierarchy.
    this(target, target);
  }

  @UiThread
  public RadarStatusView_ViewBinding(RadarStatusView target, View source) {
    this.target = target;

    // Distances and icons are looked up as TextView or ImageView; a view of another class under
    // these IDs fails the typed cast.
    target.barrierRadarDisFrontTV = Utils.findRequiredViewAsType(source, R.id.tv_barrier_radar_dis_front, "field 'barrierRadarDisFrontTV'", TextView.class);
    target.barrierRadarDisBackTV = Utils.findRequiredViewAsType(source, R.id.tv_barrier_radar_dis_back, "field 'barrierRadarDisBackTV'", TextView.class);
    target.barrierRadarBackIV = Utils.findRequiredViewAsType(source, R.id.iv_barrier_radar_back, "field 'barrierRadarBackIV'", ImageView.class);
    target.barrierRadarFrontIV = Utils.findRequiredViewAsType(source, R.id.iv_barrier_radar_front, "field 'barrierRadarFrontIV'", ImageView.class);
    target.imitationRadarDisDownTV = Utils.findRequiredViewAsType(source, R.id.tv_ranger_radar_dis_down, "field 'imitationRadarDisDownTV'", TextView.class);
    target.imitationRadarDisBackTV = Utils.findRequiredViewAsType(source, R.id.tv_ranger_radar_dis_back, "field 'imitationRadarDisBackTV'", TextView.class);
    target.imitationRadarDisFrontTV = Utils.findRequiredViewAsType(source, R.id.tv_ranger_radar_dis_front, "field 'imitationRadarDisFrontTV'", TextView.class);
    target.llRangerBack = Utils.findRequiredViewAsType(source, R.id.ll_ranger_back, "field 'llRangerBack'", LinearLayout.class);
    target.llRangerFront = Utils.findRequiredViewAsType(source, R.id.ll_ranger_front, "field 'llRangerFront'", LinearLayout.class);
    // llRangerDown is cast to FrameLayout, while llRangerBack and llRangerFront are LinearLayouts,
    // so each layout element's type must match its declared field.
    target.llRangerDown = Utils.findRequiredViewAsType(source, R.id.ll_ranger_down, "field 'llRangerDown'", FrameLayout.class);
    // The settings controls use the common Directory widgets: four DirectorySwitch fields, one
    // DirectorySelect and one DirectoryBar.
    target.mDSwitchImitation = Utils.findRequiredViewAsType(source, R.id.dir_switch_imitation, "field 'mDSwitchImitation'", DirectorySwitch.class);
    target.mDSelectWorkTerrain = Utils.findRequiredViewAsType(source, R.id.dir_select_work_terrain, "field 'mDSelectWorkTerrain'", DirectorySelect.class);
    target.mDSwitchObAuto = Utils.findRequiredViewAsType(source, R.id.dir_switch_ob_auto, "field 'mDSwitchObAuto'", DirectorySwitch.class);
    target.mDBImitationSensitivity = Utils.findRequiredViewAsType(source, R.id.dir_bar_imitation_sensitivity, "field 'mDBImitationSensitivity'", DirectoryBar.class);
    target.mDSwitchAvoidance = Utils.findRequiredViewAsType(source, R.id.dir_switch_avoidance, "field 'mDSwitchAvoidance'", DirectorySwitch.class);
    target.mDSwitchAvoidanceVoice = Utils.findRequiredViewAsType(source, R.id.dir_switch_avoidance_vioce, "field 'mDSwitchAvoidanceVoice'", DirectorySwitch.class);
    // The last six bindings are two front and two rear TextViews plus two ImageViews.
    target.tvRear1 = Utils.findRequiredViewAsType(source, R.id.tv_rear1, "field 'tvRear1'", TextView.class);
    target.tvRear2 = Utils.findRequiredViewAsType(source, R.id.tv_rear2, "field 'tvRear2'", TextView.class);
    target.tvFront1 = Utils.findRequiredViewAsType(source, R.id.tv_front1, "field 'tvFront1'", TextView.class);
    target.tvFront2 = Utils.findRequiredViewAsType(source, R.id.tv_front2, "field 'tvFront2'", TextView.class);
    target.ivReal = Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'ivReal'", ImageView.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the member is cleared, so the fields below can still
    // be nulled.
    RadarStatusView target = this.target;
    // A second unbind on the same binding throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields bound in the constructor are nulled, in the same order, so the view no longer
    // holds the inflated widgets after unbind.
    target.barrierRadarDisFrontTV = null;
    target.barrierRadarDisBackTV = null;
    target.barrierRadarBackIV = null;
    target.barrierRadarFrontIV = null;
    target.imitationRadarDisDownTV = null;
    target.imitationRadarDisBackTV = null;
    target.imitationRadarDisFrontTV = null;
    target.llRangerBack = null;
    target.llRangerFront = null;
    target.llRangerDown = null;
    target.mDSwitchImitation = null;
    target.mDSelectWorkTerrain = null;
    target.mDSwitchObAuto = null;
    target.mDBImitationSensitivity = null;
    target.mDSwitchAvoidance = null;
    target.mDSwitchAvoidanceVoice = null;
    target.tvRear1 = null;
    target.tvRear2 = null;
    target.tvFront1 = null;
    target.tvFront2 = null;
    target.ivReal = null;
    // After this, the RadarStatusView must not touch these fields until a new binding is created,
    // since each now reads null.
    target.ivFront = null;
  }
}
