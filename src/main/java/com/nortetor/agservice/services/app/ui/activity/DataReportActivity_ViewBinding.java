/*
 * Wires a DataReportActivity to its view pager, tab layout and toolbar. The constructors look each
 * view up by id under a source view and assign it to the matching activity field, and unbind nulls
 * the same three fields. Without an explicit source, the window's decor view is searched, so the
 * activity layout must already contain these views.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class DataReportActivity_ViewBinding implements Unbinder {
  private DataReportActivity target;

  @UiThread
  public DataReportActivity_ViewBinding(DataReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataReportActivity_ViewBinding(DataReportActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup throw, and the quoted field text
    // names the culprit in the error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_data_report, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_data_type, "field 'mTabLayout'", TabLayout.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTxgToolBar = null;
  }
}
