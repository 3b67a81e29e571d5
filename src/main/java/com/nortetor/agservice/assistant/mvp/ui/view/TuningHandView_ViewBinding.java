/*
 * Binds the four views of TuningHandView (segment control, pager, cancel button and confirm
 * button) into its fields. No click listeners are attached here, because TuningHandView sets its
 * own in initView. unbind nulls the fields and throws if it is called a second time.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;
import com.nortetor.commonres.view.NoScrollViewPager;
import com.nortetor.commonres.view.SegmentControlView;

public class TuningHandView_ViewBinding implements Unbinder {
  private TuningHandView target;

  @UiThread
  public TuningHandView_ViewBinding(TuningHandView target) {
    // The view itself is the root in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public TuningHandView_ViewBinding(TuningHandView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.mCountryScv = Utils.findRequiredViewAsType(source, R.id.scv_country, "field 'mCountryScv'", SegmentControlView.class);
    target.mContainerVp = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mContainerVp'", NoScrollViewPager.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mCancelBtn'", Button.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningHandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mCountryScv = null;
    target.mContainerVp = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}
