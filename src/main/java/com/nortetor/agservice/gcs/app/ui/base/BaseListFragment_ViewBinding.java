/*
 * ButterKnife binding for BaseListFragment. The constructor finds the required recycler view by
 * its id in the source view and stores it in listuv, and unbind clears that field.
 */
package com.nortetor.agservice.gcs.app.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.listuv = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'listuv'", MCustomUltimateRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listuv = null;
  }
}
