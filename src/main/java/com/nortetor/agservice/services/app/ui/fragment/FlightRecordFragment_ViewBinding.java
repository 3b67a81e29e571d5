/*
 * Fills FlightRecordFragment's three view fields from the inflated layout by id and clears them
 * again on unbind.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;

public class FlightRecordFragment_ViewBinding implements Unbinder {
  private FlightRecordFragment target;

  @UiThread
  public FlightRecordFragment_ViewBinding(FlightRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.recyRecord = Utils.findRequiredViewAsType(source, R.id.recy_record, "field 'recyRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightRecordFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.llCheck = null;
    target.recyRecord = null;
  }
}
