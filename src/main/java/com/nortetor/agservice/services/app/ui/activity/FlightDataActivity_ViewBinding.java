/*
 * Attaches sixteen views of a FlightDataActivity layout to fields of the activity and detaches
 * them again. The constructor resolves each view by id under the source root and casts it to the
 * field's declared type. unbind sets every one of those fields back to null and drops the stored
 * target. The two steps are paired: bind once after the layout exists, and unbind once when the
 * views are no longer needed.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.NoConflictViewPager;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class FlightDataActivity_ViewBinding implements Unbinder {
  private FlightDataActivity target;

  @UiThread
  public FlightDataActivity_ViewBinding(FlightDataActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightDataActivity_ViewBinding(FlightDataActivity target, View source) {
    this.target = target;

    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mFlMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'mFlMap'", FrameLayout.class);
    target.mIvZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'mIvZoom'", ImageView.class);
    target.mIvLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'mIvLocal'", ImageView.class);
    target.mRlMapControl = Utils.findRequiredViewAsType(source, R.id.rl_map_control, "field 'mRlMapControl'", RelativeLayout.class);
    // The start and end time views are declared as RoundTextView, so the layout must use that
    // class or a subclass for these ids.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStartTime'", RoundTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEndTime'", RoundTextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.mTvTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_total_area, "field 'mTvTotalArea'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvTotalSorties = Utils.findRequiredViewAsType(source, R.id.tv_total_sorties, "field 'mTvTotalSorties'", TextView.class);
    target.tabRecord = Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'tabRecord'", TabLayout.class);
    // The pager field is typed NoConflictViewPager, so a plain ViewPager under vp_record would
    // fail the type check.
    target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", NoConflictViewPager.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llStatistics = Utils.findRequiredViewAsType(source, R.id.ll_statistics, "field 'llStatistics'", LinearLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightDataActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind throw rather than silently
    // clearing the fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here match those assigned in the constructor one for one, so a field added
    // to one list needs to be added to the other.
    target.mTxgToolBar = null;
    target.mFlMap = null;
    target.mIvZoom = null;
    target.mIvLocal = null;
    target.mRlMapControl = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvScreen = null;
    target.mTvTotalArea = null;
    target.mTvTotalTime = null;
    target.mTvTotalSorties = null;
    target.tabRecord = null;
    target.vpRecord = null;
    target.llContent = null;
    target.llStatistics = null;
    target.rlTime = null;
  }
}
