/*
 * Assigns the select-all box, its surrounding row and the record list from the inflated view to
 * the fragment, and nulls them on unbind.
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

public class PlaneRecordFragment_ViewBinding implements Unbinder {
  private PlaneRecordFragment target;

  @UiThread
  public PlaneRecordFragment_ViewBinding(PlaneRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    target.recyRecord = Utils.findRequiredViewAsType(source, R.id.recy_record, "field 'recyRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaneRecordFragment target = this.target;
    // Release works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAll = null;
    target.llCheck = null;
    target.recyRecord = null;
  }
}
