/*
 * Fills the chart and text view fields of a MoreTaskStatus with views looked up by id under a
 * source view, and clears them again on unbind. The constructor must run before any of those
 * fields are used, because they are null until it assigns them. After unbind the fields are null
 * again, and a second unbind throws.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.nortetor.agservice.gcs.R;

public class MoreTaskStatus_ViewBinding implements Unbinder {
  private MoreTaskStatus target;

  @UiThread
  public MoreTaskStatus_ViewBinding(MoreTaskStatus target) {
    // Uses the target itself as the root to search, so the target must already contain every id
    // below.
    this(target, target);
  }

  @UiThread
  public MoreTaskStatus_ViewBinding(MoreTaskStatus target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is absent or the view has a different type; the
    // quoted text only names the field in that error message.
    target.shockLC = Utils.findRequiredViewAsType(source, R.id.vt_linecart_shock, "field 'shockLC'", LineChart.class);
    target.ctrlBC = Utils.findRequiredViewAsType(source, R.id.vt_barcart_ctrl, "field 'ctrlBC'", BarChart.class);
    target.throttleOutLC = Utils.findRequiredViewAsType(source, R.id.vt_linecart_throttleOut, "field 'throttleOutLC'", LineChart.class);
    target.radarHeightTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_radar_height, "field 'radarHeightTV'", TextView.class);
    target.gpsHeightTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_gps_height, "field 'gpsHeightTV'", TextView.class);
    target.gpsHsTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_gps_hs, "field 'gpsHsTV'", TextView.class);
    target.gpsVsTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_gps_vs, "field 'gpsVsTV'", TextView.class);
    target.fhTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_fh, "field 'fhTV'", TextView.class);
    target.fmTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_fm, "field 'fmTV'", TextView.class);
    target.fsTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_fs, "field 'fsTV'", TextView.class);
    target.fdisTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_dis, "field 'fdisTV'", TextView.class);
    target.showLocationTV = Utils.findRequiredViewAsType(source, R.id.vt_tv_showlocation, "field 'showLocationTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the stored reference is cleared before the fields are
    // touched, so a repeated call hits the IllegalStateException instead of nulling an already
    // cleared object.
    MoreTaskStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the charts and text views be garbage collected once the
    // layout is gone.
    target.shockLC = null;
    target.ctrlBC = null;
    target.throttleOutLC = null;
    target.radarHeightTV = null;
    target.gpsHeightTV = null;
    target.gpsHsTV = null;
    target.gpsVsTV = null;
    target.fhTV = null;
    target.fmTV = null;
    target.fsTV = null;
    target.fdisTV = null;
    target.showLocationTV = null;
  }
}
