/*
 * Connects a RouteIndexView to the six views it needs. The constructor looks each one up by id in
 * source and stores it in the target's field, failing if a view is missing or of the wrong type.
 * unbind clears those fields again.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.MWheelView;

public class RouteIndexView_ViewBinding implements Unbinder {
  private RouteIndexView target;

  @UiThread
  public RouteIndexView_ViewBinding(RouteIndexView target) {
    // With no separate source, the view's own hierarchy is searched, which fits a view that
    // inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public RouteIndexView_ViewBinding(RouteIndexView target, View source) {
    this.target = target;

    target.startPointWV = Utils.findRequiredViewAsType(source, R.id.ae_wv_sp, "field 'startPointWV'", MWheelView.class);
    target.startPointPicker = Utils.findRequiredViewAsType(source, R.id.ll_route_index, "field 'startPointPicker'", LinearLayout.class);
    target.jumpCancelIV = Utils.findRequiredViewAsType(source, R.id.ae_iv_jump_cancel, "field 'jumpCancelIV'", ImageView.class);
    target.jumpIV = Utils.findRequiredViewAsType(source, R.id.ae_iv_jump, "field 'jumpIV'", ImageView.class);
    target.wvColser = Utils.findRequiredViewAsType(source, R.id.ae_iv_wvclose, "field 'wvColser'", ImageView.class);
    target.wvOpenner = Utils.findRequiredViewAsType(source, R.id.ae_tv_wvopen, "field 'wvOpenner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteIndexView target = this.target;
    // unbind works once; a second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startPointWV = null;
    target.startPointPicker = null;
    target.jumpCancelIV = null;
    target.jumpIV = null;
    target.wvColser = null;
    target.wvOpenner = null;
  }
}
