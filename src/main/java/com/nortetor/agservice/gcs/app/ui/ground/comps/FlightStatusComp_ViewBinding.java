/*
 * Fills the view fields of a FlightStatusComp from its layout by id and nulls them on unbind. The
 * constructor makes thirty-six required lookups. Each must find a view of the stated class or it
 * throws, naming the field. unbind clears the same thirty-six fields, so a field added to one list
 * needs a matching line in the other.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class FlightStatusComp_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FlightStatusComp target;

  /**
   * The component is its own search root, so FlightStatusComp must be a View that contains the
   * whole layout.
   */
  @UiThread
  public FlightStatusComp_ViewBinding(FlightStatusComp target) {
    this(target, target);
  }

  /**
   * Lookups run top to bottom and stop at the first failure, so the fields after it stay unset.
   */
  @UiThread
  public FlightStatusComp_ViewBinding(FlightStatusComp target, View source) {
    this.target = target;

    // Each id must resolve to the class passed here (ImageView, TextView, LinearLayout) or a
    // subclass of it, or the cast fails.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.ivRd = Utils.findRequiredViewAsType(source, R.id.iv_rd, "field 'ivRd'", ImageView.class);
    target.linkStateTV = Utils.findRequiredViewAsType(source, R.id.vfs_tv_link, "field 'linkStateTV'", TextView.class);
    target.fccStateLL = Utils.findRequiredViewAsType(source, R.id.vfs_ll_fccState, "field 'fccStateLL'", LinearLayout.class);
    target.flightModeTV = Utils.findRequiredViewAsType(source, R.id.tv_flightmode, "field 'flightModeTV'", TextView.class);
    target.flightStatusTV = Utils.findRequiredViewAsType(source, R.id.vfs_tv_flightstatus, "field 'flightStatusTV'", TextView.class);
    target.gpsNumLL = Utils.findRequiredViewAsType(source, R.id.ll_gps_num, "field 'gpsNumLL'", LinearLayout.class);
    target.gpsNumTV = Utils.findRequiredViewAsType(source, R.id.vfs_tv_gpsNum, "field 'gpsNumTV'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.ivGps = Utils.findRequiredViewAsType(source, R.id.iv_gps, "field 'ivGps'", ImageView.class);
    target.llRtkRoot = Utils.findRequiredViewAsType(source, R.id.ll_rtk_root, "field 'llRtkRoot'", LinearLayout.class);
    target.tvRemoteBattery = Utils.findRequiredViewAsType(source, R.id.tv_remote_battery, "field 'tvRemoteBattery'", TextView.class);
    target.sprayWidthLL = Utils.findRequiredViewAsType(source, R.id.ll_spray_width, "field 'sprayWidthLL'", LinearLayout.class);
    target.sprayWidthTV = Utils.findRequiredViewAsType(source, R.id.tv_spary_width, "field 'sprayWidthTV'", TextView.class);
    target.zoneDivLL = Utils.findRequiredViewAsType(source, R.id.ll_zone_div, "field 'zoneDivLL'", LinearLayout.class);
    target.zoneDivTV = Utils.findRequiredViewAsType(source, R.id.tv_zone_div, "field 'zoneDivTV'", TextView.class);
    target.zoneDivTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_zone_div_title, "field 'zoneDivTitleTV'", TextView.class);
    target.barrierDisLL = Utils.findRequiredViewAsType(source, R.id.ll_barrier_dis, "field 'barrierDisLL'", LinearLayout.class);
    target.barrierDisTV = Utils.findRequiredViewAsType(source, R.id.tv_barrier_dis, "field 'barrierDisTV'", TextView.class);
    target.batteryLL = Utils.findRequiredViewAsType(source, R.id.ll_battery, "field 'batteryLL'", LinearLayout.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    // rl_weixing must be a LinearLayout in the layout for this lookup to succeed.
    target.rlWeixign = Utils.findRequiredViewAsType(source, R.id.rl_weixing, "field 'rlWeixign'", LinearLayout.class);
    // ll_more is the only RelativeLayout among these bindings, so the field type and the layout
    // must agree.
    target.moreLL = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'moreLL'", RelativeLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.moreViewWrapLL = Utils.findRequiredViewAsType(source, R.id.more_view_wrap, "field 'moreViewWrapLL'", LinearLayout.class);
    target.llRc = Utils.findRequiredViewAsType(source, R.id.ll_rc, "field 'llRc'", LinearLayout.class);
    target.llRd = Utils.findRequiredViewAsType(source, R.id.ll_rd, "field 'llRd'", LinearLayout.class);
    target.tvRc = Utils.findRequiredViewAsType(source, R.id.tv_rc, "field 'tvRc'", TextView.class);
    target.ivRc = Utils.findRequiredViewAsType(source, R.id.iv_rc, "field 'ivRc'", ImageView.class);
    // Both RTK text views and the RTK battery views below are required too, so a layout without
    // them fails at bind time.
    target.tvRtkLink = Utils.findRequiredViewAsType(source, R.id.tv_rtk_link, "field 'tvRtkLink'", TextView.class);
    target.tvRtkState = Utils.findRequiredViewAsType(source, R.id.tv_rtk_state, "field 'tvRtkState'", TextView.class);
    target.llWorkMode = Utils.findRequiredViewAsType(source, R.id.ll_work_mode, "field 'llWorkMode'", LinearLayout.class);
    target.tvDateSwich = Utils.findRequiredViewAsType(source, R.id.tv_data_switch, "field 'tvDateSwich'", TextView.class);
    target.tvWorkMode = Utils.findRequiredViewAsType(source, R.id.tv_work_mode, "field 'tvWorkMode'", TextView.class);
    target.llRtkBattery = Utils.findRequiredViewAsType(source, R.id.ll_rtk_battery, "field 'llRtkBattery'", LinearLayout.class);
    target.tvRtkBattery = Utils.findRequiredViewAsType(source, R.id.tv_rtk_battery, "field 'tvRtkBattery'", TextView.class);
  }

  /**
   * Copies the target into a local before nulling the member, so its fields can still be cleared
   * after the binding lets go.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlightStatusComp target = this.target;
    // A repeated call throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field reads null, so code that still uses these views after
    // unbind gets a NullPointerException.
    target.mIvBack = null;
    target.ivRd = null;
    target.linkStateTV = null;
    target.fccStateLL = null;
    target.flightModeTV = null;
    target.flightStatusTV = null;
    target.gpsNumLL = null;
    target.gpsNumTV = null;
    target.tvWork = null;
    target.ivGps = null;
    target.llRtkRoot = null;
    target.tvRemoteBattery = null;
    target.sprayWidthLL = null;
    target.sprayWidthTV = null;
    target.zoneDivLL = null;
    target.zoneDivTV = null;
    target.zoneDivTitleTV = null;
    target.barrierDisLL = null;
    target.barrierDisTV = null;
    target.batteryLL = null;
    target.mTvBattery = null;
    target.rlWeixign = null;
    target.moreLL = null;
    target.mIvMore = null;
    target.moreViewWrapLL = null;
    target.llRc = null;
    target.llRd = null;
    target.tvRc = null;
    target.ivRc = null;
    target.tvRtkLink = null;
    target.tvRtkState = null;
    target.llWorkMode = null;
    target.tvDateSwich = null;
    target.tvWorkMode = null;
    target.llRtkBattery = null;
    target.tvRtkBattery = null;
  }
}
