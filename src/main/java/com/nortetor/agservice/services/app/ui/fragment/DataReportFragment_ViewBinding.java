/*
 * Binds each view field of DataReportFragment to its view in the inflated root by id, and clears
 * them again on unbind. The constructor assigns all thirteen fields; a view that is missing or of
 * the wrong type makes the bind throw, with the quoted field name in its message. unbind may run
 * once: it drops the target and nulls every field so the views are no longer held.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.SegmentControlView;

import lecho.lib.hellocharts.view.ColumnChartView;

public class DataReportFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DataReportFragment target;

  @UiThread
  public DataReportFragment_ViewBinding(DataReportFragment target, View source) {
    this.target = target;

    target.timeScaleScv = Utils.findRequiredViewAsType(source, R.id.scv_time_scale, "field 'timeScaleScv'", SegmentControlView.class);
    target.dayPickerLayout = Utils.findRequiredViewAsType(source, R.id.ll_day_picker, "field 'dayPickerLayout'", LinearLayout.class);
    target.weekMonthTv = Utils.findRequiredViewAsType(source, R.id.tv_week_month, "field 'weekMonthTv'", TextView.class);
    target.beginTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'beginTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'endTimeTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitTv'", TextView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'areaLayout'", RelativeLayout.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'areaTv'", TextView.class);
    target.durationLayout = Utils.findRequiredViewAsType(source, R.id.rl_duration, "field 'durationLayout'", RelativeLayout.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationTv'", TextView.class);
    // Plain findRequiredView is enough here because the field is typed as View, so no cast is
    // needed.
    target.durationUnderlineView = Utils.findRequiredView(source, R.id.v_duration_underline, "field 'durationUnderlineView'");
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chartView'", ColumnChartView.class);
    target.rankRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataReportFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeScaleScv = null;
    target.dayPickerLayout = null;
    target.weekMonthTv = null;
    target.beginTimeTv = null;
    target.endTimeTv = null;
    target.unitTv = null;
    target.areaLayout = null;
    target.areaTv = null;
    target.durationLayout = null;
    target.durationTv = null;
    target.durationUnderlineView = null;
    target.chartView = null;
    target.rankRv = null;
  }
}
